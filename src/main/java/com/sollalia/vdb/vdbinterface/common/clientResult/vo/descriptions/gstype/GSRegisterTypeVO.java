package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.ModuleRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

/**
 * A register (record) type of a GS module: an ordered list of field types.
 */
public class GSRegisterTypeVO extends ModuleRegisterTypeVO<GSTypeVO> implements GSCompoundTypeVO {

    protected static final long serialVersionUID = 5127019480311744129L;

    @Override
    public void accept(GSTypeVOVisitor visitor) {
        // Called from this class so the static type of this selects visite(GSRegisterTypeVO), not
        // another overload.
        visitor.visite(this);
    }
}
