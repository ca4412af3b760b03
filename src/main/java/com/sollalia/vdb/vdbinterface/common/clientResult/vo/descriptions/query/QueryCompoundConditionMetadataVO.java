/*
 * Represents a condition built from nested sub-conditions, with the condition-type code chosen by
 * its creator. Field references are found by asking each sub-condition for its own and merging the
 * results, so any depth of nesting is walked.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.util.Collection;
import java.util.TreeSet;

/**
 * Compound AND/OR conditions in a query
 *
 */
public class QueryCompoundConditionMetadataVO extends QueryConditionMetadataVO {
    
    private static final long serialVersionUID = -2518506933019647740L;

    /**
     * May be null, in which case getFieldReferences returns an empty set.
     */
    private final Collection<QueryConditionMetadataVO> subConditionsMetadata;


    public QueryCompoundConditionMetadataVO(String expression, Collection<QueryConditionMetadataVO> conditions,
                                            int conditionType) {
        super(expression, conditionType);
        this.subConditionsMetadata = conditions;
    }
    
    public Collection<QueryConditionMetadataVO> getSubConditionsMetadata() {
        return subConditionsMetadata;
    }

    @Override
    public Collection<FieldReferenceVO> getFieldReferences() {
        // Sorted by reference text, so duplicates across branches merge. For example,
        // sub-conditions on {v.a} and {v.a, v.b} give {v.a, v.b}.
        final Collection<FieldReferenceVO> fieldReferences = new TreeSet<>();
        if (subConditionsMetadata != null) {
            for (QueryExpressionMetadataVO functionParam : subConditionsMetadata) {
                fieldReferences.addAll(functionParam.getFieldReferences());
            }
        }
        return fieldReferences;
    }
}
