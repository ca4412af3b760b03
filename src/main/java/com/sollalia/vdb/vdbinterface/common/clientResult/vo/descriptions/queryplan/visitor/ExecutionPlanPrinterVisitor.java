/*
 * Maps the numeric type code of a VDB access plan node to the name printed for it in execution
 * plans. It holds no state and offers only a static method, so it is called without creating an
 * instance.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb.VDBAccessPlanVO;

/**
 * Names of the plan nodes as they are printed in the execution plans.
 */
public class ExecutionPlanPrinterVisitor {

    /**
     * The name of the node's type code, e.g. JOIN for JOIN_PLAN; an unknown code gives its number.
     */
    public static String getVDBAccessPlanTypeToString(final VDBAccessPlanVO plan) {
        // Case labels must be compile-time constants, which ties them to the constant fields of
        // VDBAccessPlanVO, and two codes with the same value would not compile as duplicate
        // labels. A null plan throws NullPointerException here, at getType. Each case returns at
        // once, so nothing falls through.
        switch (plan.getType()) {
            case VDBAccessPlanVO.PROJECTION_PLAN: return "PROJECTION";
            case VDBAccessPlanVO.SELECTION_PLAN: return "SELECTION";
            case VDBAccessPlanVO.UNION_PLAN: return "UNION";
            case VDBAccessPlanVO.JOIN_PLAN: return "JOIN";
            case VDBAccessPlanVO.GROUPBY_PLAN: return "GROUPBY";
            case VDBAccessPlanVO.FLATTEN_PLAN: return "FLATTEN";
            case VDBAccessPlanVO.BASE_PLAN: return "BASE";
            case VDBAccessPlanVO.VIRTUAL_PLAN: return "VIRTUAL";
            case VDBAccessPlanVO.CACHE_PLAN: return "CACHE";
            case VDBAccessPlanVO.STORED_PROCEDURE_PLAN: return "STORED_PROCEDURE";
            case VDBAccessPlanVO.INTERSECTION_PLAN: return "INTERSECTION";
            case VDBAccessPlanVO.MINUS_PLAN: return "MINUS";
            case VDBAccessPlanVO.INTERFACE_PLAN: return "INTERFACE";
            case VDBAccessPlanVO.VIRTUAL_CACHE_PLAN: return "VIRTUAL_CACHE";
            case VDBAccessPlanVO.SUBQUERY_PLAN: return "SUBQUERY";
            case VDBAccessPlanVO.DATA_MOVEMENT_PLAN: return "DATA_MOVEMENT";
            case VDBAccessPlanVO.VOID_PLAN: return "VOID";
            case VDBAccessPlanVO.CREATE_REMOTE_TABLE_PLAN: return "CREATE_REMOTE_TABLE";
            case VDBAccessPlanVO.INSERT_INTO_PLAN: return "INSERT_INTO";
            case VDBAccessPlanVO.CREATE_SUMMARY_VIEW_PLAN: return "CREATE_SUMMARY_VIEW";
            case VDBAccessPlanVO.SUMMARY_PLAN: return "SUMMARY";
            // A code with no case, e.g. 42, prints as "42" instead of failing, so a plan type
            // added without a case here still prints, but only as a number.
            default: return String.valueOf(plan.getType());
        }
    }
}
