package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.df;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by DF wrappers.
 */
public interface DFWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
