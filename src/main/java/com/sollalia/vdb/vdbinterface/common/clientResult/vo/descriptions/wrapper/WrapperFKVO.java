/*
 * Describes one foreign key as immutable state. The constructor passes the name and columns up to
 * WrapperConstraintVO and stores the rest in final fields that only getters read. Being a
 * WrapperConstraintVO, it can sit where constraints are expected, such as the foreign key map of
 * JDBCWrapperVO. The fields are final, but the column map is kept as passed, so changes to the
 * caller's map show through.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.List;
import java.util.Map;

/**
 * A foreign key of the relation of a wrapper: its columns, the constraint and table they
 * reference, and the referential actions.
 */
public class WrapperFKVO extends WrapperConstraintVO {

    private static final long serialVersionUID = 6409434287938066950L;

    /** Action on the referencing rows when the referenced row is updated or deleted */
    public enum ActionOnUpdateDelete {
        NO_ACTION, CASCADE, SET_NULL, DEFAULT, RESTRICT
    }

    /** When the constraint is checked */
    public enum Deferrability {
        INITIALLY, IMMEDIATE, NOT_DEFERRABLE
    }

    /** Referenced column of each column of the key */
    private final Map<String, String> columnCorrespondencies;
    /**
     * The target is named twice: by this constraint and by catalog, schema and table name; nothing
     * here checks that they agree.
     */
    private final WrapperConstraintVO referencedConstraint;
    private final String referencedCatalogName;
    private final String referencedSchemaName;
    private final String referencedTableName;
    private final ActionOnUpdateDelete actionOnUpdate;
    private final ActionOnUpdateDelete actionOnDelete;
    private final Deferrability constraintCheckTime;

    /**
     * No argument is checked; a null, such as a missing actionOnDelete, is stored and later
     * returned as null. For example, columns [dept_id] with correspondencies {dept_id=id} map the
     * key column to id in the referenced table.
     */
    public WrapperFKVO(String name, List<String> columns, Map<String, String> columnCorrespondencies,
            WrapperConstraintVO referencedConstraint, String referencedCatalogName, String referencedSchemaName,
            String referencedTableName, ActionOnUpdateDelete actionOnUpdate, ActionOnUpdateDelete actionOnDelete,
            Deferrability constraintCheckTime) {
        // This call must come first in Java; the name and columns are kept by the base constraint,
        // not by this class.
        super(name, columns);
        this.columnCorrespondencies = columnCorrespondencies;
        this.referencedConstraint = referencedConstraint;
        this.referencedCatalogName = referencedCatalogName;
        this.referencedSchemaName = referencedSchemaName;
        this.referencedTableName = referencedTableName;
        this.actionOnUpdate = actionOnUpdate;
        this.actionOnDelete = actionOnDelete;
        this.constraintCheckTime = constraintCheckTime;
    }

    public Map<String, String> getColumnCorrespondencies() {
        return columnCorrespondencies;
    }

    public WrapperConstraintVO getReferencedConstraint() {
        return referencedConstraint;
    }

    public String getReferencedCatalogName() {
        return referencedCatalogName;
    }

    public String getReferencedSchemaName() {
        return referencedSchemaName;
    }

    public String getReferencedTableName() {
        return referencedTableName;
    }

    public ActionOnUpdateDelete getActionOnUpdate() {
        return actionOnUpdate;
    }

    public ActionOnUpdateDelete getActionOnDelete() {
        return actionOnDelete;
    }

    public Deferrability getConstraintCheckTime() {
        return constraintCheckTime;
    }
}
