/*
 * Declares one visit for each node of a condition tree: simple conditions and AND, OR and NOT
 * nodes. Java picks the overload by the argument's compile-time type, and nothing here fixes an
 * order of traversal.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ANDConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.NOTConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ORConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.SimpleConditionVO;

/**
 * Visitor of the condition trees (simple conditions joined by AND, OR and NOT).
 */
public interface ConditionVisitor {

    void visite(SimpleConditionVO simpleCondition);

    /**
     * The variable names the node kind in capitals; parameter names do not affect calls.
     */
    void visite(ANDConditionVO ANDCondition);

    void visite(ORConditionVO ORCondition);

    void visite(NOTConditionVO NOTCondition);
}
