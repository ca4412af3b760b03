/*
 * Base for the route nodes of an execution plan. It holds the data source name and database shared
 * by every route subclass, defines the integer type codes that subclasses return from getType, and
 * reports no child plans.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.util.List;

public abstract class AbstractRoutePlanVO extends ExecutionPlanVO {

    protected static final long serialVersionUID = 4043024172708786951L;
    /**
     * The type codes are distinct but not contiguous: no constant here takes 4 or 5, so a new code
     * must not reuse any listed value.
     */
    public static final int ROUTE_PLAN = 0;
    public static final int JDBC_ROUTE_PLAN = 1;
    public static final int VDB_ROUTE_PLAN = 2;
    public static final int WS_ROUTE_PLAN = 3;
    public static final int LDAP_ROUTE_PLAN = 6;
    public static final int SAPERP_ROUTE_PLAN = 7;
    public static final int SAPBW_ROUTE_PLAN = 8;
    public static final int OLAP_ROUTE_PLAN = 9;
    public static final int ESSBASE_ROUTE_PLAN = 10;
    public static final int SAPBW_BAPI_ROUTE_PLAN = 11;
    public static final int MONGODB_ROUTE_PLAN = 12;
    public static final int MPP_ROUTE_PLAN = 13;

    /**
     * Both fields start as null and stay null until their setter is called.
     */
    private String datasourceName = null;
    private String datasourceDatabase = null;

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#getType()
     */
    public abstract int getType();

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO#getSubExecutionPlans()
     */
    public List getSubExecutionPlans() {
        // Returns null rather than an empty list, so code walking the plan tree must check for
        // null; a route is a leaf.
        return null;
    }

    public String getDatasourceName() {
        return datasourceName;
    }

    public void setDatasourceName(String datasourceName) {
        this.datasourceName = datasourceName;
    }

    /**
     * @return the datasourceDatabase
     */
    public String getDatasourceDatabase() {
        return datasourceDatabase;
    }

    /**
     * @param datasourceDatabase the datasourceDatabase to set
     */
    public void setDatasourceDatabase(String datasourceDatabase) {
        this.datasourceDatabase = datasourceDatabase;
    }

}
