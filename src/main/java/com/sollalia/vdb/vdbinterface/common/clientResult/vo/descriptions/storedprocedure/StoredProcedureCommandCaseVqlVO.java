/*
 * Represents a CASE command in a stored procedure: an ordered list of WHEN elements and a list of
 * commands for the ELSE branch. Both hold nested command objects, which a CommandVOVisitor reaches
 * through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandCaseVql
 */
public class StoredProcedureCommandCaseVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 2753362529979320128L;

    /**
     * Null until setWhenElems is called. The setter keeps the caller's list, so later changes to
     * that list show here.
     */
    private List<StoredProcedureCommandWhenVqlVO> whenElems;

    private List<StoredProcedureCommandVqlVO> elseCommands;

    public List<StoredProcedureCommandWhenVqlVO> getWhenElems() {
        return whenElems;
    }

    public List<StoredProcedureCommandVqlVO> getElseCommands() {
        return elseCommands;
    }

    public void setWhenElems(List<StoredProcedureCommandWhenVqlVO> whenElems) {
        this.whenElems = whenElems;
    }

    public void setElseCommands(List<StoredProcedureCommandVqlVO> elseCommands) {
        this.elseCommands = elseCommands;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Prints both lists through their own toString, so nested commands appear in full, and a
        // null list prints as null.
        return "StoredProcedureCommandCaseVqlVO{" +
                "whenElements=" + whenElems +
                "elseCommands=" + elseCommands +
                '}';
    }

}
