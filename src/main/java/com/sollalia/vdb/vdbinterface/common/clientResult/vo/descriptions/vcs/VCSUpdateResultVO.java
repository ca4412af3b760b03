/*
 * Holds the outcome of a version-control update, a check-out into the local store, and renders it
 * as a human-readable report. The constructor fills the fields declared here and the fields
 * inherited from the parent result type from a long list of sets and maps. The getters hand those
 * same references back out without copying. toString is the main consumer: updateWasExecuted picks
 * between a report of what was changed and a report of what would have to change. In the first
 * case, the existence and directory sets filter which conflicts and files are listed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Extends the downstream result base, which supplies the conflict, deletion, import, error,
 * warning and unversioned-overwrite fields that the constructor and toString use alongside the
 * fields declared below.
 */
public class VCSUpdateResultVO extends AbstractVCSDownStreamResultVO {

    private static final long serialVersionUID = -3817219178379968258L;

    /**
     * Elements whose deletion was skipped because they were already gone remotely; both report
     * forms list them under "Ignored deletions".
     */
    private Set<String> remotelyDeletedElements;
    private Set<String> checkedOutFiles;
    private VCSUpdateCalculationsVO calculations;
    /**
     * Selects which of the two report forms toString builds; the constructor always overwrites
     * this default.
     */
    private boolean updateWasExecuted = false;
    private boolean usedPreviousCalculations = false;
    /**
     * Filter for the executed report: a conflicting element is printed only if it is also in this
     * set, so it must be non-null whenever conflictingElements has entries.
     */
    private Set<String> conflictingElementsExist;
    /**
     * Together with checkedOutDirectories, filters the executed report's file list: a checked-out
     * path is printed only if it is in this set and not in the directory set. Both must be
     * non-null whenever checkedOutFiles is non-empty.
     */
    private Set<String> checkedOutFilesExist;
    private Set<String> checkedOutDirectories;

    /**
     * Stores every argument by reference, except that the import-failure map's keys are copied
     * into a fresh set. unsuccessfullyImportedElementsMap must not be null, because its keySet()
     * is called directly.
     */
    public VCSUpdateResultVO(
            Set<String> conflictingFiles,
            Set<String> conflictingElements,
            Set<String> conflictingElementsExist,
            Set<String> deletedElements,
            Set<String> remotelyDeletedElements,
            Set<String> checkedOutFiles,
            Set<String> checkedOutFilesExist,
            Set<String> checkedOutDirectories,
            Set<String> unversionedJarsToBeOverwrittenByCheckOut,
            Set<String> unversionedTagsToBeOverwrittenByCheckOut,
            Set<String> unversionedI18nMapsToBeOverwrittenByCheckOut,
            Set<String> unversionedUsersToBeOverwrittenByCheckOut,
            Set<String> unversionedRolesToBeOverwrittenByCheckOut,
            Set<String> unversionedPoliciesToBeOverwrittenByCheckOut,
            Map<VcsReasonForImport, Set<String>> importedElementsMap,
            Map<String, Pair<String, String>> unsuccessfullyImportedElementsMap,
            Set<String> errors,
            Set<String> warnings,
            Map<String, String> uniquenessRemoteConflicts,
            VCSUpdateCalculationsVO calculations,
            boolean updateWasExecuted,
            boolean usedPreviousCalculations) {
        this.conflictingFiles = conflictingFiles;
        this.conflictingElementsExist = conflictingElementsExist;
        this.conflictingElements = conflictingElements;
        this.deletedElements = deletedElements;
        this.importedElementsMap = importedElementsMap;
        this.errors = errors;
        // Warnings are kept only when at least one import failed. With an empty failure map, the
        // passed warnings are replaced by a new empty set, so the report then shows " none" under
        // Warnings.
        this.warnings = (CollectionUtils.isNotEmpty(unsuccessfullyImportedElementsMap.keySet()))
                ? warnings : new HashSet<>();
        this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;

        // A new HashSet, so later changes to the map's keys do not change this set, while the map
        // itself is kept by reference.
        this.unsuccessfullyImportedElements = new HashSet<String>(unsuccessfullyImportedElementsMap.keySet());
        this.unsuccessfullyImportedElementsMap = unsuccessfullyImportedElementsMap;

        this.remotelyDeletedElements = remotelyDeletedElements;
        this.checkedOutFiles = checkedOutFiles;
        this.checkedOutFilesExist = checkedOutFilesExist;
        this.checkedOutDirectories = checkedOutDirectories;
        this.unversionedJarsToBeOverwritten = unversionedJarsToBeOverwrittenByCheckOut;
        this.unversionedTagsToBeOverwritten = unversionedTagsToBeOverwrittenByCheckOut;
        this.unversionedI18nMapsToBeOverwritten = unversionedI18nMapsToBeOverwrittenByCheckOut;
        this.unversionedUsersToBeOverwritten = unversionedUsersToBeOverwrittenByCheckOut;
        this.unversionedRolesToBeOverwritten = unversionedRolesToBeOverwrittenByCheckOut;
        this.unversionedPoliciesToBeOverwritten = unversionedPoliciesToBeOverwrittenByCheckOut;

        this.calculations = calculations;
        this.updateWasExecuted = updateWasExecuted;
        this.usedPreviousCalculations = usedPreviousCalculations;
    }

    public Set<String> getConflictingElementsExist() {
        return conflictingElementsExist;
    }

    public Set<String> getCheckedOutFilesExist() {
        return checkedOutFilesExist;
    }

    public Set<String> getCheckedOutDirectories() {
        return checkedOutDirectories;
    }

    /**
     * The parent type's generic conflict accessors are backed here by conflictingFiles, the set
     * that the not-executed report prints.
     */
    @Override
    public Set<String> getConflicts() {
        return conflictingFiles;
    }

    @Override
    public void setConflicts(Set<String> conflicts) {
        this.conflictingFiles = conflicts;
    }

    @Override
    public Set<String> getConflictingElements() {
        return conflictingElements;
    }

    @Override
    public void setConflictingElements(Set<String> conflictingElements) {
        this.conflictingElements = conflictingElements;
    }

    @Override
    public Set<String> getDeletedElements() {
        return deletedElements;
    }

    @Override
    public void setDeletedElements(Set<String> deletedElements) {
        this.deletedElements = deletedElements;
    }

    public Set<String> getRemotelyDeletedElements() {
        return remotelyDeletedElements;
    }

    public void setRemotelyDeletedElements(Set<String> remotelyDeletedElements) {
        this.remotelyDeletedElements = remotelyDeletedElements;
    }

    public Set<String> getCheckedOutFiles() {
        return checkedOutFiles;
    }

    public void setCheckedOutFiles(Set<String> checkedOutFiles) {
        this.checkedOutFiles = checkedOutFiles;
    }

    /**
     * Returns the live map, so changes made through it show up in the report.
     */
    @Override
    public Map<VcsReasonForImport, Set<String>> getImportedElements() {
        return importedElementsMap;
    }

    @Override
    public void setImportedElements(Map<VcsReasonForImport, Set<String>> importedElements) {
        this.importedElementsMap = importedElements;
    }

    @Override
    public Set<String> getErrors() {
        return errors;
    }

    @Override
    public void setErrors(Set<String> errors) {
        this.errors = errors;
    }

    @Override
    public Set<String> getWarnings() {
        return warnings;
    }

    @Override
    public void setWarnings(Set<String> warnings) {
        this.warnings = warnings;
    }

    @Override
    public Map<String, String> getUniquenessRemoteConflicts() {
        return uniquenessRemoteConflicts;
    }

    @Override
    public void setUniquenessRemoteConflicts(Map<String, String> uniquenessRemoteConflicts) {
        this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
    }

    public boolean isUpdateWasExecuted() {
        return updateWasExecuted;
    }

    public void setUpdateWasExecuted(boolean updateWasExecuted) {
        this.updateWasExecuted = updateWasExecuted;
    }

    /**
     * Calculations are printed only by the not-executed form of toString.
     */
    public VCSUpdateCalculationsVO getCalculations() {
        return calculations;
    }

    public void setCalculations(VCSUpdateCalculationsVO calculations) {
        this.calculations = calculations;
    }

    public boolean isUsedPreviousCalculations() {
        return usedPreviousCalculations;
    }

    public void setUsedPreviousCalculations(boolean usedPreviousCalculations) {
        this.usedPreviousCalculations = usedPreviousCalculations;
    }

    /**
     * Output depends on updateWasExecuted. Each section starts on a new line with a heading, and
     * its entries are indented four spaces; most sections print " none" when empty. Entries from
     * sets appear in the sets' own iteration order.
     */
    @Override
    public String toString() {
        if (updateWasExecuted) {
            StringBuilder sb = new StringBuilder();
            // Added only when usedPreviousCalculations is set, and it comes before every section.
            if (usedPreviousCalculations) {
                sb = sb.append("The check-out operation was executed using pre-calculated paths.\n");
            }

            sb = sb.append("Conflicts:");
            // Only conflicting elements also present in conflictingElementsExist are printed. If
            // the set is non-empty but none of its entries exist, the heading stands with neither
            // entries nor " none".
            if (conflictingElements != null && !conflictingElements.isEmpty()) {
                for (String conflict : conflictingElements) {
                    if (conflictingElementsExist.contains(conflict)) {
                        sb = sb.append("\n    ").append(conflict);
                    }
                }
            } else {
                sb = sb.append(" none");
            }
            // Printed only when there are uniqueness conflicts. Keys are sorted so the order is
            // stable; for example, {b=x, a=y} yields "a --> y" then "b --> x".
            if (uniquenessRemoteConflicts != null && !uniquenessRemoteConflicts.isEmpty()) {
                sb = sb.append("\nUniqueness conflicts:");
                List<String> keyList = new ArrayList<String>(uniquenessRemoteConflicts.keySet());
                Collections.sort(keyList);
                for (String key : keyList) {
                    sb = sb.append("\n    ").append(key + " --> " + uniquenessRemoteConflicts.get(key));
                }
            }

            sb = sb.append("\nDeleted elements:");
            if (deletedElements != null && !deletedElements.isEmpty()) {
                for (String deletedElement : deletedElements) {
                    boolean add = true;
                    // A path with a trailing slash is skipped when the same path without it is
                    // also in the set, so {"lib/", "lib"} prints "lib" once. A lone "docs/" is
                    // printed as "docs".
                    if (deletedElement.endsWith("/")) {
                        deletedElement = StringUtils.removeEnd(deletedElement, "/");
                        if (deletedElements.contains(deletedElement)) {
                            add = false;
                        }
                    }
                    if (add) {
                        sb = sb.append("\n    ").append(deletedElement);
                    }
                }
            } else {
                sb = sb.append(" none");
            }
            sb = sb.append("\nIgnored deletions (these elements were already deleted from the remote repository):");
            if (remotelyDeletedElements != null && !remotelyDeletedElements.isEmpty()) {
                for (String remotelyDeletedElement : remotelyDeletedElements) {
                    sb = sb.append("\n    ").append(remotelyDeletedElement);
                }
            } else {
                sb = sb.append(" none");
            }
            // Import results and import failures are appended as returned by the two string
            // helpers, with no heading added here.
            sb = sb.append(importedElmentsMapToString());

            sb = sb.append(unsuccessfullyImportedElementsToString());
            sb = sb.append("\nChecked-out / updated files:");
            if (checkedOutFiles != null && !checkedOutFiles.isEmpty()) {
                // appendNone records whether any file passed the filter. So unlike the conflicts
                // section, this one prints " none" even when every checked-out path is filtered
                // out, e.g. {"src"} with "src" in checkedOutDirectories.
                boolean appendNone = true;
                for (String checkedOutFile : checkedOutFiles) {
                    if (checkedOutFilesExist.contains(checkedOutFile) && !checkedOutDirectories.contains(checkedOutFile)) {
                        appendNone = false;
                        sb = sb.append("\n    ").append(checkedOutFile);
                    }
                }
                if (appendNone) {
                    sb = sb.append(" none");
                }
            } else {
                sb = sb.append(" none");
            }

            // Errors and warnings are listed unfiltered. Warnings are empty here unless some
            // import failed or setWarnings replaced them.
            sb = sb.append("\nErrors:");
            if (errors != null && !errors.isEmpty()) {
                for (String error : errors) {
                    sb = sb.append("\n    ").append(error);
                }
            } else {
                sb = sb.append(" none");
            }

            sb = sb.append("\nWarnings:");
            if (warnings != null && !warnings.isEmpty()) {
                for (String warning : warnings) {
                    sb = sb.append("\n    ").append(warning);
                }
            } else {
                sb = sb.append(" none");
            }

            return sb.toString();

        } else {
            // Not-executed form: describes what the update would do. It uses conflictingFiles
            // instead of conflictingElements and prints conflicts and deletions without the
            // existence or trailing-slash filtering of the executed form.
            StringBuilder sb = new StringBuilder("Operation was not executed:\n");
            sb = sb.append("Conflicts:");
            if (conflictingFiles != null && !conflictingFiles.isEmpty()) {
                for (String conflict : conflictingFiles) {
                    sb = sb.append("\n    ").append(conflict);
                }
            } else {
                sb = sb.append(" none");
            }
            if (uniquenessRemoteConflicts != null && !uniquenessRemoteConflicts.isEmpty()) {
                sb = sb.append("\nUniqueness conflicts:");
                List<String> keyList = new ArrayList<String>(uniquenessRemoteConflicts.keySet());
                Collections.sort(keyList);
                for (String key : keyList) {
                    sb = sb.append("\n    ").append(key + " --> " + uniquenessRemoteConflicts.get(key));
                }
            }

            sb = sb.append("\nElements that require deletion:");
            if (deletedElements != null && !deletedElements.isEmpty()) {
                for (String deletedElement : deletedElements) {
                    sb = sb.append("\n    ").append(deletedElement);
                }
            } else {
                sb = sb.append(" none");
            }

            // Jars and i18n maps each get a heading even when empty, followed by " none".
            sb = sb.append("\nUnversioned jars that will be overwritten:");
            if (unversionedJarsToBeOverwritten != null && !unversionedJarsToBeOverwritten.isEmpty()) {
                for (String unversionedJar : unversionedJarsToBeOverwritten) {
                    sb = sb.append("\n    ").append(unversionedJar);
                }
            } else {
                sb = sb.append(" none");
            }

            // Unlike the jar and i18n sections, the tag section is omitted entirely when empty.
            // Its heading is chosen by the inherited wasExecuted flag, which is separate from
            // updateWasExecuted.
            if (unversionedTagsToBeOverwritten != null && !(unversionedTagsToBeOverwritten.isEmpty())) {
                if (wasExecuted) {
                    sb = sb.append("\nUnversioned tags that were overwritten:");
                } else {
                    sb = sb.append("\nUnversioned tags that will be overwritten:");
                }
                for (String unversionedTag : unversionedTagsToBeOverwritten) {
                    sb = sb.append("\n    ").append(unversionedTag);
                }
            }

            sb = sb.append("\nUnversioned i18n maps that will be overwritten:");
            if (unversionedI18nMapsToBeOverwritten != null && !unversionedI18nMapsToBeOverwritten.isEmpty()) {
                for (String unversionedMap : unversionedI18nMapsToBeOverwritten) {
                    sb = sb.append("\n    ").append(unversionedMap);
                }
            } else {
                sb = sb.append(" none");
            }

            sb = sb.append("\nIgnored deletions (these elements were already deleted from the remote repository):");
            if (remotelyDeletedElements != null && !remotelyDeletedElements.isEmpty()) {
                for (String remotelyDeletedElement : remotelyDeletedElements) {
                    sb = sb.append("\n    ").append(remotelyDeletedElement);
                }
            } else {
                sb = sb.append(" none");
            }

            // The calculations' own toString is appended after a line break, only when
            // calculations are present.
            if (calculations != null) {
                sb.append("\n").append(calculations.toString());
            }

            return sb.toString();
        }
    }

}
