/*
 * Function description that wraps a condition, which is set once in the constructor. copy builds a
 * new instance around a copy of that condition, then fills in the base values through cloneValues.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

public class ConditionFunctionVO  extends FunctionVO{

    protected static final long serialVersionUID = -7936364036959273831L;

    private ConditionVO condition = null;

    public ConditionFunctionVO (final ConditionVO cond){

        super();
        this.condition = cond;
    }

    /**
     * @return the condition
     */
    public ConditionVO getCondition() {

        return this.condition;
    }

    @Override
    public FunctionParameterVO copy() {

        // The condition must be non-null here, because copy is called on it; the result is cast
        // back to ConditionVO.
        final ConditionFunctionVO function = new ConditionFunctionVO((ConditionVO) this.condition.copy());
        cloneValues(function);

        return function;
    }
}
