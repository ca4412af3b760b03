/*
 * Raw register meta value for ARN wrappers; the name-and-value constructor fixes the other three
 * superclass arguments to false, 0 and false.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.arn;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class ARNWrapperMetaRegisterRawVO
extends WrapperMetaRegisterRawVO
implements ARNWrapperMetaRawValueVO
{
	protected static final long serialVersionUID = -6675053291092758459L;

	public ARNWrapperMetaRegisterRawVO()
	{

	}

	public ARNWrapperMetaRegisterRawVO( String name, String rawValue )
	{
		super( name, rawValue, false, 0, false);
	}

	public WrapperMetaRegisterRawVO newInstance()
	{
		return new ARNWrapperMetaRegisterRawVO();
	}

	public Object copy()
	{
		// The cast only narrows the result and throws ClassCastException if super.copy returns
		// another type.
		return (ARNWrapperMetaRegisterRawVO) super.copy();
	}
}
