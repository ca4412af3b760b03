/*
 * Represents assigning a value to an identifier in a stored procedure. The assigned value can be
 * carried as a raw object, as a list of arithmetic operands or as a function expression. A
 * sub-identifier and a flag marking a row-count assignment travel with it, and accept hands the
 * object to a CommandVOVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandAssignValueVql
 */
public class StoredProcedureCommandAssignValueVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 1950536863014029233L;

    /**
     * Marked transient, so Java serialization drops it and it reads back as null after
     * deserialization.
     */
    private transient Object value;
    private String subIdentifier;
    private List<Object> aritmeticParameters;
    /**
     * Stays false until setRowCountAssigned(true) is called.
     */
    private boolean rowCountAssigned = false;
    private FunctionParameterVO functionExpression;

    public String getSubIdentifier() {
        return subIdentifier;
    }

    public Object getValue() {
        return value;
    }

    public List<Object> getAritmeticParameters() {
        return aritmeticParameters;
    }

    public  FunctionParameterVO getFunctionExpression(){
        return functionExpression;
    }

    public  void setFunctionExpression(FunctionParameterVO functionExpression){
        this.functionExpression=functionExpression;
    }

    public void setAritmeticParameters(List<Object> aritmeticParameters) {
        this.aritmeticParameters = aritmeticParameters;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public void setSubIdentifier(String subIdentifier) {
        this.subIdentifier = subIdentifier;
    }

    public boolean isRowCountAssigned() {
		return rowCountAssigned;
	}

	public void setRowCountAssigned(boolean rowCountAssigned) {
		this.rowCountAssigned = rowCountAssigned;
	}

	/**
	 * Dispatches to the visitor overload for this exact class, because overloads are chosen by the
	 * static type of this.
	 */
	@Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Shows the identifier name from the parent class and, under the value label, the function
        // expression. The raw value and the arithmetic operands are not printed.
        return "StoredProcedureCommandAssignValueVqlVO{" +
                "identifier='" + getIdentifierName() + '\'' +
                " value='" + getFunctionExpression() + '\'' +
                "'" +
                '}';
    }
}
