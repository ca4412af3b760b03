/*
 * Holds the outcome of a version-control check-in and renders it as a plain-text report. The
 * superclass keeps the committed, deleted and dependency-related collections, and this class adds
 * the conflict, ignored, erroneous and remote-deletion sets. There are three ways to build it:
 * from a message, from a list of out-of-date elements, or from the full result sets. The longest
 * constructor chains to the full-set one and then replaces the superclass lists with copies of its
 * arguments. toString returns one of three things: the up-to-date message, a rejection that lists
 * only the out-of-sync elements, or a full report whose sections always come in the same order.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.RepositoryUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("java:S116")
public class VCSCommitResultVO extends GenericVcsCommitResultVO {

    private static final long serialVersionUID = -81060680766304770L;

    /**
     * Also read and written through getConflicts and setConflicts, so the two accessor pairs share
     * this one set.
     */
    private Set<String> conflictingFiles;

    private Set<String> conflictingElements;

    private Set<String> remotelyDeletedElements;

    /**
     * In toString, files in ignoredFiles that also appear here are left out of the "local copies
     * were up to date" section.
     */
    private Set<String> ignoredDirectories;

    private Set<String> ignoredFiles;

    /**
     * The elements whose files have been ignored in the check-in due to the fact that the (remote) metadata is invalid.
     */
    private Set<String> erroneousElementsDirectories;
    /**
     * In toString, entries that also appear in erroneousElementsDirectories are left out of the
     * "related elements are invalid" section.
     */
    private Set<String> erroneousElementsFiles;

    /**
     * Printed in toString only when non-empty, one "key --> value" line per entry, with the keys
     * sorted.
     */
    private Map<String, String> uniquenessRemoteConflicts;

    private VCSCommitCalculationsVO calculations;

    /**
     * Boolean.FALSE is auto-unboxed, so this starts as plain false.
     */
    private boolean usedPreviousCalculations = Boolean.FALSE;

    private boolean isInitialLoad = Boolean.FALSE;

    /**
     * Every set and the map start as immutable empty collections, so toString finds them empty
     * rather than null; calculations stays null. Adding to a set obtained from a getter throws
     * UnsupportedOperationException until a setter replaces that set.
     */
    public VCSCommitResultVO(final String message) {
        super(message);
        this.remotelyDeletedElements = Collections.emptySet();
        this.ignoredDirectories = Collections.emptySet();
        this.ignoredFiles = Collections.emptySet();
        this.erroneousElementsDirectories = Collections.emptySet();
        this.erroneousElementsFiles = Collections.emptySet();
        this.conflictingFiles = Collections.emptySet();
        this.conflictingElements = Collections.emptySet();
        this.uniquenessRemoteConflicts = Collections.emptyMap();
    }

    /**
     * The out-of-date list goes to the superclass, and the local collections start immutable and
     * empty, as in the message constructor.
     */
    public VCSCommitResultVO(final List<String> outOfDateElements) {
        super(outOfDateElements);
        this.remotelyDeletedElements = Collections.emptySet();
        this.ignoredDirectories = Collections.emptySet();
        this.ignoredFiles = Collections.emptySet();
        this.erroneousElementsDirectories = Collections.emptySet();
        this.erroneousElementsFiles = Collections.emptySet();
        this.conflictingFiles = Collections.emptySet();
        this.conflictingElements = Collections.emptySet();
        this.uniquenessRemoteConflicts = Collections.emptyMap();
    }

    /**
     * The given sets and map are stored by reference, not copied, so later changes by the caller
     * show up in this result. ignoredDirectories and erroneousElementsDirectories must be non-null
     * whenever ignoredFiles or erroneousElementsFiles are non-empty, because toString calls
     * contains on them without a null check.
     */
    public VCSCommitResultVO(final Set<String> committedFiles, final Set<String> committedDirectories,
                             final Set<String> committedElementsPaths, final Set<String> deletedFiles,
                             final Set<String> deletedPaths, final Set<String> remotelyDeletedElements,
                             final Set<String> ignoredFiles, final Set<String> ignoredDirectories,
                             final Set<String> erroneousElementsFiles, final Set<String> erroneousElementsDirectories,
                             final Set<String> conflictingFiles, final Set<String> conflictingElements,
                             final Map<String, String> uniquenessRemoteConflicts,
                             final VCSCommitCalculationsVO calculations, final boolean simulate,
                             final boolean usePreviousCalculations, final boolean isInitialLoad,
                             final boolean isIncludingGlobalElements) {

        // The seven dependency-related superclass lists start empty here; the longer overload
        // below overwrites them after chaining to this constructor.
        super(committedFiles, committedDirectories, committedElementsPaths, deletedFiles, deletedPaths, simulate,
            isIncludingGlobalElements, Collections.emptyList(), Collections.emptyList(), Collections.emptyList(),
            Collections.emptyList(), Collections.emptyList(), Collections.emptyList(), Collections.emptyList());
        this.remotelyDeletedElements = remotelyDeletedElements;
        this.ignoredDirectories = ignoredDirectories;
        this.ignoredFiles = ignoredFiles;
        this.erroneousElementsDirectories = erroneousElementsDirectories;
        this.erroneousElementsFiles = erroneousElementsFiles;
        this.conflictingFiles = conflictingFiles;
        this.conflictingElements = conflictingElements;
        this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
        this.calculations = calculations;
        this.usedPreviousCalculations = usePreviousCalculations;
        // Clearing the message and forcing upToDate to false sends toString past the up-to-date
        // early return, so the full report is built.
        this.upToDateMessage = null;
        this.upToDate = Boolean.FALSE;
        this.isInitialLoad = isInitialLoad;
    }

    /**
     * Builds the full result first and then fills in the dependency-related lists. Each list
     * argument must be non-null, because the copy constructors below throw a NullPointerException
     * on null.
     */
    public VCSCommitResultVO(final Set<String> committedFiles, final Set<String> committedDirectories,
                             final Set<String> committedElementsPaths, final Set<String> deletedFiles,
                             final Set<String> deletedPaths, final Set<String> remotelyDeletedElements,
                             final Set<String> ignoredFiles, final Set<String> ignoredDirectories,
                             final Set<String> erroneousElementsFiles, final Set<String> erroneousElementsDirectories,
                             final Set<String> conflictingFiles, final Set<String> conflictingElements,
                             final Map<String, String> uniquenessRemoteConflicts,
                             final VCSCommitCalculationsVO calculations, final boolean simulate,
                             final boolean usePreviousCalculations, final boolean isInitialLoad,
                             final boolean isIncludingGlobalElements,
                             final List<String> outOfDateModifiedElements,
                             final List<String> outOfDateMarkedForDeletionElements,
                             final List<String> invalidElementsAffectedByCommit,
                             final List<String> elementsToAddAutomaticallyBecauseDependencyChanges,
                             final List<String> modifiedElementsInDependencyChangesAffectedByCommit,
                             final List<String> elementsWithUnversionedDependencies,
                             final List<String> elementsWithModifiedDependencies) {

        this(committedFiles, committedDirectories, committedElementsPaths, deletedFiles, deletedPaths,
            remotelyDeletedElements, ignoredFiles, ignoredDirectories, erroneousElementsFiles,
            erroneousElementsDirectories, conflictingFiles, conflictingElements, uniquenessRemoteConflicts,
            calculations, simulate, usePreviousCalculations, isInitialLoad, isIncludingGlobalElements);

        // The lists are copied, so later edits to the caller's lists do not change this result.
        this.outOfDateModifiedElements = new ArrayList<>(outOfDateModifiedElements);
        this.outOfDateMarkedForDeletionElements = new ArrayList<>(outOfDateMarkedForDeletionElements);
        this.invalidElementsAffectedByCommit = new ArrayList<>(invalidElementsAffectedByCommit);
        this.elementsToAddAutomaticallyBecauseDependencyChanges =
            new ArrayList<>(elementsToAddAutomaticallyBecauseDependencyChanges);
        this.modifiedElementsInDependencyChangesAffectedByCommit =
            new ArrayList<>(modifiedElementsInDependencyChangesAffectedByCommit);
        // The last two become LinkedHashSets, which drop duplicates but keep first-seen order:
        // ["a","b","a"] becomes {a, b}.
        this.elementsWithUnversionedDependencies = new LinkedHashSet<>(elementsWithUnversionedDependencies);
        this.elementsWithModifiedDependencies = new LinkedHashSet<>(elementsWithModifiedDependencies);
    }

    public Set<String> getIgnoredDirectories() {
        return ignoredDirectories;
    }

    public Set<String> getErroneousElementsDirectories() {
        return erroneousElementsDirectories;
    }

    public VCSCommitCalculationsVO getCalculations() {
        return calculations;
    }

    public Set<String> getConflictingElements() {
        return conflictingElements;
    }

    public Set<String> getConflictingFiles() {
        return conflictingFiles;
    }

    /**
     * Returns the same set as getConflictingFiles.
     */
    public Set<String> getConflicts() {
        return conflictingFiles;
    }

    public Set<String> getErroneousElementsFiles() {
        return erroneousElementsFiles;
    }

    public Set<String> getIgnoredFiles() {
        return ignoredFiles;
    }

    public Set<String> getRemotelyDeletedElements() {
        return remotelyDeletedElements;
    }

    public boolean isInitialLoad() {
        return isInitialLoad;
    }

    public Map<String, String> getUniquenessRemoteConflicts() {
        return this.uniquenessRemoteConflicts;
    }

    public void setUniquenessRemoteConflicts(final Map<String, String> uniquenessRemoteConflicts) {
        this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
    }

    public boolean isUsedPreviousCalculations() {
        return usedPreviousCalculations;
    }

    public void setCalculations(final VCSCommitCalculationsVO calculations) {
        this.calculations = calculations;
    }

    public void setConflictingElements(final Set<String> conflictingElements) {
        this.conflictingElements = conflictingElements;
    }

    public void setConflictingFiles(final Set<String> conflictingFiles) {
        this.conflictingFiles = conflictingFiles;
    }

    /**
     * Writes the same field as setConflictingFiles, so whichever setter is called last wins.
     */
    public void setConflicts(final Set<String> conflicts) {
        this.conflictingFiles = conflicts;
    }

    public void setErroneousElementsFiles(final Set<String> erroneousElementsFiles) {
        this.erroneousElementsFiles = erroneousElementsFiles;
    }

    public void setIgnoredFiles(final Set<String> ignoredFiles) {
        this.ignoredFiles = ignoredFiles;
    }

    public void setInitialLoad(final boolean isInitialLoad) {
        this.isInitialLoad = isInitialLoad;
    }

    public void setRemotelyDeletedElements(final Set<String> remotelyDeletedElements) {
        this.remotelyDeletedElements = remotelyDeletedElements;
    }

    public void setUsedPreviousCalculations(final boolean usedPreviousCalculations) {
        this.usedPreviousCalculations = usedPreviousCalculations;
    }

    /**
     * The report has three outcomes, checked in order: the up-to-date message, an out-of-sync
     * rejection that returns early, or every section in a fixed order.
     */
    @Override
    public String toString() {

        if (isUpToDate()) {
            return this.upToDateMessage;
        } else {

            final StringBuilder sb = new StringBuilder();

            // When out-of-date elements exist, the report lists only those elements and returns
            // without the other sections. Each path is unescaped through RepositoryUtil and then
            // loses a trailing "/".
            if (isContainsOutOfDateElements()) {

                sb.append("Check-ins cannot include out-of-sync elements. The check-in operation was not executed.\n");
                sb.append("Out-of-sync elements:");
                for (final String element : this.outOfDateElements) {
                    sb.append("\n    ").append(StringUtils.removeEnd(RepositoryUtil.unescapePathIfNecessary(element), "/"));
                }
                return sb.toString();
            }

            // These optional header lines come before the sections and end with a newline, so the
            // first section starts on a fresh line.
            if (simulate) {
                sb.append("This is a simulation. No files will be actually checked in.\n");
            }

            if (this.usedPreviousCalculations) {
                sb.append("The check-in operation was executed using pre-calculated paths.\n");
            }

            if (this.isInitialLoad) {
                sb.append("The check-in operation was an initial database commit.\n");
            }

            // This header is always printed; when the set is null or empty, " none" is added on
            // the same line.
            sb.append("Conflicting files:");
            if (this.conflictingFiles != null && !this.conflictingFiles.isEmpty()) {
                for (final String conflictingFile : this.conflictingFiles) {
                    sb.append("\n    ").append(conflictingFile);
                }
            } else {
                sb.append(" none");
            }

            if (this.uniquenessRemoteConflicts != null && !this.uniquenessRemoteConflicts.isEmpty()) {
                sb.append("\nUniqueness conflicts:");
                // The keys are copied into a list and sorted, so the output order does not depend
                // on how the map iterates.
                final List<String> keyList = new ArrayList<>(this.uniquenessRemoteConflicts.keySet());
                Collections.sort(keyList);
                for (final String key : keyList) {
                    sb.append("\n    ").append(key + " --> " + this.uniquenessRemoteConflicts.get(key));
                }
            }

            if (this.invalidElementsAffectedByCommit != null && !this.invalidElementsAffectedByCommit.isEmpty()) {
                sb.append("\nInvalid elements affected by committed elements:");
                for (final String element : this.invalidElementsAffectedByCommit) {
                    sb.append("\n    ").append(element);
                }
            }

            // The two automatic dependency-change sections appear only in simulation mode.
            if (simulate) {
                if (this.elementsToAddAutomaticallyBecauseDependencyChanges != null &&
                    !this.elementsToAddAutomaticallyBecauseDependencyChanges.isEmpty()) {

                    sb.append("\nElements with modified dependencies affected by committed elements:");
                    for (final String element : this.elementsToAddAutomaticallyBecauseDependencyChanges) {
                        sb.append("\n    ").append(element);
                    }
                }

                if (this.modifiedElementsInDependencyChangesAffectedByCommit != null &&
                    !this.modifiedElementsInDependencyChangesAffectedByCommit.isEmpty()) {

                    sb.append("\nModified elements with dependency changes affected by committed elements:");
                    for (final String element : this.modifiedElementsInDependencyChangesAffectedByCommit) {
                        sb.append("\n    ").append(element);
                    }
                }
            }

            // Unlike the two sections above, this one and the next are printed whether or not the
            // run is a simulation.
            if (this.elementsWithModifiedDependencies != null && !this.elementsWithModifiedDependencies.isEmpty()) {
                sb.append("\nElements with modified dependencies that will not be committed:");
                for (final String element : this.elementsWithModifiedDependencies) {
                    sb.append("\n    ").append(element);
                }
            }

            if (this.elementsWithUnversionedDependencies != null &&
                !this.elementsWithUnversionedDependencies.isEmpty()) {

                sb.append("\nElements with unversioned dependencies that will not be committed:");
                for (final String element : this.elementsWithUnversionedDependencies) {
                    sb.append("\n    ").append(element);
                }
            }

            if (this.outOfDateModifiedElements != null && !this.outOfDateModifiedElements.isEmpty()) {
                sb.append("\nModified out-of-sync elements:");
                for (final String element : this.outOfDateModifiedElements) {
                    sb.append("\n    ").append(element);
                }
            }

            if (this.outOfDateMarkedForDeletionElements != null && !this.outOfDateMarkedForDeletionElements.isEmpty()) {
                sb.append("\nMarked-for-deletion out-of-sync elements:");
                for (final String element : this.outOfDateMarkedForDeletionElements) {
                    sb.append("\n    ").append(element);
                }
            }

            sb.append("\nChecked-in elements:");
            // Entries are shown sorted, each with a trailing "/" removed, so "db/views/" prints as
            // "db/views".
            if (this.committedElements != null && !this.committedElements.isEmpty()) {

                final List<String> keyList = new ArrayList<>(this.committedElements);
                Collections.sort(keyList);
                for (String committedElement : keyList) {
                    committedElement = StringUtils.removeEnd(committedElement, "/");
                    sb.append("\n    ").append(committedElement);
                }
            } else {
                sb.append(" none");
            }

            sb.append("\nChecked-in files:");
            // When committedFiles is non-empty, committedDirectories must be non-null, because
            // contains is called on it.
            if (this.committedFiles != null && !this.committedFiles.isEmpty()) {
                // Tracks whether any line was printed, so " none" is still shown when every entry
                // was skipped.
                boolean addNone = true;
                for (final String commitedFile : this.committedFiles) {
                    // Directories are skipped except on an initial load. Example: files {a/, a/x},
                    // directories {a/}, not initial load: only "a/x" is listed. With files {a/}
                    // alone, " none" is printed.
                    if (this.committedDirectories.contains(commitedFile) && !isInitialLoad) {
                        continue;
                    }
                    sb.append("\n    ").append(commitedFile);
                    addNone = false;
                }
                if (addNone) {
                    sb.append(" none");
                }
            } else {
                sb.append(" none");
            }

            sb.append("\nDeleted files:");
            if (this.deletedFiles != null && !this.deletedFiles.isEmpty()) {
                for (String deletedFile : this.deletedFiles) {
                    // At most one trailing separator is removed, "/" checked before "\": "dir\"
                    // becomes "dir", and "dir//" becomes "dir/".
                    if (deletedFile.endsWith("/")) {
                        deletedFile = StringUtils.removeEnd(deletedFile, "/");
                    } else if (deletedFile.endsWith("\\")) {
                        deletedFile = StringUtils.removeEnd(deletedFile, "\\");
                    }
                    sb.append("\n    ").append(deletedFile);
                }
            } else {
                sb.append(" none");
            }

            sb.append("\nIgnored deletions (these elements were already deleted from the remote repository):");
            if (this.remotelyDeletedElements != null && !this.remotelyDeletedElements.isEmpty()) {
                for (final String remotelyDeletedElement : this.remotelyDeletedElements) {
                    sb.append("\n    ").append(remotelyDeletedElement);
                }
            } else {
                sb.append(" none");
            }

            sb.append("\nIgnored files (local copies were up to date):");
            if (this.ignoredFiles != null && !this.ignoredFiles.isEmpty()) {
                for (final String ignoredFile : this.ignoredFiles) {
                    // Entries that are also ignored directories are skipped. There is no addNone
                    // tracking here, so if every entry is skipped the header stands alone without
                    // " none".
                    if (!this.ignoredDirectories.contains(ignoredFile)) {
                        sb.append("\n    ").append(ignoredFile);
                    }
                }
            } else {
                sb.append(" none");
            }

            sb.append("\nIgnored files (related elements are invalid):");
            if (this.erroneousElementsFiles != null && !this.erroneousElementsFiles.isEmpty()) {
                for (final String ignoredFile : this.erroneousElementsFiles) {
                    // Same directory filtering and missing " none" fallback as the section above,
                    // using the erroneous sets.
                    if (!this.erroneousElementsDirectories.contains(ignoredFile)) {
                        sb.append("\n    ").append(ignoredFile);
                    }
                }
            } else {
                sb.append(" none");
            }

            // The calculation details are added only in simulation mode and only when a
            // calculations object is present.
            if (simulate && this.calculations != null) {
                sb.append("\n").append(this.calculations.toString());
            }

            return sb.toString();
        }

    }
}
