/*
 * Register node for this wrapper family: newInstance yields an object of this class, and copy
 * returns the parent's copy cast to this class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.df;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class DFWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements DFWrapperMetaRawValueVO{
	protected static final long serialVersionUID  = -2552927233847990764L;

	public DFWrapperMetaRegisterRawVO() {
		super();
	}

	public DFWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable) {
		super(name,mapping,nullable,sortable,updateable);
	}

	@Override
	public WrapperMetaRegisterRawVO newInstance() {
		return new DFWrapperMetaRegisterRawVO();
	}
	
	@Override
	public String toString(String pad) {
		return super.toString();
	}

	@Override
	public Object copy() {
		return (DFWrapperMetaRegisterRawVO) super.copy();
	}
}
