/*
 * Holds one user's privileges on a database. It combines a set of database-wide flags with
 * per-object privilege maps for data sources (grouped by subtype, then by name), views, stored
 * procedures, web services and widgets. The map setters store the caller's map itself, so the
 * object and the caller share it. copy builds a new instance: copyDatabasePrivileges carries over
 * the flags, and every map is rebuilt as a TreeMap of copied entries. revokeSpecificPrivileges
 * drops only the per-object maps, toString renders the flags followed by one section per map, and
 * isEmpty reports whether nothing at all is granted.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DataSourceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.StoredProcedureConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ViewConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WebServiceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.WidgetConfigVO;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * The name is held by VDBObject and reached through getName and setName, which copy uses;
 * ICloneable supplies the copy contract that copy overrides.
 */
public class DatabaseConfigVO extends VDBObject implements ICloneable<DatabaseConfigVO> {

    protected static final long serialVersionUID = 3256439201116468530L;

    private boolean connect;
    private boolean execute;
    private boolean write;
    private boolean insert;
    private boolean delete;
    private boolean update;
    private boolean create;
    private boolean createDataSource;
    private boolean createDataService;
    private boolean createView;
    private boolean createFolder;
    /**
     * Unlike the other flags this is a Boolean, so null means unset and differs from false.
     * isFilePrivilege returns it raw, isFilePrivilegeWithDefault maps null to false, toString
     * omits FILE when it is null, and isEmpty treats null like false.
     */
    private Boolean file;
    private boolean admin;

    private boolean metadata;

    /**
     * Outer key is the data source subtype and inner key is the data source name. An inner map may
     * be null; toString and copy both skip it.
     */
    protected Map<String, Map<String, DataSourceConfigVO>> dataSourceConfigsBySubType;
    /**
     * Each of these maps is keyed by object name. A null map counts as empty for isEmpty, and
     * toString then prints only the section header.
     */
    protected Map<String, ViewConfigVO> viewConfigs;
    protected Map<String, StoredProcedureConfigVO> procedureConfigs;
    protected Map<String, WebServiceConfigVO> webServiceConfigsMap;
    protected Map<String, WidgetConfigVO> widgetConfigsMap;

    public boolean isConnectPrivilege() {

        return connect;
    }

    public void setConnectPrivilege(boolean connect) {

        this.connect = connect;
    }

    public boolean isCreatePrivilege() {

        return this.create;
    }

    public void setCreatePrivilege(boolean create) {

        this.create = create;
    }

    public boolean isCreateDataSource() {

        return this.createDataSource;
    }

    public void setCreateDataSource(boolean createDataSource) {

        this.createDataSource = createDataSource;
    }

    public boolean isCreateDataService() {

        return this.createDataService;
    }

    public void setCreateDataService(boolean createDataService) {

        this.createDataService = createDataService;
    }

    public boolean isCreateView() {

        return this.createView;
    }

    public void setCreateView(boolean createView) {

        this.createView = createView;
    }

    public boolean isCreateFolder() {

        return this.createFolder;
    }

    public void setCreateFolder(boolean createFolder) {

        this.createFolder = createFolder;
    }

    /**
     * The execute field is read here but written by setReadPrivilege, so copyDatabasePrivileges
     * pairs these two methods.
     */
    public boolean isExecutePrivilege() {

        return execute;
    }

    /**
     * Despite its name, this writes the execute field that isExecutePrivilege returns.
     */
    public void setReadPrivilege(boolean execute) {

        this.execute = execute;
    }

    /**
     * Returns the live map held by this object, so changes made through the result change this
     * object too.
     */
    public Map<String, Map<String, DataSourceConfigVO>> getDataSourceConfigsBySubType() {

        return dataSourceConfigsBySubType;
    }

    /**
     * Stores the given reference without copying it, and null is accepted. The map getters and
     * setters below work the same way.
     */
    public void setDataSourceConfigsBySubType(Map<String, Map<String, DataSourceConfigVO>> dataSourceConfigsBySubType) {

        this.dataSourceConfigsBySubType = dataSourceConfigsBySubType;
    }

    public Map<String, ViewConfigVO> getViewConfigs() {

        return viewConfigs;
    }

    public void setViewConfigs(Map<String, ViewConfigVO> viewConfigs) {

        this.viewConfigs = viewConfigs;
    }

    public Map<String, StoredProcedureConfigVO> getStoredProcedureConfigs() {
        return procedureConfigs;
    }

    public void setStoredProcedureConfigs(Map<String, StoredProcedureConfigVO> procedureConfigs) {
        this.procedureConfigs = procedureConfigs;
    }

    public Map<String, WebServiceConfigVO> getWebServiceConfigsMap() {

        return this.webServiceConfigsMap;
    }

    public void setWebServiceConfigsMap(Map<String, WebServiceConfigVO> webServiceConfigsMap) {

        this.webServiceConfigsMap = webServiceConfigsMap;
    }

    public Map<String, WidgetConfigVO> getWidgetConfigsMap() {
        return widgetConfigsMap;
    }

    public void setWidgetConfigsMap(Map<String, WidgetConfigVO> widgetConfigsMap) {
        this.widgetConfigsMap = widgetConfigsMap;
    }

    public boolean isWritePrivilege() {

        return write;
    }

    public void setWritePrivilege(boolean write) {

        this.write = write;
    }

    public boolean isInsertPrivilege() {

        return insert;
    }

    public void setInsertPrivilege(boolean insert) {

        this.insert = insert;
    }

    public boolean isDeletePrivilege() {

        return delete;
    }

    public void setDeletePrivilege(boolean delete) {

        this.delete = delete;
    }

    public boolean isUpdatePrivilege() {

        return update;
    }

    public void setUpdatePrivilege(boolean update) {

        this.update = update;
    }

    /**
     * Returns null when the file privilege was never set; use isFilePrivilegeWithDefault when a
     * primitive is needed.
     */
    public Boolean isFilePrivilege() {

        return file;
    }

    /**
     * For example, null gives false, Boolean.TRUE gives true and Boolean.FALSE gives false.
     */
    public boolean isFilePrivilegeWithDefault() {
        if (null != file) {
            return file;
        } else {
            return false;
        }
    }

    /**
     * Passing null puts the flag back into the unset state, which toString then leaves out.
     */
    public void setFilePrivilege(Boolean file) {

        this.file = file;
    }

    public boolean isAdminPrivilege() {

        return admin;
    }

    public void setAdminPrivilege(boolean admin) {

        this.admin = admin;
    }

    public boolean isMetadataPrivilege() {
        return metadata;
    }

    public void setMetadataPrivilege(boolean metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {

        // Flags are printed through the getters in a fixed order. FILE appears only when set, so
        // an unset flag and false render differently: false still prints " FILE: false".
        String result = "CONNECT: " + this.isConnectPrivilege() + " CREATE: " + this.isCreatePrivilege()
                + " CREATE DATA SOURCE: " + this.isCreateDataSource() + " CREATE DATA SERVICE: "
                + this.isCreateDataService() + " CREATE VIEW: " + this.isCreateView() + " CREATE FOLDER: "
                + this.isCreateFolder() + " METADATA: " + this.isMetadataPrivilege() + " EXECUTE: "
                + this.isExecutePrivilege() + " WRITE: " + this.isWritePrivilege() + " INSERT: "
                + this.isInsertPrivilege() + " UPDATE: " + this.isUpdatePrivilege() + " DELETE: "
                + this.isDeletePrivilege() + (null != this.isFilePrivilege() ? " FILE: " + this.isFilePrivilege() : "");

        // ADMIN is printed only when granted; a false admin flag adds nothing before the newline.
        if (this.isAdminPrivilege()) {

            result += " ADMIN: true \n";
        } else {

            result += "\n";
        }

        // All five section headers are always emitted, even when the matching map is null or
        // empty.
        result += "data source privileges:\n";

        StringBuffer dsPrivileges = new StringBuffer();

        if (dataSourceConfigsBySubType != null) {

            // Lines come out in the map's own iteration order; the TreeMaps built by copy give
            // keys in sorted order.
            Iterator<String> it = getDataSourceConfigsBySubType().keySet().iterator();

            while (it.hasNext()) {

                String dsType = it.next();
                Map<String, DataSourceConfigVO> map = getDataSourceConfigsBySubType().get(dsType);

                // A subtype whose inner map is null contributes no lines.
                if (map != null) {

                    Iterator<String> it2 = map.keySet().iterator();

                    while (it2.hasNext()) {

                        String dsName = it2.next();

                        // Each entry becomes one line of the form " type name config". For
                        // example, subtype "t" and name "a" produce " t a ", then the config's
                        // toString, then "\n".
                        dsPrivileges.append(" ");
                        dsPrivileges.append(dsType);
                        dsPrivileges.append(" ");
                        dsPrivileges.append(dsName);
                        dsPrivileges.append(" ");
                        dsPrivileges.append(map.get(dsName));
                        dsPrivileges.append("\n");
                    }
                }
            }
        }

        result += dsPrivileges.toString();

        result += "view privileges:\n";

        StringBuffer viewPrivileges = new StringBuffer();

        if (viewConfigs != null) {

            Iterator<String> it = getViewConfigs().keySet().iterator();

            while (it.hasNext()) {

                String viewName = it.next();
                viewPrivileges.append(" ");
                viewPrivileges.append(viewName);
                viewPrivileges.append(" ");
                viewPrivileges.append(getViewConfigs().get(viewName));
                viewPrivileges.append("\n");
            }
        }

        result += viewPrivileges.toString();

        result += "stored procedure privileges:\n";

        StringBuffer procedurePrivileges = new StringBuffer();

        if (procedureConfigs != null) {

            Iterator<String> it = getStoredProcedureConfigs().keySet().iterator();

            while (it.hasNext()) {

                String procedureName = it.next();
                procedurePrivileges.append(" ");
                procedurePrivileges.append(procedureName);
                procedurePrivileges.append(" ");
                procedurePrivileges.append(getStoredProcedureConfigs().get(procedureName));
                procedurePrivileges.append("\n");
            }
        }

        result += procedurePrivileges.toString();

        result += "web service privileges:\n";

        StringBuffer wsPrivileges = new StringBuffer();

        if (this.webServiceConfigsMap != null) {

            Iterator<String> it = getWebServiceConfigsMap().keySet().iterator();

            while (it.hasNext()) {

                // The variable is named viewName, but it holds the web service key.
                String viewName = it.next();
                wsPrivileges.append(" ");
                wsPrivileges.append(viewName);
                wsPrivileges.append(" ");
                wsPrivileges.append(getWebServiceConfigsMap().get(viewName));
                wsPrivileges.append("\n");
            }
        }

        result += wsPrivileges.toString();

        result += "widget privileges:\n";

        StringBuffer widgetPrivileges = new StringBuffer();

        if (this.widgetConfigsMap != null) {
            Iterator<String> it = getWidgetConfigsMap().keySet().iterator();
            while (it.hasNext()) {
                // The variable is named viewName, but it holds the widget key.
                String viewName = it.next();
                widgetPrivileges.append(" ");
                widgetPrivileges.append(viewName);
                widgetPrivileges.append(" ");
                widgetPrivileges.append(getWidgetConfigsMap().get(viewName));
                widgetPrivileges.append("\n");
            }
        }

        result += widgetPrivileges.toString();

        return result;
    }

    /**
     * Overwrites only the privilege flags of the target; its name and per-object maps are left
     * alone. file is passed on as-is, including null, and the target must be non-null.
     */
    public void copyDatabasePrivileges(DatabaseConfigVO targetDbConfigVO) {

        targetDbConfigVO.setConnectPrivilege(this.isConnectPrivilege());
        targetDbConfigVO.setCreatePrivilege(this.isCreatePrivilege());
        targetDbConfigVO.setCreateDataSource(this.isCreateDataSource());
        targetDbConfigVO.setCreateDataService(this.isCreateDataService());
        targetDbConfigVO.setCreateView(this.isCreateView());
        targetDbConfigVO.setCreateFolder(this.isCreateFolder());
        // The execute flag travels through setReadPrivilege, the only setter for that field.
        targetDbConfigVO.setReadPrivilege(this.isExecutePrivilege());
        targetDbConfigVO.setWritePrivilege(this.isWritePrivilege());
        targetDbConfigVO.setInsertPrivilege(this.isInsertPrivilege());
        targetDbConfigVO.setDeletePrivilege(this.isDeletePrivilege());
        targetDbConfigVO.setUpdatePrivilege(this.isUpdatePrivilege());
        targetDbConfigVO.setFilePrivilege(this.isFilePrivilege());
        targetDbConfigVO.setAdminPrivilege(this.isAdminPrivilege());
        targetDbConfigVO.setMetadataPrivilege(this.isMetadataPrivilege());
    }

    @Override
    public DatabaseConfigVO copy() {

        DatabaseConfigVO dbConfig = new DatabaseConfigVO();

        // The name and flags are set first, and then each per-object map is rebuilt in turn below.
        dbConfig.setName(getName());
        copyDatabasePrivileges(dbConfig);

        // Always a fresh TreeMap, so the copy holds a non-null map even when this object's map is
        // null, and its keys are in natural String order.
        Map<String, Map<String, DataSourceConfigVO>> dataSourcesByType = new TreeMap<String, Map<String, DataSourceConfigVO>>();

        if (dataSourceConfigsBySubType != null) {

            for (Map.Entry<String, Map<String, DataSourceConfigVO>> entry : this.dataSourceConfigsBySubType.entrySet()) {

                String dsType = entry.getKey();
                // A null inner map is skipped, as toString does.
                if (entry.getValue() == null) {
                    continue;
                }
                Map<String, DataSourceConfigVO> typeMap = new TreeMap<String, DataSourceConfigVO>();

                for (Map.Entry<String, DataSourceConfigVO> entry2 : entry.getValue().entrySet()) {

                    DataSourceConfigVO dsConfig = entry2.getValue();
                    // Each value is passed through its own copy() rather than shared by reference
                    // with this object.
                    typeMap.put(entry2.getKey(), dsConfig.copy());
                }

                dataSourcesByType.put(dsType, typeMap);
            }
        }

        // An empty map is still set, so a null source map becomes an empty one; isEmpty treats the
        // two alike.
        dbConfig.setDataSourceConfigsBySubType(dataSourcesByType);

        Map<String, ViewConfigVO> views = new TreeMap<String, ViewConfigVO>();

        if (viewConfigs != null) {

            for (Map.Entry<String, ViewConfigVO> entry : this.viewConfigs.entrySet()) {

                String viewName = entry.getKey();
                ViewConfigVO viewConfig = entry.getValue();
                views.put(viewName, viewConfig.copy());
            }
        }

        dbConfig.setViewConfigs(views);

        Map<String, StoredProcedureConfigVO> procedures = new TreeMap<String, StoredProcedureConfigVO>();

        if (procedureConfigs != null) {

            for (Map.Entry<String, StoredProcedureConfigVO> entry : this.procedureConfigs.entrySet()) {

                String procedureName = entry.getKey();
                StoredProcedureConfigVO procedureConfig = entry.getValue();
                procedures.put(procedureName, procedureConfig.copy());
            }
        }

        dbConfig.setStoredProcedureConfigs(procedures);

        Map<String, WebServiceConfigVO> webServices = new TreeMap<String, WebServiceConfigVO>();

        if (webServiceConfigsMap != null) {

            for (Map.Entry<String, WebServiceConfigVO> entry : this.webServiceConfigsMap.entrySet()) {

                String wsName = entry.getKey();
                WebServiceConfigVO wsConfig = entry.getValue();
                webServices.put(wsName, wsConfig.copy());
            }
        }

        dbConfig.setWebServiceConfigsMap(webServices);

        Map<String, WidgetConfigVO> widgets = new TreeMap<String, WidgetConfigVO>();

        if (this.widgetConfigsMap != null) {
            for (Map.Entry<String, WidgetConfigVO> entry : this.widgetConfigsMap.entrySet()) {
                String widgetName = entry.getKey();
                WidgetConfigVO widgetConfig = entry.getValue();
                widgets.put(widgetName, widgetConfig.copy());
            }
        }

        dbConfig.setWidgetConfigsMap(widgets);

        return dbConfig;
    }

    /**
     * Replaces each per-object map with a new empty TreeMap instead of clearing the old one, so
     * maps a caller got earlier from the getters keep their entries. The flags stay as they are,
     * so afterwards isEmpty is true only if every flag is also off.
     */
    public void revokeSpecificPrivileges() {
        setDataSourceConfigsBySubType(new TreeMap<String, Map<String, DataSourceConfigVO>>());
        setViewConfigs(new TreeMap<String, ViewConfigVO>());
        setStoredProcedureConfigs(new TreeMap<String, StoredProcedureConfigVO>());
        setWebServiceConfigsMap(new TreeMap<String, WebServiceConfigVO>());
        setWidgetConfigsMap(new TreeMap<String, WidgetConfigVO>());
    }

    /**
     * Examples: data source map {"t": {}} with all flags off is empty, {"t": {"a": cfg}} is not,
     * and file Boolean.FALSE counts as empty, the same as null.
     */
    public boolean isEmpty() {
        // data source privileges count as empty when every per-type map is empty
        return !connect && !metadata && !execute && !write && !insert && !delete && !update && !create
                && !createDataSource && !createDataService && !createView && !createFolder && !admin
                && (file == null || !file)
                && (MapUtils.isEmpty(dataSourceConfigsBySubType) || dataSourceConfigsBySubType.values().stream().allMatch(MapUtils::isEmpty))
                && MapUtils.isEmpty(viewConfigs) && MapUtils.isEmpty(procedureConfigs)
                && MapUtils.isEmpty(widgetConfigsMap) && MapUtils.isEmpty(webServiceConfigsMap);
    }
}
