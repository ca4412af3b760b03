package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import java.util.Collection;
import java.util.Collections;

/**
 * A literal in a query, like the numeric 0 in field = 0 of where field = 0. There is no actual
 * reference to real fields in the database.
 *
 */

public class QueryLiteralMetadataVO extends QueryExpressionMetadataVO {
    
    private static final long serialVersionUID = 7603489013050330763L;

    private final String literalValue;

    public QueryLiteralMetadataVO(String expression, String literalValue) {
        super(expression, QueryExpressionMetadataVO.LITERAL);
        this.literalValue = literalValue;
    }

    @Override
    public boolean isLiteral() {
        return true;
    }

    /**
     * Literals reference no field, so this is always an empty, immutable set.
     */
    @Override
    public Collection<FieldReferenceVO> getFieldReferences() {
        return Collections.emptySet();
    }

    public String getLiteralValue() {
        return literalValue;
    }
}
