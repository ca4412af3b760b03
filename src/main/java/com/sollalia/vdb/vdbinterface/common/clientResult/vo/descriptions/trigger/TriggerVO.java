/*
 * Describes a trigger attached to a view: the view name, the procedure it executes, a trigger type
 * code and an affected-operation code, each null until its setter is called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class TriggerVO extends VDBObject {

    /**
     * Kept fixed so that serialized instances stay readable while the class changes compatibly;
     * Java serialization finds it by name and type whatever its access modifier.
     */
    protected static final long serialVersionUID = -2946685027626913308L;

    public static final Integer OPERATION_SELECT = 1;

    public static final Integer TYPE_INSTEAD_OF_GLOBAL = 1;

    /**
     * view where this trigger is assigned
     */
    private String viewName = null;

    /**
     * Name of the procedure being executed
     */
    private String procedureName = null;

    private Integer triggerType = null;

    private Integer affectedOperation = null;


    public String getViewName() {
        return viewName;
    }

    public void setViewName(final String viewName) {
        this.viewName = viewName;
    }

    public String getProcedureName() {
        return procedureName;
    }

    public void setProcedureName(final String procedureName) {
        this.procedureName = procedureName;
    }

    public Integer getTriggerType() {
        return triggerType;
    }

    public void setTriggerType(final Integer triggerType) {
        this.triggerType = triggerType;
    }

    public Integer getAffectedOperation() {
        return affectedOperation;
    }

    public void setAffectedOperation(final Integer affectedOperation) {
        this.affectedOperation = affectedOperation;
    }

    @Override
    public String toString() {
        // String concatenation prints unset fields as null, so every field always appears, unlike
        // the userAgent entry in GlobalTriggerVO's output.
        return "TriggerVO [viewName=" + viewName + ", procedureName=" + procedureName
               + ", triggerType=" + triggerType + ", affectedOperation=" + affectedOperation
               + "]";
    }

}
