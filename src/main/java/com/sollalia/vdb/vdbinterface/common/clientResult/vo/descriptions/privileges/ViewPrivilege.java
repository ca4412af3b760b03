/*
 * Enumerates view privilege kinds, matching the flags PrivilegesOwnerVO renders for each view.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges;

public enum ViewPrivilege {

    METADATA,
    EXECUTE,
    WRITE,
    INSERT,
    DELETE,
    UPDATE,
    INDIRECT_ACCESS

}
