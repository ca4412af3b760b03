/*
 * Base for filter expressions: it fixes the expression kind to CONDITION and adds a separate
 * condition-type code passed in by each subclass.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

/**
 *
 * Expressions defining a filter
 *
 */
public abstract class QueryConditionMetadataVO extends QueryExpressionMetadataVO {

    private static final long serialVersionUID = -5528887627962329838L;

    /**
     * Codes for getConditionType. The constructor stores whatever int it receives and does not
     * check it against these.
     */
    public final static int CONDITION_SIMPLE = 1;
    public final static int CONDITION_NOT = 2;
    public final static int CONDITION_OR = 3;
    public final static int CONDITION_AND = 4;
    public final static int CONDITION_UNKNOWN = -1;

    /**
     * Separate from the inherited expression type, which is always CONDITION for this class.
     */
    private final int conditionType;

    protected QueryConditionMetadataVO(String expression, int conditionType) {
        super(expression, QueryExpressionMetadataVO.CONDITION);
        this.conditionType = conditionType;
    }

    @Override
    public boolean isCondition() {
        return true;
    }

    public int getConditionType() {
        return conditionType;
    }

}
