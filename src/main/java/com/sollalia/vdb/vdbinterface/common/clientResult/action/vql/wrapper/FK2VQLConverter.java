/*
 * Renders foreign keys as VQL constraint clauses. The collection overload concatenates the clauses
 * for its non-null keys, and the single-key overload builds "[CONSTRAINT name] FOREIGN KEY ( cols
 * ) REFERENCES target ( refcols )" followed by any actions. The enum overloads map referential
 * actions and deferrability to their keywords, returning null for null input.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperConstraintVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperFKVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperFKVO.ActionOnUpdateDelete;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperFKVO.Deferrability;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * FK converter to VQL
 */
public class FK2VQLConverter {

    /**
     * Converts a collection of {@link WrapperFKVO} to VQL; null collections and null elements are skipped.
     */
    public static String toVQL(final Collection<WrapperFKVO> foreignKeys) {
        StringBuilder fks = new StringBuilder();
        if (foreignKeys != null) {
            for (WrapperFKVO fk : foreignKeys) {
                if (fk != null) {
                    fks.append(toVQL(fk));
                }
            }
        }
        return fks.toString();
    }

    /**
     * Converts a {@link WrapperFKVO} to VQL, or returns null if it is null.
     */
    public static String toVQL(final WrapperFKVO foreignKey) {

        if (foreignKey != null) {

            StringBuilder vqlBuild = new StringBuilder();


            // Each clause starts on a new indented line, so concatenated clauses stack one per
            // line; no commas are added between them here.
            vqlBuild.append("\n").append("    ");

            // The name is optional; an unnamed key starts directly with FOREIGN KEY.
            if (!StringUtils.isEmpty(foreignKey.getName())) {
                vqlBuild.append("CONSTRAINT ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(foreignKey.getName())).append(" ");
            }


            vqlBuild.append("FOREIGN KEY ");

            final List<String> columns = foreignKey.getColumns();
            Map<String, String> columnRefs = foreignKey.getColumnCorrespondencies();

            final StringBuilder columnsBuild = new StringBuilder();
            final StringBuilder refColsBuild = new StringBuilder();

            columnsBuild.append("( ");
            refColsBuild.append("( ");

            // Column and referenced-column lists are built in parallel so their positions match. A
            // column with no entry in the correspondence map is dropped from both lists: for
            // columns [a, b] and map {a→x}, the lists are "( a ) " and "( x ) " (names quoted by
            // the converter).
            if (CollectionUtils.isNotEmpty(columns)) {
            	// The first flag puts ", " before every kept pair except the first.
            	boolean first = true;
                for (final String col : columns) {
                	final String refCol = columnRefs.get(col);
                	if (refCol != null) {
                        if (first) {
                            first = false;
                        } else {
                            columnsBuild.append(", ");
                            refColsBuild.append(", ");
                        }
                        columnsBuild.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(col)).append(" ");
                        refColsBuild.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(refCol)).append(" ");
                	}
                }
            }

            // Both lists are closed even when empty, giving "( ) ".
            columnsBuild.append(") ");
            refColsBuild.append(") ");

            vqlBuild.append(columnsBuild);

            vqlBuild.append("\n").append("    ").append("REFERENCES ");

            WrapperConstraintVO refKey = foreignKey.getReferencedConstraint();

            // The target table, referenced columns and actions are written only when a referenced
            // constraint is present.
            if (refKey != null) {

                // Catalog and schema prefixes are optional; catalog c, schema s and table t give
                // c.s.t, each part quoted.
                if (StringUtils.isNotEmpty(foreignKey.getReferencedCatalogName())) {
                    vqlBuild.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(foreignKey.getReferencedCatalogName())).append(".");
                }
                if (StringUtils.isNotEmpty(foreignKey.getReferencedSchemaName())) {
                    vqlBuild.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(foreignKey.getReferencedSchemaName())).append(".");
                }
                vqlBuild.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(foreignKey.getReferencedTableName()));

                vqlBuild.append(refColsBuild);

                if (foreignKey.getActionOnUpdate() != null) {
                    vqlBuild.append(" ON UPDATE ").append(toVQL(foreignKey.getActionOnUpdate())).append(" ");
                }

                if (foreignKey.getActionOnDelete() != null) {
                    vqlBuild.append(" ON DELETE ").append(toVQL(foreignKey.getActionOnDelete())).append(" ");
                }

                // The deferrability keyword is written without a leading clause word, for example
                // "INITIALLY DEFERRED ".
                if (foreignKey.getConstraintCheckTime() != null) {
                    vqlBuild.append(toVQL(foreignKey.getConstraintCheckTime())).append(" ");
                }
            }

            return vqlBuild.toString();
        }
        return null;
    }

    /**
     * Converts from {@link Deferrability} to VQL.
     */
    public static String toVQL(final Deferrability def) {

        if (def == null) {
            return null;
        }

        switch (def) {
            case IMMEDIATE:
                return "INITIALLY IMMEDIATE";
            // The INITIALLY constant maps to "INITIALLY DEFERRED", not "INITIALLY IMMEDIATE".
            case INITIALLY:
                return "INITIALLY DEFERRED";
            case NOT_DEFERRABLE:
                return "NOT DEFERRABLE";
            default:
                return null;
        }
    }

    /**
     * Converts from {@link ActionOnUpdateDelete} to VQL.
     */
    public static String toVQL(final ActionOnUpdateDelete refAction) {

        if (refAction == null) {
            return null;
        }

        switch (refAction) {
            case NO_ACTION:
                return "NO ACTION";
            case SET_NULL:
                return "SET NULL";
            case CASCADE:
                return "CASCADE";
            case RESTRICT:
                return "RESTRICT";
            // DEFAULT maps to "SET DEFAULT"; any constant not listed yields null.
            case DEFAULT:
                return "SET DEFAULT";
            default:
                return null;
        }
    }
}
