/*
 * Carries the description of a trigger that belongs to a user agent and a database instead of to a
 * view: the procedure it executes, an Integer trigger type code and an Integer affected-operation
 * code. Every field starts as null and is filled only through its setter, and toString turns the
 * whole state into a single bracketed line for logs.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class GlobalTriggerVO extends VDBObject {

    /**
     * Holds the same value, 1, as TYPE_INSTEAD_OF_GLOBAL, so the number alone does not show which
     * of the two codes a field carries.
     */
    public static final Integer OPERATION_SELECT = 1;

    public static final Integer TYPE_INSTEAD_OF_GLOBAL = 1;

    /**
     * user agent in which this global trigger exists
     */
    private String userAgent = null;

    /**
     * Name of the procedure being executed
     */
    private String procedureName = null;

    /**
     * database where it exists
     */
    private String database = null;

    private Integer triggerType = null;

    private Integer affectedOperation = null;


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

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(final String userAgent) {
        this.userAgent = userAgent;
    }

    public String getDatabase() {
        return database;
    }

    public void setDatabase(final String database) {
        this.database = database;
    }

    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("TriggerVO [");
        // The userAgent entry is left out entirely when null, while the later fields print even
        // when null, since StringBuilder.append writes a null reference as the text null.
        if (userAgent != null) {
            builder.append("userAgent=").append(userAgent).append(", ");
        }
        builder.append("procedureName=")
               .append(procedureName)
               .append(", database=")
               .append(database)
               .append(", triggerType=")
               .append(triggerType)
               .append(", affectedOperation=")
               .append(affectedOperation)
               .append(']');
        return builder.toString();
    }

}
