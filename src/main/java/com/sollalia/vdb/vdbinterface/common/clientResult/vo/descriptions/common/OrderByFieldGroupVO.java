/*
 * Groups fields that share one sort order and renders them as a single ORDER BY item.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.OrderByFieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.Set;

public class OrderByFieldGroupVO extends VDBObject {

    protected static final long serialVersionUID = -7592793167959396872L;

    /**
     * Kept as passed in; toString calls size on it, so it must not be null.
     */
    private Set<FieldVO> fieldVOs;

    private int sortOrder;

    public OrderByFieldGroupVO(final Set<FieldVO> fieldVOs, final int sortOrder) {
        this.fieldVOs = fieldVOs;
        this.sortOrder = sortOrder;
    }

    public Set<FieldVO> getFieldVOs() {
        return this.fieldVOs;
    }

    public int getSortOrder() {
        return this.sortOrder;
    }

    @Override
    public String toString() {

        StringBuilder buffer = new StringBuilder();
        // Braces mark a group of more than one field: two fields are wrapped in braces and a
        // single field is not. The sort order text from OrderByFieldVO follows after a space.
        if (this.getFieldVOs().size() > 1) {
            buffer.append('{');
        }
        buffer.append(PrintUtils.printList(this.fieldVOs, ", "));
        if (this.getFieldVOs().size() > 1) {
            buffer.append('}');
        }
        buffer.append(' ');
        buffer.append(OrderByFieldVO.getSortOrderString(this.sortOrder));
        return buffer.toString();
    }

}
