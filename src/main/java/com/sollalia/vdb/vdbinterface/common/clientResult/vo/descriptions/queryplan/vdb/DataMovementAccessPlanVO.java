/*
 * Stores, as plain strings, a data source type, name and database name, a remote table name, and a
 * cost optimization name for one plan node. Visitors reach it through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

/**
 * Unlike BaseAccessPlanVO, CacheAccessPlanVO and JoinAccessPlanVO, this class is not final and can
 * be subclassed.
 */
public class DataMovementAccessPlanVO extends VDBAccessPlanVO {

    protected static final long serialVersionUID = -8405169699900216839L;

    /**
     * Returns the constant 16 whatever the fields hold.
     */
    public int getType() {
        return 16;
    }

    /**
     * Each string starts null and stays null until its setter runs, so readers must allow for
     * null.
     */
    private String datasourcetype=null;
    private String dataSourceName=null;
    private String dataSourceDatabaseName=null;
    private String remoteTableName=null;
    private String costOptimizationName;  

    public String getDatasourcetype() {
        return datasourcetype;
    }

    public void setDatasourcetype(String datasourcetype) {
        this.datasourcetype = datasourcetype;
    }

    public String getDataSourceName() {
        return dataSourceName;
    }

    public void setDataSourceName(String dataSourceName) {
        this.dataSourceName = dataSourceName;
    }

    public String getDataSourceDatabaseName() {
        return dataSourceDatabaseName;
    }

    public void setDataSourceDatabaseName(String dataSourceDatabaseName) {
        this.dataSourceDatabaseName = dataSourceDatabaseName;
    }

    public String getRemoteTableName() {
        return remoteTableName;
    }

    public void setRemoteTableName(String remoteTableName) {
        this.remoteTableName = remoteTableName;
    }

    public String getCostOptimizationName() {
        return costOptimizationName;
    }
    
    public void setCostOptimizationName(String costOptimizationName) {
        this.costOptimizationName = costOptimizationName;
    }


    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }
}
