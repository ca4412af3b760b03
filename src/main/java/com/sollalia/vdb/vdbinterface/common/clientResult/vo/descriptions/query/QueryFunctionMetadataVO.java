/*
 * Represents a function call in a query, with its name and ordered parameter expressions. Field
 * references are collected by recursing into each parameter, so nested functions and columns add
 * their fields while literals add none.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.util.Collection;
import java.util.List;
import java.util.TreeSet;

/**
 *  Function (agg function, derived field function, scalar function), within a query
 *
 */

public class QueryFunctionMetadataVO extends QueryExpressionMetadataVO {
    
    private static final long serialVersionUID = -5420209955780376936L;

    private final String functionName;
    /**
     * Kept in argument order. It may be null, which is treated as having no parameters.
     */
    private final List<QueryExpressionMetadataVO> functionParameters;

    public QueryFunctionMetadataVO(String expression, String functionName,
                                   List<QueryExpressionMetadataVO> functionParameters) {
        super(expression, QueryExpressionMetadataVO.FUNCTION);
        this.functionName = functionName;
        this.functionParameters = functionParameters;
    }

    public String getFunctionName() {
        return functionName;
    }

    public List<QueryExpressionMetadataVO> getFunctionParameters() {
        return functionParameters;
    }

    @Override
    public boolean isFunction() {
        return true;
    }

    @Override
    public Collection<FieldReferenceVO> getFieldReferences() {
        // Sorted by reference text, so repeated fields merge. For example, a function over v.a,
        // v.a and a literal yields the single entry v.a.
        final Collection<FieldReferenceVO> fieldReferences = new TreeSet<>();
        if (functionParameters != null) {
            for (QueryExpressionMetadataVO functionParam : functionParameters) {
                fieldReferences.addAll(functionParam.getFieldReferences());
            }
        }
        return fieldReferences;
    }
}
