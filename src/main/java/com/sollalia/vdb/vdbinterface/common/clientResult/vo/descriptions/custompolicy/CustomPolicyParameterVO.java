/*
 * Describes one parameter of a custom policy: its name, its type and whether it must be supplied.
 * All three values are fixed by the constructor and only read afterwards.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.custompolicy;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.io.Serializable;

public class CustomPolicyParameterVO implements Serializable {

    private static final long serialVersionUID = -2329125811221632317L;
    
    private String name;
    private TypeVO type;
    private boolean mandatory;

    
    public CustomPolicyParameterVO(String name, TypeVO type, boolean mandatory) {
        this.name = name;
        this.type = type;
        this.mandatory = mandatory;
    }

    public String getName() {
        return this.name;
    }
    
    public TypeVO getType() {
        return this.type;
    }

    public boolean isMandatory() {
        return this.mandatory;
    }

    @Override
    public String toString() {
        // For a mandatory parameter named limit, this prints "limit:mandatory " followed by the
        // type's name; a null type makes this throw a NullPointerException.
        return name + ":" + (mandatory ? "mandatory " : "optional ") + type.getName();
    }
}
