/*
 * Builds small query plan trees by hand and checks how they are shown. It covers the one-row
 * result that each node's printer gives, the join-cost text that JoinCostPrinterVisitor writes
 * flat or indented, the optimizer-candidate string, completion and error states, and the copy and
 * text of a search method. The helpers base and join set only the fields these expectations depend
 * on, and rows walks a tree depth first through the handler factory. Every check compares output
 * with literal strings, so any change to a printer's format shows up here as a mismatch.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandlerFactory;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.BaseAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.JoinAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.QueryAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.UnionAccessPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VoidExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.JoinCostPrinterVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc.JDBCRoutePlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.jdbc.JDBCWrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.QueryExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodViewPlanListVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.SearchMethodViewPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewExecutionPlanVO;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.jupiter.api.Test;

class QueryPlanPrinterTest {

    /**
     * Name and cost-optimization name get the same value, so whichever of the two a printer reads,
     * the expected text can use the one name, e.g. "customer" in both the node rows and the
     * join-cost text.
     */
    private static BaseAccessPlanVO base(String name) {
        BaseAccessPlanVO plan = new BaseAccessPlanVO();
        plan.setName(name);
        plan.setCostOptimizationName(name);
        return plan;
    }

    /**
     * A hash join named "join" with its two branches in the order given; cost may be null, which
     * the nested-combination test uses to get a join printed without braces.
     */
    private static JoinAccessPlanVO join(ExecutionPlanVO left, ExecutionPlanVO right, JoinPlanCostVO cost) {
        JoinAccessPlanVO plan = new JoinAccessPlanVO();
        plan.setName("join");
        plan.setJoinMethod(ViewExecutionPlanVO.HASH_METHOD);
        plan.setExecutionPlans(Arrays.asList(left, right));
        plan.setSelectedJoinPlanCost(cost);
        return plan;
    }

    /**
     * Starts the visitor at the given root so it walks the whole tree, then returns the text it
     * built; indent true selects the form with newlines and tabs.
     */
    private static String joinCosts(ExecutionPlanVO plan, boolean indent) {
        JoinCostPrinterVisitor visitor = new JoinCostPrinterVisitor(indent);
        plan.accept(visitor);
        return visitor.getResult();
    }

    /**
     * One row per node of the tree, depth first: the node name and the text of its state from the
     * printer that the driver's configuration gives the node's class.
     */
    private static List<String> rows(ExecutionPlanVO plan, List<String> out) throws Exception {
        // The handler is chosen from the node's runtime class, and a null first argument is
        // passed, which these printers are expected to accept.
        ResultSet rs = MessageVOHandlerFactory.getInstance(plan).format(null, plan);
        // Exactly one row per node is required, and its first column is the state text, empty for
        // a node with no state set.
        assertTrue(rs.next());
        out.add(plan.getName() + "=" + rs.getString(1));
        assertFalse(rs.next());
        // Leaves have null sub plans; the cast assumes each child is itself an ExecutionPlanVO.
        if (plan.getSubExecutionPlans() != null) {
            for (Object sub : plan.getSubExecutionPlans()) {
                rows((ExecutionPlanVO) sub, out);
            }
        }
        return out;
    }

    @Test
    void joinOfTwoBaseViewsOneThroughJdbcIsPrintedWithItsCosts() throws Exception {
        JDBCRoutePlanVO route = new JDBCRoutePlanVO();
        route.setName("route");
        JDBCWrapperPlanVO jdbc = new JDBCWrapperPlanVO();
        jdbc.setName("jdbc_customer");
        jdbc.addRoutePlan(route);
        // State 13 is expected below to print as QUERY_TIMEOUT, while every other node keeps its
        // default state and prints an empty text.
        jdbc.setState(13);
        BaseAccessPlanVO customer = base("customer");
        customer.addWrapperPlan(jdbc);
        // ordered, 3 nested queries of method 1 (nested): the right branch shows as 3*...
        JoinAccessPlanVO join = join(customer, base("orders"), new JoinPlanCostVO(1, 120, 40, 25.5, true, 3));
        // With one erroneous sub plan, the last assertion expects the join to report itself not
        // completed while the query root above it still does.
        join.setNumErrorSubPlans(1);
        QueryAccessPlanVO query = new QueryAccessPlanVO();
        query.setName("query");
        query.setSubExecutionPlan(join);

        // Depth-first order: query, join, the left branch customer, its wrapper and that wrapper's
        // route, and only then the right branch orders.
        assertEquals(Arrays.asList("query=", "join=", "customer=", "jdbc_customer=QUERY_TIMEOUT", "route=", "orders="),
                rows(query, new ArrayList<>()));
        // Traced from the cost object: 120 prints as 120.00, the third argument 40 as 40.00, and
        // the fourth, 25.5, as 25.50 with the 3* prefix for three nested queries.
        assertEquals("customer HASH JOIN{120.00 [40.00, 3*25.50]} orders", joinCosts(query, false));
        // The indented form puts the join line one tab in and its right branch two tabs in.
        assertEquals("customer\n\tHASH JOIN{120.00 [40.00, 3*25.50]}\n\t\torders", joinCosts(query, true));
        // the cost of the plan chosen by the optimizer, with the QUERYPLAN it gives the join view
        CostPlanInfoVO cost = new CostPlanInfoVO();
        cost.setCost(120);
        cost.setJoinPlans(new QueryExecutionPlanVO(Map.of(new ElementReferenceVO("customer_orders", "sales"),
                List.of(new ViewExecutionPlanVO(ViewExecutionPlanVO.HASH_METHOD, 0, ViewExecutionPlanVO.ORDERED)))));
        query.setCostInfoByOptimizercandidate(Map.of("candidate", cost));
        // Expected layout: a leading newline, the candidate key, then a tab, the cost with two
        // decimals, two spaces and each join plan's method and order in brackets.
        assertEquals("\ncandidate\n\t120.00  [(HASH-ORDERED)]", query.getOptimizerCandidatesStr(""));
        assertTrue(query.isCompleted());
        assertFalse(join.isCompleted());
    }

    @Test
    void voidPlansAndNestedCombinations() {
        // A void plan, and a union whose branches were never set, both print as VOID_VIEW.
        assertEquals("VOID_VIEW", joinCosts(new VoidExecutionPlanVO(), false));
        assertEquals("VOID_VIEW", joinCosts(new UnionAccessPlanVO(), false));

        UnionAccessPlanVO union = new UnionAccessPlanVO();
        union.setExecutionPlans(Arrays.asList(base("b"), new VoidExecutionPlanVO()));
        // unordered plan: branches are swapped for display, and no cost gives no braces
        JoinAccessPlanVO right = join(base("a"), union, new JoinPlanCostVO(0, 10, 1, 2, false, 1));
        // Compare with the first test, where 40 and 25.5 print in argument order: here the
        // unordered flag puts the fourth argument first, giving [2.00, 1.00]. A nested count of 1
        // adds no prefix, and a composite right branch is wrapped in parentheses.
        assertEquals("x HASH JOIN (a HASH JOIN{10.00 [2.00, 1.00]} (b UNION VOID_VIEW))",
                joinCosts(join(base("x"), right, null), false));
    }

    @Test
    void erroneousPlansPrintTheirErrors() throws Exception {
        BaseAccessPlanVO failed = base("failed");
        // A failed base plan prints its error message as its state text, not a state name.
        failed.setState(1);
        failed.setErrorMessage("table not found");
        assertEquals(Arrays.asList("failed=table not found"), rows(failed, new ArrayList<>()));

        ErroneousPlanNodeVO node = new ErroneousPlanNodeVO(7, "connection refused");
        node.setName("jdbc_customer");
        ErroneousPlanNodeListVO nodes = new ErroneousPlanNodeListVO(Arrays.asList(node));
        // The error list prints one row per node, read here by the column names name and error.
        ResultSet rs = MessageVOHandlerFactory.getInstance(nodes).format(null, nodes);
        assertTrue(rs.next());
        assertEquals("jdbc_customer", rs.getString("name"));
        assertEquals("connection refused", rs.getString("error"));
        assertFalse(rs.next());
        // A null node list is accepted and gives a result with no rows.
        nodes = new ErroneousPlanNodeListVO(null);
        assertFalse(MessageVOHandlerFactory.getInstance(nodes).format(null, nodes).next());
    }

    @Test
    void searchMethodWithoutViewOrJoinPlansIsCopiedAndDescribed() {
        SearchMethodViewPlanListVO plans = new SearchMethodViewPlanListVO();
        // One empty view plan is enough to check that copy keeps the list and that toString works
        // with no view or join plans set.
        plans.addViewPlan(new SearchMethodViewPlanVO());
        SearchMethodVO method = new SearchMethodVO();
        method.setName("by_id");
        method.addOutput(new FieldVO("id"));
        method.setViewPlanList(plans);

        SearchMethodVO copy = (SearchMethodVO) method.copy();
        assertEquals(1, copy.getViewPlanList().getViewPlans().size());
        // toString lists the outputs by name, here the single id, followed by a space and a
        // newline.
        assertTrue(copy.toString().contains(" outputs: id \n"));
    }
}
