/*
 * Turns privilege descriptions into VQL GRANT and REVOKE text, appending everything to a
 * StringBuilder the caller supplies and returning nothing. The database-level toVQL walks each
 * database config. It writes a database grant, then grants for data sources, views, stored
 * procedures, web services and widgets. For views and procedures it also calls the column, row and
 * custom privilege overloads. Those share the appendOnStatement family, which writes the trailing
 * " ON target" clause. Every identifier goes through UtilConverter.getIdentifier with the caller's
 * generateProperties flag, except the masking column names. The class holds no mutable state, only
 * constants, so calls can be made in any order.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ColumnMaskingsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ColumnPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.CustomPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DataSourceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.MaskingExpressionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RowPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.StoredProcedureConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ViewConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WebServiceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WidgetConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * static utility methods to convert to VQL from intermediate descriptions
 *
 */
public class PrivilegesUtilConverter {


    /**
     * Day-month-year plus 24-hour time and zone pattern in SimpleDateFormat letters; none of the
     * methods below read it.
     */
    public static final String CUSTOM_POLICY_NORMALIZED_DATE_PATTERN = "dd-MM-yyyy HH:mm:ss z";

    /**
     * Private constructor so the class cannot be instantiated; every member is static.
     */
    private PrivilegesUtilConverter() {
    }

    // list of roles
    public static void rolesToVQL(
        final StringBuilder builder, final List<String> roles,
        final String prefix,
        final boolean forAdministrator,
        final boolean isGrant,
        final boolean generateProperties) {
        // ASSIGNPRIVILEGES_ROLE is excluded when processing privileges of the administrator
        if (forAdministrator && roles.contains(RoleVO.PredefinedImmutableRole.ASSIGNPRIVILEGES_ROLE.getName())) {
            // List.remove(Object) mutates the caller's list and drops only the first matching
            // entry. The list must therefore be modifiable, or an UnsupportedOperationException
            // follows.
            roles.remove(RoleVO.PredefinedImmutableRole.ASSIGNPRIVILEGES_ROLE.getName());
        }

        // Checked after the removal, so an administrator whose only role was the excluded one
        // produces no text at all, not even the prefix. A null list also writes nothing, because
        // CollectionUtils.isNotEmpty treats null as empty.
        if (CollectionUtils.isNotEmpty(roles)) {
            builder.append(prefix);
            if (isGrant) {
                builder.append("GRANT");
            } else {
                builder.append("REVOKE");
            }
            // Role names are joined by a bare comma with no space. With prefix "\n", isGrant true
            // and roles [a, b], the output is "\nGRANT ROLE a,b", with each name as getIdentifier
            // returns it.
            builder.append(" ROLE ");
            final Iterator<String> iterRoles = roles.iterator();
            while (iterRoles.hasNext()) {
                final String role = iterRoles.next();
                builder.append(UtilConverter.getIdentifier(role, generateProperties));
                if (iterRoles.hasNext()) {
                    builder.append(",");
                }
            }
        }
    }

    /**
     * Privilege keywords shared by the database, data source, view, procedure, web service and
     * widget grants below.
     */
    public static final String METADATA = "METADATA";
    public static final String EXECUTE = "EXECUTE";
    public static final String WRITE = "WRITE";


    // list of roles
    public static void toVQL(
        final StringBuilder builder, final List<String> roles,
        final String prefix,
        final boolean isGrant,
        final boolean generateProperties) {

        // Same output as rolesToVQL without the administrator filtering, so the list is only read,
        // never modified. A null or empty list appends nothing.
        if (CollectionUtils.isNotEmpty(roles)) {
            builder.append(prefix);
            if (isGrant) {
                builder.append("GRANT");
            } else {
                builder.append("REVOKE");
            }
            builder.append(" ROLE ");
            final Iterator<String> iterRoles = roles.iterator();
            while (iterRoles.hasNext()) {
                final String role = iterRoles.next();
                builder.append(UtilConverter.getIdentifier(role, generateProperties));
                if (iterRoles.hasNext()) {
                    builder.append(",");
                }
            }
        }
    }

    // map of databases with privileges
    public static void toVQL(final StringBuilder builder,
        final Map<String, DatabaseConfigVO> databases,
        final boolean generateProperties) {
        // A null or empty map writes nothing. Only the values are used, so databases appear in the
        // map's iteration order and the keys play no part.
        if (MapUtils.isNotEmpty(databases)) {
            for (final DatabaseConfigVO dataBaseConfig : databases.values()) {
                // The database-level statement is built in its own buffer so it can be dropped
                // when no privilege keyword ends up in it; see the appendBuilder check further
                // down.
                final StringBuilder databaseBuilder = new StringBuilder("\nGRANT");
                // The first keyword is preceded by a space and every later one by ", ". The same
                // variable is reset to " " before each later grant reuses it.
                String separator = " ";
                // An admin database yields only the single ADMIN statement. Its data source, view,
                // procedure, web service and widget configs are not visited at all, because they
                // live in the else branch.
                if (dataBaseConfig.isAdminPrivilege()) {

                    databaseBuilder
                            .append(separator)
                            .append("ADMIN ON ");
                    if (dataBaseConfig.getName() != null) {
                        databaseBuilder
                                .append(UtilConverter.getIdentifier(dataBaseConfig.getName(), generateProperties));
                    } else {
                        // With no database name the target keyword DATABASE is written instead,
                        // giving "\nGRANT ADMIN ON DATABASE".
                        databaseBuilder.append("DATABASE");
                    }
                    builder.append(databaseBuilder);
                } else {
                    // Becomes true once any privilege keyword is added; it decides whether the
                    // database statement reaches the output.
                    boolean appendBuilder = false;
                    // Keywords always appear in this fixed order, whatever set them. A config with
                    // connect and metadata set gives "\nGRANT CONNECT, METADATA ON <db>".
                    if (dataBaseConfig.isConnectPrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CONNECT");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isCreatePrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CREATE");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isCreateDataSource()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CREATE_DATA_SOURCE");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isCreateDataService()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CREATE_DATA_SERVICE");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isCreateView()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CREATE_VIEW");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isCreateFolder()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("CREATE_FOLDER");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isMetadataPrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append(PrivilegesUtilConverter.METADATA);
                        separator = ", ";
                    }
                    if (dataBaseConfig.isExecutePrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append(PrivilegesUtilConverter.EXECUTE);
                        separator = ", ";
                    }
                    if (dataBaseConfig.isWritePrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append(PrivilegesUtilConverter.WRITE);
                        separator = ", ";
                    }
                    if (dataBaseConfig.isInsertPrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("INSERT");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isUpdatePrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("UPDATE");
                        separator = ", ";
                    }
                    if (dataBaseConfig.isDeletePrivilege()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("DELETE");
                        separator = ", ";
                    }

                    // FILE is written only when the raw flag is non-null and the defaulted
                    // accessor returns true. As the last keyword in the list, it leaves separator
                    // unchanged.
                    if (dataBaseConfig.isFilePrivilege() != null && dataBaseConfig.isFilePrivilegeWithDefault()) {
                        appendBuilder = true;
                        databaseBuilder.append(separator).append("FILE");
                    }
                    // The ON clause is built even when no keyword was added. The whole buffer is
                    // then thrown away at the appendBuilder check.
                    databaseBuilder.append(" ON ");

                    if (dataBaseConfig.getName() != null) {
                        databaseBuilder.append(UtilConverter.getIdentifier(dataBaseConfig.getName(), generateProperties));
                    } else {
                        databaseBuilder.append("DATABASE");
                    }
                    // Keeps a statement with no privilege keywords, such as "\nGRANT ON db", out
                    // of the output. Even when it is skipped, the object-level grants below are
                    // still produced.
                    if (appendBuilder) {
                        builder.append(databaseBuilder);
                    }
                    // Data sources are grouped by a subtype key. That key is passed on as dsType
                    // and written verbatim into the ON clause.
                    final Map<String, Map<String, DataSourceConfigVO>> dsConfigs = dataBaseConfig.getDataSourceConfigsBySubType();
                    if (MapUtils.isNotEmpty(dsConfigs)) {
                        for (final Map.Entry<String, Map<String, DataSourceConfigVO>> entry : dsConfigs.entrySet()) {
                            final String dsType = entry.getKey();
                            final Map<String, DataSourceConfigVO> dsPriv = entry.getValue();
                            if (MapUtils.isNotEmpty(dsPriv)) {
                                for (final DataSourceConfigVO dataSourceConfigVO : dsPriv.values()) {
                                    // The condition is checked before anything is written, so this
                                    // grant goes straight into the main builder without a
                                    // temporary buffer. A data source with none of the three flags
                                    // produces nothing.
                                    if (dataSourceConfigVO.isMetadataPrivilege() || dataSourceConfigVO.isExecutePrivilege() || dataSourceConfigVO.isWritePrivilege()) {
                                        builder.append("\nGRANT");
                                        // separator is reset for each statement because it is
                                        // still ", " from the previous one.
                                        separator = " ";
                                        if (dataSourceConfigVO.isMetadataPrivilege()) {
                                            builder.append(separator).append(PrivilegesUtilConverter.METADATA);
                                            separator = ", ";
                                        }
                                        if (dataSourceConfigVO.isExecutePrivilege()) {
                                            builder.append(separator).append(PrivilegesUtilConverter.EXECUTE);
                                            separator = ", ";
                                        }
                                        if (dataSourceConfigVO.isWritePrivilege()) {
                                            builder.append(separator).append(PrivilegesUtilConverter.WRITE);
                                        }
                                        // With dsType t, database d and data source s, metadata
                                        // and write flags give "\nGRANT METADATA, WRITE ON
                                        // DATASOURCE t d.s", with names as getIdentifier returns
                                        // them.
                                        appendDataSourceOnStatement(builder, dataBaseConfig.getName(), dsType, dataSourceConfigVO.getName(), generateProperties);
                                    }
                                }
                            }
                        }
                    }
                    // Views use a separate buffer like the database level, because INSERT, UPDATE,
                    // DELETE and INDIRECT_ACCESS are also able to make the statement non-empty.
                    final Map<String, ViewConfigVO> viewConfigs = dataBaseConfig.getViewConfigs();
                    if (MapUtils.isNotEmpty(viewConfigs)) {
                        for (final ViewConfigVO viewConfig : viewConfigs.values()) {
                            // Reset for each view so one view's keywords cannot cause another
                            // view's empty statement to be written.
                            appendBuilder = false;
                            final StringBuilder viewBuilder = new StringBuilder("\nGRANT");
                            separator = " ";
                            if (viewConfig.isMetadataPrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append(PrivilegesUtilConverter.METADATA);
                                separator = ", ";
                            }
                            if (viewConfig.isExecutePrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append(PrivilegesUtilConverter.EXECUTE);
                                separator = ", ";
                            }
                            if (viewConfig.isWritePrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append(PrivilegesUtilConverter.WRITE);
                                separator = ", ";
                            }
                            if (viewConfig.isInsertPrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append("INSERT");
                                separator = ", ";
                            }
                            if (viewConfig.isUpdatePrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append("UPDATE");
                                separator = ", ";
                            }
                            if (viewConfig.isDeletePrivilege()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append("DELETE");
                                separator = ", ";
                            }

                            // Like FILE above, INDIRECT_ACCESS needs both a non-null raw flag and
                            // a true defaulted value, and it always comes last.
                            if (viewConfig.isIndirectAccessPrivilege() != null && viewConfig.isIndirectAccessPrivilegeWithDefault()) {
                                appendBuilder = true;
                                viewBuilder.append(separator).append("INDIRECT_ACCESS");
                            }

                            // isProcedure is false, so the target is "<db>.<view>", or "VIEW
                            // <view>" when the database name is null.
                            appendOnStatement(viewBuilder, dataBaseConfig.getName(), viewConfig.getName(), false, generateProperties);

                            if (appendBuilder) {
                                builder.append(viewBuilder);
                            }

                            // Column, row and custom grants for the view are written whether or
                            // not the view-level grant was. Each overload ignores a null
                            // privileges object.
                            toVQL(builder, viewConfig.getColumnPrivileges(), dataBaseConfig.getName(), viewConfig.getName(), false, generateProperties);
                            toVQL(builder, viewConfig.getRowPrivileges(), dataBaseConfig.getName(), viewConfig.getName(), false, generateProperties);
                            toVQL(builder, viewConfig.getCustomPrivileges(), dataBaseConfig.getName(), viewConfig.getName(), false, generateProperties);
                        }
                    }
                    // Procedures are handled like data sources, with the test done first and text
                    // written directly, plus an optional INDIRECT_ACCESS.
                    final Map<String, StoredProcedureConfigVO> procedureConfigs = dataBaseConfig.getStoredProcedureConfigs();
                    if (MapUtils.isNotEmpty(procedureConfigs)) {
                        for (final StoredProcedureConfigVO procConfig : procedureConfigs.values()) {
                            // INDIRECT_ACCESS alone does not open a statement. It is appended only
                            // when at least one of metadata, execute or write is set.
                            if (procConfig.isMetadataPrivilege() || procConfig.isExecutePrivilege() || procConfig.isWritePrivilege()) {
                                builder.append("\nGRANT");
                                separator = " ";
                                if (procConfig.isMetadataPrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.METADATA);
                                    separator = ", ";
                                }
                                if (procConfig.isExecutePrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.EXECUTE);
                                    separator = ", ";
                                }
                                if (procConfig.isWritePrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.WRITE);
                                    separator = ", ";
                                }
                                if (procConfig.isIndirectAccessPrivilege() != null && procConfig.isIndirectAccessPrivilegeWithDefault()) {
                                    builder.append(separator).append("INDIRECT_ACCESS");
                                }
                                // isProcedure is true, so the target is "PROCEDURE <db>.<proc>",
                                // or "PROCEDURE <proc>" without a database name.
                                appendOnStatement(builder, dataBaseConfig.getName(), procConfig.getName(), true, generateProperties);
                            }
                            // These sit outside the preceding if, so a procedure's column, row and
                            // custom grants are written even when it has no procedure-level grant.
                            toVQL(builder, procConfig.getColumnPrivileges(), dataBaseConfig.getName(), procConfig.getName(), true, generateProperties);
                            toVQL(builder, procConfig.getRowPrivileges(), dataBaseConfig.getName(), procConfig.getName(), true, generateProperties);
                            toVQL(builder, procConfig.getCustomPrivileges(), dataBaseConfig.getName(), procConfig.getName(), true, generateProperties);
                        }
                    }

                    // Web service grants can hold only METADATA and WRITE; a config with neither
                    // writes nothing.
                    final Map<String, WebServiceConfigVO> wsConfigs = dataBaseConfig.getWebServiceConfigsMap();
                    if (MapUtils.isNotEmpty(wsConfigs)) {
                        for (final WebServiceConfigVO wsConfig : wsConfigs.values()) {
                            if (wsConfig.isMetadataPrivilege() || wsConfig.isWritePrivilege()) {
                                builder.append("\nGRANT");
                                separator = " ";
                                if (wsConfig.isMetadataPrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.METADATA);
                                    separator = ", ";
                                }
                                if (wsConfig.isWritePrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.WRITE);
                                }
                                // The target becomes "WEBSERVICE <db>.<ws>", or just "WEBSERVICE
                                // <ws>" when the database name is null.
                                appendWebServiceOnStatement(builder, dataBaseConfig.getName(), wsConfig.getName(), generateProperties);
                            }
                        }
                    }
                    // Widgets follow the same two-flag pattern as web services, with a WIDGET
                    // target.
                    final Map<String, WidgetConfigVO> widgetMap = dataBaseConfig.getWidgetConfigsMap();
                    if (MapUtils.isNotEmpty(widgetMap)) {
                        for (final WidgetConfigVO widgetConfigVO : widgetMap.values()) {
                            if (widgetConfigVO.isMetadataPrivilege() || widgetConfigVO.isWritePrivilege()) {
                                builder.append("\nGRANT");
                                separator = " ";
                                if (widgetConfigVO.isMetadataPrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.METADATA);
                                    separator = ", ";
                                }
                                if (widgetConfigVO.isWritePrivilege()) {
                                    builder.append(separator).append(PrivilegesUtilConverter.WRITE);
                                }
                                appendWidgetOnStatement(builder, dataBaseConfig.getName(), widgetConfigVO.getName(), generateProperties);
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * Writes one column-restriction grant listing the affected fields, for a view or a procedure
     * depending on isProcedure.
     */
    public static void toVQL(
        final StringBuilder builder,
        final ColumnPrivilegesVO colPrivs,
        final String databaseName,
        final String elementName,
        final boolean isProcedure,
        final boolean generateProperties) {

        // A null privileges object writes nothing. Fields are joined by ", ", so fields a and b on
        // view v of database d give "\nGRANT EXECUTE (a, b) ON d.v". An empty field set still
        // yields "()".
        if (colPrivs != null) {
            builder.append("\nGRANT EXECUTE (");
            final Iterator<String> fieldIt = colPrivs.getAffectedFields().iterator();
            while (fieldIt.hasNext()) {
                builder.append(UtilConverter.getIdentifier(fieldIt.next(), generateProperties));
                if (fieldIt.hasNext()) {
                    builder.append(", ");
                }
            }
            builder.append(")");
            appendOnStatement(builder, databaseName, elementName, isProcedure, generateProperties);
        }
    }

    public static void toVQL(
        final StringBuilder builder,
        final RowPrivilegesVO rowPrivs,
        final String databaseName,
        final String elementName,
        final boolean isProcedure,
        final boolean generateProperties) {

        // Four maps, one for each combination of the (isMasking, isAny) flags, are written in a
        // fixed order. Plain conditions come first, then ANY conditions, then both masking
        // variants.
        if (rowPrivs != null) {
            toVQL(builder, rowPrivs.getConditions(), false, false, databaseName, elementName, isProcedure, generateProperties);
            toVQL(builder, rowPrivs.getAnyFieldsConditions(), false, true, databaseName, elementName, isProcedure, generateProperties);
            toVQL(builder, rowPrivs.getConditionsWithMasking(), true, false, databaseName, elementName, isProcedure, generateProperties);
            toVQL(builder, rowPrivs.getAnyFieldsConditionsWithMasking(), true, true, databaseName, elementName, isProcedure, generateProperties);
        }
    }

    // util for rows, used for both rows with masking and without masking
    public static void toVQL(
        final StringBuilder builder, final Map<Set<String>, ?> privs,
        final boolean isMasking, final boolean isAny,
        final String databaseName, final String elementName, final boolean isProcedure,
        final boolean generateProperties) {

        // privs is dereferenced directly, so it must not be null. Each value must be a List of
        // Strings, or of ColumnMaskingsVO when isMasking is true; otherwise the casts below throw
        // ClassCastException.
        for (final Map.Entry<Set<String>, ?> entry : privs.entrySet()) {
            // The parenthesised field list is built once for each key and reused for every
            // condition in that key's list.
            final StringBuilder fieldsBuilder = new StringBuilder();
            fieldsBuilder.append("(");
            final Iterator<String> fieldsIt = entry.getKey().iterator();
            while (fieldsIt.hasNext()) {
                fieldsBuilder.append(UtilConverter.getIdentifier(fieldsIt.next(), generateProperties));
                if (fieldsIt.hasNext()) {
                    fieldsBuilder.append(", ");
                }
            }
            fieldsBuilder.append(")");
            for (final Object condition : (List<?>) entry.getValue()) {
                // No space goes before the field list, so the text reads "WHEN(a, b) THEN ..." or
                // "WHEN ANY(a, b) THEN ...".
                builder.append("\nGRANT EXECUTE WHEN");
                if (isAny) {
                    builder.append(" ANY");
                }
                builder.append(fieldsBuilder);
                builder.append(" THEN ");

                // The condition is written as an escaped string literal. It comes from the
                // ColumnMaskingsVO in masking mode or is the element itself otherwise, giving "...
                // THEN '<condition>'" in the quoting surroundAndEscapeLiteral applies.
                final String conditionString = isMasking ? ((ColumnMaskingsVO) condition).getCondition() : (String) condition;
                builder.append(UtilConverter.surroundAndEscapeLiteral(conditionString));
                if (isMasking) {
                    // " MASKING" is always written in masking mode, but the WITH clauses that
                    // follow appear only when the condition has column masking expressions.
                    builder.append(" MASKING");
                    appendMaskingExpressionsStatement(
                        builder,
                        ((ColumnMaskingsVO) condition).getDefaultMaskingExpression(),
                        ((ColumnMaskingsVO) condition).getColumnMaskingExpressions());
                }
                // Each condition becomes a complete statement of its own with its own ON clause.
                appendOnStatement(builder, databaseName, elementName, isProcedure, generateProperties);
            }
        }
    }

    // custom policies
    public static void toVQL(
        final StringBuilder builder, final CustomPrivilegesVO cusPrivs,
        final String databaseName, final String elementName, final boolean isProcedure,
        final boolean generateProperties) {

        // One parameter converter is created here and shared by every policy and parameter set of
        // this element. A null privileges object writes nothing.
        if (cusPrivs != null) {
            final Function2VQLVisitor paramConverter = new Function2VQLVisitor();
            for (final Map.Entry<String, List<Map<String, SimpleLiteralVO>>> entry : cusPrivs.getCustomPolicies().entrySet()) {
                // A policy name maps to a list of parameter maps, and each map becomes a separate
                // "GRANT EXECUTE CUSTOM ..." statement. A name whose list is empty writes nothing.
                for (final Map<String, SimpleLiteralVO> params : entry.getValue()) {
                    builder.append("\nGRANT EXECUTE ");
                    appendCustomPolicy(builder, generateProperties, paramConverter, entry.getKey(), params);
                    appendOnStatement(builder, databaseName, elementName, isProcedure, generateProperties);
                }
            }
        }
    }

    /**
     * Writes "CUSTOM <name>" and, when params is non-empty, " PARAMETERS(...)" with each entry as
     * "'<key>' <value>" separated by ", ". The keys go through surroundAndEscapeLiteral, while the
     * values are rendered by the supplied visitor with generateProperties. params must not be
     * null, and entries follow its iteration order. An empty map leaves only "CUSTOM <name>".
     */
    public static void appendCustomPolicy(final StringBuilder builder,
                                          final boolean generateProperties,
                                          final Function2VQLVisitor paramConverter,
                                          final String name,
                                          final Map<String, SimpleLiteralVO> params) {
        builder.append("CUSTOM ").append(UtilConverter.getIdentifier(name, generateProperties));
        if (!params.isEmpty()) {
            builder.append(" PARAMETERS(");
            final Iterator<Map.Entry<String, SimpleLiteralVO>> paramIt = params.entrySet().iterator();
            while (paramIt.hasNext()) {
                final Map.Entry<String, SimpleLiteralVO> param = paramIt.next();
                builder.append(UtilConverter.surroundAndEscapeLiteral(param.getKey()));
                builder.append(' ').append(paramConverter.toVQL(param.getValue(), generateProperties));
                if (paramIt.hasNext()) {
                    builder.append(", ");
                }
            }
            builder.append(")");
        }
    }

    /**
     * Writes nothing when the column map is null or empty, even if a default expression is given.
     * Otherwise it writes " WITH (<default>) (<col> WITH <type>, ...) " with a trailing space. The
     * default falls back to the HIDE type when null. Column names use the single-argument
     * getIdentifier, so generateProperties plays no part here. A single visitor built with (false,
     * false) renders every custom expression.
     */
    public static void appendMaskingExpressionsStatement(final StringBuilder builder,
                                                         final MaskingExpressionVO defaultMaskingExpression,
                                                         final Map<String, MaskingExpressionVO> maskingExpressions) {

        if (maskingExpressions != null && !maskingExpressions.isEmpty()) {
            final Function2VQLVisitor functionVisitor = new Function2VQLVisitor(false, false);
            builder.append(" WITH (");
            boolean first = true;
            if (defaultMaskingExpression == null) {
                builder.append(MaskingExpressionVO.Type.HIDE.vqlName());
            } else {
                appendMaskingExpressionType(builder, functionVisitor, defaultMaskingExpression);
            }
            builder.append(") (");
            for (final Map.Entry<String, MaskingExpressionVO> entry : maskingExpressions.entrySet()) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(UtilConverter.getIdentifier(entry.getKey())).append(" WITH ");
                appendMaskingExpressionType(builder, functionVisitor, entry.getValue());
                first = false;
            }
            builder.append(") ");
        }
    }

    /**
     * Writes the type's VQL name and, only for custom expressions, " = " followed by the
     * expression as the given visitor renders it.
     */
    private static void appendMaskingExpressionType(final StringBuilder builder, final Function2VQLVisitor functionVisitor,
                                                    final MaskingExpressionVO maskingExpressionVO) {
        builder.append(maskingExpressionVO.getType().vqlName());
        if (maskingExpressionVO.isCustomExpression()) {
            builder.append(" = ").append(functionVisitor.toVQL(maskingExpressionVO.getCustomExpression()));
        }
    }

    /**
     * Writes the ON clause for views and procedures. With a database name it is " ON d.v" or " ON
     * PROCEDURE d.p". Without one it is " ON VIEW v" or " ON PROCEDURE p", so VIEW appears only
     * when the database name is null.
     */
    public static void appendOnStatement(final StringBuilder builder, final String databaseName, final String elementName,
                                         final boolean isProcedure, final boolean generateProperties) {

        builder.append(" ON ");
        if (isProcedure) {
            builder.append("PROCEDURE ");
        }
        if (databaseName != null) {
            builder.append(UtilConverter.getIdentifier(databaseName, generateProperties));
            builder.append('.');
        } else if (!isProcedure) {
            builder.append("VIEW ");
        }
        builder.append(UtilConverter.getIdentifier(elementName, generateProperties));
    }

    /**
     * Writes " ON DATASOURCE <type> " and then the optionally database-qualified name. dsType is
     * appended as given, not passed through getIdentifier, and a space always follows it.
     */
    public static void appendDataSourceOnStatement(final StringBuilder builder, final String databaseName,
                                                   final String dsType, final String dsName, final boolean generateProperties) {

        builder.append(" ON ");

        builder.append("DATASOURCE ");

        builder.append(dsType + " ");

        if (databaseName != null) {
            builder.append(UtilConverter.getIdentifier(databaseName, generateProperties));
            builder.append('.');
        }
        builder.append(UtilConverter.getIdentifier(dsName, generateProperties));
    }

    /**
     * Writes " ON WEBSERVICE " followed by "<db>." when a database name exists, then the web
     * service identifier.
     */
    public static void appendWebServiceOnStatement(final StringBuilder builder, final String databaseName,
                                                   final String elementName, final boolean generateProperties) {

        builder.append(" ON ");

        builder.append("WEBSERVICE ");

        if (databaseName != null) {
            builder.append(UtilConverter.getIdentifier(databaseName, generateProperties));
            builder.append('.');
        }
        builder.append(UtilConverter.getIdentifier(elementName, generateProperties));
    }


    /**
     * Same as the web service clause but with the WIDGET keyword. For example, database d and
     * widget w give " ON WIDGET d.w".
     */
    public static void appendWidgetOnStatement(final StringBuilder builder, final String databaseName,
                                                   final String elementName, final boolean generateProperties) {

        builder.append(" ON ");

        builder.append("WIDGET ");

        if (databaseName != null) {
            builder.append(UtilConverter.getIdentifier(databaseName, generateProperties));
            builder.append('.');
        }
        builder.append(UtilConverter.getIdentifier(elementName, generateProperties));
    }




}
