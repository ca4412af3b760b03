package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.ModuleTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

/**
 * An array type of a WS module; its elements are described by a register (whose only field is
 * the element type when the array is of a simple type).
 */
public class WsArrayTypeVO extends ModuleTypeVO implements WsTypeVO {

    protected static final long serialVersionUID = 2291840963226018843L;

    private WsRegisterTypeVO register;
    /**
     * False by default; when true, the register's only field is the element type.
     */
    private boolean simpleType = false;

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
        // The mapping part is left out when null; a null register prints as "register: null".
        return "array type: '" + getName() + "'" + (getMapping() != null ? ": '" + getMapping() + "'" : "")
                + " register: " + this.register;
    }
}
