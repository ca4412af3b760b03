package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.WrapperPropertiesVisitor;

import java.util.List;

/**
 * This class contains the properties of a
 * SELECT executed by a wrapper.
 */
public class SelectWrapperPropertiesVO extends WrapperPropertiesVO {
    /**
     * The version id number for Java serialization process.
     */
    protected static final long serialVersionUID = 3314879565537775200L;
    /**
     * The list of search conditions executed by the SELECT.
     */
    private List searchConditions;
    /**
     * The list of order-by fields executed by the SELECT.
     */
    private List orderByFields;
    /**
     * The list of projected fields executed by the SELECT.
     */
    private List projectedFields;

    /**
     * Gets the list of order-by fields executed by the SELECT.
     * @return the list of order-by fields executed by the SELECT.
     */
    public List getOrderByFields() {
        // Null until set. There is no default empty list.
        return orderByFields;
    }

    /**
     * Sets the list of order-by fields executed by the SELECT.
     * @param orderByFields the list of order-by fields executed by the SELECT.
     */
    public void setOrderByFields(List orderByFields) {
        // All three lists are raw and stored by reference, so any element type is accepted and
        // later changes by the caller show up here.
        this.orderByFields = orderByFields;
    }

    /**
     * Gets the list of projected fields executed by the SELECT.
     * @return the list of projected fields executed by the SELECT.
     */
    public List getProjectedFields() {
        return projectedFields;
    }

    /**
     * Sets the list of projected fields executed by the SELECT.
     * @param projectedFields the list of projected fields executed by the SELECT.
     */
    public void setProjectedFields(List projectedFields) {
        this.projectedFields = projectedFields;
    }

    /**
     * Sets the list of search conditions executed by the SELECT.
     * @param searchConditions the list of search conditions executed by the SELECT.
     */
    public void setSearchConditions(List searchConditions) {
        // Search conditions are stored as given. A null list and an empty list stay distinct.
        this.searchConditions = searchConditions;
    }

    /**
     * Gets the list of search conditions executed by the SELECT.
     * @return the list of search conditions executed by the SELECT.
     */
    public List getSearchConditions() {
        // Returns the stored list itself, not a copy.
        return searchConditions;
    }

    /**
     * The visitor overload is chosen from this class's type, so subclasses must override accept to
     * be visited as themselves.
     */
    public void accept(WrapperPropertiesVisitor visitor) {
        visitor.visite(this);
    }
}
