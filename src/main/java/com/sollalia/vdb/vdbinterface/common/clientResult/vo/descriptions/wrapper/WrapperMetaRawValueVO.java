package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.visitor.WrapperMetaRawValueVisitor;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A node of the output schema of a wrapper: a simple value, an array or a register. getRawType
 * tells them apart (0 simple, 1 array, 2 register).
 */
public interface WrapperMetaRawValueVO extends Serializable {

    String getName();

    void setName(String name);

    String getMapping();

    void setMapping(String mapping);

    /**
     * 0 for a simple value, 1 for an array, 2 for a register, matching the three visite overloads
     * of WrapperMetaRawValueVisitor.
     */
    int getRawType();

    boolean isNullable();

    void setNullable(boolean nullable);

    int getSortable();

    void setSortable(int sortable);

    boolean isUpdateable();

    void setUpdateable(boolean updateable);

    boolean isSearchStatus();

    void setSearchStatus(boolean searchStatus);

    boolean isMandatoryStatus();

    void setMandatoryStatus(boolean mandatoryStatus);

    boolean isEscape();

    void setEscape(boolean escape);

    boolean isSqlFragment();

    void setSqlFragment(boolean sqlFragment);

    boolean isAutoIncrement();

    void setAutoIncrement(boolean autoIncrement);

    boolean isGeneratedColumn();

    void setGeneratedColumn(boolean generatedColumn);

    Integer getMaxLength();

    void setMaxLength(Integer maxLength);

    /**
     * Integer rather than int, so callers must allow null here and for the result set index.
     */
    Integer getParameterIndex();

    void setParameterIndex(Integer parameterIndex);

    Integer getResultSetIndex();

    void setResultSetIndex(Integer resultSetIndex);

    HashMap<String, String> getPropertiesMap();

    void setPropertiesMap(HashMap<String, String> propertiesMap);

    /**
     * Calls the visitor overload for this node's kind: simple, array or register.
     */
    void accept(WrapperMetaRawValueVisitor visitor);

    /**
     * Deep copy of the node and of its children.
     */
    Object copy();
}
