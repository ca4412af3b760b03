package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.SubElementRefVO;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Tags to assign to views and columns.
 */
public class TaggingVO {

    /**
     * Keyed by tag name, with the set of views to receive that tag.
     */
    private final Map<String, Set<ElementReferenceVO>> views;

    private final Map<String, Set<SubElementRefVO>> columns;

    private final Collection<String> databasesAtSystem;

    /**
     * Only stored and returned here; its effect on existing tags is decided by the code that reads
     * it.
     */
    private final boolean incremental;

    /**
     * Held as a Collection, so membership checks depend on the concrete type the caller supplies;
     * the empty default is a HashSet.
     */
    private final Collection<ElementReferenceVO> noTaggedViews;

    private final Map<String, String> tagsDescriptions;

    /**
     *
     * @param incremental whether the tagging is incremental
     * @param databasesAtSystem databases in the system
     * @param views elements to tag (map tagName -> views set)
     * @param columns elements to tag (map tagName -> columns set)
     * @param noTaggedViews elements to not tag
     * @param tagsDescriptions indexed by tag name
     */
    public TaggingVO(final boolean incremental,
                     final Collection<String> databasesAtSystem,
                     final Map<String, Set<ElementReferenceVO>> views,
                     final Map<String, Set<SubElementRefVO>> columns,
                     final Collection<ElementReferenceVO> noTaggedViews,
                     final Map<String, String> tagsDescriptions) {
        // Every null argument is replaced with an empty mutable collection, so getters never
        // return null. Non-null arguments are kept as given, not copied, so later changes by the
        // caller show through.
        this.incremental = incremental;
        this.views = views != null ? views : new HashMap<>();
        this.columns = columns != null ? columns : new HashMap<>();
        this.databasesAtSystem = databasesAtSystem != null ? databasesAtSystem : new HashSet<>();
        this.noTaggedViews = noTaggedViews != null ? noTaggedViews : new HashSet<>();
        this.tagsDescriptions = tagsDescriptions != null ? tagsDescriptions : new HashMap<>();
    }

    public boolean incremental() {
        return this.incremental;
    }

    public Map<String, Set<ElementReferenceVO>> getViews() {
        return this.views;
    }

    public Map<String, Set<SubElementRefVO>> getColumns() {
        return this.columns;
    }

    public Collection<String> getDatabasesAtSystem() {
        return this.databasesAtSystem;
    }

    /**
     * Returns the noTaggedViews collection given in the constructor.
     */
    public Collection<ElementReferenceVO> getNotTaggedViews() {
        return this.noTaggedViews;
    }

    /**
     * @return indexed by tag name
     */
    public Map<String, String> getTagsDescriptions() {
        return this.tagsDescriptions;
    }

}
