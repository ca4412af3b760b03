/*
 * Declares accessors for the multidimensional metadata of a single field. These cover its
 * dimension, hierarchy and level position, its mapping, its reference dimension and hierarchy, a
 * parameter selection and a map of extra properties. A set of role flags, such as measure,
 * attribute, variable and key field, completes it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.HashMap;

public interface IMultidimensionalWrapperMetaSimpleRawVO {
    
    // Setters and getters

    String getHierarchyName();
    void setHierarchyName(String hierarchyName);

    String getDimensionName();
    void setDimensionName(String dimensionName);

    boolean isAttribute();
    void setAttribute(boolean isAttribute);

    Integer getLevelPosition();
    void setLevelPosition(Integer levelPosition);

    String getMapping();
    void setMapping(String mapping);

    boolean isMeasure();
    void setMeasure(boolean isMeasure);

    boolean isVariable();
    void setVariable(boolean isVariable);


    void setDimensionKeyField(boolean isDimensionKeyField);
    boolean isDimensionKeyField();

    void setCurrentDimensionMember(boolean isCurrentDimensionMember);
    boolean isCurrentDimensionMember();

    boolean isHierarchyLeafLevelsOnly();
    void setHierarchyLeafLevelsOnly(final boolean isHierarchyLeafLevelsOnly);

    boolean isTechnicalKeysValues();
    void setTechnicalKeysValues(boolean isTechnicalKeysValues);

    boolean isTechnicalKeyField();
    void setTechnicalKeyField(boolean isTechnicalKeyField);

    /**
     * Read-only here: unlike the other flags, it has no setter in this interface.
     */
    boolean isNoAggregate();

    String getParameterSelection();
    void setParameterSelection(String parameterSelection);

    String getReferenceDimension();
    void setReferenceDimension(String referenceDimension);

    String getReferenceHierarchy();
    void setReferenceHierarchy(String referenceHierarchy);

    /**
     * Typed as the concrete HashMap, so implementations must accept and return that class.
     */
    HashMap<String, String> getPropertiesMap();
    void setPropertiesMap(HashMap<String, String> propertiesMap);

}
