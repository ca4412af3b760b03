/*
 * Subtype of the register metadata class marked as a MyWrapperMetaRawValueVO; it passes all five
 * field values to the parent and creates blank instances of itself through newInstance, and the
 * error variant extends it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class MyWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements MyWrapperMetaRawValueVO
{
    protected final static long serialVersionUID = 3257283651698767928L;

	/**
	 * Used only by newInstance, so outside code must supply all five values.
	 */
	private MyWrapperMetaRegisterRawVO()
	{}
    
    public MyWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable)
    {
        super(name, mapping, nullable, sortable, updateable);
    }
    

    public WrapperMetaRegisterRawVO newInstance()
    {
        return new MyWrapperMetaRegisterRawVO();
    }
}
