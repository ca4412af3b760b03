package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;

/**
 * Raw value used by LDAP wrappers.
 */
public interface LDAPWrapperMetaRawValueVO extends WrapperMetaRawValueVO {

    /**
     * Text of the node and its children, each line starting with pad.
     */
    String toString(String pad);
}
