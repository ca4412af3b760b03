package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.olap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by OLAP wrappers.
 */
public interface OLAPWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
