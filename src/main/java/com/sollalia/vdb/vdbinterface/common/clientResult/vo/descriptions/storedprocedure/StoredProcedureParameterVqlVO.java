/*
 * Value object for one parameter of a VQL stored procedure. It holds the type and specification as
 * plain strings next to the name kept by VDBObject.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * A parameter of a VQL stored procedure: name, type and specification (IN, OUT or IN_OUT).
 */
public class StoredProcedureParameterVqlVO extends VDBObject {

    protected static final long serialVersionUID = 6407930124553371402L;

    private String type;
    private String specification;

    public StoredProcedureParameterVqlVO() {
    }

    /**
     * The name goes through setName because its field belongs to VDBObject. Type and specification
     * are stored as given and are not checked against IN, OUT or IN_OUT.
     */
    public StoredProcedureParameterVqlVO(String name, String type, String specification) {
        setName(name);
        this.type = type;
        this.specification = specification;
    }

    public String getType() {
        return this.type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSpecification() {
        return this.specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    @Override
    public String toString() {
        // Prints name, then specification, then type. For example, name qty, type int and
        // specification IN give "qty IN int"; a null field prints as "null".
        return getName() + " " + this.specification + " " + this.type;
    }
}
