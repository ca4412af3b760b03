package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

/**
 * An array type of a WS module; its elements are described by a register (whose only field is
 * the element type when the array is of a simple type).
 */
public class WsArrayTypeVO implements WsTypeVO {

    protected static final long serialVersionUID = 2291840963226018843L;

    private String name;
    private String mapping;
    private WsRegisterTypeVO register;
    private boolean simpleType = false;

    public WsArrayTypeVO(String name, WsRegisterTypeVO register, boolean simpleType) {
        this.name = name;
        this.register = register;
        this.simpleType = simpleType;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMapping() {
        return this.mapping;
    }

    @Override
    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public WsRegisterTypeVO getRegister() {
        return this.register;
    }

    public boolean isSimpleType() {
        return this.simpleType;
    }

    @Override
    public void accept(WsTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String toString() {
        return "array type: '" + this.name + "'" + (this.mapping != null ? ": '" + this.mapping + "'" : "")
                + " register: " + this.register;
    }
}
