/*
 * Represents a disjunction node in a condition tree, with an ordered list of child conditions.
 * Visitors reach it through accept, and getType reports the OR code. copy builds a new node by
 * calling copy on each child in order. The only ways to add children are one at a time or by
 * replacing the whole list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Class that represents a OR condition
 */
public class ORConditionVO extends ConditionVO {

    protected static final long serialVersionUID = 3256725091252581944L;
    
    /**
     * Subconditions
     */
    private List<ConditionVO> subConditions = new LinkedList<ConditionVO>();

    
    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#getType()
     */
    @Override
    public int getType() {
        return ConditionVO.OR;
    }


    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor)
     */
    @Override
    public void accept(ConditionVisitor visitor) {
        // Passing this with its static type lets overload resolution on the visitor choose the
        // handling for OR nodes.
        visitor.visite(this);
    }

    /**
     * Adds a subcondtion
     * @param subCondition subcondition
     */
    public void addSubCondition(final ConditionVO subCondition) {
        // Appends at the end, so insertion order is kept. Null and duplicate children are not
        // checked.
        this.subConditions.add(subCondition);
    }

    /**
     * Gets the list of sub conditions
     * @return List<ConditionVO>
     */
    public List<ConditionVO> getSubConditions() {
        // Returns the live list, and changes the caller makes to it change this condition.
        return subConditions;
    }

    /**
     * Sets the subconditions
     * @param subConditions subconditions
     */
    public void setSubConditions(List<ConditionVO> subConditions) {
        // Keeps the caller's reference without copying it, and null is allowed.
        this.subConditions = subConditions;
    }

    /**
     * Clone the object.
     */
	@Override
	public ORConditionVO copy() {
		ORConditionVO or = new ORConditionVO();
		// A null list is skipped, so the copy keeps its fresh empty list.
		if (this.getSubConditions()!=null) {
			List<ConditionVO> subCond = new LinkedList<ConditionVO>();
			for (Iterator<ConditionVO> it = this.getSubConditions().iterator();it.hasNext();) {
			    // The cast is needed because ConditionVO.copy returns Object. The order of the
			    // children is kept.
			    subCond.add((ConditionVO) it.next().copy());
			}
			or.setSubConditions(subCond);
		}
		return or;
	}
}
