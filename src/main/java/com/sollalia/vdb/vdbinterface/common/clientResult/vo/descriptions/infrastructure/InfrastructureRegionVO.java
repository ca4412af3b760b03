/*
 * Immutable pair of a region identifier and its display name, fixed at construction.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.infrastructure;

import java.io.Serializable;

/**
 * A region of an infrastructure provider: its identifier and display name.
 */
public class InfrastructureRegionVO implements Serializable {

    private static final long serialVersionUID = -4960157126508447211L;

    private final String id;
    private final String name;

    public InfrastructureRegionVO(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    @Override
    public String toString() {
        // Falls back to the bare id when the name is null: id r1 with name Main prints "r1
        // (Main)", and with no name it prints "r1".
        return this.name != null ? this.id + " (" + this.name + ")" : this.id;
    }
}
