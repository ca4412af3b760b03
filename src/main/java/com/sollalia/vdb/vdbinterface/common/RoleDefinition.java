package com.sollalia.vdb.vdbinterface.common;

import java.io.Serializable;

/**
 * A role granted to a user or defined in a database, as sent by the server.
 */
public class RoleDefinition implements Serializable {

    private static final long serialVersionUID = 5108457213305829214L;

    private final String name;

    public RoleDefinition(final String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        // The name is the whole text form of the role.
        return name;
    }
}
