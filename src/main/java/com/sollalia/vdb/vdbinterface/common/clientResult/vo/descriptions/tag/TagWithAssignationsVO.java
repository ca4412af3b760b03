/*
 * Carries a tag together with pending changes: views and columns to attach it to or detach it
 * from, each grouped by the database of the element. All four maps start as empty HashMaps, and
 * the assign and remove methods append to them through addToMap. hasChanges reports whether any
 * map has an entry. The setters replace a whole map and must not receive null, because the adders
 * and hasChanges call methods on these maps.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.tag;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.SubElementRefVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagWithAssignationsVO extends TagVO {

    private static final long serialVersionUID = 1794940588388698380L;

    /**
     * Views to tag.
     */
    private Map<String, List<ElementReferenceVO>> assignToViews = new HashMap<>();

    /**
     * Views from which the tag should be removed.
     */
    private Map<String, List<ElementReferenceVO>> removeFromViews = new HashMap<>();

    /**
     * Columns to tag.
     */
    private Map<String, List<SubElementRefVO>> assignToColumns = new HashMap<>();

    /**
     * Columns from which the tag should be removed.
     */
    private Map<String, List<SubElementRefVO>> removeFromColumns = new HashMap<>();

    public void setAssignToViews(final Map<String, List<ElementReferenceVO>> assignToViews) {
        this.assignToViews = assignToViews;
    }

    public void setRemoveFromViews(final Map<String, List<ElementReferenceVO>> removeFromViews) {
        this.removeFromViews = removeFromViews;
    }

    public void setAssignToColumns(final Map<String, List<SubElementRefVO>> assignToColumns) {
        this.assignToColumns = assignToColumns;
    }

    public void setRemoveFromColumns(final Map<String, List<SubElementRefVO>> removeFromColumns) {
        this.removeFromColumns = removeFromColumns;
    }

    /**
     * Groups the view under e.getDatabase().
     */
    public void assignToView(final ElementReferenceVO e) {
        addToMap(e, this.assignToViews);
    }

    /**
     * Groups the column under the database of its parent element, not under any key of the column
     * itself.
     */
    public void assignToColumn(final SubElementRefVO e) {
        addToMap(e, this.assignToColumns);
    }

    public void removeFromView(final ElementReferenceVO e) {
        addToMap(e, this.removeFromViews);
    }

    public void removeFromColumn(final SubElementRefVO e) {
        addToMap(e, this.removeFromColumns);
    }
    
    /*
        Getters.
    */

    public Map<String, List<ElementReferenceVO>> getAssignToViews() {
        return this.assignToViews;
    }

    public Map<String, List<ElementReferenceVO>> getRemoveFromViews() {
        return this.removeFromViews;
    }

    public Map<String, List<SubElementRefVO>> getAssignToColumns() {
        return this.assignToColumns;
    }

    public Map<String, List<SubElementRefVO>> getRemoveFromColumns() {
        return this.removeFromColumns;
    }

    /**
     * Example: after one assignToView call with a view in database "a", assignToViews is {"a":
     * [v]} and this returns true. A freshly built object returns false.
     */
    public boolean hasChanges() {
        return !this.assignToViews.isEmpty() || !this.removeFromViews.isEmpty()
                || !this.assignToColumns.isEmpty() || !this.removeFromColumns.isEmpty();
    }

    /**
     * Creates the list the first time a database appears. Duplicates are kept, because a list does
     * not reject repeats. Example: v1 and v2 in database "a" give {"a": [v1, v2]}.
     */
    private static void addToMap(final ElementReferenceVO element, final Map<String, List<ElementReferenceVO>> m) {
        List<ElementReferenceVO> l = m.get(element.getDatabase());
        if (l == null) {
            l = new ArrayList<>();
            m.put(element.getDatabase(), l);
        }
        l.add(element);
    }

    /**
     * Reads getParentElement() twice, so the element must have a parent with a database for the
     * grouping key.
     */
    private static void addToMap(final SubElementRefVO element, final Map<String, List<SubElementRefVO>> m) {
        List<SubElementRefVO> l = m.get(element.getParentElement().getDatabase());
        if (l == null) {
            l = new ArrayList<>();
            m.put(element.getParentElement().getDatabase(), l);
        }
        l.add(element);
    }

}
