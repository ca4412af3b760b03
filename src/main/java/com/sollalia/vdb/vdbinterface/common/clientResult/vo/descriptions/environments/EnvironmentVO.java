/*
 * Immutable name and description of an environment, fixed at construction and rendered for display
 * by toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.environments;

import java.io.Serializable;

/**
 * An environment (a named set of servers where elements are deployed).
 */
public class EnvironmentVO implements Serializable {

    private static final long serialVersionUID = 3391250871461017614L;

    private final String name;
    private final String description;

    public EnvironmentVO(String name, String description) {
        this.name = name;
        this.description = description;
    }

    public String getName() {
        return this.name;
    }

    public String getDescription() {
        return this.description;
    }

    @Override
    public String toString() {
        // Leaves out the description part when it is null: name dev alone prints "Name: dev", and
        // with description test it prints "Name: dev Description: test".
        return "Name: " + this.name + (this.description != null ? " Description: " + this.description : "");
    }
}
