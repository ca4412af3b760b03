package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

/**
 * A simple type (a type of the server) used as input or output of a web service operation.
 */
public class ServiceSimpleTypeVO extends ServiceTypeVO {

    protected static final long serialVersionUID = -5620128806359731585L;

    private TypeVO type;

    public ServiceSimpleTypeVO(TypeVO type) {
        this.type = type;
        // The name follows the wrapped type; with a null type both stay null.
        setName(type != null ? type.getName() : null);
    }

    public TypeVO getType() {
        return this.type;
    }

    @Override
    public Object copy() {
        // The wrapped type goes through TypeVO.copy; a null type stays null.
        return new ServiceSimpleTypeVO(this.type != null ? this.type.copy() : null);
    }

    @Override
    public String toString() {
        return String.valueOf(this.type != null ? this.type.getName() : null);
    }
}
