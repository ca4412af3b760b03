/*
 * Holds the outcome of a commit in the distributed version-control flow by passing every
 * constructor argument up to GenericVcsCommitResultVO. It adds no fields or behaviour of its own.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import java.util.List;
import java.util.Set;

public class DVCSCommitResultVO extends GenericVcsCommitResultVO {
	
	public DVCSCommitResultVO(Set<String> committedFiles, Set<String> committedDirectories, Set<String> committedElements, Set<String> deletedFiles, Set<String> deletedElements, boolean simulate,
			boolean includeGlobalElements, java.util.List<String> outOfDateModifiedElements,
			java.util.List<String> outOfDateMarkedForDeletionElements, List<String> invalidElementsAffectedByCommmitedElements,
			List<String> elementsToAddAutomaticallyBecauseDependencyChanges, List<String> modifiedElementsInDependencyChangesAffectedByCommit,
			List<String> elementsWithUnversionedDependencies, List<String> elementsWithModifiedDependencies ) {

		// All fourteen arguments are forwarded unchanged and by position, so any change to the
		// parent constructor's parameter order has to be mirrored here. The two booleans sit
		// between the deleted-elements set and the lists.
		super(committedFiles, committedDirectories, committedElements, deletedFiles, deletedElements, simulate, includeGlobalElements,
				outOfDateModifiedElements, outOfDateMarkedForDeletionElements, invalidElementsAffectedByCommmitedElements,
				elementsToAddAutomaticallyBecauseDependencyChanges, modifiedElementsInDependencyChangesAffectedByCommit, elementsWithUnversionedDependencies,
				elementsWithModifiedDependencies);
	}

	/**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = -2505335157985558761L;

}
