package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

import java.io.Serializable;

/**
 * A type of a Ws module: simple type, register or array.
 */
public interface WsTypeVO extends Serializable {

    String getName();

    void setName(String name);

    String getMapping();

    void setMapping(String mapping);

    /**
     * Calls the visitor overload for the implementing kind: simple, register or array.
     */
    void accept(WsTypeVOVisitor visitor);
}
