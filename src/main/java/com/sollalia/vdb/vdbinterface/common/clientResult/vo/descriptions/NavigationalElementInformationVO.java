/*
 * Extends the name-and-description element with a list of related element references and a filter
 * condition, and appends them to the inherited text form.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Class with the name, the description, the containing views and the filter conditions of a database element
 * 
 */
public class NavigationalElementInformationVO extends ElementInformationVO {

    protected static final long serialVersionUID = -4841622667760668098L;

    private List<ElementReferenceVO> relatedViews;
    private String filterCondition;
    
    public NavigationalElementInformationVO(String name, String elementDescription, List<ElementReferenceVO> relatedViews, String filterCondition) {
        super(name, elementDescription);
        // A null list becomes an empty ArrayList, so getRelatedViews never returns null; a
        // non-null list is stored as given and stays shared with the caller.
        if(relatedViews == null) {
            this.relatedViews = new ArrayList<ElementReferenceVO>();
        }
        else {
            this.relatedViews = relatedViews;
        }
        // filterCondition is kept as given, null included.
        this.filterCondition = filterCondition;
    }

    /**
     * Returns the stored list itself, so changes made by the caller are visible here.
     */
    public List<ElementReferenceVO> getRelatedViews() {
        return this.relatedViews;
    }
    
    public String getFilterCondition() {
        return this.filterCondition;
    }

    @Override
    public String toString() {
        return super.toString() 
                + (StringUtils.isNotEmpty(this.filterCondition) ? ", associated views: " + this.relatedViews.toString() : "")
                + (StringUtils.isNotEmpty(this.filterCondition) ? ", filter condition: " + this.filterCondition : "");
    }
}
