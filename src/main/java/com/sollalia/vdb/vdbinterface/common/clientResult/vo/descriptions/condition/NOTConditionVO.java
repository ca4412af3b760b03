/*
 * Represents a negation node that wraps at most one child condition. getType reports the NOT code,
 * and accept hands the node to the visitor overload for this class. copy creates a new node and
 * copies the child into it when one is present, so an empty node copies to an empty node.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;

/**
 * Represents a NOT condition
 */
public class NOTConditionVO extends ConditionVO {

    protected static final long serialVersionUID = 3258412828799873081L;
    
    /**
     * Subcondition
     */
    private ConditionVO subCondition;

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#getType()
     */
    @Override
    public int getType() {
        return ConditionVO.NOT;
    }

    /* (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor)
     */
    @Override
    public void accept(ConditionVisitor visitor) {
        // Passing this with its static type lets the visitor's overloads choose the handling for
        // negation nodes.
        visitor.visite(this);
    }

    /**
     * Gets the subcondition
     * @return ConditionVO subcondition
     */
    public ConditionVO getSubCondition() {
        return subCondition;
    }


    /**
     * Sets the subcondition
     * @param subCondition subcondition
     */
    public void setSubCondition(final ConditionVO subCondition) {
        // The child is not validated, and null leaves the node with no operand.
        this.subCondition = subCondition;
    }
    
    
	/* (non-Javadoc)
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#copy()
	 */
	@Override
	public Object copy() {
	    NOTConditionVO nCond = new NOTConditionVO();
	    // A null child is skipped, so the copy also has a null child rather than throwing.
	    if (this.getSubCondition()!=null) {
	        // The cast is needed because copy returns Object.
	        nCond.setSubCondition((ConditionVO) this.getSubCondition().copy());
	    }
		return nCond;
	}
}
