/*
 * Serializable holder for a list of RoleDefinition values, set in the constructor and replaceable
 * through the setter. The list reference is stored and returned exactly as given, without copying.
 */
package com.sollalia.vdb.vdbinterface.common;

import java.io.Serializable;
import java.util.List;

public class DatabaseRoles implements Serializable {

    private static final long serialVersionUID = -8141161829385992843L;

    private List<RoleDefinition> databaseRoles;


    public DatabaseRoles(final List<RoleDefinition> databaseRoles) {
        this.databaseRoles = databaseRoles;
    }
    
    public List<RoleDefinition> getDatabaseRoles() {
        return databaseRoles;
    }

    public void setDatabaseRoles(final List<RoleDefinition> databaseRoles) {
        this.databaseRoles = databaseRoles;
    }
}
