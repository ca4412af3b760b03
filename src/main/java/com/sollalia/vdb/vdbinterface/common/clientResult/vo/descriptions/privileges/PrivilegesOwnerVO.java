/*
 * Abstract value object that holds a privilege owner's description, role names and per-database
 * privilege configurations, plus separate lists of roles and privileges that are marked editable.
 * Its protected helpers turn each part into readable text for subclasses to combine.
 * getPrivilegesAsString walks the databases in key order. For each database it calls private
 * static helpers for data sources, views, stored procedures, web services and widgets, and all of
 * them append into one shared StringBuilder. The getters and setters hand out and store the live
 * collections, and concrete subclasses supply isAdminLocal and copy.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ColumnPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.CustomPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DataSourceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RowPrivilegesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.StoredProcedureConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ViewConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WebServiceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WidgetConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.EditableDatabaseConfigVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

public abstract class PrivilegesOwnerVO extends VDBObject implements ICloneable<PrivilegesOwnerVO> {

    protected static final long serialVersionUID = -4622069513762145045L;

    /**
     * Each label begins with a space and ends with ": ", so back-to-back flag appends read like "
     * CONNECT: true CREATE: false". NONE_STRING also starts with a space, which gives "privileges:
     * (none)" with two spaces.
     */
    public static final String NONE_STRING = " (none)";
    public static final String CONNECT_STRING = " CONNECT: ";
    public static final String CREATE_STRING = " CREATE: ";
    public static final String CREATE_DATA_SOURCE_STRING = " CREATE DATA SOURCE: ";
    public static final String CREATE_DATA_SERVICE_STRING = " CREATE DATA SERVICE: ";
    public static final String CREATE_VIEW_STRING = " CREATE VIEW: ";
    public static final String CREATE_FOLDER_STRING = " CREATE FOLDER: ";
    public static final String METADATA_STRING = " METADATA: ";
    public static final String EXECUTE_STRING = " EXECUTE: ";
    public static final String WRITE_STRING = " WRITE: ";
    public static final String INSERT_STRING = " INSERT: ";
    public static final String DELETE_STRING = " DELETE: ";
    public static final String UPDATE_STRING = " UPDATE: ";
    public static final String FILE_STRING = " FILE: ";
    public static final String INDIRECT_ACCESS_STRING = " INDIRECT ACCESS: ";
    public static final String ADMIN_STRING = " ADMIN: ";

    protected String _description;
    /**
     * Keyed by a string that the rendering methods sort on, while the printed heading comes from
     * DatabaseConfigVO.getName() instead.
     */
    protected Map<String, DatabaseConfigVO> _databases = new HashMap<String, DatabaseConfigVO>();
    protected List<String> _roles = new ArrayList<String>();

    /**
     * In this class the editable roles and privileges are only read by getEditableRolesAsString
     * and getEditablePrivilegesAsString.
     */
    protected List<String> editableRoles = new ArrayList<String>();
    protected Map<String, EditableDatabaseConfigVO> editablePrivileges = new HashMap<String, EditableDatabaseConfigVO>();

    /**
     * Returns the stored map itself, so changes the caller makes to it change this object.
     */
    public Map<String, DatabaseConfigVO> getDatabases(){
        return _databases;
    }

    /**
     * Stores the given reference as is. Null is accepted, and the renderer treats a null map like
     * an empty one through MapUtils.isEmpty.
     */
    public void setDatabases(Map<String, DatabaseConfigVO> databases){
        _databases = databases;
    }

    public List<String> getEditableRoles() {
        return editableRoles;
    }

    public void setEditableRoles(List<String> editableRoles) {
        this.editableRoles = editableRoles;
    }

    public Map<String, EditableDatabaseConfigVO> getEditablePrivileges() {
        return editablePrivileges;
    }

    public void setEditablePrivileges(Map<String, EditableDatabaseConfigVO> editablePrivileges) {
        this.editablePrivileges = editablePrivileges;
    }

    public String getDescription() {
        return _description;
    }

    public void setDescription(String description) {
        this._description = description;
    }

    public List<String> getRoles() {
        return _roles;
    }

    public void setRoles(List<String> roles) {
        this._roles = roles;
    }

    /**
     * A null description is rendered by string concatenation as description: 'null'.
     */
    protected String getDescriptionAsString() {
        return "description: '" + _description + "'";
    }

    /**
     * A null or empty list gives "roles: (none)" with no leading space, unlike NONE_STRING. For
     * example, roles [a, b] give "roles: a, b".
     */
    protected String getRolesAsString() {
        final StringBuilder sb = new StringBuilder("roles: ");
        if (CollectionUtils.isEmpty(_roles)) {
            sb.append("(none)");
        } else {
            sb.append(StringUtils.join(_roles, ", "));
        }
        return sb.toString();
    }

    /**
     * Builds a multi-line dump with one block per database, which holds either an admin marker or
     * the global flags followed by five per-object sections.
     */
    protected String getPrivilegesAsString() {
        final StringBuilder sb = new StringBuilder("privileges: ");
        if (MapUtils.isEmpty(_databases)) {
            sb.append(NONE_STRING);
        } else {
            // Copying into a TreeMap sorts the databases by their String keys, so the output does
            // not depend on HashMap order. A null key would make this copy throw
            // NullPointerException.
            for (final DatabaseConfigVO dbConfig : new TreeMap<String, DatabaseConfigVO>(_databases).values()) {
                sb.append("\n")
                        .append(" - ")
                        .append("database: ")
                        .append(dbConfig.getName())
                        .append('\n');

                // Admin overrides everything else: the block ends after "admin: true" and no flags
                // or object sections are printed for that database.
                if (dbConfig.isAdminPrivilege()) {
                    sb.append("   admin: true");
                    sb.append('\n');
                    continue;
                }
                sb.append("   global privileges:");
                sb.append(CONNECT_STRING).append(dbConfig.isConnectPrivilege());
                sb.append(CREATE_STRING).append(dbConfig.isCreatePrivilege());
                sb.append(CREATE_DATA_SOURCE_STRING).append(dbConfig.isCreateDataSource());
                sb.append(CREATE_DATA_SERVICE_STRING).append(dbConfig.isCreateDataService());
                sb.append(CREATE_VIEW_STRING).append(dbConfig.isCreateView());
                sb.append(CREATE_FOLDER_STRING).append(dbConfig.isCreateFolder());
                sb.append(METADATA_STRING).append(dbConfig.isMetadataPrivilege());
                sb.append(EXECUTE_STRING).append(dbConfig.isExecutePrivilege());
                sb.append(WRITE_STRING).append(dbConfig.isWritePrivilege());
                sb.append(INSERT_STRING).append(dbConfig.isInsertPrivilege());
                sb.append(UPDATE_STRING).append(dbConfig.isUpdatePrivilege());
                sb.append(DELETE_STRING).append(dbConfig.isDeletePrivilege());
                // The file flag is a wrapper that can be null, and when it is null the FILE label
                // is left out completely instead of printing "null".
                if (null != dbConfig.isFilePrivilege()) {
                    sb.append(FILE_STRING).append(dbConfig.isFilePrivilege());
                }
                // Each section label starts a new line and is followed either by " (none)" or by
                // one indented line per object.
                sb.append("\n   data source privileges: ");
                getDataSourcePrivilegesAsString(sb, dbConfig.getDataSourceConfigsBySubType());
                sb.append("\n   view privileges: ");
                getViewPrivilegesAsString(sb, dbConfig.getViewConfigs());
                sb.append("\n   stored procedure privileges: ");
                getStoredProcedurePrivilegesAsString(sb, dbConfig.getStoredProcedureConfigs());
                sb.append("\n   web service privileges: ");
                getWebServicePrivilegesAsString(sb, dbConfig.getWebServiceConfigsMap());
                sb.append("\n   widget privileges: ");
                getWidgetPrivilegesAsString(sb, dbConfig.getWidgetConfigsMap());
            }
        }
        return sb.toString();
    }

    /**
     * The outer map is keyed by data-source type and each inner map by name. Unlike the other
     * sections, both levels are walked in the maps' own order, not sorted.
     */
    private static void getDataSourcePrivilegesAsString(final StringBuilder sb,
            final Map<String, Map<String, DataSourceConfigVO>> dataSourceConfigsByType) {
        // Only an empty outer map prints " (none)". If every inner map is empty, the label is left
        // with nothing after it.
        if (MapUtils.isEmpty(dataSourceConfigsByType)) {
            sb.append(NONE_STRING);
        } else {
            for (final Entry<String, Map<String, DataSourceConfigVO>> entry : dataSourceConfigsByType.entrySet()) {
                final String type = entry.getKey();
                for (final Entry<String, DataSourceConfigVO> mapEntry : entry.getValue().entrySet()) {
                    final String name = mapEntry.getKey();
                    final DataSourceConfigVO config = mapEntry.getValue();
                    // For type T and name N this produces "   - T N: METADATA: true EXECUTE: false
                    // WRITE: false".
                    sb.append("\n")
                            .append("   - ")
                            .append(type)
                            .append(" ")
                            .append(name)
                            .append(':');
                    sb.append(METADATA_STRING).append(config.isMetadataPrivilege());
                    sb.append(EXECUTE_STRING).append(config.isExecutePrivilege());
                    sb.append(WRITE_STRING).append(config.isWritePrivilege());
                }
            }
        }
    }

    /**
     * Views are sorted by map key. Each gets the six access flags, an optional indirect-access
     * flag, and then any column, row and custom restriction lines at a deeper indent.
     */
    private static void getViewPrivilegesAsString(final StringBuilder sb, final Map<String, ViewConfigVO> views) {
        if (MapUtils.isEmpty(views)) {
            sb.append(NONE_STRING);
        } else {
            for (final ViewConfigVO view : new TreeMap<>(views).values()) {
                sb.append("\n")
                        .append("   - ")
                        .append(view.getName())
                        .append(':');
                sb.append(METADATA_STRING).append(view.isMetadataPrivilege());
                sb.append(EXECUTE_STRING).append(view.isExecutePrivilege());
                sb.append(WRITE_STRING).append(view.isWritePrivilege());
                sb.append(INSERT_STRING).append(view.isInsertPrivilege());
                sb.append(UPDATE_STRING).append(view.isUpdatePrivilege());
                sb.append(DELETE_STRING).append(view.isDeletePrivilege());
                // Indirect access is a nullable wrapper and is printed only when it is set.
                if (null != view.isIndirectAccessPrivilege()) {
                    sb.append(INDIRECT_ACCESS_STRING).append(view.isIndirectAccessPrivilege());
                }
                PrivilegesOwnerVO.getColumnPrivilegesAsString(sb, view.getColumnPrivileges());
                PrivilegesOwnerVO.getRowPrivilegesAsString(sb, view.getRowPrivileges());
                PrivilegesOwnerVO.getCustomPrivilegesAsString(sb, view.getCustomPrivileges());
            }
        }
    }

    /**
     * Procedures are sorted by key and show only metadata, execute and write, plus the optional
     * indirect access and the same restriction lines as views.
     */
    private static void getStoredProcedurePrivilegesAsString(final StringBuilder sb,
            final Map<String, StoredProcedureConfigVO> procedures) {
        if (MapUtils.isEmpty(procedures)) {
            sb.append(NONE_STRING);
        } else {
            for (final StoredProcedureConfigVO procedure : new TreeMap<>(procedures).values()) {
                sb.append("\n")
                        .append("   - ")
                        .append(procedure.getName())
                        .append(':');
                sb.append(METADATA_STRING).append(procedure.isMetadataPrivilege());
                sb.append(EXECUTE_STRING).append(procedure.isExecutePrivilege());
                sb.append(WRITE_STRING).append(procedure.isWritePrivilege());
                if (null != procedure.isIndirectAccessPrivilege()) {
                    sb.append(INDIRECT_ACCESS_STRING).append(procedure.isIndirectAccessPrivilege());
                }
                PrivilegesOwnerVO.getColumnPrivilegesAsString(sb, procedure.getColumnPrivileges());
                PrivilegesOwnerVO.getRowPrivilegesAsString(sb, procedure.getRowPrivileges());
                PrivilegesOwnerVO.getCustomPrivilegesAsString(sb, procedure.getCustomPrivileges());
            }
        }
    }

    /**
     * Web services are sorted by key and show only metadata and write.
     */
    private static void getWebServicePrivilegesAsString(final StringBuilder sb,
            final Map<String, WebServiceConfigVO> webServices) {
        if (MapUtils.isEmpty(webServices)) {
            sb.append(NONE_STRING);
        } else {
            for (final WebServiceConfigVO webServiceConfigVO : new TreeMap<>(webServices).values()) {
                sb.append("\n")
                        .append("   - ")
                        .append(webServiceConfigVO.getName())
                        .append(':');
                sb.append(METADATA_STRING).append(webServiceConfigVO.isMetadataPrivilege());
                sb.append(WRITE_STRING).append(webServiceConfigVO.isWritePrivilege());
            }
        }
    }

    /**
     * Widgets are rendered the same way as web services: sorted by key, with metadata and write
     * only.
     */
    private static void getWidgetPrivilegesAsString(final StringBuilder sb, final Map<String, WidgetConfigVO> widgets) {
        if (MapUtils.isEmpty(widgets)) {
            sb.append(NONE_STRING);
        } else {
            for (final WidgetConfigVO widgetConfigVO : new TreeMap<>(widgets).values()) {
                sb.append("\n")
                        .append("   - ")
                        .append(widgetConfigVO.getName())
                        .append(':');
                sb.append(METADATA_STRING).append(widgetConfigVO.isMetadataPrivilege());
                sb.append(WRITE_STRING).append(widgetConfigVO.isWritePrivilege());
            }
        }
    }

    /**
     * Appends nothing when there is no column restriction. The affected fields go through a
     * TreeSet, so {b, a} prints as "Column Privileges: a, b".
     */
    private static void getColumnPrivilegesAsString(final StringBuilder sb, final ColumnPrivilegesVO colPriv) {
        if (colPriv != null) {
            sb.append("\n")
                    .append("      + ")
                    .append("Column Privileges: ")
                    .append(StringUtils.join(new TreeSet<String>(colPriv.getAffectedFields()), ", "));
        }
    }

    /**
     * Each of the four condition maps is rendered under its own label by the overload below, and
     * empty ones add no line.
     */
    private static void getRowPrivilegesAsString(final StringBuilder sb, final RowPrivilegesVO rowPriv) {
        if (rowPriv != null) {
            getRowPrivilegesAsString(sb, rowPriv.getConditions(), "Row Privileges");
            getRowPrivilegesAsString(sb, rowPriv.getAnyFieldsConditions(),
                    "Row Privileges for any fields");

            getRowPrivilegesAsString(sb, rowPriv.getConditionsWithMasking(),
                    "Column Masking Privileges");
            getRowPrivilegesAsString(sb, rowPriv.getAnyFieldsConditionsWithMasking(),
                    "Column Masking Privileges for any fields");
        }
    }

    /**
     * Writes all entries on one line, separated by ", ", using the first flag so that no separator
     * comes before the first entry.
     */
    private static void getRowPrivilegesAsString(final StringBuilder sb, final Map<Set<String>, ?> conditions,
            final String privileges) {
        // A null or empty map adds nothing, not even the label.
        if (MapUtils.isNotEmpty(conditions)) {
            sb.append("\n")
                    .append("      + ")
                    .append(privileges)
                    .append(": ");
            boolean first = true;
            for (final Entry<Set<String>, ?> entry : conditions.entrySet()) {
                if (first) {
                    first = false;
                } else {
                    sb.append(", ");
                }
                // The key set is copied into a TreeSet so that its toString is sorted, for example
                // "[a, b] --> " followed by the value's own toString.
                sb.append(new TreeSet<String>(entry.getKey()))
                        .append(" --> ")
                        .append(entry.getValue());
            }
        }
    }

    /**
     * Each policy name is repeated for every parameter map in its list, giving "P (e1, e2), P
     * (e3), Q (e4)". The label is written even when there are no policies.
     */
    private static void getCustomPrivilegesAsString(final StringBuilder sb, final CustomPrivilegesVO cusPriv) {
        if (cusPriv != null) {
            sb.append("\n")
                    .append("      + ")
                    .append("Custom Privileges: ");
            final Iterator<Entry<String, List<Map<String, SimpleLiteralVO>>>> mapIt =
                    cusPriv.getCustomPolicies()
                            .entrySet()
                            .iterator();
            while (mapIt.hasNext()) {
                final Map.Entry<String, List<Map<String, SimpleLiteralVO>>> entry = mapIt.next();
                final Iterator<Map<String, SimpleLiteralVO>> listIt = entry.getValue()
                        .iterator();
                while (listIt.hasNext()) {
                    sb.append(entry.getKey())
                            .append(" (");
                    // The parameter map's entries are joined with ", " using each entry's own
                    // toString.
                    final Set aux = listIt.next()
                            .entrySet();
                    sb.append(StringUtils.join(aux != null ? aux : null, ", "));
                    sb.append(')');
                    // A separator goes between maps of the same policy. The check after the inner
                    // loop adds one between different policies.
                    if (listIt.hasNext()) {
                        sb.append(", ");
                    }
                }
                if (mapIt.hasNext()) {
                    sb.append(", ");
                }
            }
        }
    }

    /**
     * Unlike getPrivilegesAsString, each editable database is printed only through its own
     * toString after the label, and the flags are not expanded. Entries are still sorted by map
     * key.
     */
    protected String getEditablePrivilegesAsString() {
        final StringBuilder sb = new StringBuilder("assignable privileges: ");
        if (MapUtils.isEmpty(editablePrivileges)) {
            sb.append(NONE_STRING);
        } else {
            for (final EditableDatabaseConfigVO dbConfig : new TreeMap<String, EditableDatabaseConfigVO>(
                    editablePrivileges).values()) {
                sb.append("\n")
                        .append(" - ")
                        .append("database: ")
                        .append(dbConfig.getName())
                        .append('\n');

                sb.append("   global privileges:")
                        .append(dbConfig);

            }
        }
        return sb.toString();
    }

    /**
     * Follows the same rules as getRolesAsString: null or empty gives "(none)", and otherwise the
     * names are joined with ", ".
     */
    protected String getEditableRolesAsString() {
        final StringBuilder sb = new StringBuilder("assignable roles: ");
        if (CollectionUtils.isEmpty(editableRoles)) {
            sb.append("(none)");
        } else {
            sb.append(StringUtils.join(editableRoles, ", "));
        }
        return sb.toString();
    }

    /**
     * Subclasses decide whether the owner has admin rights for the named database.
     */
    public abstract boolean isAdminLocal(String database);

    /**
     * Redeclared abstract so that every concrete subclass must provide its own copy returning a
     * PrivilegesOwnerVO.
     */
    @Override
    public abstract PrivilegesOwnerVO copy();
}
