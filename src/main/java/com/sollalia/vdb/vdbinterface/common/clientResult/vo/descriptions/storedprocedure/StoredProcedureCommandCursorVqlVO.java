/*
 * Represents one cursor step in a stored procedure, marked by a CursorPhase of OPEN, CLOSE, FETCH
 * or CURSOR. It carries the select text, the variables a fetch fills, a cursor exit string, a list
 * of parameter variable names and a list of parameter values. It hands itself to a
 * CommandVOVisitor through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandCursorVql
 */
public class StoredProcedureCommandCursorVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 611203495060662905L;

    /**
     * Null until setStageCursor is called, and toString then prints null for the phase.
     */
    private CursorPhase stageCursor;
    private String cursorExit;
    private List<String> fetchVariables;
    private String selectString;
    private List<String> parametersVariables;
    private List<Object> parametersValues;

    public List<String> getFetchVariables() {
        return fetchVariables;
    }

    public String getCursorExit() {
        return cursorExit;
    }

    public CursorPhase getStageCursor() {
        return stageCursor;
    }

    public String getSelectString() {
        return selectString;
    }

    public List<String> getParametersVariables() {
        return parametersVariables;
    }

    public List<Object> getParametersValues() {
        return parametersValues;
    }

    public void setStageCursor(CursorPhase stageCursor) {
        this.stageCursor = stageCursor;
    }

    public void setCursorExit(String cursorExit) {
        this.cursorExit = cursorExit;
    }

    public void setSelectString(String selectString) {
        this.selectString = selectString;
    }

    public void setFetchVariables(List<String> fetchVariables) {
        this.fetchVariables = fetchVariables;
    }

    public void setParametersVariables(List<String> parametersVariables) {
        this.parametersVariables = parametersVariables;
    }

    public void setParametersValues(List<Object> parametersValues) {
        this.parametersValues = parametersValues;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Prints the phase, the cursor name taken from the parent's identifier and both parameter
        // lists. The select string, the exit and the fetch variables are left out.
        return "StoredProcedureCommandCursorVqlVO{" +
                "Cursor phase: " + getStageCursor() +
                ", Cursor name: " + getIdentifierName() +
                ", Cursor variables: " + getParametersVariables() +
                ", Cursor values: " + getParametersValues() +
                "}";
    }

    /**
     * Constant names are used in Java enum serialization and appear in toString output, so
     * renaming one changes both.
     */
    public enum CursorPhase {
        OPEN, CLOSE, FETCH, CURSOR
    }

}
