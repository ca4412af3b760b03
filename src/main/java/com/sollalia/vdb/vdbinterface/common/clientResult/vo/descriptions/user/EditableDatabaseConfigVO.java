package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.EditableDataSourceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.EditableStoredProcedureConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.EditableViewConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.EditableWebServiceConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.EditableWidgetConfigVO;

import java.util.Map;
import java.util.Map.Entry;
import java.util.TreeMap;

/**
 * Specifies all the capabilities a role has over a single database as well as the granted privileges
 * over the elements in it (data sources, views, stored procedures, web services and widgets).
 */
public class EditableDatabaseConfigVO extends VDBObject
                                 implements ICloneable<EditableDatabaseConfigVO> {
//=============================================================================
//  ATTRIBUTES
//=============================================================================
    protected static final long serialVersionUID = 1153081404124505767L;

    /**
     * Printed by toString for any database-level privilege that is still null, so unset and false
     * stay distinguishable.
     */
    private static final String UNKNOWN    = "unknown";

    /**
     * prefix used for each element listed in the string representation
     */
    private static final String START_DASH = "   - ";


    /** if the role can connect to the db or not */
    private Boolean connect;


    /** execute store procedure privilege */
    private Boolean execute;

    /** write privileges */
    private Boolean write;
    /** insert rows into a view privilege */
    private Boolean insert;
    /** delete rows from a view privilege */
    private Boolean delete;
    /** update rows on a view privilege */
    private Boolean update;


    /** if the role can create elements in the db */
    private Boolean create;
    /** if the role can create data sources in the db */
    private Boolean createDataSource;
    /** if the role can create data services in the db */
    private Boolean createDataService;
    /** if the role can create views in the db */
    private Boolean createView;
    /** if the role can create folders in the db */
    private Boolean createFolder;
    /** file privilege */
    private Boolean file;

    /** admin privilege over the db */
    private Boolean admin;

    /**
     * Like the other privilege fields it is tri-state: null means not set, which toString prints
     * as unknown.
     */
    private Boolean           metadata;


    /** data source privileges */
    private Map<String, Map<String, EditableDataSourceConfigVO>>   dataSourceConfigsBySubType;

    /**
     * Keyed by view name; copy and revokeSpecificPrivileges replace it with a TreeMap, so those
     * keys come back sorted and must not be null.
     */
    private Map<String, EditableViewConfigVO>             viewConfigs;

    private Map<String, EditableStoredProcedureConfigVO>        procedureConfigs;

    private Map<String, EditableWebServiceConfigVO>             webServiceConfigsMap;

    private Map<String, EditableWidgetConfigVO>                 widgetConfigsMap;

//=============================================================================
//  GETTERS & SETTERS
//=============================================================================
    /**
     * @return the connect
     */
    public Boolean getConnectPrivilege() {
        return this.connect;
    }


    /**
     * @param connect the connect to set
     */
    public void setConnectPrivilege(Boolean connect) {
        this.connect = connect;
    }


    /**
     * @return the create
     */
    public Boolean getCreatePrivilege() {
        return this.create;
    }


    /**
     * @param create the create to set
     */
    public void setCreatePrivilege(Boolean create) {
        this.create = create;
    }


    /**
     * @return the create data source
     */
    public Boolean getCreateDataSource() {
        return this.createDataSource;
    }


    /**
     * @param createDataSource the create data source to set
     */
    public void setCreateDataSource(Boolean createDataSource) {
        this.createDataSource = createDataSource;
    }


    /**
     * @return the create data service
     */
    public Boolean getCreateDataService() {
        return this.createDataService;
    }


    /**
     * @param createDataService the create data service to set
     */
    public void setCreateDataService(Boolean createDataService) {
        this.createDataService = createDataService;
    }


    /**
     * @return the create view
     */
    public Boolean getCreateView() {
        return this.createView;
    }


    /**
     * @param createView the create view to set
     */
    public void setCreateView(Boolean createView) {
        this.createView = createView;
    }


    /**
     * @return the create folder
     */
    public Boolean getCreateFolder() {
        return this.createFolder;
    }


    /**
     * @param createFolder the create folder to set
     */
    public void setCreateFolder(Boolean createFolder) {
        this.createFolder = createFolder;
    }


    /**
     * @return the execute
     */
    public Boolean getExecutePrivilege() {
        return this.execute;
    }


    /**
     * @param execute the execute to set
     */
    public void setExecutePrivilege(Boolean execute) {
        this.execute = execute;
    }


    /**
     * @return the data sources configurations
     */
    public Map<String, Map<String, EditableDataSourceConfigVO>> getDataSourceConfigsBySubType() {
        return this.dataSourceConfigsBySubType;
    }


    /**
     * @param dataSourceConfigsBySubType the data sources configurations to set
     */
    public void setDataSourceConfigsBySubType(
        Map<String, Map<String, EditableDataSourceConfigVO>> dataSourceConfigsBySubType) {
        this.dataSourceConfigsBySubType = dataSourceConfigsBySubType;
    }


    /**
     * @return the view configurations
     */
    public Map<String, EditableViewConfigVO> getViewConfigs() {
        return this.viewConfigs;
    }


    /**
     * @param viewConfigs the view configurations to set
     */
    public void setViewConfigs(Map<String, EditableViewConfigVO> viewConfigs) {
        this.viewConfigs = viewConfigs;
    }


    /**
     * @return the stored procedure configurations
     */
    public Map<String, EditableStoredProcedureConfigVO> getStoredProcedureConfigs() {
        return this.procedureConfigs;
    }


    /**
     * @param procedureConfigs the stored procedure configurations to set
     */
    public void setStoredProcedureConfigs(
        Map<String, EditableStoredProcedureConfigVO> procedureConfigs) {
        this.procedureConfigs = procedureConfigs;
    }


    /**
     * @return the web service privileges
     */
    public Map<String, EditableWebServiceConfigVO> getWebServiceConfigsMap() {
        return this.webServiceConfigsMap;
    }


    /**
     * @param webServiceConfigsMap the web service privileges to set
     */
    public void setWebServiceConfigsMap(
        Map<String, EditableWebServiceConfigVO> webServiceConfigsMap) {
        this.webServiceConfigsMap = webServiceConfigsMap;
    }


    /**
     * @return the widget privileges
     */
    public Map<String, EditableWidgetConfigVO> getWidgetConfigsMap() {
        return this.widgetConfigsMap;
    }


    /**
     * @param widgetConfigsMap the widget privileges to set
     */
    public void setWidgetConfigsMap(Map<String, EditableWidgetConfigVO> widgetConfigsMap) {
        this.widgetConfigsMap = widgetConfigsMap;
    }


    /**
     * @return the write privileges
     */
    public Boolean getWritePrivilege() {
        return this.write;
    }


    /**
     * @param write the write privileges to set
     */
    public void setWritePrivilege(Boolean write) {
        this.write = write;
    }


    /**
     * @return the insert privilege
     */
    public Boolean getInsertPrivilege() {
        return this.insert;
    }


    /**
     * @param insert the insert to set
     */
    public void setInsertPrivilege(Boolean insert) {
        this.insert = insert;
    }


    /**
     * @return the delete privilege
     */
    public Boolean getDeletePrivilege() {
        return this.delete;
    }


    /**
     * @param delete the delete to set
     */
    public void setDeletePrivilege(Boolean delete) {
        this.delete = delete;
    }


    /**
     * @return the update privilege
     */
    public Boolean getUpdatePrivilege() {
        return this.update;
    }


    /**
     * @param value the update privilege to set
     */
    public void setUpdatePrivilege(Boolean value) {
        this.update = value;
    }
    
    
    /**
     * @return the file privilege
     */
    public Boolean getFilePrivilege() {
        return this.file;
    }

    /**
     * @return the file privilege, or false if it has not been set
     */
    public boolean isFilePrivilegeWithDefault() {
        // A null file privilege is treated as not granted, so callers get a plain boolean without
        // unboxing a null.
        if(null != this.file) {
            return this.file;
        }
        return false;
    }
    

    /**
     * @param file the file privilege to set
     */
    public void setFilePrivilege(Boolean file) {
        this.file = file;
    }


    /**
     * @return the admin privilege
     */
    public Boolean isAdminPrivilege() {
        return this.admin;
    }

    /**
     * @param admin the admin privilege to set
     */
    public void setAdminPrivilege(Boolean admin) {
        this.admin = admin;
    }


    /**
     * @return the metadata privilege
     */
    public Boolean getMetadataPrivilege() {
        return this.metadata;
    }

    /**
     * @param metadata the metadata privilege to set
     */
    public void setMetadataPrivilege(Boolean metadata) {
        this.metadata = metadata;
    }


    /**
     * Represents the privilege config in a String
     */
    @Override
    public String toString() {
        // Every database-level flag is always printed, using UNKNOWN when null, except FILE and
        // ADMIN, which appear only when set or true.
        final StringBuilder result = new StringBuilder();

        // db privileges
        result.append(" CONNECT: ").append(this.connect != null ? this.connect.toString()
                                                                : UNKNOWN);
        result.append(" CREATE: ").append(this.create != null ? this.create.toString()
                                                              : UNKNOWN);

        result.append(" CREATE DATA SOURCE: ").append(
            this.createDataSource != null ? this.createDataSource.toString() : UNKNOWN);
        result.append(" CREATE DATA SERVICE: ").append(
            this.createDataService != null ? this.createDataService.toString() : UNKNOWN);
        result.append(" CREATE VIEW: ").append(this.createView != null ? this.createView.toString()
                                                                       : UNKNOWN);
        result.append(" CREATE FOLDER: ").append(
            this.createFolder != null ? this.createFolder.toString() : UNKNOWN);

        result.append(" METADATA: ").append(this.metadata != null ? this.metadata.toString()
                                                                  : UNKNOWN);
        result.append(" EXECUTE: ").append(this.execute != null ? this.execute.toString()
                                                                : UNKNOWN);
        result.append(" WRITE: ").append(this.write != null ? this.write.toString() : UNKNOWN);
        result.append(" INSERT: ").append(this.insert != null ? this.insert.toString() : UNKNOWN);
        result.append(" UPDATE: ").append(this.update != null ? this.update.toString() : UNKNOWN);
        result.append(" DELETE: ").append(this.delete != null ? this.delete.toString() : UNKNOWN);
        if (getFilePrivilege() != null) {
            result.append(" FILE: ").append(getFilePrivilege());
        }

        // The null check comes first because unboxing a null admin value would throw; a false
        // admin value prints nothing.
        if (isAdminPrivilege() != null && isAdminPrivilege()) {
            result.append(" ADMIN: true \n");
        } else {
            result.append("\n");
        }

        // data source privileges
        result.append("   data source privileges:");
        // A null map and an empty map both print as (none).
        if (MapUtils.isEmpty(dataSourceConfigsBySubType)) {
            result.append(" (none)").append("\n");
        } else {
            // Only this section ends its header line before the entries; the other sections put
            // their first entry on the header line.
            result.append("\n");
            StringBuilder dsPrivileges = new StringBuilder();
            if (dataSourceConfigsBySubType != null) {
                for (String dsType : getDataSourceConfigsBySubType().keySet()) {
                    Map<String, EditableDataSourceConfigVO> map = getDataSourceConfigsBySubType().get(dsType);
                    // A subtype whose inner map is null adds no lines here.
                    if (map != null) {
                        for (Entry<String,EditableDataSourceConfigVO> entry : map.entrySet()) {
                            String dsName = entry.getKey();

                            dsPrivileges.append(START_DASH)
                                             .append(dsType).append(" ").append(dsName).append(" ")
                                             .append(map.get(dsName)).append("\n");
                        }
                    }
                }
            }
            result.append(dsPrivileges);
        }

        // view privileges
        result.append("   view privileges:");
        if (MapUtils.isEmpty(viewConfigs)) {
            result.append(" (none)").append("\n");
        } else {
            StringBuilder viewPrivileges = new StringBuilder();
            if (viewConfigs != null) {
                for (String viewName : getViewConfigs().keySet()) {
                    viewPrivileges.append(START_DASH).append(viewName).append(" ")
                                       .append(getViewConfigs().get(viewName)).append("\n");
                }
            }
            result.append(viewPrivileges);
        }

        // stored procedure privileges
        result.append("   stored procedure privileges:");
        if (MapUtils.isEmpty(procedureConfigs)) {
            result.append(" (none)").append("\n");
        } else {
            StringBuilder procedurePrivileges = new StringBuilder();
            if (procedureConfigs != null) {
                for (String procedureName : getStoredProcedureConfigs().keySet()) {
                    procedurePrivileges.append(START_DASH)
                                           .append(procedureName).append(" ")
                                           .append(getStoredProcedureConfigs().get(procedureName))
                                           .append("\n");
                }
            }
            result.append(procedurePrivileges);
        }

        // web service privileges
        result.append("   web service privileges:");
        if (MapUtils.isEmpty(webServiceConfigsMap)) {
            result.append(" (none)").append("\n");
        } else {
            StringBuilder wsPrivileges = new StringBuilder();
            if (webServiceConfigsMap != null) {
                for (String wsName : getWebServiceConfigsMap().keySet()) {
                    wsPrivileges.append(START_DASH).append(wsName).append(" ")
                                    .append(getWebServiceConfigsMap().get(wsName)).append("\n");
                }
            }
            result.append(wsPrivileges);
        }

        // widget privileges
        result.append("   widget privileges:");
        if (MapUtils.isEmpty(widgetConfigsMap)) {
            result.append(" (none)").append("\n");
        } else {
            StringBuilder widgetPrivileges = new StringBuilder();
            if (widgetConfigsMap != null) {
                for (String widgetName : getWidgetConfigsMap().keySet()) {
                    widgetPrivileges.append(START_DASH).append(widgetName).append(" ")
                                         .append(getWidgetConfigsMap().get(widgetName)).append("\n");
                }
            }
            result.append(widgetPrivileges);
        }

        return result.toString();

    }



    /**
     * Copies all the database privileges (but not the database element privileges) into
     * the given instance
     * @param targetDbConfigVO the database configuration to store the privileges
     */
    public void copyDatabasePrivileges(EditableDatabaseConfigVO targetDbConfigVO) {
        // Only references are copied; Boolean values are immutable, so target and source never
        // affect each other through these fields. The name and the element maps are left untouched
        // on the target.
        targetDbConfigVO.setConnectPrivilege(getConnectPrivilege());

        targetDbConfigVO.setCreatePrivilege(getCreatePrivilege());
        targetDbConfigVO.setCreateDataSource(getCreateDataSource());
        targetDbConfigVO.setCreateDataService(getCreateDataService());
        targetDbConfigVO.setCreateView(getCreateView());
        targetDbConfigVO.setCreateFolder(getCreateFolder());

        targetDbConfigVO.setExecutePrivilege(getExecutePrivilege());

        targetDbConfigVO.setWritePrivilege(getWritePrivilege());
        targetDbConfigVO.setInsertPrivilege(getInsertPrivilege());
        targetDbConfigVO.setDeletePrivilege(getDeletePrivilege());
        targetDbConfigVO.setUpdatePrivilege(getUpdatePrivilege());
        targetDbConfigVO.setFilePrivilege(getFilePrivilege());

        targetDbConfigVO.setAdminPrivilege(isAdminPrivilege());
        targetDbConfigVO.setMetadataPrivilege(getMetadataPrivilege());
    }


    /**
     * Deep copy: each element config is copied through its own copy(), so editing the result never
     * changes this instance.
     */
    @Override
    public EditableDatabaseConfigVO copy() {
        EditableDatabaseConfigVO dbConfig = new EditableDatabaseConfigVO();
        // The name is set here because copyDatabasePrivileges only carries the privilege flags.
        dbConfig.setName(getName());
        copyDatabasePrivileges(dbConfig);

        // The copy always gets a non-null, key-sorted map, even when this instance holds null.
        Map<String, Map<String, EditableDataSourceConfigVO>> dataSourcesByType = new TreeMap<>();
        if (dataSourceConfigsBySubType != null) {
            for (Entry<String, Map<String, EditableDataSourceConfigVO>> entry :
                        this.dataSourceConfigsBySubType.entrySet()) {
                String dsType = entry.getKey();
                // A null inner map for a subtype is skipped, as toString does.
                if (entry.getValue() == null) {
                    continue;
                }
                Map<String, EditableDataSourceConfigVO> typeMap = new TreeMap<>();
                for (Entry<String, EditableDataSourceConfigVO> entry2 :
                            entry.getValue().entrySet()) {
                    EditableDataSourceConfigVO dsConfig = entry2.getValue();
                    typeMap.put(entry2.getKey(), dsConfig.copy());
                }
                dataSourcesByType.put(dsType, typeMap);
            }
        }
        // Each element map is rebuilt as a new TreeMap, so key order in the copy can differ from
        // the source order.
        dbConfig.setDataSourceConfigsBySubType(dataSourcesByType);

        Map<String, EditableViewConfigVO> views = new TreeMap<>();
        if (viewConfigs != null) {
            for (Entry<String, EditableViewConfigVO> entry : this.viewConfigs.entrySet()) {
                String viewName = entry.getKey();
                EditableViewConfigVO viewConfig = entry.getValue();
                views.put(viewName, viewConfig.copy());
            }
        }
        dbConfig.setViewConfigs(views);

        Map<String, EditableStoredProcedureConfigVO> procedures = new TreeMap<>();
        if (procedureConfigs != null) {
            for (Entry<String, EditableStoredProcedureConfigVO> entry : this.procedureConfigs.entrySet()) {
                String procedureName = entry.getKey();
                EditableStoredProcedureConfigVO procedureConfig = entry.getValue();
                procedures.put(procedureName, procedureConfig.copy());
            }
        }
        dbConfig.setStoredProcedureConfigs(procedures);

        Map<String, EditableWebServiceConfigVO> webServices = new TreeMap<>();
        if (webServiceConfigsMap != null) {
            for (Entry<String, EditableWebServiceConfigVO> entry : this.webServiceConfigsMap.entrySet()) {
                String wsName = entry.getKey();
                EditableWebServiceConfigVO wsConfig = entry.getValue();
                webServices.put(wsName, wsConfig.copy());
            }
        }
        dbConfig.setWebServiceConfigsMap(webServices);

        Map<String, EditableWidgetConfigVO> widgets = new TreeMap<>();
        if (widgetConfigsMap != null) {
            for (Entry<String, EditableWidgetConfigVO> entry : this.widgetConfigsMap.entrySet()) {
                String widgetName = entry.getKey();
                EditableWidgetConfigVO widgetConfig = entry.getValue();
                widgets.put(widgetName, widgetConfig.copy());
            }
        }
        dbConfig.setWidgetConfigsMap(widgets);

        return dbConfig;
    }


    /**
     * Revoke all privileges specific to the database elements (specifically, data source
     * privileges, view privileges, stored procedure privileges, web service privileges
     * and widget privileges)
     */
    public void revokeSpecificPrivileges() {
        // Only the per-element maps are reset, to empty rather than null; connect, create, admin
        // and the other database-level flags keep their values.
        setDataSourceConfigsBySubType(new TreeMap<String, Map<String, EditableDataSourceConfigVO>>());
        setViewConfigs(new TreeMap<String, EditableViewConfigVO>());
        setStoredProcedureConfigs(new TreeMap<String, EditableStoredProcedureConfigVO>());
        setWebServiceConfigsMap(new TreeMap<String, EditableWebServiceConfigVO>());
        setWidgetConfigsMap(new TreeMap<String, EditableWidgetConfigVO>());
    }
    
    
    /**
     * Returns true if all of the elements of the objectConfig are empty or false, and false otherwise. 
     * @return true if all of the elements of the objectConfig are empty or false, and false otherwise.
     */
    public boolean isEmpty(){
        // The element maps count as empty whether they are null or contain no entries.
        boolean datasourceConfigEmpty = MapUtils.isEmpty(dataSourceConfigsBySubType) || dataSourceConfigsBySubType.values().stream().allMatch(MapUtils::isEmpty);
        boolean viewConfigEmpty = MapUtils.isEmpty(viewConfigs);
        boolean procedureConfigEmpty = MapUtils.isEmpty(procedureConfigs);
        boolean widgetConfigEmpty = MapUtils.isEmpty(widgetConfigsMap);
        boolean webServiceConfigsEmpty = MapUtils.isEmpty(webServiceConfigsMap);
        // Every flag except file is unboxed here, so each must be set first or a
        // NullPointerException is thrown; file alone may be null and then counts as false.
        return ((!connect && !metadata && !execute && !write && !insert && !delete && !update &&
                 !create && !createDataSource && !createDataService && !createView &&
                 !createFolder && !admin) && (file == null || file == false) && datasourceConfigEmpty  
                                                    && viewConfigEmpty && procedureConfigEmpty && widgetConfigEmpty 
                                                    && webServiceConfigsEmpty);
    }
}
