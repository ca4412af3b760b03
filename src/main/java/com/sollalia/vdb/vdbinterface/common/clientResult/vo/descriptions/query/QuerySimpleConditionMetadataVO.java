/*
 * Represents one comparison-style condition: a left expression, operator text and right-side
 * expressions. Unlike compound or function metadata, its field references are not derived from its
 * parts. The creator supplies them and they are returned as given.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.util.Collection;

/**
 * Simple conditions in a query: not exists, not, etc
 *
 */
public class QuerySimpleConditionMetadataVO extends QueryConditionMetadataVO {

    private static final long serialVersionUID = 1383442047837703582L;

    private final QueryExpressionMetadataVO leftSide;
    private final String operator;
    /**
     * A collection, so one operator can hold several right operands.
     */
    private final Collection<QueryExpressionMetadataVO> rightSide;
    /**
     * Not checked against leftSide or rightSide. Whatever collection was passed, including null,
     * is what getFieldReferences returns.
     */
    private final Collection<FieldReferenceVO> fieldReferences;

    public QuerySimpleConditionMetadataVO(String expression, Collection<FieldReferenceVO> fieldReferences,
                                          QueryExpressionMetadataVO leftSide, String operator,
                                          Collection<QueryExpressionMetadataVO> rightSide,
                                          int conditionType) {
        super(expression, conditionType);
        this.leftSide = leftSide;
        this.operator = operator;
        this.rightSide = rightSide;
        this.fieldReferences = fieldReferences;
    }

    public QueryExpressionMetadataVO getLeftSide() {
        return leftSide;
    }

    public String getOperator() {
        return operator;
    }

    public Collection<QueryExpressionMetadataVO> getRightSide() {
        return rightSide;
    }


    @Override
    public Collection<FieldReferenceVO> getFieldReferences() {
        // Returns the stored collection itself, not a copy, so a caller's changes are visible here
        // and in any parent that merges it.
        return fieldReferences;
    }

    
}
