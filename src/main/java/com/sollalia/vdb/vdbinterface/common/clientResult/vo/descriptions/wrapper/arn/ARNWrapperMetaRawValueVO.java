package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.arn;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by ARN wrappers.
 */
public interface ARNWrapperMetaRawValueVO extends WrapperMetaRawValueVO {
}
