/*
 * Renders a tree of execution plan nodes as one infix expression. Between operands it shows each
 * combination node's operator, and for joins it also shows the join method and the selected cost.
 * A public visitor is created for the root, passed to the root plan's accept, and read with
 * getResult. Each recursive step builds a child visitor through the private constructor; the child
 * appends to the same StringBuilder and carries the enclosing combination node, whether it sits
 * after that node's first operand, and its indentation. Leaf access plans write their cost
 * optimization name, and single-child nodes pass straight through to their child. Creation, DML,
 * MPP, wrapper and route plans write nothing.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.JoinPlanCostVO;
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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VDBAccessPlanVO;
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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewExecutionPlanVO;

import java.util.Iterator;
import java.util.List;

/**
 * The visitor used to print the internal nodes of the queries detail in the execution plan
 * showing the cost and the type of the internal joins.
 */
public class JoinCostPrinterVisitor implements ExecutionPlanVisitor {

    private static final int JOIN_COMBINATION = 0;

    /* Plan type of join nodes, which are printed with their method and cost. */
    private static final int JOIN_TYPE = 3;

    /**
     * Output buffer. The root visitor creates it and every recursive visitor appends to this same
     * instance, so text lands in depth-first, left-to-right order of the tree.
     */
    private final StringBuilder result;

    /**
     * Nearest enclosing node with two or more sub plans, or null at the root. Single-child nodes
     * do not replace it, so parenthesizing is decided across pass-through levels.
     */
    private final VDBAccessPlanVO ancestorCombinationPlan;
    /**
     * True when the current node is any operand after the first of that enclosing combination, not
     * only the second one.
     */
    private final boolean ancestorCombinationRightSide;
    /**
     * When true, separators are a newline plus currentIndentation. When false, a single space is
     * used and the indentation string is never written.
     */
    private final boolean useIndentation;
    private final String currentIndentation;

    /**
     * Root visitor with an empty buffer, no enclosing combination and no indentation, so the top
     * node is never parenthesized.
     */
    public JoinCostPrinterVisitor(final boolean useIndentation) {
        this.result = new StringBuilder();
        this.ancestorCombinationPlan = null;
        this.ancestorCombinationRightSide = false;
        this.useIndentation = useIndentation;
        this.currentIndentation = "";
    }

    /**
     * To be used only internally for the recursive calls.
     */
    private JoinCostPrinterVisitor(final StringBuilder result,
            final VDBAccessPlanVO ancestorCombinationPlan,  final boolean ancestorCombinationRightSide,
            boolean useIndentation, final String currentIndentation) {
        this.result = result;
        this.ancestorCombinationPlan = ancestorCombinationPlan;
        this.ancestorCombinationRightSide = ancestorCombinationRightSide;
        this.useIndentation = useIndentation;
        this.currentIndentation = currentIndentation;
    }

    /**
     * Returns everything appended so far by this visitor and all its recursive children, so call
     * it after the root plan has accepted the visitor. Visiting another plan with the same root
     * visitor appends after the earlier text.
     */
    public String getResult() {
        return this.result.toString();
    }

    /**
     * CollectionUtils.size treats a null list as empty, so a node with null or no sub plans prints
     * VOID_VIEW. With one sub plan the node adds no text of its own, and its child is visited with
     * this visitor's enclosing plan, side flag and indentation, as if the node were absent. With
     * two or more sub plans the node prints as a combination.
     */
    private void appendDetailOfSubplans(final VDBAccessPlanVO plan) {
        final List<ExecutionPlanVO> subPlans = plan.getSubExecutionPlans();
        if (CollectionUtils.size(subPlans) == 0) {
            result.append("VOID_VIEW");

        } else if (subPlans.size() == 1) {
            appendSubNodeDetail(subPlans.get(0), ancestorCombinationPlan, ancestorCombinationRightSide, currentIndentation);

        } else {
            appendCombinationNodeDetail(plan);
        }
    }

    /**
     * Writes the operands in list order with the operator text between each pair, so three
     * operands A, B, C print as A op B op C. Example without indentation: join(join(A,B),C) keeps
     * its inner join unwrapped because it is a left operand of the same type, giving A op B op C.
     * By contrast, join(A,join(B,C)) prints A op (B op C).
     */
    private void appendCombinationNodeDetail(final VDBAccessPlanVO plan) {
        final List<ExecutionPlanVO> subPlans = plan.getSubExecutionPlans();
        if (isParenthesizedNode(plan)) {
            result.append('(');
        }

        // Becomes true after the first operand and never resets, so every later operand is treated
        // as a right side.
        boolean combinationRightSide = false;
        for (Iterator<ExecutionPlanVO> it = subPlans.iterator(); it.hasNext();) {
            // Operands after the first of a join get two extra tabs. This happens even when
            // useIndentation is false, but in that case the string is never printed.
            final String newIndentation = this.currentIndentation + (combinationRightSide && plan.getType() ==  JOIN_TYPE ? "\t\t" : "");
            appendSubNodeDetail(it.next(), plan, combinationRightSide, newIndentation);
            if (it.hasNext()) {
                appendCombinationNodeType(plan);
                combinationRightSide = true;
            }
        }

        if (isParenthesizedNode(plan)) {
            result.append(')');
        }
    }

    /**
     * Builds the operator text between two operands in this order: left separator, the join method
     * text and a space (joins only), the type text, the join cost, then the right separator. Both
     * casts rely on every plan whose type equals JOIN_TYPE being a JoinAccessPlanVO; any other
     * class with that type throws ClassCastException.
     */
    private void appendCombinationNodeType(final VDBAccessPlanVO plan) {
        appendCombinationSeparator(plan, false);
        if (plan.getType() == JOIN_TYPE) {
            final JoinAccessPlanVO joinPlan = (JoinAccessPlanVO) plan;
            result.append(ViewExecutionPlanVO.getStringMethodType(joinPlan.getJoinMethod(), JOIN_COMBINATION));
            result.append(' ');
        }

        result.append(ExecutionPlanPrinterVisitor.getVDBAccessPlanTypeToString(plan));

        if (plan.getType() == JOIN_TYPE) {
            appendJoinCost((JoinAccessPlanVO) plan);
        }
        appendCombinationSeparator(plan, true);
    }

    /**
     * With indentation, a join at indentation "" gets a newline and one tab before its operator
     * and a newline and two tabs after it. The two tabs match the indentation given to the right
     * operand, so nested content lines up. Other combination types get only the newline and the
     * current indentation.
     */
    private void appendCombinationSeparator(final VDBAccessPlanVO plan, final boolean isRightSeparator) {
        if (this.useIndentation) {
            result.append('\n').append(this.currentIndentation);
            if (plan.getType() == JOIN_TYPE) {
                result.append('\t');
                if (isRightSeparator) {
                    result.append('\t');
                }
            }
        } else {
            result.append(' ');
        }
    }

    /**
     * A join without a selected cost shows only its method and type text. Otherwise the cost is
     * appended as {T [L, R]}, using the cost VO's total, left-branch and right-branch strings.
     */
    private void appendJoinCost(final JoinAccessPlanVO joinPlan) {
        final JoinPlanCostVO joinCost = joinPlan.getSelectedJoinPlanCost();
        if (joinCost == null) {
            return;
        }

        result.append('{').append(joinCost.getTotalCostAsString()).append(" [");
        result.append(joinCost.getLeftBranchCostAsSelectedOption()).append(", ");
        result.append(joinCost.getRightBranchCostAsSelectedOption()).append("]}");
    }

    /**
     * A combination is wrapped when it is any later operand of its enclosing combination, or when
     * its type differs from that combination's type. A left operand of the same type stays
     * unwrapped, which keeps left-deep chains flat. Only the wrapped node's own operands go inside
     * the parentheses.
     */
    private boolean isParenthesizedNode(final VDBAccessPlanVO plan) {
        return this.ancestorCombinationRightSide ||
                (this.ancestorCombinationPlan != null && plan.getType() != this.ancestorCombinationPlan.getType());
    }

    /**
     * Visits the child with a fresh visitor that shares this buffer and indentation mode but
     * carries the given context. This visitor's own fields stay unchanged for the remaining
     * siblings.
     */
    private void appendSubNodeDetail(final ExecutionPlanVO subNode, final VDBAccessPlanVO ancestorCombinationPlan,
            final boolean ancestorCombinationRightSide, final String indentation) {
        final JoinCostPrinterVisitor visitor = new JoinCostPrinterVisitor(this.result, ancestorCombinationPlan,
                ancestorCombinationRightSide, this.useIndentation, indentation);
        subNode.accept(visitor);
    }

    /**
     * Leaf access plans below print only their cost optimization name, which forms the operands of
     * the expression.
     */
    @Override
    public void visite(final BaseAccessPlanVO basePlan) {
        result.append(basePlan.getCostOptimizationName());
    }

    @Override
    public void visite(final SummaryAccessPlanVO summaryPlan) {
        result.append(summaryPlan.getCostOptimizationName());
    }

    @Override
    public void visite(CacheAccessPlanVO cachePlan) {
        result.append(cachePlan.getCostOptimizationName());
    }

    @Override
    public void visite(final VirtualAccessPlanVO virtualPlan) {
        result.append(virtualPlan.getCostOptimizationName());
    }

    @Override
    public void visite(final VirtualCacheAccessPlanVO virtualCachePlan) {
        result.append(virtualCachePlan.getCostOptimizationName());
    }

    @Override
    public void visite(final StoredProcedureAccessPlanVO storedProcedurePlan) {
        result.append(storedProcedurePlan.getCostOptimizationName());
    }

    @Override
    public void visite(final DataMovementAccessPlanVO dataMovementPlan) {
        result.append(dataMovementPlan.getCostOptimizationName());
    }
    
    /**
     * Prints the same marker that a combination node with no sub plans gets.
     */
    @Override
    public void visite(VoidExecutionPlanVO voidExecutionPlanVO) {
        result.append("VOID_VIEW");
    }

    /**
     * Joins and the following subquery, set, flatten, group by, projection, selection and
     * interface nodes all share the sub-plan rule. A single-child projection or selection
     * therefore leaves no trace in the output.
     */
    @Override
    public void visite(final JoinAccessPlanVO joinPlan) {
        appendDetailOfSubplans(joinPlan);
    }

    @Override
    public void visite(final SubQueryAccessPlanVO subQueryPlan) {
        appendDetailOfSubplans(subQueryPlan);
    }

    @Override
    public void visite(final UnionAccessPlanVO unionPlan) {
        appendDetailOfSubplans(unionPlan);
    }

    @Override
    public void visite(final IntersectionAccessPlanVO intersectionPlan) {
        appendDetailOfSubplans(intersectionPlan);
    }

    @Override
    public void visite(final MinusAccessPlanVO minusPlan) {
        appendDetailOfSubplans(minusPlan);
    }

    @Override
    public void visite(final FlattenAccessPlanVO flattenPlan) {
        appendDetailOfSubplans(flattenPlan);
    }

    @Override
    public void visite(final GroupByAccessPlanVO groupByPlan) {
        appendDetailOfSubplans(groupByPlan);
    }

    @Override
    public void visite(final ProjectionAccessPlanVO projectionPlan) {
        appendDetailOfSubplans(projectionPlan);
    }

    @Override
    public void visite(final SelectionAccessPlanVO selectionPlan) {
        appendDetailOfSubplans(selectionPlan);
    }

    @Override
    public void visite(final InterfaceAccessPlanVO interfacePlan) {
        appendDetailOfSubplans(interfacePlan);
    }

    /**
     * Creation and summary recommendation plans add no text. Inside a combination this leaves an
     * empty operand between the separators.
     */
    @Override
    public void visite(final CreateRemoteTableExecutionPlanVO createRemoteTableExecutionPlanVO) {
        // Intentionally empty.
    }

    @Override
    public void visite(final CreateSummaryViewExecutionPlanVO createSummaryViewExecutionPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SummaryRecommendationsPlanVO planVO) {
        // Intentionally empty.
    }
    
    /**
     * Follows the query's sub plan only when it is a VDBAccessPlanVO, passing on the current
     * context the way a single-child node does. A null or non-VDB sub plan fails the instanceof
     * check and prints nothing.
     */
    @Override
    public void visite(final QueryAccessPlanVO plan) {
        final ExecutionPlanVO subPlan = plan.getSubExecutionPlan();
        if (subPlan instanceof VDBAccessPlanVO) {
            appendSubNodeDetail(subPlan, this.ancestorCombinationPlan, this.ancestorCombinationRightSide, this.currentIndentation);
        }
    }

    /**
     * MPP plans add no text, and their stages are not descended into.
     */
    @Override
    public void visite(MPPExecutionPlanVO mppExecutionPlanVO) {
        // Intentionally empty.
    }
    
    @Override
    public void visite(MPPStagePlanVO mppStagePlanVO) {
        // Intentionally empty.
    }

    /**
     * Wrapper plans from here on add no text and are not descended into.
     */
    @Override
    public void visite(final DFWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final JDBCWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final HTMLWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final LDAPWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final MyWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final ODBCWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final WSWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final XMLWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final JSONWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SalesforceWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final MongoDBWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SAPERPWrapperPlanVO sapERPPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SAPBWBapiWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SAPBWWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final OLAPWrapperPlanVO wrapperPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final EssbaseWrapperPlanVO essbasePlan) {
        // Intentionally empty.
    }

    /**
     * Route plans likewise add no text.
     */
    @Override
    public void visite(final SAPBWBapiRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SAPBWRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final OLAPRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final RoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final JDBCRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final LDAPRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final MongoDBRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SAPERPRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final WSRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final EssbaseRoutePlanVO routePlan) {
        // Intentionally empty.
    }

    /**
     * Insert, update and delete plans, along with the insert-into, select-into and stored
     * procedure plans below, add no text.
     */
    @Override
    public void visite(final InsertAccessPlanVO insertPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final UpdateAccessPlanVO updatePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final DeleteAccessPlanVO deletePlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final InsertIntoExecutionPlanVO insertIntoPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(final SelectIntoExecutionPlanVO selectIntoPlan) {
        // Intentionally empty.
    }

    @Override
    public void visite(StoredProcedurePlanVO executionPlan) {
        // Intentionally empty.
    }
}
