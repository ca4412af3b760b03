/*
 * Subtype of the array metadata class that marks it as a MyWrapperMetaRawValueVO and produces
 * blank instances of itself through newInstance.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;

public class MyWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements MyWrapperMetaRawValueVO
{
    protected final static long serialVersionUID = 3257006536114189108L;

	/**
	 * Reachable only through newInstance, which returns a blank object of this subtype under the
	 * parent type.
	 */
	private MyWrapperMetaArrayRawVO()
	{}
    
    public MyWrapperMetaArrayRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable)
    {
        super(name, mapping, nullable, sortable, updateable);
    }
    
    public WrapperMetaArrayRawVO newInstance()
    {
        return new MyWrapperMetaArrayRawVO();
    }
}
