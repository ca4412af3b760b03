/*
 * Represents an IF command in a stored procedure: a condition with an operator string, a list of
 * commands and a list of else commands, an exit flag and a cursor name. The nested command lists
 * let an IF contain further commands, and accept passes the object to a CommandVOVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandIfVql
 */
public class StoredProcedureCommandIfVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 1735780507861634701L;

    private String operator;
    private ConditionVO conditions;
    private List<StoredProcedureCommandVqlVO> commandsElse;
    /**
     * Defaults to false. toString always prints it, while it leaves out the condition and the
     * operator.
     */
    private boolean exit;
    private List<StoredProcedureCommandVqlVO> commands;
    private String cursorName;

    public String getCursorName() {
        return cursorName;
    }

    public void setCursorName(String cursorName) {
        this.cursorName = cursorName;
    }

    public ConditionVO getConditions() {
        return conditions;
    }

    public String getOperator() {
        return operator;
    }

    public List<StoredProcedureCommandVqlVO> getCommandsElse() {
        return commandsElse;
    }

    public boolean isExit() {
        return exit;
    }

    public List<StoredProcedureCommandVqlVO> getCommands() {
        return commands;
    }

    public void setCommandsElse(List<StoredProcedureCommandVqlVO> commandsElse) {
        this.commandsElse = commandsElse;
    }

    public void setExit(boolean exit) {
        this.exit = exit;
    }

    public void setConditions(ConditionVO conditions) {
        this.conditions = conditions;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    /**
     * Accepts a raw List, so elements are not type-checked here. Elements that are not commands
     * surface as ClassCastException only when they are read through getCommands as commands.
     */
    public void setCommands(List commands) {
        this.commands = commands;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // A null list prints as null, and the quote character after the commands list is part of
        // the output.
        return "StoredProcedureCommandIfVqlVO{" +
                "  commands=" + commands +
                '\'' +
                ", commandsElse=" + commandsElse +
                ", exit=" + exit +
                ", cursorName=" + cursorName +
                '}';
    }

}
