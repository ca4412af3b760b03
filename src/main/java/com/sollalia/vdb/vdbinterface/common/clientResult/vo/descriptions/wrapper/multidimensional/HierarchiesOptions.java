/*
 * Holds six sets of hierarchy names, and the private constructor means instances are made only
 * through the nested Builder. Each Builder setter writes a set straight into the instance under
 * construction and returns the builder so calls can be chained. build hands that instance out and
 * starts a fresh one. Each getter turns an unset or null set into an empty set, so callers can
 * test membership without a null check.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import java.util.Collections;
import java.util.Set;

public class HierarchiesOptions {

    protected Set<String> singularHierarchiesWithOnlyLeafLabelsMembers;

    protected Set<String> singularHierarchiesWithOnlyLeafMembersWithAncestors;

    protected Set<String> singularHierarchiesWithKeyFields;

    protected Set<String> singularHierarchiesWithCurrentMembers;

    protected Set<String> singularHierarchiesWithTechnicalNames; //ID of level

    protected Set<String> singularHierarchiesWithTechnicalKeyFields; //key of level

    /**
     * Private so that outside code must use Builder; being nested, Builder writes the fields
     * directly.
     */
    private HierarchiesOptions() {}

    public Set<String> getSingularHierarchiesWithOnlyLeafLabelsMembers() {
        // Both a field never set and one set to null read as Collections.emptySet(), which is
        // immutable; a set given to the builder comes back as the same object.
        return singularHierarchiesWithOnlyLeafLabelsMembers != null ? singularHierarchiesWithOnlyLeafLabelsMembers
                                                                    : Collections.emptySet();
    }

    public Set<String> getSingularHierarchiesWithOnlyLeafMembersWithAncestors() {
        return singularHierarchiesWithOnlyLeafMembersWithAncestors != null ? singularHierarchiesWithOnlyLeafMembersWithAncestors
                                                                           : Collections.emptySet();
    }

    public Set<String> getSingularHierarchiesWithKeyFields() {
        return singularHierarchiesWithKeyFields != null ? singularHierarchiesWithKeyFields : Collections.emptySet();
    }

    public Set<String> getSingularHierarchiesWithCurrentMembers() {
        return singularHierarchiesWithCurrentMembers != null ? singularHierarchiesWithCurrentMembers : Collections.emptySet();
    }

    public Set<String> getSingularHierarchiesWithTechnicalNames() {
        return singularHierarchiesWithTechnicalNames != null ? singularHierarchiesWithTechnicalNames : Collections.emptySet();
    }

    public Set<String> getSingularHierarchiesWithTechnicalKeyFields() {
        return singularHierarchiesWithTechnicalKeyFields != null ? singularHierarchiesWithTechnicalKeyFields : Collections.emptySet();
    }

    public static class Builder {
        /**
         * Instance being filled; build replaces it, so one builder can yield several independent
         * options objects.
         */
        private HierarchiesOptions options= new HierarchiesOptions();

        public Builder setSingularHierarchiesWithOnlyLeafLabelsMembers(Set<String> singularHierarchiesWithOnlyLeafMembers){
            // Stores the caller's set reference, not a copy, so later changes to that set show
            // through the built options.
            this.options.singularHierarchiesWithOnlyLeafLabelsMembers= singularHierarchiesWithOnlyLeafMembers;
            return this;
        }

        public Builder setSingularHierarchiesWithOnlyLeafMembersWithAncestors(Set<String> singularHierarchiesWithOnlyLeafMembersWithAncestors){
            this.options.singularHierarchiesWithOnlyLeafMembersWithAncestors= singularHierarchiesWithOnlyLeafMembersWithAncestors;
            return this;
        }

        public Builder setSingularHierarchiesWithKeyFields(Set<String> singularHierarchiesWithKeyFields){
            this.options.singularHierarchiesWithKeyFields= singularHierarchiesWithKeyFields;
            return this;
        }

        public Builder setSingularHierarchiesWithCurrentMembers(Set<String> singularHierarchiesWithCurrentMembers){
            this.options.singularHierarchiesWithCurrentMembers= singularHierarchiesWithCurrentMembers;
            return this;
        }

        public Builder setSingularHierarchiesWithTechnicalNames(Set<String> singularHierarchiesWithTechnicalNames){
            this.options.singularHierarchiesWithTechnicalNames= singularHierarchiesWithTechnicalNames;
            return this;
        }

        public Builder setSingularHierarchiesWithTechnicalKeyFields(Set<String> singularHierarchiesWithTechnicalKeyFields){
            this.options.singularHierarchiesWithTechnicalKeyFields= singularHierarchiesWithTechnicalKeyFields;
            return this;
        }

        /**
         * For example, build() after setting key fields, then
         * setSingularHierarchiesWithCurrentMembers(s) and build() again, gives a second object
         * with only current members set; the first keeps its key fields and gains nothing.
         */
        public HierarchiesOptions build() {
            HierarchiesOptions returnOptions= this.options;
            // Swapping in a new instance keeps setters called after build from altering the object
            // just returned.
            this.options= new HierarchiesOptions();
            return returnOptions;
        }


    }
}
