package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.html;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by HTML wrappers.
 */
public interface HTMLWrapperMetaRawValueVO extends WrapperMetaRawValueVO {
}
