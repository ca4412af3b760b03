/*
 * Represents a conjunction node in a condition tree, which holds an ordered list of child
 * conditions. Visitors reach it through accept, and getType reports the AND code. Children are
 * added one at a time, in bulk, or by replacing the whole list. copy rebuilds the node by calling
 * copy on each child and putting the results into a new list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * AND condition
 */
public class ANDConditionVO extends ConditionVO {

    protected static final long serialVersionUID = 3617856386844012849L;
    
    /**
     * Sub-conditions 
     */
    private List<ConditionVO> subConditions = new LinkedList<ConditionVO>();

    
    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#accept(com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor)
     */
    @Override
    public void accept(ConditionVisitor visitor) {
        // Passing this with its static type lets overload resolution on the visitor choose the
        // handling meant for AND nodes.
        visitor.visite(this);
    }


    /*
     * (non-Javadoc)
     * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO#getType()
     */
    @Override
    public int getType() {
        return ConditionVO.AND;
    }


    /**
     * Adds the condition
     * @param subCondition subcondition
     */
    public void addCondition(final ConditionVO subCondition) {
        // Appends at the end of the list, so insertion order is kept. This method does not reject
        // null or duplicate children.
        this.subConditions.add(subCondition);
    }
    
    
    /**
     * Adds the conditions
     * @param conditions subconditions
     */
    public void addConditions(final List<ConditionVO> conditions) {
        // Passing a null list makes addAll throw NullPointerException. Passing an empty list
        // leaves the node unchanged.
        this.subConditions.addAll(conditions);
    }
    
    /**
     * Gets the subconditions
     * @return subconditions subconditions
     */
    public List<ConditionVO> getSubConditions() {
        // Returns the live list, so any change the caller makes to it changes this condition.
        return subConditions;
    }


    /**
     * Sets the subconditions
     * @param subConditions subconditions
     */
    public void setSubConditions(List<ConditionVO> subConditions) {
        // Stores the given reference without copying it, and null is accepted.
        this.subConditions = subConditions;
    }


    /**
     * Clone the object.
     */
    @Override
    public ANDConditionVO copy() {
        ANDConditionVO and = new ANDConditionVO();
        // When the list was set to null, the copy keeps its own fresh empty list instead of null.
        if (this.getSubConditions() != null) {
            List<ConditionVO> subCond = new LinkedList<ConditionVO>();
            for (Iterator<? extends ConditionVO> it = this.getSubConditions().iterator();it.hasNext();) {
                // Each child copies itself. The cast is needed because ConditionVO.copy is
                // declared to return Object.
                subCond.add((ConditionVO) it.next().copy());
            }
            and.setSubConditions(subCond);
        }
        
        return and;
    }
}
