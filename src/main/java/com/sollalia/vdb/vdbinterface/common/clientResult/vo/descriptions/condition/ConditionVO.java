package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.condition.Condition2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;

/**
 * Abstract condition
 */
public abstract class ConditionVO extends VDBObject {

    /**
     * The type codes below are the values returned by getType, and each subclass returns exactly
     * one of them.
     */
    protected static final long serialVersionUID = -3161437868237117622L;

    /**
     * Type Simple
     */
    public static final int SIMPLE = 0;
    /**
     * Type And
     */
    public static final int AND = 1;
    /**
     * Type OR
     */
    public static final int OR = 2;
    /**
     * Type Not
     */
    public static final int NOT = 3;
    
    
    /**
     * Gets the condition type 
     * @return int with the type 
     */
    public abstract int getType();
    
    
    /**
     * Accept the visitor to create others conditions
     * @param visitor condition visitor
     */
    public abstract void accept(ConditionVisitor visitor);

    
    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // The text form is the VQL produced by the visitor, so any change to that rendering also
        // changes what toString returns.
        return new Condition2VQLVisitor(null).toVQL(this);
    }

    /**
     * Create a copy of the instance
     * @return the copy
     */
    public abstract Object copy();
    
}
