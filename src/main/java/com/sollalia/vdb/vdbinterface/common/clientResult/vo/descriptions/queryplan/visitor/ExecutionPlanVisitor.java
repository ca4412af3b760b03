/*
 * Declares one visite overload for each query-plan value type, drawn from the queryplan package,
 * its vdb and vdb.embeddedmpp subpackages, and the per-source wrapper packages. Every method is
 * abstract and returns void, so an implementing class must supply all 56 overloads and keep any
 * result it builds in its own fields. Java picks the overload from the argument's compile-time
 * type, not its runtime class, so which method runs depends on how the caller declares the value
 * it passes.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.StoredProcedurePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.BaseAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.CacheAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.CreateRemoteTableExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.CreateSummaryViewExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.DataMovementAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.DeleteAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.FlattenAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.GroupByAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.InsertAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.InsertIntoExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.InterfaceAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.IntersectionAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.JoinAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.MinusAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.ProjectionAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.QueryAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.SelectIntoExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.SelectionAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.StoredProcedureAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.SubQueryAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.SummaryAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.SummaryRecommendationsPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.UnionAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.UpdateAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VirtualAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VirtualCacheAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VoidExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp.MPPExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.embeddedmpp.MPPStagePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.df.DFWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.essbase.EssbaseRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.essbase.EssbaseWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.html.HTMLWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc.JDBCRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc.JDBCWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.json.JSONWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ldap.LDAPRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ldap.LDAPWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.mongodb.MongoDBRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.mongodb.MongoDBWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.my.MyWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.odbc.ODBCWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.olap.OLAPRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.olap.OLAPWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.RoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.salesforce.SalesforceWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbw.SAPBWRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbw.SAPBWWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbwbapi.SAPBWBapiRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbwbapi.SAPBWBapiWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.saperp.SAPERPRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.saperp.SAPERPWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ws.WSRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ws.WSWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.xml.XMLWrapperPlanVO;

/**
 * Visitor for the ExecutionPlan XOs
 */
public interface ExecutionPlanVisitor {
                
    /**
     * A caller holding a value typed as BaseAccessPlanVO lands here even if the object's runtime
     * class has its own overload below; reaching the more specific method needs a variable or cast
     * of that type.
     */
    public void visite(BaseAccessPlanVO xo);
    
    /**
     * Summary and cache access plans have separate overloads, so an implementation that treats
     * them alike must repeat or delegate the shared handling in both.
     */
    public void visite(SummaryAccessPlanVO xo);

    public void visite(CacheAccessPlanVO xo);
    
    /**
     * The only overload whose parameter is named vo rather than xo; parameter names play no part
     * in choosing an overload.
     */
    public void visite(FlattenAccessPlanVO vo);

    public void visite(GroupByAccessPlanVO xo);
    
    /**
     * Join and subquery plans each get their own method.
     */
    public void visite(JoinAccessPlanVO xo);
    
    public void visite(SubQueryAccessPlanVO xo);
    
    /**
     * A bare null literal matches every overload here, so a caller passing null must cast it to
     * pick one.
     */
    public void visite(ProjectionAccessPlanVO xo);
    
    public void visite(SelectionAccessPlanVO xo);

    /**
     * The three set-operation plans, union, intersection and minus, are separate overloads with no
     * shared entry point in this interface.
     */
    public void visite(UnionAccessPlanVO xo);
    
    public void visite(IntersectionAccessPlanVO xo);
    
    public void visite(MinusAccessPlanVO xo);
    
    public void visite(InterfaceAccessPlanVO xo);

    public void visite(VirtualAccessPlanVO xo);

    public void visite(VirtualCacheAccessPlanVO xo);

    /**
     * StoredProcedureAccessPlanVO from the vdb package is a different type from
     * StoredProcedurePlanVO taken further down; a value of one never reaches the other's overload
     * unless one type extends the other.
     */
    public void visite(StoredProcedureAccessPlanVO xo);

    public void visite(DataMovementAccessPlanVO xo);

    /**
     * Wrapper overloads start here; DF, HTML, My, ODBC, XML, JSON and Salesforce have only a
     * wrapper overload, while JDBC, WS, LDAP and MongoDB also have a route overload.
     */
    public void visite(DFWrapperPlanVO xo);

    public void visite(JDBCWrapperPlanVO xo);

    public void visite(HTMLWrapperPlanVO xo);

    public void visite(MyWrapperPlanVO xo);

    public void visite(ODBCWrapperPlanVO xo);

    public void visite(WSWrapperPlanVO xo);

    public void visite(XMLWrapperPlanVO xo);

    public void visite(JSONWrapperPlanVO xo);

    public void visite(LDAPWrapperPlanVO xo);

    /**
     * LDAP and MongoDB route overloads sit apart from their wrapper overloads; declaration order
     * has no effect on dispatch.
     */
    public void visite(LDAPRoutePlanVO xo);

    public void visite(MongoDBRoutePlanVO xo);

    /**
     * Takes the type from the queryplan package itself rather than from vdb.
     */
    public void visite(StoredProcedurePlanVO xo);

    /**
     * A value declared as RoutePlanVO is handled here, even when its runtime class is also a
     * source-specific route type, because the static type decides.
     */
    public void visite(RoutePlanVO xo);

    public void visite(JDBCRoutePlanVO xo);

    public void visite(WSRoutePlanVO xo);

    /**
     * Insert, update and delete access plans each have an overload.
     */
    public void visite(InsertAccessPlanVO xo);

    public void visite(UpdateAccessPlanVO xo);

    public void visite(DeleteAccessPlanVO xo);

    /**
     * SAP ERP, SAP BW and SAP BW BAPI each come as a wrapper and route pair declared next to each
     * other.
     */
    public void visite(SAPERPWrapperPlanVO xo);
    
    public void visite(SAPERPRoutePlanVO xo);

    public void visite(SAPBWWrapperPlanVO xo);
    
    public void visite(SAPBWRoutePlanVO xo);

    public void visite(SAPBWBapiWrapperPlanVO xo);
    
    public void visite(SAPBWBapiRoutePlanVO xo);

    public void visite(SalesforceWrapperPlanVO xo);

    public void visite(MongoDBWrapperPlanVO xo);

    /**
     * OLAP and Essbase also come as wrapper and route pairs.
     */
    public void visite(OLAPWrapperPlanVO xo);

    public void visite(OLAPRoutePlanVO xo);

    public void visite(EssbaseRoutePlanVO xo);

    public void visite(EssbaseWrapperPlanVO xo);

    /**
     * The insert-into, select-into, remote-table and summary-view plans come from the vdb package
     * like the access plans.
     */
    public void visite(InsertIntoExecutionPlanVO xo);

    public void visite(SelectIntoExecutionPlanVO xo);

    public void visite(CreateRemoteTableExecutionPlanVO xo);

    public void visite(CreateSummaryViewExecutionPlanVO xo);

    public void visite(SummaryRecommendationsPlanVO xo);

    /**
     * Must be implemented like the rest, even as an empty method, because the interface declares
     * no default methods.
     */
    public void visite(VoidExecutionPlanVO xo);

    public void visite(QueryAccessPlanVO xo);
    
    /**
     * The MPP execution plan and the MPP stage plan, both from vdb.embeddedmpp, are separate
     * overloads.
     */
    public void visite(MPPExecutionPlanVO xo);
    
    /**
     * Adding an overload for a new plan type forces every implementing class to add a matching
     * method before it compiles.
     */
    public void visite(MPPStagePlanVO xo);
}
