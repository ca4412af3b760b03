package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by My wrappers.
 */
public interface MyWrapperMetaRawValueVO extends WrapperMetaRawValueVO {
}
