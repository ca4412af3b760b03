/*
 * Represents a RETURN command in a stored procedure, carrying a list of variable names and a list
 * of values, and passes itself to a CommandVOVisitor through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandReturnVql
 */
public class StoredProcedureCommandReturnVqlVO extends StoredProcedureCommandVqlVO {
    private static final long serialVersionUID = 760659919068544386L;

    /**
     * Both lists are null until set and are stored as given without copying, so a caller's later
     * edits show here.
     */
    private List<String> parametersVariables;
    private List<Object> parametersValues;

    public List<String> getParametersVariables() {
        return parametersVariables;
    }

    public void setParametersVariables(List<String> parametersVariables) {
        this.parametersVariables = parametersVariables;
    }

    public List<Object> getParametersValues() {
        return parametersValues;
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
        // Prints the variable names under the parametersList label, followed by the values. A null
        // list prints as null.
        return "StoredProcedureCommandReturnVqlVO{" +
                "parametersList=" + parametersVariables +
                ", parametersValues=" + parametersValues +
                '}';
    }

}
