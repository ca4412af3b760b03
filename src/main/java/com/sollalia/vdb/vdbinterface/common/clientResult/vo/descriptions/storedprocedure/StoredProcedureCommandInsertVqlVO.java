/*
 * Represents an INSERT command in a stored procedure: a target view reference, a list of column
 * fields, a list of value expressions and an optional where-clause string. accept passes the
 * object to a CommandVOVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.List;

/**
 * Value Object which represents the StoredProcedureCommandInsertVql
 */
public class StoredProcedureCommandInsertVqlVO extends StoredProcedureCommandVqlVO {

    private static final long serialVersionUID = 6594685598168796643L;

    private String whereClause;

    private ElementReferenceVO viewName;

    /**
     * Null until set. Nothing in this class checks that it has as many entries as valuesList.
     */
    private List<FieldVO> columnsName;

    private List<FunctionParameterVO> valuesList;

    public List<FunctionParameterVO> getValuesList() {
        return valuesList;
    }

    public String getWhereClause() {
        return whereClause;
    }

    public List<FieldVO> getColumnsName() {
        return columnsName;
    }

    public ElementReferenceVO getViewName() {
        return viewName;
    }

    public void setViewName(ElementReferenceVO viewName) {
        this.viewName = viewName;
    }

    public void setValuesList(List<FunctionParameterVO> valuesList) {
        this.valuesList = valuesList;
    }

    public void setColumnsName(List<FieldVO> columnsName) {
        this.columnsName = columnsName;
    }

    public void setWhereClause(String whereClause) {
        this.whereClause = whereClause;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // Picks the output form by whereClause. When it is null the clause is left out; otherwise
        // it is appended, so an empty string still yields whereClause= with nothing after it. Both
        // forms read getViewName().getName() directly, so viewName must be set before calling
        // toString.
        if (whereClause == null) {
            return "StoredProcedureCommandInsertVqlVO{" +
                    "viewName=" + getViewName().getName() +
                    ", columnsName=" + columnsName +
                    ", valuesList=" + valuesList +
                    '}';
        }
        return "StoredProcedureCommandInsertVqlVO{" +
                "viewName=" + getViewName().getName() +
                ", columnsName=" + columnsName +
                ", valuesList=" + valuesList +
                ", whereClause=" + whereClause +
                '}';
    }

}
