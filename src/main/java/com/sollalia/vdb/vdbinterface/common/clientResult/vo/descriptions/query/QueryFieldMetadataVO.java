/*
 * Represents a column expression that points at exactly one view field, so the set of fields it
 * references holds just that one reference.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.util.Collection;
import java.util.HashSet;

/**
 * A column (field) in a query. It could hide a calculated field
 *
 */
public class QueryFieldMetadataVO extends QueryExpressionMetadataVO {

    private static final long serialVersionUID = -4199492808061187703L;

    private final FieldReferenceVO fieldReference;

    public QueryFieldMetadataVO(String expression, FieldReferenceVO fieldReference) {
        super(expression, COLUMN);
        this.fieldReference = fieldReference;
    }

    public FieldReferenceVO getFieldReference() {
        return fieldReference;
    }

    @Override
    public boolean isColumn() {
        return true;
    }

    @Override
    public Collection<FieldReferenceVO> getFieldReferences() {
        // A new set is built on each call, so a caller may modify it. A null reference yields a
        // one-element set holding null.
        final Collection<FieldReferenceVO> fieldReferences = new HashSet<>();
        fieldReferences.add(fieldReference);
        return fieldReferences;
    }
}
