/*
 * Adds no state or behaviour: the constructor hands every argument to IndexVO unchanged, so a
 * WrapperIndexVO differs from its parent only in its runtime class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.index.IndexVO;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * An index of the relation of a wrapper, as its source reports it.
 */
public class WrapperIndexVO extends IndexVO {

    private static final long serialVersionUID = -1796322016426389107L;

    /**
     * columnOrder is a LinkedHashMap, so the order of its entries is insertion order.
     */
    public WrapperIndexVO(String name, List<String> columns, boolean isUnique, boolean isPrimaryKey,
            String filterCondition, IndexType indexType, LinkedHashMap<String, ColumnOrder> columnOrder) {
        super(name, columns, isUnique, isPrimaryKey, filterCondition, indexType, columnOrder);
    }
}
