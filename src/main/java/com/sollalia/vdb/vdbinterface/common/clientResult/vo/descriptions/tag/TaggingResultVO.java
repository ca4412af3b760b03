/*
 * Collects the outcome of a tagging run per tag name: for views and for columns, which ones were
 * tagged or untagged and which failed either way. Each of the eight maps is a LinkedHashMap of
 * LinkedHashSets, so keys and references keep first-insertion order and repeated references are
 * ignored. The success adders keep a tag's tagged and untagged sets exclusive by removing the same
 * reference from the opposite map. The error adders only record. Getters return the live maps, so
 * callers' changes affect this object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.SubElementRefVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class TaggingResultVO extends VDBObject {

    private static final long serialVersionUID = -4143870175776941598L;

    /**
     * All eight maps are final and created in the constructor, so none is ever null.
     */
    private final Map<String, Set<ElementReferenceVO>> taggedViews;
    private final Map<String, Set<ElementReferenceVO>> errorTaggedViews;
    private final Map<String, Set<ElementReferenceVO>> unTaggedViews;
    private final Map<String, Set<ElementReferenceVO>> errorUnTaggedViews;
    private final Map<String, Set<SubElementRefVO>> taggedColumns;
    private final Map<String, Set<SubElementRefVO>> errorTaggedColumns;
    private final Map<String, Set<SubElementRefVO>> unTaggedColumns;
    private final Map<String, Set<SubElementRefVO>> errorUnTaggedColumns;

    public TaggingResultVO() {
        this.taggedViews = new LinkedHashMap<>();
        this.errorTaggedViews = new LinkedHashMap<>();
        this.unTaggedViews = new LinkedHashMap<>();
        this.errorUnTaggedViews = new LinkedHashMap<>();

        this.taggedColumns = new LinkedHashMap<>();
        this.errorTaggedColumns = new LinkedHashMap<>();
        this.unTaggedColumns = new LinkedHashMap<>();
        this.errorUnTaggedColumns = new LinkedHashMap<>();
    }

    public Map<String, Set<ElementReferenceVO>> getTaggedViews() {
        return this.taggedViews;
    }

    /**
     * Example: addUnTaggedView("t", v) followed by addTaggedView("t", v) leaves v only in
     * taggedViews under "t". unTaggedViews keeps key "t" with an empty set.
     */
    public void addTaggedView(final String tagName, final ElementReferenceVO viewRef) {
        getValues(tagName, this.taggedViews).add(viewRef);
        removeIfExists(this.unTaggedViews, tagName, viewRef);
    }

    public Map<String, Set<ElementReferenceVO>> getErrorTaggedViews() {
        return this.errorTaggedViews;
    }

    /**
     * Touches no other map, so the same view may appear under a tag both here and in taggedViews.
     */
    public void addErrorTaggedView(final String tagName, final ElementReferenceVO viewRef) {
        getValues(tagName, this.errorTaggedViews).add(viewRef);
    }

    public Map<String, Set<ElementReferenceVO>> getUnTaggedViews() {
        return this.unTaggedViews;
    }

    /**
     * Mirror of addTaggedView: the last success call for a reference decides whether it ends up
     * tagged or untagged.
     */
    public void addUnTaggedView(final String tagName, final ElementReferenceVO viewRef) {
        getValues(tagName, this.unTaggedViews).add(viewRef);
        removeIfExists(this.taggedViews, tagName, viewRef);
    }

    public Map<String, Set<ElementReferenceVO>> getErrorUnTaggedViews() {
        return this.errorUnTaggedViews;
    }

    public void addErrorUnTaggedView(final String tagName, final ElementReferenceVO viewRef) {
        getValues(tagName, this.errorUnTaggedViews).add(viewRef);
    }

    public Map<String, Set<SubElementRefVO>> getTaggedColumns() {
        return this.taggedColumns;
    }

    /**
     * Same exclusivity as for views, applied to the column maps.
     */
    public void addTaggedColumn(final String tagName, final SubElementRefVO columnRef) {
        getValues(tagName, this.taggedColumns).add(columnRef);
        removeIfExists(this.unTaggedColumns, tagName, columnRef);
    }

    public Map<String, Set<SubElementRefVO>> getErrorTaggedColumns() {
        return this.errorTaggedColumns;
    }

    public void addErrorTaggedColumn(final String tagName, final SubElementRefVO columnRef) {
        getValues(tagName, this.errorTaggedColumns).add(columnRef);
    }

    public Map<String, Set<SubElementRefVO>> getUnTaggedColumns() {
        return this.unTaggedColumns;
    }

    /**
     * Removes the column from taggedColumns under the same tag so it is not reported both ways.
     */
    public void addUnTaggedColumn(final String tagName, final SubElementRefVO columnRef) {
        getValues(tagName, this.unTaggedColumns).add(columnRef);
        removeIfExists(this.taggedColumns, tagName, columnRef);
    }

    public Map<String, Set<SubElementRefVO>> getErrorUnTaggedColumns() {
        return this.errorUnTaggedColumns;
    }

    public void addErrorUnTaggedColumn(final String tagName, final SubElementRefVO columnRef) {
        getValues(tagName, this.errorUnTaggedColumns).add(columnRef);
    }

    /**
     * A key whose set was emptied by removeIfExists still counts, so this can return false even
     * when no reference is recorded.
     */
    public boolean isEmpty() {
        return this.taggedViews.isEmpty()
                && this.errorTaggedViews.isEmpty()
                && this.unTaggedViews.isEmpty()
                && this.errorUnTaggedViews.isEmpty()
                && this.taggedColumns.isEmpty()
                && this.errorTaggedColumns.isEmpty()
                && this.unTaggedColumns.isEmpty()
                && this.errorUnTaggedColumns.isEmpty();
    }

    /**
     * Creates and stores an empty LinkedHashSet the first time a tag name is seen, so callers can
     * add directly. Set membership relies on the element type's equals and hashCode.
     */
    private static <T> Set<T> getValues(final String key, final Map<String, Set<T>> m) {
        Set<T> values = m.get(key);
        if (values == null) {
            values = new LinkedHashSet<>();
            m.put(key, values);
        }
        return values;
    }

    /*
        Removes "value" from the set stored under "key", if there is one
     */
    private static <T> void removeIfExists(final Map<String, Set<T>> m, final String key, final T value) {
        // Does nothing when the tag has no set, and leaves the key in place even when the removal
        // empties the set.
        final Set<T> values = m.get(key);
        if (values != null) {
            values.remove(value);
        }
    }

    @Override
    public String toString() {
        // Each map prints in insertion order in the standard map form, for example {t=[v1, v2]},
        // with every map present even when empty.
        return "Tagging result:"
                + "\n\ttaggedViews=" + this.taggedViews + ",\n\t" +
                "errorTaggedViews=" + this.errorTaggedViews + ",\n\t" +
                "unTaggedViews=" + this.unTaggedViews + ",\n\t" +
                "errorUnTaggedViews=" + this.errorUnTaggedViews + ",\n\t" +
                "taggedColumns=" + this.taggedColumns + ",\n\t" +
                "errorTaggedColumns=" + this.errorTaggedColumns + ",\n\t" +
                "unTaggedColumns=" + this.unTaggedColumns + ",\n\t" +
                "errorUnTaggedColumns=" + this.errorUnTaggedColumns;
    }
}
