package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by JSON wrappers.
 */
public interface JSONWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
