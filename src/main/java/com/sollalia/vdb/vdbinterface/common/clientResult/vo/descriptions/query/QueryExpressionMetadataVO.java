package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.io.Serializable;
import java.util.Collection;

/**
 *
 * Expression (column, literal, function, condition) in a query
 *
 */

public abstract class QueryExpressionMetadataVO implements Serializable,  Comparable<QueryExpressionMetadataVO> {

    private static final long serialVersionUID = 1479626763652995101L;

    /**
     * Expression kinds held in expressionType; each subclass passes its own kind to the
     * constructor.
     */
    public static final int COLUMN = 0;
    public static final int FUNCTION = 1;
    public static final int LITERAL = 2;
    public static final int CONDITION = 3;

    /**
     * A query expression could be seen as: column, function, literal or condition. The expression
     * type holds one of the constants above to differentiate them.
     */
    private final String vqlExpression;
    private final int expressionType;

    /**
     * The constructor does not check expressionType against the subclass, so the
     * isColumn/isFunction style overrides are what callers should rely on.
     */
    protected QueryExpressionMetadataVO(String expression, int expressionType) {
        this.vqlExpression = expression;
        this.expressionType = expressionType;
    }

    public String getExpression() {
        return vqlExpression;
    }

    public int getExpressionType() {
        return expressionType;
    }

    public boolean isColumn() {
        return false;
    }

    public boolean isLiteral() {
        return false;
    }

    public boolean isFunction() {
        return false;
    }

    public boolean isCondition() {
        return false;
    }

    /**
     * Recursively retrieve all views and fields referenced within this expression
     * @return referenced fields
     */
    public abstract Collection<FieldReferenceVO> getFieldReferences();

    @Override
    public String toString() {
        return vqlExpression;
    }

    /**
     * Orders by the VQL text, so a null expression makes toString return null and compareTo throw
     * a NullPointerException.
     */
    @Override
    public int compareTo(QueryExpressionMetadataVO o) {
        return this.toString().compareTo(o.toString());
    }
}
