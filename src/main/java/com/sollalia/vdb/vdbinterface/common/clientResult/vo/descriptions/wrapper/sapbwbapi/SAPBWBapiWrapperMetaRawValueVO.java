package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by SAPBWBapi wrappers.
 */
public interface SAPBWBapiWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
