/*
 * Holds the outcome of a version-control check-in and renders it as a text report in toString.
 * Three constructors produce three shapes: an up-to-date result carrying only a message, a refused
 * result listing out-of-sync elements, or a full result with committed and deleted files and
 * elements plus the dependency and out-of-sync lists. toString checks upToDate first, then
 * containsOutOfDateElements, and prints the full report only when neither is set, so those two
 * flags decide which fields are read. Collection arguments to the constructors and setters are
 * copied into new lists or ordered sets, except the committed-directories set, which is kept as
 * passed.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.repository.RepositoryUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GenericVcsCommitResultVO extends VDBObject {

	private static final long serialVersionUID = -4864335676912741398L;

	/**
	 * Filled only by the single-list constructor or setOutOfDateElements. toString reads it only
	 * when containsOutOfDateElements is true.
	 */
	protected ArrayList<String> outOfDateElements;

	/**
	 * toString calls contains on this set for each committed file to leave directories out of the
	 * checked-in files list, so it must be non-null whenever committedFiles is non-empty.
	 */
	protected Set<String> committedDirectories;

	/**
	 * LinkedHashSet keeps insertion order, which is the order committed and deleted files are
	 * printed in. Committed elements are sorted before printing instead.
	 */
	protected LinkedHashSet<String> committedFiles, committedElements, deletedFiles, deletedElements;

	/**
	 * simulate only adds a banner to the full report. upToDate and containsOutOfDateElements each
	 * make toString return early. includeGlobalElements is only stored and returned.
	 */
	protected boolean simulate = false, //
			upToDate = false, //
			containsOutOfDateElements = false, //
			includeGlobalElements = false;

	/**
	 * Returned as the whole toString output when upToDate is set.
	 */
	protected String upToDateMessage;

	protected ArrayList<String> outOfDateModifiedElements, //
			outOfDateMarkedForDeletionElements, //
			invalidElementsAffectedByCommit, // Invalid elements that are affected by the commit.
			elementsToAddAutomaticallyBecauseDependencyChanges, // Elements with modified dependencies that are affected by the commit.
			modifiedElementsInDependencyChangesAffectedByCommit; // Modified elements with dependency changes that are affected by the commit.
	protected LinkedHashSet<String> elementsWithUnversionedDependencies; // Elements with unversioned dependencies that will not be committed.

	protected LinkedHashSet<String> elementsWithModifiedDependencies; // Elements with modified dependencies that will not be committed.

	/**
	 * Builds a refused check-in in which only the out-of-sync list and its flag are set. Every
	 * other collection stays null, and toString prints just the out-of-sync list.
	 */
	public GenericVcsCommitResultVO(List<String> outOfDateElements) {
		this.outOfDateElements = new ArrayList<>(outOfDateElements);
		this.containsOutOfDateElements = true;
	}

	/**
	 * Builds a completed or simulated check-in. upToDate is forced false and the message cleared,
	 * and containsOutOfDateElements keeps its default false, so toString prints the full report.
	 * Each collection argument except committedDirectories goes through a copy constructor, so a
	 * null argument throws NullPointerException and later changes to the caller's collections do
	 * not reach this object.
	 */
	public GenericVcsCommitResultVO(Set<String> committedFiles,
			Set<String> committedDirectories, Set<String> committedElements,
			Set<String> deletedFiles, Set<String> deletedElements,
			boolean simulate, boolean includeGlobalElements,
			List<String> outOfDateModifiedElements,
			List<String> outOfDateMarkedForDeletionElements,
			List<String> invalidElementsAffectedByCommmitedElements,
			List<String> elementsToAddAutomaticallyBecauseDependencyChanges,
			List<String> modifiedElementsInDependencyChangesAffectedByCommit,
			List<String> elementsWithUnversionedDependencies,
			List<String> elementsWithModifiedDependencies) {

		this.committedFiles = new LinkedHashSet<>(committedFiles);
		// Stored by reference, so changes the caller makes to this set afterwards are seen by
		// toString.
		this.committedDirectories = committedDirectories;
		this.committedElements = new LinkedHashSet<>(committedElements);
		this.deletedFiles = new LinkedHashSet<>(deletedFiles);
		this.deletedElements = new LinkedHashSet<>(deletedElements);
		this.simulate = simulate;
		this.upToDateMessage = null;
		this.upToDate = false;
		this.includeGlobalElements = includeGlobalElements;
		this.outOfDateModifiedElements = new ArrayList<>(outOfDateModifiedElements);
		this.outOfDateMarkedForDeletionElements = new ArrayList<>(outOfDateMarkedForDeletionElements);
		invalidElementsAffectedByCommit = new ArrayList<>(invalidElementsAffectedByCommmitedElements);
		this.elementsToAddAutomaticallyBecauseDependencyChanges = new ArrayList<>(elementsToAddAutomaticallyBecauseDependencyChanges);
		this.modifiedElementsInDependencyChangesAffectedByCommit = new ArrayList<>(modifiedElementsInDependencyChangesAffectedByCommit);
		this.elementsWithUnversionedDependencies = new LinkedHashSet<>(elementsWithUnversionedDependencies);
		this.elementsWithModifiedDependencies = new LinkedHashSet<>(elementsWithModifiedDependencies);
	}

	/**
	 * Builds a nothing-to-commit result in which all collections stay null and toString returns
	 * only the message.
	 */
	public GenericVcsCommitResultVO(String upToDateMessage) {
		this.upToDateMessage = upToDateMessage;
		this.upToDate = true;
	}

	public Set<String> getCommittedDirectories() {
		return committedDirectories;
	}

	public Set<String> getCommittedElements() {
		return committedElements;
	}

	public Set<String> getCommittedFiles() {
		return committedFiles;
	}

	public Set<String> getDeletedElements() {
		return deletedElements;
	}

	public Set<String> getDeletedFiles() {
		return deletedFiles;
	}

	public List<String> getOutOfDateElements() {
		return outOfDateElements;
	}

	public List<String> getOutOfDateMarkedForDeletionElements() {
		return outOfDateMarkedForDeletionElements;
	}

	public List<String> getOutOfDateModifiedElements() {
		return outOfDateModifiedElements;
	}

	public List<String> getInvalidElementsAffectedByCommit() {
		return invalidElementsAffectedByCommit;
	}
	
	public List<String> getElementsToAddAutomaticallyBecauseDependencyChanges() {
		return elementsToAddAutomaticallyBecauseDependencyChanges;
	}

	public List<String> getModifiedElementsInDependencyChangesAffectedByCommit() {
		return modifiedElementsInDependencyChangesAffectedByCommit;
	}

	public Set<String> getElementsWithUnversionedDependencies() {
		return elementsWithUnversionedDependencies;
	}

	public Set<String> getElementsWithModifiedDependencies() {
		return elementsWithModifiedDependencies;
	}
	
	public String getUpToDateMessage() {
		return upToDateMessage;
	}

	public boolean includeGlobalElements() {
		return includeGlobalElements;
	}

	public boolean isContainsOutOfDateElements() {
		return containsOutOfDateElements;
	}

	public boolean isSimulate() {
		return simulate;
	}

	public boolean isUpToDate() {
		return upToDate;
	}

	/**
	 * The collection setters copy their argument like the constructor does, so passing null throws
	 * NullPointerException.
	 */
	public void setCommittedElements(Set<String> committedElements) {
		this.committedElements = new LinkedHashSet<>(committedElements);
	}

	public void setCommittedFiles(Set<String> committedFiles) {
		this.committedFiles = new LinkedHashSet<>(committedFiles);
	}

	/**
	 * Setting this true switches toString to the out-of-sync-only report, which reads
	 * outOfDateElements, unless upToDate is also true.
	 */
	public void setContainsOutOfDateElements(boolean containsOutOfDateElements) {
		this.containsOutOfDateElements = containsOutOfDateElements;
	}

	public void setDeletedElements(Set<String> deletedElements) {
		this.deletedElements = new LinkedHashSet<>(deletedElements);
	}

	public void setDeletedFiles(Set<String> deletedFiles) {
		this.deletedFiles = new LinkedHashSet<>(deletedFiles);
	}

	public void setIncludeGlobalElements(boolean includeGlobalElements) {
		this.includeGlobalElements = includeGlobalElements;
	}

	public void setOutOfDateElements(List<String> outOfDateElements) {
		this.outOfDateElements = new ArrayList<>(outOfDateElements);
	}

	public void setOutOfDateMarkedForDeletionElements(
			List<String> outOfDateMarkedForDeletionElements) {
		this.outOfDateMarkedForDeletionElements = new ArrayList<>(outOfDateMarkedForDeletionElements);
	}

	public void setOutOfDateModifiedElements(List<String> outOfDateModifiedElements) {
		this.outOfDateModifiedElements = new ArrayList<>(outOfDateModifiedElements);
	}

	public void setSimulate(boolean simulate) {
		this.simulate = simulate;
	}

	/**
	 * Setting this true makes toString return upToDateMessage regardless of every other field.
	 */
	public void setUpToDate(boolean upToDate) {
		this.upToDate = upToDate;
	}

	public void setUpToDateMessage(String upToDateMessage) {
		this.upToDateMessage = upToDateMessage;
	}

	@Override
	public String toString() {

		// The up-to-date state takes precedence and is checked before the out-of-sync flag.
		if (isUpToDate()) {
			return upToDateMessage;
		}

		StringBuilder sb = new StringBuilder();

		// A refused check-in prints only the out-of-sync list and returns here, skipping the
		// simulate banner and all committed and deleted sections.
		if (isContainsOutOfDateElements()) {
			sb.append("Check-ins cannot include out-of-sync elements. "
					+ "The check-in operation was not executed.\n");

			sb.append("Out-of-sync elements:");

			for (String element : outOfDateElements) {
				// Each path is first passed through RepositoryUtil.unescapePathIfNecessary, and
				// then one trailing '/' is removed. Entries in the later lists are printed exactly
				// as stored.
				sb.append("\n    ").append(StringUtils.removeEnd(RepositoryUtil.unescapePathIfNecessary(element), "/"));
			}

			return sb.toString();
		}

		if (simulate) {
			sb.append("This is a simulation. No files will be actually "
					+ "checked in.\n");
		}
		
		// Each optional section is printed only when its collection is non-null and non-empty.
		// Each header starts with a newline, so it goes on a new line after the previous section.
		if (invalidElementsAffectedByCommit != null && !invalidElementsAffectedByCommit.isEmpty()) {
			
			sb.append("\nInvalid elements affected by committed elements:");

			for (String element : invalidElementsAffectedByCommit) {
				sb.append("\n    ").append(element);
			}
		}

		if (elementsToAddAutomaticallyBecauseDependencyChanges != null && !elementsToAddAutomaticallyBecauseDependencyChanges.isEmpty()) {
			
			sb.append("\nElements with modified dependencies affected by committed elements:");

			for (String element : elementsToAddAutomaticallyBecauseDependencyChanges) {
				sb.append("\n    ").append(element);
			}
		}

		if (modifiedElementsInDependencyChangesAffectedByCommit != null && !modifiedElementsInDependencyChangesAffectedByCommit.isEmpty()) {
			
			sb.append("\nModified elements with dependency changes affected by committed elements:");

			for (String element : modifiedElementsInDependencyChangesAffectedByCommit) {
				sb.append("\n    ").append(element);
			}
		}
		
		if (elementsWithModifiedDependencies != null && !elementsWithModifiedDependencies.isEmpty()) {
			sb.append("\nElements with modified dependencies that will not be committed:");
			
			for (String element : elementsWithModifiedDependencies) {
				sb.append("\n    ").append(element);
			}
		}
		
		if (elementsWithUnversionedDependencies != null && !elementsWithUnversionedDependencies.isEmpty()) {
			sb.append("\nElements with unversioned dependencies that will not be committed:");
			
			for (String element : elementsWithUnversionedDependencies) {
				sb.append("\n    ").append(element);
			}
		}

		if (outOfDateModifiedElements != null && !outOfDateModifiedElements.isEmpty()) {
			
			sb.append("\nModified out-of-sync elements:");

			for (String element : outOfDateModifiedElements) {
				sb.append("\n    ").append(element);
			}
		}

		if (outOfDateMarkedForDeletionElements != null && !outOfDateMarkedForDeletionElements.isEmpty()) {
			
			sb.append("\nMarked-for-deletion out-of-sync elements:");
			
			for (String element : outOfDateMarkedForDeletionElements) {
				sb.append("\n    ").append(element);
			}
		}

		// The checked-in and deleted sections are always printed, with " none" on the header line
		// when there is nothing to list.
		sb.append("\nChecked-in elements:");

		if (committedElements != null && !committedElements.isEmpty()) {
			// Sorting a copy prints elements alphabetically and leaves the stored insertion order
			// untouched. For example, {"b/", "a"} prints "a" then "b".
			List<String> keyList = new ArrayList<>(committedElements);

			Collections.sort(keyList);

			for (String committedElement : keyList) {
				committedElement = StringUtils.removeEnd(committedElement, "/");
				sb.append("\n    ").append(committedElement);
			}

		} else {
			sb.append(" none");
		}

		sb.append("\nChecked-in files:");

		if (committedFiles != null && !committedFiles.isEmpty()) {
			// addNone stays true when every committed file is also a committed directory. For
			// example, files {"dir"} with directories {"dir"} prints "Checked-in files: none".
			boolean addNone = true;

			for (String commitedFile : committedFiles) {
				
				// directories are not printed as checked-in files
				if (!committedDirectories.contains(commitedFile)) {
					sb.append("\n    ").append(commitedFile);
					addNone = false;
				}
			}
			
			if (addNone) {
				sb.append(" none");
			}
		} else {
			sb.append(" none");
		}

		sb.append("\nDeleted files:");

		if (deletedFiles != null && !deletedFiles.isEmpty()) {

			for (String deletedFile : deletedFiles) {
				// remove trailing '\' or '/' 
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

		return sb.toString();
	}
}
