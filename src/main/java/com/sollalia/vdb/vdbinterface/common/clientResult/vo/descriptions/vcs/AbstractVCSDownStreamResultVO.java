/*
 * Holds the outcome shared by the operations that bring repository changes into the server, as
 * plain sets and maps that subclasses fill in and describe. Conflicts, deletions, errors and
 * warnings are exposed through getters and setters. The imported and failed-import elements are
 * turned into text by two helpers that subclasses can add to their own descriptions. Both helpers
 * sort element names so the text does not depend on set order, and both accept null collections.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.util.Pair;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Common part of the results of the operations that bring changes from the repository (update,
 * pull): conflicts, deletions, imported elements and the unversioned elements overwritten.
 */
public abstract class AbstractVCSDownStreamResultVO extends VDBObject {

    private static final long serialVersionUID = 1580223377262318408L;

    protected boolean wasExecuted;
    /**
     * Exposed as getConflicts and setConflicts, not under its own name.
     */
    protected Set<String> conflictingFiles;
    protected Set<String> conflictingElements;
    protected Map<String, String> uniquenessRemoteConflicts;
    protected Set<String> deletedElements;
    /**
     * Elements grouped by why they were imported. importedElmentsMapToString treats a missing set
     * and an empty set for a reason alike.
     */
    protected Map<VcsReasonForImport, Set<String>> importedElementsMap;
    /**
     * Names listed by unsuccessfullyImportedElementsToString. Their details come from
     * unsuccessfullyImportedElementsMap, which may lack an entry for some of them.
     */
    protected Set<String> unsuccessfullyImportedElements;
    /** Element to (type, error message) of the elements that could not be imported. */
    protected Map<String, Pair<String, String>> unsuccessfullyImportedElementsMap;
    protected Set<String> errors;
    protected Set<String> warnings;
    protected Set<String> unversionedJarsToBeOverwritten;
    protected Set<String> unversionedTagsToBeOverwritten;
    protected Set<String> unversionedI18nMapsToBeOverwritten;
    protected Set<String> unversionedUsersToBeOverwritten;
    protected Set<String> unversionedRolesToBeOverwritten;
    protected Set<String> unversionedPoliciesToBeOverwritten;

    /**
     * These accessors return and store the collections themselves, so a change made through a
     * returned set is seen by this object.
     */
    public Set<String> getConflicts() {
        return this.conflictingFiles;
    }

    public void setConflicts(Set<String> conflicts) {
        this.conflictingFiles = conflicts;
    }

    public Set<String> getConflictingElements() {
        return this.conflictingElements;
    }

    public void setConflictingElements(Set<String> conflictingElements) {
        this.conflictingElements = conflictingElements;
    }

    public Set<String> getDeletedElements() {
        return this.deletedElements;
    }

    public void setDeletedElements(Set<String> deletedElements) {
        this.deletedElements = deletedElements;
    }

    /**
     * Returns the stored map itself, keyed by VcsReasonForImport.
     */
    public Map<VcsReasonForImport, Set<String>> getImportedElements() {
        return this.importedElementsMap;
    }

    public void setImportedElements(Map<VcsReasonForImport, Set<String>> importedElements) {
        this.importedElementsMap = importedElements;
    }

    public Set<String> getErrors() {
        return this.errors;
    }

    public void setErrors(Set<String> errors) {
        this.errors = errors;
    }

    public Set<String> getWarnings() {
        return this.warnings;
    }

    public void setWarnings(Set<String> warnings) {
        this.warnings = warnings;
    }

    public Map<String, String> getUniquenessRemoteConflicts() {
        return this.uniquenessRemoteConflicts;
    }

    public void setUniquenessRemoteConflicts(Map<String, String> uniquenessRemoteConflicts) {
        this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
    }

    public Set<String> getUnversionedJarsToBeOverwrittenByCheckOut() {
        return this.unversionedJarsToBeOverwritten;
    }

    public Set<String> getUnversionedI18nMapsToBeOverwrittenByCheckOut() {
        return this.unversionedI18nMapsToBeOverwritten;
    }

    /**
     * The imported elements, one section per reason (in the order of the reasons), each element
     * sorted, or " none" when nothing was imported.
     */
    protected String importedElmentsMapToString() {
        // The heading is always written. When no section follows, " none" is appended to it.
        StringBuilder sb = new StringBuilder("\nImported elements:");
        boolean none = true;
        if (this.importedElementsMap != null) {
            // The loop runs over the enum values rather than the map, so sections always come in
            // the order NEW, MODIFIED, DEPENDENCY_CHANGED whatever map was set, and a null key in
            // the map is never read.
            for (VcsReasonForImport reason : VcsReasonForImport.values()) {
                Set<String> elements = this.importedElementsMap.get(reason);
                // An empty set is skipped like a missing one, so a reason with no elements prints
                // no heading.
                if (elements != null && !elements.isEmpty()) {
                    none = false;
                    sb.append("\n    ").append(reason.getTitle()).append(':');
                    // Sorting a copy leaves the stored set untouched. For example, {"v2","a1"}
                    // under MODIFIED prints "\n    Modified elements:", then "\n        a1", then
                    // "\n        v2".
                    List<String> sorted = new ArrayList<>(elements);
                    Collections.sort(sorted);
                    for (String element : sorted) {
                        sb.append("\n        ").append(element);
                    }
                }
            }
        }
        // With importedElementsMap null, or holding only empty sets, the result is "\nImported
        // elements: none".
        return none ? sb.append(" none").toString() : sb.toString();
    }

    /**
     * The elements that could not be imported with their type and error, or nothing when all of
     * them were imported.
     */
    protected String unsuccessfullyImportedElementsToString() {
        // Only the set is checked: when it is null or empty the result is empty, even if the map
        // has entries.
        if (this.unsuccessfullyImportedElements == null || this.unsuccessfullyImportedElements.isEmpty()) {
            return "";
        }
        StringBuilder sb = new StringBuilder("\nElements that could not be imported:");
        // Sorted copy, so the stored set is not reordered and the output order is stable.
        List<String> sorted = new ArrayList<>(this.unsuccessfullyImportedElements);
        Collections.sort(sorted);
        for (String element : sorted) {
            sb.append("\n    ").append(element);
            // The map is optional. When it is null or has no entry for the element, only the name
            // is printed.
            Pair<String, String> reason = this.unsuccessfullyImportedElementsMap != null
                    ? this.unsuccessfullyImportedElementsMap.get(element) : null;
            if (reason != null) {
                // For example, element v1 with the pair (view, syntax error) gives "\n    v1
                // (view): syntax error".
                sb.append(" (").append(reason.getFirst()).append("): ").append(reason.getSecond());
            }
        }
        return sb.toString();
    }
}
