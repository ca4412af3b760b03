/*
 * Collects the outcome of discarding local changes and formats it as text. toString joins up to
 * four parts in a fixed order: a WITH_GLOBAL_ELEMENTS notice listing the affected global elements,
 * the discarded changes, an error report only when the run was not successful, and a note on
 * elements left unrestored. The constructor creates only some of the collections; affectedTags,
 * affectedUsers, affectedRoles and affectedPolicies start null. The global-elements listing checks
 * each set with CollectionUtils.isNotEmpty, which treats null as empty.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import org.apache.commons.collections4.CollectionUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class VCSDiscardResultVO extends VDBObject {

    protected static final long serialVersionUID = 1643547894454945927L;

    private boolean successful;

    private boolean requiresWithGlobalElementsClause;

    private boolean noChangesToDiscard;

    private Set<String> affectedJars;

    private Set<String> affectedTags;

    private Set<String> affectedUsers;

    private Set<String> affectedRoles;

    private Set<String> affectedPolicies;

    private Set<String> affectedI18nMaps;

    private Set<String> restoredElements;

    private Set<String> unrestoredVisibleElements;

    /**
     * Read through isThereUnrestoredInvisibleElements. It adds a closing sentence to the
     * unrestored-elements message instead of a list.
     */
    private boolean thereIsUnrestoredInvisibleElements;

    /**
     * Maps an element to its error text; it is printed as "key : value" lines by
     * generateErrorMessage.
     */
    private Map<String, String> errors;

    /**
     * Maps an element to the dependencies that still have local changes; each set is printed under
     * its key.
     */
    private Map<String, Set<String>> unrestoredDependencies;

    /**
     * errors, unrestoredDependencies and unrestoredVisibleElements start non-null because
     * generateErrorMessage and generateUnrestoredVisibleElementsMessage call methods on them
     * without null checks. Callers must not pass null to their setters.
     */
    public VCSDiscardResultVO(final boolean successful) {
        this.successful = successful;
        this.affectedJars = new HashSet<>();
        this.affectedI18nMaps = new HashSet<>();
        this.restoredElements = new HashSet<>();
        this.errors = new HashMap<>();
        this.unrestoredDependencies = new HashMap<>();
        this.unrestoredVisibleElements = new HashSet<>();
        this.thereIsUnrestoredInvisibleElements = false;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(final boolean successful) {
        this.successful = successful;
    }

    public boolean isRequiresWithGlobalElementsClause() {
        return requiresWithGlobalElementsClause;
    }

    public void setRequiresWithGlobalElementsClause(final boolean requiresWithGlobalElementsClause) {
        this.requiresWithGlobalElementsClause = requiresWithGlobalElementsClause;
    }

    public boolean isNoChangesToDiscard() {
        return noChangesToDiscard;
    }

    public void setNoChangesToDiscard(final boolean noChangesToDiscard) {
        this.noChangesToDiscard = noChangesToDiscard;
    }

    public Set<String> getAffectedJars() {
        return affectedJars;
    }

    public void setAffectedJars(final Set<String> affectedJars) {
        this.affectedJars = affectedJars;
    }

    public Set<String> getAffectedTags() {
        return affectedTags;
    }

    public void setAffectedTags(final Set<String> affectedTags) {
        this.affectedTags = affectedTags;
    }

    public Set<String> getAffectedUsers() {
        return affectedUsers;
    }

    public void setAffectedUsers(final Set<String> affectedUsers) {
        this.affectedUsers = affectedUsers;
    }

    public Set<String> getAffectedRoles() {
        return affectedRoles;
    }

    public void setAffectedRoles(final Set<String> affectedRoles) {
        this.affectedRoles = affectedRoles;
    }

    public Set<String> getAffectedPolicies() {
        return affectedPolicies;
    }

    public void setAffectedPolicies(final Set<String> affectedPolicies) {
        this.affectedPolicies = affectedPolicies;
    }

    public Set<String> getAffectedI18nMaps() {
        return affectedI18nMaps;
    }

    public void setAffectedI18nMaps(final Set<String> affectedI18nMaps) {
        this.affectedI18nMaps = affectedI18nMaps;
    }

    public Set<String> getRestoredElements() {
        return restoredElements;
    }

    public void setRestoredElements(final Set<String> restoredElements) {
        this.restoredElements = restoredElements;
    }

    public Map<String, String> getErrors() {
        return errors;
    }

    public void setErrors(final Map<String, String> errors) {
        this.errors = errors;
    }

    public Map<String, Set<String>> getUnrestoredDependencies() {
        return unrestoredDependencies;
    }

    public void setUnrestoredDependencies(final Map<String, Set<String>> unrestoredDependencies) {
        this.unrestoredDependencies = unrestoredDependencies;
    }

    public Set<String> getUnrestoredVisibleElements() {
        return unrestoredVisibleElements;
    }

    public void setUnrestoredVisibleElements(final Set<String> unrestoredVisibleElements) {
        this.unrestoredVisibleElements = unrestoredVisibleElements;
    }

    public boolean isThereUnrestoredInvisibleElements() {
        return thereIsUnrestoredInvisibleElements;
    }

    public void setThereIsUnrestoredInvisibleElements(final boolean thereIsUnrestoredInvisibleElements) {
        this.thereIsUnrestoredInvisibleElements = thereIsUnrestoredInvisibleElements;
    }

    /**
     * Lists each non-empty set under its own heading, in fixed order: jars, tags, users, roles,
     * policies, i18n maps. Each element goes on a tab-indented line ending in a newline. Returns
     * an empty string when every set is null or empty. Order within a section follows set
     * iteration, which for the HashSets made in the constructor is unspecified.
     */
    public String generateAffectedGlobalElementsMessage() {

        final StringBuilder sb = new StringBuilder();

        if (CollectionUtils.isNotEmpty(affectedJars)) {
            sb.append("Jars:\n");
            for (final String jar : affectedJars) {
                sb.append('\t').append(jar).append('\n');
            }
        }

        if (CollectionUtils.isNotEmpty(affectedTags)) {
            sb.append("Tags:\n");
            for (final String tag : affectedTags) {
                sb.append('\t').append(tag).append('\n');
            }
        }

        if (CollectionUtils.isNotEmpty(affectedUsers)) {
            sb.append("Users:\n");
            for (final String element : affectedUsers) {
                sb.append('\t').append(element).append('\n');
            }
        }

        if (CollectionUtils.isNotEmpty(affectedRoles)) {
            sb.append("Roles:\n");
            for (final String element : affectedRoles) {
                sb.append('\t').append(element).append('\n');
            }
        }

        if (CollectionUtils.isNotEmpty(affectedPolicies)) {
            sb.append("Policies:\n");
            for (final String element : affectedPolicies) {
                sb.append('\t').append(element).append('\n');
            }
        }

        if (CollectionUtils.isNotEmpty(affectedI18nMaps)) {
            sb.append("I18n Maps:\n");
            for (final String map : affectedI18nMaps) {
                sb.append('\t').append(map).append('\n');
            }
        }

        return sb.toString();
    }

    /**
     * Puts the WITH_GLOBAL_ELEMENTS header before the global-elements listing; the header is
     * printed even if that listing is empty.
     */
    private StringBuilder generateWithGlobalElementsClauseMessage() {

        final StringBuilder sb = new StringBuilder();

        sb.append("Requires WITH_GLOBAL_ELEMENTS.\n")
            .append("The following global elements have changes that should be discarded:\n");
        sb.append(this.generateAffectedGlobalElementsMessage());
        return sb;
    }

    private StringBuilder generateDiscardedChangesMessage() {

        final StringBuilder sb = new StringBuilder();

        // The no-changes flag takes priority: when it is set, restoredElements is not printed even
        // if it has entries. When neither applies, the result is empty.
        if (noChangesToDiscard) {
            sb.append("No changes to discard have been found.");
        } else {
            if (CollectionUtils.isNotEmpty(restoredElements)) {
                sb.append("Changes in the following elements have been discarded:\n");
                for (final String element : restoredElements) {
                    sb.append('\t').append(element).append('\n');
                }
            }
        }

        return sb;
    }

    /**
     * The header is always printed, even when the errors map is empty. Each error becomes "\tkey :
     * value". The dependency block follows only when unrestoredDependencies is non-empty, with
     * each dependency indented by two tabs under its element.
     */
    public String generateErrorMessage() {

        final StringBuilder sb = new StringBuilder();

        sb.append("There have been errors while discarding local changes on the following elements:\n\n");
        for (final Map.Entry<String, String> entry : errors.entrySet()) {
            sb.append('\t').append(entry.getKey()).append(" : ").append(entry.getValue()).append('\n');
        }

        if (!unrestoredDependencies.isEmpty()) {

            sb.append("\nThe following dependencies have local changes that have not been discarded. ")
                    .append("Discarding local changes on these elements may solve the detected errors:\n\n");

            for (final Map.Entry<String, Set<String>> entry : unrestoredDependencies.entrySet()) {
                sb.append('\t').append(entry.getKey()).append(" :\n");
                for (final String dependency : entry.getValue()) {
                    sb.append('\t').append('\t').append(dependency).append('\n');
                }
            }
        }

        return sb.toString();
    }

    /**
     * Has four cases: visible elements with and without the invisible-elements note, the note
     * alone phrased as a standalone sentence, or an empty string when neither applies.
     */
    public String generateUnrestoredVisibleElementsMessage() {

        final StringBuilder sb = new StringBuilder();

        if (!unrestoredVisibleElements.isEmpty()) {

            sb.append("\nThe following elements have local changes and they have not been discarded because the user has not enough privileges:")
                    .append("\n\n");

            for (final String elementPath : unrestoredVisibleElements) {
                sb.append('\t').append(elementPath).append("\n");
            }

            if (thereIsUnrestoredInvisibleElements) {
                sb.append("\nAlso, some of the dependent elements with local changes cannot be seen by the user, ")
                    .append("so they have not been discarded.");
            }
        } else if (thereIsUnrestoredInvisibleElements) {
            sb.append("\nSome of the dependent elements with local changes cannot be seen by the user, so they ")
                    .append("have not been discarded.");
        }

        return sb.toString();
    }

    @Override
    public String toString() {

        final StringBuilder sb = new StringBuilder();

        if (this.requiresWithGlobalElementsClause) {
            sb.append(this.generateWithGlobalElementsClauseMessage());
        }

        sb.append(generateDiscardedChangesMessage());

        // The error report depends only on the successful flag, not on whether the errors map has
        // entries.
        if (!successful) {
            sb.append(generateErrorMessage());
        }

        // Always appended last; it adds nothing when no elements were left unrestored.
        sb.append(generateUnrestoredVisibleElementsMessage());

        return sb.toString();

    }

}
