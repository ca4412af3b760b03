package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.mongodb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by MongoDB wrappers.
 */
public interface MongoDBWrapperMetaRawValueVO extends WrapperMetaRawValueVO
{
	/**
	 * Method to represent internal structures on Strings
	 * @param pad
	 * 		Blanks to add at the left
	 */
    public String toString(String pad);
}
