package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.ModuleRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

/**
 * A register (record) type of a WS module: an ordered list of field types.
 */
public class WsRegisterTypeVO extends ModuleRegisterTypeVO<WsTypeVO> implements WsTypeVO {

    protected static final long serialVersionUID = 5127019480311744129L;

    @Override
    public void accept(WsTypeVOVisitor visitor) {
        // Visits only the register itself; its field types are visited only if the visitor walks
        // them.
        visitor.visite(this);
    }
}
