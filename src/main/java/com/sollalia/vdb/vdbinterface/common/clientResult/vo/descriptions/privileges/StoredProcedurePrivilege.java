/*
 * Enumerates stored-procedure privilege kinds, matching the flags rendered for each procedure.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges;

public enum StoredProcedurePrivilege {

    METADATA,
    EXECUTE,
    WRITE,
    INDIRECT_ACCESS

}
