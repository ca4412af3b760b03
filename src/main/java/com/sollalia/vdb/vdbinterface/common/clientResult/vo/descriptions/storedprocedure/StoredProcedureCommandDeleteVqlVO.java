/*
 * Represents a DELETE command in a stored procedure. It holds the target view reference and the
 * condition both as a ConditionVO and as a string, and accept passes the object to a
 * CommandVOVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

/**
 * Value Object which represents the StoredProcedureCommandDeleteVql
 */
public class StoredProcedureCommandDeleteVqlVO extends StoredProcedureCommandVqlVO {
    private static final long serialVersionUID = -7799529090270866252L;

    private ConditionVO conditions;

    /**
     * Text form of the condition, kept apart from conditions. Setting one does not update the
     * other.
     */
    private String condStr;

    private ElementReferenceVO viewName;

    public ElementReferenceVO getViewName() {
        return viewName;
    }

    public String getCondStr() {
        return condStr;
    }

    public ConditionVO getConditions() {
        return conditions;
    }

    public void setConditions(ConditionVO conditions) {
        this.conditions = conditions;
    }

    public void setCondStr(String condStr) {
        this.condStr = condStr;
    }

    public void setViewName(ElementReferenceVO viewName) {
        this.viewName = viewName;
    }

    @Override
    public void accept(CommandVOVisitor commandVisitor) {
        commandVisitor.visite(this);
    }

    @Override
    public String toString() {
        // viewName must be set before calling toString, because its name is read directly and a
        // null reference throws NullPointerException. The condition prints through ConditionVO's
        // toString, and condStr is not shown.
        return "StoredProcedureCommandDeleteVqlVO{" +
                "Delete statement table: " + getViewName().getName() +
                ", condition:" + getConditions() +
                "}";
    }

}
