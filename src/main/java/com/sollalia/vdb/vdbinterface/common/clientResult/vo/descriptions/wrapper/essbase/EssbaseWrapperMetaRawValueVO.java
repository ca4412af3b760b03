package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by Essbase wrappers.
 */
public interface EssbaseWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
