package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction;

import java.io.Serializable;

/**
 * An input parameter of a signature of a VQL function: its name and type.
 */
public class VQLFunctionParameterVO implements Serializable {

    protected static final long serialVersionUID = -1478261357018127736L;

    private String name;
    private String type;

    public VQLFunctionParameterVO(String name, String type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // A null name gives only the type, so an unnamed parameter prints as "int" and a named one
        // as "x int".
        return (this.name != null ? this.name + " " : "") + this.type;
    }
}
