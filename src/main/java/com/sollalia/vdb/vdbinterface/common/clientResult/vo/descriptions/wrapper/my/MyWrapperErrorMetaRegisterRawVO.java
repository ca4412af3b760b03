/*
 * Carries an error in place of register metadata, built with empty parent values and holding the
 * failure as an Exception.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

public class MyWrapperErrorMetaRegisterRawVO extends MyWrapperMetaRegisterRawVO {

	protected final static long serialVersionUID = -1132263947411944756L;
	   
    private Exception error;

    public MyWrapperErrorMetaRegisterRawVO(Throwable error) {
        // Passes a null name and mapping, not nullable, sortable 0 and not updateable.
        super(null, null, false, 0, false);   
        
        // A null argument also fails this test, so getError never returns null; a Throwable that
        // is not an Exception is replaced by a bare Exception, which loses its message and stack
        // trace.
        if (error instanceof Exception)
        {
        	this.error = (Exception)error;
        }
        else
        {
        	this.error = new Exception(); // Hopefully we will never get here
        }
    }
    
    public Exception getError()	{
    	return error;
    }

}
