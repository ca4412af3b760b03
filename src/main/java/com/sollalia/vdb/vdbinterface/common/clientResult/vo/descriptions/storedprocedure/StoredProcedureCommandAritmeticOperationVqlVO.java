/*
 * Represents an arithmetic step in a stored procedure as a function name plus an ordered list of
 * operand objects, and hands itself to a CommandVOVisitor for processing.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

import java.util.LinkedList;
import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandAritmeticOperationVql
 */
public class StoredProcedureCommandAritmeticOperationVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 463831677768081970L;

    private String functionName;
    /**
     * Starts as an empty LinkedList, so getParameters returns null only after setParameters is
     * given null. The setter stores the caller's list without copying it.
     */
    private List<Object> parameters = new LinkedList<Object>();

    public String getFunctionName() {
        return functionName;
    }
    public List<Object> getParameters() {
        return parameters;
    }
    public void setParameters(List<Object> parameters) {
        this.parameters = parameters;
    }
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    /**
     * Overload resolution uses the static type of this to pick the visitor method for this class,
     * so each command subclass needs its own accept.
     */
    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Prints the parameters under the operators label and the function name under the
        // aritmetic operator label.
        return "StoredProcedureCommandAritmeticOperation{" +
                "operators='" + getParameters() + '\'' +
                " aritmetic operator='" + getFunctionName() + '\'' +
                "'" +
                '}';
    }

}
