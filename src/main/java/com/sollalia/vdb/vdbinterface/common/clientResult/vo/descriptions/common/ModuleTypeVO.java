package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import java.io.Serializable;

/**
 * A type of a GS or WS module: its name and the name it is mapped to.
 */
public abstract class ModuleTypeVO implements Serializable {

    protected static final long serialVersionUID = 4412690581833041757L;

    /**
     * Both start null. A type with no mapping prints "Mapping: null" in the register type's
     * toString.
     */
    private String name;
    private String mapping;

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMapping() {
        return this.mapping;
    }

    public void setMapping(String mapping) {
        this.mapping = mapping;
    }
}
