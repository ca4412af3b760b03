/*
 * Collects the outcome of a change to database elements: element references grouped by what
 * happened to them (modified, renamed, removed, erroneous, affected, dependent), plus a tagging
 * result, the views whose cache table could not be created, and a set of global security policy
 * names. Callers fill it through the setters and read it back through the getters. Each setter
 * stores the caller's collection reference directly, so later changes made through that reference
 * show up here. toString builds a text summary that skips null or empty groups and ends with the
 * message from getErrorMessageViewsWhoseCacheTableCreationFailed, which picks a single-view or
 * multi-view wording from the size of that list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.vql.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag.TaggingResultVO;
import com.sollalia.vdb.vdbinterface.common.exception.messages.ErrorMessageUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Offers utility methods to know and access to the elements (views, data
 * routes, and interfaces) that have been modified or are dependant
 */
public final class ModifiedElementsVO extends VDBObject {

    /**
     * Java serialization reads this value whatever its access modifier, so changing it makes
     * instances serialized earlier incompatible with this class.
     */
    protected static final long serialVersionUID = 9012706136701672523L;

    private List<ElementReferenceVO> modifiedViewNames;
    /**
     * Filled only through its setter; toString does not print it.
     */
    private List<ElementReferenceVO> modifiedViewNamesWithoutVQL;
    private List<ElementReferenceVO> erroneousViewNames;
    /**
     * Keys are the referenced elements and each value is the set of operation names for that
     * element, so one element can carry several operation names.
     */
    private Map<ElementReferenceVO, Set<String>> modifiedWSOperationNames;
    private List<ElementReferenceVO> modifiedWidgetNames;
    private RenamedElementsVO renamedElements;
    private RemovedElementsVO removedElements;
    /**
     * Keyed by a plain string rather than an ElementReferenceVO, with the status object as the
     * value; toString prints the map as a whole.
     */
    private Map<String, ViewDescVO.ViewStatusVO> erroneousInterfaces;
    private Set<ElementReferenceVO> modifiedAssociationNames;
    private Set<ElementReferenceVO> erroneousAssociationNames;
    /**
     * Held as a Set, unlike the modified and erroneous views, which are Lists that may hold
     * repeats and keep their order.
     */
    private Set<ElementReferenceVO> dependentViewNames;
    private Set<ElementReferenceVO> affectedStoredProcedures;

    /**
     * Maps a string key to the element references grouped under it; erroneousDataSources below
     * uses the same shape.
     */
    private Map<String, Set<ElementReferenceVO>> affectedDataSources;
    private Set<ElementReferenceVO> erroneousStoredProcedures;
    private Map<String, Set<ElementReferenceVO>> erroneousDataSources;

    private TaggingResultVO taggingResult;

    /**
     * The size of this list decides which message
     * getErrorMessageViewsWhoseCacheTableCreationFailed builds, so its order is also the order of
     * the views in that message.
     */
    private List<ElementReferenceVO> viewsWhoseCacheTableCreationFailed;
    /**
     * Stored and returned as is; toString does not include it.
     */
    private Set<String> globalSecurityPolicies;

    /**
     * @return List of elements with modified names
     */
    public List<ElementReferenceVO> getModifiedViewNames() {
        return modifiedViewNames;
    }

    /**
     * The caller's list is kept as is, so null is accepted and toString then skips the
     * modified-views line.
     */
    public void setModifiedViewNames(List<ElementReferenceVO> modifiedViewNames) {
        this.modifiedViewNames = modifiedViewNames;
    }

    /**
     * @return List of views that have been modified but not their definition nor
     *         their associated widgets.
     */
    public List<ElementReferenceVO> getModifiedViewNamesWithoutVQL() {
        return modifiedViewNamesWithoutVQL;
    }

    public void setModifiedViewNamesWithoutVQL(List<ElementReferenceVO> modifiedViewNamesWithoutVQL) {
        this.modifiedViewNamesWithoutVQL = modifiedViewNamesWithoutVQL;
    }

    /**
     * @return List of views with erroneous definition
     */
    public List<ElementReferenceVO> getErroneousViewNames() {
        return erroneousViewNames;
    }

    public void setErroneousViewNames(List<ElementReferenceVO> erroneousViewNames) {
        this.erroneousViewNames = erroneousViewNames;
    }

    /**
     * @return List of elements whose name has been modified
     */
    public RenamedElementsVO getRenamedElements() {
        return renamedElements;
    }

    public void setRenamedElements(RenamedElementsVO renamedElements) {
        this.renamedElements = renamedElements;
    }

    /**
     * @return List of elements that have been removed
     */
    public RemovedElementsVO getRemovedElements() {
        return removedElements;
    }

    /**
     * The parameter name differs from the field, but the value is stored unchanged like every
     * other setter here.
     */
    public void setRemovedElements(RemovedElementsVO removedElementList) {
        this.removedElements = removedElementList;
    }

    /**
     * @return List of elements referred by widgets whose name has been modified
     */
    public List<ElementReferenceVO> getModifiedWidgetNames() {
        return modifiedWidgetNames;
    }

    public void setModifiedWidgetNames(List<ElementReferenceVO> modifiedWidgetNames) {
        this.modifiedWidgetNames = modifiedWidgetNames;
    }

    /**
     * @return List of elements referred by ws operations whose name has been
     *         modified
     */
    public Map<ElementReferenceVO, Set<String>> getModifiedWSOperationNames() {
        return modifiedWSOperationNames;
    }

    /**
     * The map is kept by reference, so adding operation names to it afterwards changes what
     * toString reports.
     */
    public void setModifiedWSOperationNames(Map<ElementReferenceVO, Set<String>> modifiedOperationNames) {
        this.modifiedWSOperationNames = modifiedOperationNames;
    }

    public Map<String, ViewDescVO.ViewStatusVO> getErroneousInterfaces() {
        return erroneousInterfaces;
    }

    /**
     * Erroneous interfaces
     *
     * @param erroneousInterfaces
     */
    public void setErroneousInterfaces(Map<String, ViewDescVO.ViewStatusVO> erroneousInterfaces) {
        this.erroneousInterfaces = erroneousInterfaces;
    }

    /**
     * Affected datasources
     *
     * @param affectedDataSources
     */
    public void setAffectedDataSources(Map<String, Set<ElementReferenceVO>> affectedDataSources) {
        this.affectedDataSources = affectedDataSources;
    }

    /**
     * Affected stored procedures
     *
     * @param affectedStoredProcedures
     */
    public void setAffectedStoredProcedures(Set<ElementReferenceVO> affectedStoredProcedures) {
        this.affectedStoredProcedures = affectedStoredProcedures;
    }

    /**
     * Affected datasources
     */
    public Map<String, Set<ElementReferenceVO>> getAffectedDataSources() {
        return affectedDataSources;
    }

    /**
     * Affected stored procedures
     */
    public Set<ElementReferenceVO> getAffectedStoredProcedures() {
        return affectedStoredProcedures;
    }

    public Set<ElementReferenceVO> getModifiedAssociationNames() {
        return modifiedAssociationNames;
    }

    public void setModifiedAssociationNames(Set<ElementReferenceVO> associationValues) {
        this.modifiedAssociationNames = associationValues;
    }

    public Set<ElementReferenceVO> getErroneousAssociationNames() {
        return erroneousAssociationNames;
    }

    public void setErroneousAssociationNames(Set<ElementReferenceVO> erroneousAssociationNames) {
        this.erroneousAssociationNames = erroneousAssociationNames;
    }

    /**
     * @return List of elements that depend upon the modified elements
     */
    public Set<ElementReferenceVO> getDependentViewNames() {
        return dependentViewNames;
    }

    public void setDependentViewNames(Set<ElementReferenceVO> dependentElementsDescription) {
        this.dependentViewNames = dependentElementsDescription;
    }

    /**
     * Problematic data sources.
     *
     * @param erroneousDataSources
     */
    public void setErroneousDataSources(Map<String, Set<ElementReferenceVO>> erroneousDataSources) {
        this.erroneousDataSources = erroneousDataSources;
    }

    /**
     * Problematic data sources.
     */
    public Map<String, Set<ElementReferenceVO>> getErroneousDataSources() {
        return erroneousDataSources;
    }

    /**
     * Problematic stored procedures.
     *
     * @param erroneousStoredProcedure
     */
    public void setErroneousStoredProcedures(Set<ElementReferenceVO> erroneousStoredProcedure) {
        this.erroneousStoredProcedures = erroneousStoredProcedure;
    }

    /**
     * Problematic stored procedures.
     */
    public Set<ElementReferenceVO> getErroneousStoredProcedures() {
        return erroneousStoredProcedures;
    }


    /**
     * @return the taggingResult
     */
    public TaggingResultVO getTaggingResultVO() {
        return taggingResult;
    }


    /**
     * @param taggingResult the taggingResult to set
     */
    public void setTaggingResultVO(TaggingResultVO taggingResult) {
        this.taggingResult = taggingResult;
    }

    /**
     * @return the viewsWhoseCacheTableCreationFailed
     */
    public List<ElementReferenceVO> getViewsWhoseCacheTableCreationFailed() {
        return viewsWhoseCacheTableCreationFailed;
    }


    /**
     * @param viewsWhoseCacheTableCreationFailed the viewsWhoseCacheTableCreationFailed to set
     */
    public void setViewsWhoseCacheTableCreationFailed(List<ElementReferenceVO> viewsWhoseCacheTableCreationFailed) {
        this.viewsWhoseCacheTableCreationFailed = viewsWhoseCacheTableCreationFailed;
    }
    
    /**
     * @param globalSecurityPolicies the global security policies to set
     */
    public void setGlobalSecurityPolicies(Set<String> globalSecurityPolicies) {
        this.globalSecurityPolicies = globalSecurityPolicies;
    }
    
    
    
    /**
     * @return the globalSecurityPolicies
     */
    public Set<String> getGlobalSecurityPolicies() {
        return globalSecurityPolicies;
    }


    /**
     * Sections are appended in a fixed order, each one only when its value is non-null and
     * non-empty. Each labelled section ends with a newline.
     */
    @Override
    public String toString() {
        // The string is built by repeated concatenation; the number of sections is fixed, so the
        // cost stays bounded.
        String result = "";

        // Removed elements supply their own text through their toString; no label or newline is
        // added here, unlike the labelled sections below.
        if (getRemovedElements() != null && !getRemovedElements().isEmpty()) {
            result += getRemovedElements().toString();
        }
        if (getModifiedViewNames() != null && !getModifiedViewNames().isEmpty()) {
            result += "Modified views: " + getModifiedViewNames() + "\n";
        }
        if (getModifiedWSOperationNames() != null && !getModifiedWSOperationNames().isEmpty()) {
            result += "Modified web service operations: " + getModifiedWSOperationNames() + "\n";
        }
        if (getModifiedWidgetNames() != null && !getModifiedWidgetNames().isEmpty()) {
            result += "Modified widgets: " + getModifiedWidgetNames() + "\n";
        }
        // Renamed elements, like removed ones, are appended through their own toString with no
        // label or trailing newline.
        if (getRenamedElements() != null && !getRenamedElements().isEmpty()) {
            result += getRenamedElements().toString();
        }
        if (getErroneousViewNames() != null && !getErroneousViewNames().isEmpty()) {
            result += "Erroneous views: " + getErroneousViewNames() + "\n";
        }
        if (getErroneousInterfaces() != null && !getErroneousInterfaces().isEmpty()) {
            result += "Erroneous interfaces: " + getErroneousInterfaces() + "\n";
        }
        if (getErroneousDataSources() != null && !getErroneousDataSources().isEmpty()) {
            result += "Erroneous data sources: " + getErroneousDataSources() + "\n";
        }
        if (getErroneousStoredProcedures() != null && !getErroneousStoredProcedures().isEmpty()) {
            result += "Erroneous procedures: " + getErroneousStoredProcedures() + "\n";
        }
        if (getAffectedDataSources() != null && !getAffectedDataSources().isEmpty()) {
            result += "Affected data sources: " + getAffectedDataSources() + "\n";
        }
        if (getAffectedStoredProcedures() != null && !getAffectedStoredProcedures().isEmpty()) {
            result += "Affected procedures: " + getAffectedStoredProcedures() + "\n";
        }
        // Reads the field directly; getTaggingResultVO returns the same field, so the check gives
        // the same result either way.
        if (taggingResult != null && !taggingResult.isEmpty()) {
            result += "Tagging: " + taggingResult + "\n";
        }

        // Always appended, even when no view failed; the message is then empty, so every result
        // ends with a newline, and an object with nothing set prints just "\n". Passing true puts
        // the header in the multi-view message.
        result += getErrorMessageViewsWhoseCacheTableCreationFailed(true) + "\n";

        return result;
    }

    /**
     * @return the error message that contains the views whose cache table
     *         creation failed.
     */
    public String getErrorMessageViewsWhoseCacheTableCreationFailed(boolean addDescriptionErrorMessage) {
        // Stays empty when the list is null or empty, so callers get "" rather than null.
        String description = "";
        // Checks through the getter and then reads the field directly; both refer to the same
        // list.
        if (getViewsWhoseCacheTableCreationFailed() != null && !getViewsWhoseCacheTableCreationFailed().isEmpty()) {
            // With exactly one view, its database and its name go to ErrorMessageUtils as two
            // separate arguments under code 41421, and the boolean flag is ignored.
            if (viewsWhoseCacheTableCreationFailed.size() == 1) {
                description = ErrorMessageUtils.getErrorDescription(41421,
                        new String[] {
                                UtilConverter.getIdentifier(viewsWhoseCacheTableCreationFailed.get(0).getDatabase()),
                                UtilConverter.getIdentifier(viewsWhoseCacheTableCreationFailed.get(0).getName()) });

            } else {
                // For two or more views, each one adds a newline, the converted database
                // identifier, a dot and the converted name, so three views give three lines, each
                // starting with a newline.
                StringBuilder views = new StringBuilder();
                for (ElementReferenceVO view : viewsWhoseCacheTableCreationFailed) {
                    views.append("\n").append(UtilConverter.getIdentifier(view.getDatabase())).append('.')
                    .append(UtilConverter.getIdentifier(view.getName()));
                }
                // The header, code 41422 followed by one space, is added only when the caller asks
                // for it; it applies only in the multi-view case.
                String header = "";
                if (addDescriptionErrorMessage) {
                    header = ErrorMessageUtils.getErrorDescription(41422)
                            + ' ';
                }
                // The joined view list is passed as the single argument of code 41423, and the
                // header, if any, goes in front of that text.
                description = header
                        + ErrorMessageUtils.getErrorDescription(41423,
                                new String[] { views.toString() });
            }
        }
        return description;
    }


}
