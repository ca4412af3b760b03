/*
 * Holds the outcome of a pull and renders it as a readable report: conflicts, uniqueness clashes,
 * imported and failed elements, unversioned items that get overwritten, and deletions. Both
 * constructors fill the inherited fields directly, copy the unversioned lists into new sets and
 * take the failed element names from the keys of the failure map. The shorter constructor leaves
 * users, roles and policies empty. toString then walks the fields in a fixed order and switches
 * between past and future wording according to wasExecuted.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DVCSPullResultVO extends AbstractVCSDownStreamResultVO {

	/**
	 * The serialVersionUID
	 */
	private static final long serialVersionUID = 6966285050871186043L;

	/**
	 * The failure map and every list argument must be non-null, because keySet() and the HashSet
	 * copy constructor throw NullPointerException on null. The conflict sets, the uniqueness map
	 * and the deleted set are stored as given and may be null. Warnings survive only when some
	 * import failed: with two failed elements the given warnings set is kept, and with none an
	 * empty set replaces it.
	 */
	public DVCSPullResultVO(boolean wasExecuted, Set<String> conflictingFiles, Set<String> conflictingElements, Map<String, String> uniquenessRemoteConflicts,
			Set<String> deletedElements, List<String> unversionedJarsToBeOverwritten, List<String> unversionedTagsToBeOverwritten,
			List<String> unversionedI18nMapsToBeOverwritten,
			Map<VcsReasonForImport, Set<String>> importedElementsMap, Map<String, Pair<String, String>> unsuccessfullyImportedElementsMap,
			Set<String> warnings) {
		
		this.wasExecuted = wasExecuted;
		this.conflictingFiles = conflictingFiles;
		this.conflictingElements = conflictingElements;
		this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
		this.deletedElements = deletedElements;
		this.importedElementsMap = importedElementsMap;
		// The failed names are copied out of the map keys, so later changes to the map do not
		// alter this set.
		this.unsuccessfullyImportedElements = new HashSet<String>(unsuccessfullyImportedElementsMap.keySet());
		this.unsuccessfullyImportedElementsMap = unsuccessfullyImportedElementsMap;
		this.errors = new HashSet<String>();//no errors
		//warnings, only kept when some element could not be imported
		this.warnings = CollectionUtils.isNotEmpty(unsuccessfullyImportedElementsMap.keySet()) ? warnings : new HashSet<String>();
		//unversioned elements
		this.unversionedJarsToBeOverwritten = new HashSet<String>(unversionedJarsToBeOverwritten);
		// Copying lists into HashSets drops duplicate names and loses their order, so
		// ["a.jar","a.jar"] becomes one entry and the report prints entries in hash order.
		this.unversionedTagsToBeOverwritten = new HashSet<String>(unversionedTagsToBeOverwritten);
		this.unversionedI18nMapsToBeOverwritten = new HashSet<String>(unversionedI18nMapsToBeOverwritten);
		// Users, roles and policies start as empty sets rather than null, so toString simply omits
		// their sections.
		this.unversionedUsersToBeOverwritten = new HashSet<String>();
		this.unversionedRolesToBeOverwritten = new HashSet<String>();
		this.unversionedPoliciesToBeOverwritten = new HashSet<String>();
	}
	/**
	 * Creates a pull result that also includes the unversioned users, roles and policies to be overwritten.
	 */
	public DVCSPullResultVO(boolean wasExecuted, Set<String> conflictingFiles, Set<String> conflictingElements, Map<String, String> uniquenessRemoteConflicts,
			Set<String> deletedElements, List<String> unversionedJarsToBeOverwritten, List<String> unversionedTagsToBeOverwritten,
			List<String> unversionedI18nMapsToBeOverwritten,
			List<String> unversionedUsersToBeOverwritten, List<String> unversionedRolesToBeOverwritten, List<String> unversionedPoliciesToBeOverwritten,
			Map<VcsReasonForImport, Set<String>> importedElementsMap, Map<String, Pair<String, String>> unsuccessfullyImportedElementsMap,
			Set<String> warnings) {
		
		this.wasExecuted = wasExecuted;
		this.conflictingFiles = conflictingFiles;
		this.conflictingElements = conflictingElements;
		this.uniquenessRemoteConflicts = uniquenessRemoteConflicts;
		this.deletedElements = deletedElements;
		this.importedElementsMap = importedElementsMap;
		this.unsuccessfullyImportedElements = new HashSet<String>(unsuccessfullyImportedElementsMap.keySet());
		this.unsuccessfullyImportedElementsMap = unsuccessfullyImportedElementsMap;
		this.errors = new HashSet<String>();//no errors
		//warnings, only kept when some element could not be imported
		this.warnings = CollectionUtils.isNotEmpty(unsuccessfullyImportedElementsMap.keySet()) ? warnings : new HashSet<String>();
		//unversioned elements
		this.unversionedJarsToBeOverwritten = new HashSet<String>(unversionedJarsToBeOverwritten);
		this.unversionedTagsToBeOverwritten = new HashSet<String>(unversionedTagsToBeOverwritten);
		this.unversionedI18nMapsToBeOverwritten = new HashSet<String>(unversionedI18nMapsToBeOverwritten);
		// The three extra lists are copied like the others, so they too must be non-null and lose
		// duplicates.
		this.unversionedUsersToBeOverwritten = new HashSet<String>(unversionedUsersToBeOverwritten);
		this.unversionedRolesToBeOverwritten = new HashSet<String>(unversionedRolesToBeOverwritten);
		this.unversionedPoliciesToBeOverwritten = new HashSet<String>(unversionedPoliciesToBeOverwritten);
	}
	@Override
	public String toString() {
		StringBuilder sb=null;
		// An executed pull starts with no header. Otherwise the report opens with a not-executed
		// line, and later section titles use "will be" instead of "were".
		if(wasExecuted){
			sb=new StringBuilder();
		}else{
			sb=new StringBuilder("Operation was not executed:\n");
		}
		sb=sb.append("Conflics:");
		// Each conflicting file goes on its own indented line. A null or empty set prints " none"
		// right after the title.
		if (conflictingFiles != null && conflictingFiles.size() > 0) {
			if (conflictingFiles != null && !conflictingFiles.isEmpty()) {
				// Real Files conflicts.
				for (String conflict : conflictingFiles) {
					sb = sb.append("\n    ").append(conflict);
				}
			}
		} else {
			if (conflictingFiles != null && !conflictingFiles.isEmpty()) {
				// Real Files conflicts.
				for (String conflict : conflictingFiles) {
					sb = sb.append("\n    ").append(conflict);
				}
			} else {
				sb = sb.append(" none");
			}
		}
		
		// This section appears only when the map has entries. Keys are sorted so the output is
		// stable, and each is printed as "key --> value".
		if (uniquenessRemoteConflicts != null && !uniquenessRemoteConflicts.isEmpty()) {
			//Remote Uniqueness Conflicts
			sb=sb.append("\nUniqueness conflicts:");
			List<String> keyList=new ArrayList<String>(uniquenessRemoteConflicts.keySet());
			Collections.sort(keyList);
			for (String key : keyList) {
				sb=sb.append("\n    ").append(key + " --> " + uniquenessRemoteConflicts.get(key));
			}
		}
		//imported elements
		sb=sb.append(importedElmentsMapToString());
		//unsuccessfull imported elements
		sb=sb.append(unsuccessfullyImportedElementsToString());
		//unversioned jar files:
		sb=sb.append(wasExecuted?"\nUnversioned jars that were overwritten:":"\nUnversioned jars that will be overwritten:");
		// Jars, i18n maps and deleted elements always print their title, followed by " none" when
		// the collection is null or empty. Tags, users, roles and policies print nothing at all in
		// that case.
		if (unversionedJarsToBeOverwritten != null && !unversionedJarsToBeOverwritten.isEmpty()) {
			for (String unversionedJar : unversionedJarsToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedJar);
			}
		} else {
			sb=sb.append(" none");
		}
		
		//unversioned tags files:
		if (unversionedTagsToBeOverwritten != null && !unversionedTagsToBeOverwritten.isEmpty()) {
			sb=sb.append(wasExecuted? "\nUnversioned tags that were overwritten:" : "\nUnversioned tags that will be overwritten:");
			for (String unversionedTag : unversionedTagsToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedTag);
			}
		}
		//unversioned i18n maps:
		sb=sb.append(wasExecuted? "\nUnversioned i18n maps that were overwritten:" : "\nUnversioned i18n maps that will be overwritten:");
		if (unversionedI18nMapsToBeOverwritten != null && !unversionedI18nMapsToBeOverwritten.isEmpty()) {
			for (String unversionedMap : unversionedI18nMapsToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedMap);
			}
		} else {
			sb=sb.append(" none");
		}
		//unversioned users
		if (unversionedUsersToBeOverwritten != null && !unversionedUsersToBeOverwritten.isEmpty()) {
			sb=sb.append(wasExecuted? "\nUnversioned users that were overwritten:" : "\nUnversioned users that will be overwritten:");
			for (String unversionedUser : unversionedUsersToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedUser);
			}
		}
		//unversioned roles
		if (unversionedRolesToBeOverwritten != null && !unversionedRolesToBeOverwritten.isEmpty()) {
			sb=sb.append(wasExecuted?"\nUnversioned roles that were overwritten:" 
					                  : "\nUnversioned role that will be overwritten:");
			for (String unversionedRole : unversionedRolesToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedRole);
			}
		}
		//unversioned policies
		if (unversionedPoliciesToBeOverwritten != null && !unversionedPoliciesToBeOverwritten.isEmpty()) {
			sb=sb.append(wasExecuted? "\nUnversioned policies that were overwritten:" 
									: "\nUnversioned policies that will be overwritten:");
			for (String unversionedPolicy : unversionedPoliciesToBeOverwritten) {
				sb=sb.append("\n    ").append(unversionedPolicy);
			}
		}
		//repository elements to be deleted.
		sb=sb.append(wasExecuted?"\nDeleted elements:":"\nElements that require deletion:");
		// Deleted elements come out in the set's own iteration order, unlike the uniqueness keys,
		// which are sorted.
		if (deletedElements != null && !deletedElements.isEmpty()) {
			for (String deletedElement : deletedElements) {
				sb=sb.append("\n    ").append(deletedElement);
			}
		} else {
			sb=sb.append(" none");
		}
		
		// The builder is the same object throughout, because append returns the builder it was
		// called on; the reassignments change nothing.
		return sb.toString();
	}

}
