/*
 * One overload per WS type class; WsArrayTypeVO and WsRegisterTypeVO each call the one for their
 * own class from accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsSimpleTypeVO;

/**
 * Visitor of the Ws types.
 */
public interface WsTypeVOVisitor {

    void visite(WsSimpleTypeVO type);

    void visite(WsRegisterTypeVO type);

    void visite(WsArrayTypeVO type);
}
