/*
 * Represents a loop command in a stored procedure, tagged by LoopType as LOOP, WHILE or FOR. It
 * holds the nested body commands, a condition object, a termination string, a variable name, and
 * lower and upper bounds stored as Numbers. It passes itself to a CommandVOVisitor through accept.
 * Nothing here checks which fields are filled for a given loop type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandLoopVql
 */
public class StoredProcedureCommandLoopVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 8873986558710731655L;

    private String terminationCondition;
    private List<StoredProcedureCommandVqlVO> commands;
    private ConditionVO conditions;
    private String variableValue;
    /**
     * Any Number subtype can be stored. Null until setLimInf is called, and the same holds for
     * limSupr with setLimSupr.
     */
    private Number limInf;
    private Number limSupr;
    /**
     * The kind of loop: LOOP, WHILE or FOR.
     */
    private LoopType procedureType;
    
    /**
     * Each constant carries a fixed code: LOOP 1, WHILE 2, FOR 3. getLoopCode is package-private,
     * so only classes in this package can read it.
     */
    public enum LoopType {
        LOOP(1), WHILE(2), FOR(3);

        private final int loopCode;

        LoopType(int loopCode) {
            this.loopCode = loopCode;
        }

        int getLoopCode() {
            return loopCode;
        }
    }

    public Number getLimInf() {
        return limInf;
    }

    public Number getLimSupr() {
        return limSupr;
    }

    public LoopType getProcedureType() {
        return procedureType;
    }

    public String getVariableValue() {
        return variableValue;
    }

    public void setVariableValue(String variable) {
        this.variableValue = variable;
    }

    public ConditionVO getConditions() {
        return conditions;
    }

    public String getTerminationCondition() {
        return terminationCondition;
    }

    public void setTerminationCondition(String terminationCondition) {
        this.terminationCondition = terminationCondition;
    }

    public void setProcedureType(LoopType procedureType) {
        this.procedureType = procedureType;
    }

    public void setConditions(ConditionVO conditions) {
        this.conditions = conditions;
    }

    public void setLimInf(Number limInf) {
        this.limInf = limInf;
    }

    public void setLimSupr(Number limSupr) {
        this.limSupr = limSupr;
    }

    public List<StoredProcedureCommandVqlVO> getCommands() {
        return commands;
    }

    public void setCommands(List<StoredProcedureCommandVqlVO> commands) {
        this.commands = commands;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Compares the code with 2, so WHILE prints While Loop, while LOOP (code 1) and FOR (code
        // 3) both print Normal Loop. procedureType must be set first, because a null value throws
        // NullPointerException here.
        if (procedureType.getLoopCode() == 2) {
            return "StoredProcedureCommandLoopVqlVO{While Loop" +
                    ", commands=" + getCommands() +
                    '}';
        } else {
            return "StoredProcedureCommandLoopVqlVO{Normal Loop" +
                    ", commands=" + getCommands() +
                    '}';
        }
    }

}
