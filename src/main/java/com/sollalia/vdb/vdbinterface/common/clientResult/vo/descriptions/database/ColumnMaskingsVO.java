/*
 * Holds a masking condition together with a default masking expression and a map of per-column
 * masking expressions. The constructors and setters store the given references directly, and the
 * two fluent setters return this so that calls can be chained. copy() builds a separate instance,
 * and equals and hashCode compare only these three fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

public class ColumnMaskingsVO extends VDBObject {

    private static final long serialVersionUID = -5397902392978379105L;

    private String condition;
    private MaskingExpressionVO defaultMaskingExpression;
    private Map<String, MaskingExpressionVO> columnMaskingExpressions;

    public ColumnMaskingsVO() {}

    /**
     * The map reference is kept as given, so later changes the caller makes to that map show
     * through this object.
     */
    public ColumnMaskingsVO(final String condition, final MaskingExpressionVO defaultMaskingExpression,
                            final Map<String, MaskingExpressionVO> columnMaskingExpressions) {
        this.condition = condition;
        this.defaultMaskingExpression = defaultMaskingExpression;
        this.columnMaskingExpressions = columnMaskingExpressions;
    }

    /**
     * Leaves both the default expression and the column map null, so callers must check for null
     * before using them.
     */
    public ColumnMaskingsVO(final String condition) {
        this(condition, null, null);
    }

    public String getCondition() {
        return this.condition;
    }

    public void setCondition(final String condition) {
        this.condition = condition;
    }

    @Override
    public String toString() {
        // Prints only the condition, which may be null; the masking expressions never appear in
        // the output.
        return this.condition;
    }

    public Map<String, MaskingExpressionVO> getColumnMaskingExpressions() {
        return this.columnMaskingExpressions;
    }

    public ColumnMaskingsVO setColumnMaskingExpressions(final Map<String, MaskingExpressionVO> columnMaskingExpressions) {
        this.columnMaskingExpressions = columnMaskingExpressions;
        return this;
    }

    public MaskingExpressionVO getDefaultMaskingExpression() {
        return this.defaultMaskingExpression;
    }

    public ColumnMaskingsVO setDefaultMaskingExpression(final MaskingExpressionVO defaultMaskingExpression) {
        this.defaultMaskingExpression = defaultMaskingExpression;
        return this;
    }

    /**
     * The column map is copied into a new LinkedHashMap that keeps its order, but the
     * MaskingExpressionVO values inside it are the same objects as in the original. A null map
     * stays null. The return type is Object, so callers must cast the result.
     */
    public Object copy() {
        final ColumnMaskingsVO out = new ColumnMaskingsVO();
        out.setCondition(this.condition);

        if (this.columnMaskingExpressions != null) {
            out.setColumnMaskingExpressions(new LinkedHashMap<>(this.columnMaskingExpressions));
        }

        if (this.defaultMaskingExpression != null) {
            // The default expression is duplicated through its own copy(), so unlike the map
            // values it is not shared with the original.
            out.defaultMaskingExpression = this.defaultMaskingExpression.copy();
        }
        return out;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final ColumnMaskingsVO that = (ColumnMaskingsVO) o;
        return Objects.equals(this.condition, that.condition) &&
            Objects.equals(this.defaultMaskingExpression, that.defaultMaskingExpression) &&
            Objects.equals(this.columnMaskingExpressions, that.columnMaskingExpressions);
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals, so objects that are equal also get the same hash.
        return Objects.hash(this.condition, this.defaultMaskingExpression, this.columnMaskingExpressions);
    }
}
