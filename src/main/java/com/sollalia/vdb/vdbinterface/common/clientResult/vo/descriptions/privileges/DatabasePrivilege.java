/*
 * Enumerates the database-wide privilege kinds; each has a matching global-flag label in
 * PrivilegesOwnerVO's text output.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges;

public enum DatabasePrivilege {

    CONNECT,
    METADATA,
    EXECUTE,
    WRITE,
    INSERT,
    DELETE,
    UPDATE,
    CREATE,
    CREATE_DATA_SOURCE,
    CREATE_DATA_SERVICE,
    CREATE_VIEW,
    CREATE_FOLDER,
    FILE,
    ADMIN

}
