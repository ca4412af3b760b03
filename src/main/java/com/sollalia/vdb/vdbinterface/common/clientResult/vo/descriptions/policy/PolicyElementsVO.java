/*
 * Describes which data elements a policy covers: column and view tags with any-tag flags, view
 * database names, and a set of element kinds. Kinds are stored as int codes in elements and
 * converted to and from the Elements enum by two private helpers. As a result, setElements and
 * setElementTypes write the same field, and getElements and getElementTypes read it in its two
 * forms.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.policy;

import org.apache.commons.collections4.CollectionUtils;

import java.io.Serializable;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class PolicyElementsVO implements Serializable {

    private static final long serialVersionUID = -4639473855924020038L;

    /**
     * Fallback code for an enum constant with no specific mapping; the codes are independent of
     * the enum order, e.g. COLUMNS_NOT_TAGGED is the enum's first constant but has code 5.
     */
    public static final int UNKNOWN = -1;

    public static final int COLUMNS_TAGGED = 1;
    public static final int VIEW_DATABASES = 2;
    public static final int VIEWS_TAGGED = 3;
    public static final int ALL_VIEWS = 4;
    public static final int COLUMNS_NOT_TAGGED = 5;
    public static final int VIEWS_NOT_TAGGED = 6;

    public enum Elements {
        COLUMNS_NOT_TAGGED, COLUMNS_TAGGED, VIEW_DATABASES, VIEWS_NOT_TAGGED, VIEWS_TAGGED, ALL_VIEWS, UNKNOWN
    }

    /**
     * Both flags start false; they are stored alongside the tag lists and are not checked against
     * them here.
     */
    private boolean anyColumnTags = false;
    private Collection<String> columnTags;

    private boolean anyViewTags = false;
    private Collection<String> viewTags;

    private Collection<String> viewDatabases;

    /**
     * Int element codes; null when set from a null or empty enum collection.
     */
    private Collection<Integer> elements;

    public Collection<String> getViewDatabases() {
        return viewDatabases;
    }

    public void setViewDatabases(Collection<String> viewDatabases) {
        this.viewDatabases = viewDatabases;
    }

    public boolean isAnyColumnTags() {
        return anyColumnTags;
    }

    public void setAnyColumnTags(boolean anyColumnTags) {
        this.anyColumnTags = anyColumnTags;
    }

    public Collection<String> getColumnTags() {
        return columnTags;
    }

    public void setColumnTags(Collection<String> columnTags) {
        this.columnTags = columnTags;
    }

    public boolean isAnyViewTags() {
        return anyViewTags;
    }

    public void setAnyViewTags(boolean anyViewTags) {
        this.anyViewTags = anyViewTags;
    }

    public Collection<String> getViewTags() {
        return viewTags;
    }

    public void setViewTags(Collection<String> viewTags) {
        this.viewTags = viewTags;
    }

    public Collection<Integer> getElements() {
        return elements;
    }

    /**
     * Stores the codes as given with no range check; getElementTypes later drops any code that
     * matches no constant.
     */
    public void setElements(Collection<Integer> elements) {
        this.elements = elements;
    }

    public void setElementTypes(Collection<Elements> elements) {
        this.elements = toInternalElements(elements);
    }

    public Collection<Elements> getElementTypes() {
        return toElements(this.elements);
    }

    /**
     * Returns null for null or empty input; otherwise collects codes in a HashSet, so duplicates
     * collapse and input order is lost, e.g. [VIEWS_TAGGED, VIEWS_TAGGED, UNKNOWN] gives {3, -1}.
     */
    private static Collection<Integer> toInternalElements(Collection<Elements> elmts) {
        if (CollectionUtils.isEmpty(elmts)) {
            return null;
        }
        Set<Integer> intElements = new HashSet<>();
        for (Elements e : elmts) {
            switch (e) {
            case COLUMNS_TAGGED:
                intElements.add(COLUMNS_TAGGED);
                break;
            case VIEW_DATABASES:
                intElements.add(VIEW_DATABASES);
                break;
            case VIEWS_TAGGED:
                intElements.add(VIEWS_TAGGED);
                break;
            case ALL_VIEWS:
                intElements.add(ALL_VIEWS);
                break;
            case COLUMNS_NOT_TAGGED:
                intElements.add(COLUMNS_NOT_TAGGED);
                break;
            case VIEWS_NOT_TAGGED:
                intElements.add(VIEWS_NOT_TAGGED);
                break;
            default:
                intElements.add(UNKNOWN);
                break;
            }
        }
        return intElements;
    }

    /**
     * Returns null for null or empty input. Codes matching no constant are skipped, so {2, 9}
     * gives {VIEW_DATABASES}, and a collection holding only unmatched codes gives an empty set
     * rather than null.
     */
    private static Collection<Elements> toElements(Collection<Integer> intElements) {
        if (CollectionUtils.isEmpty(intElements)) {
            return null;
        }
        Set<Elements> elements = new HashSet<>();
        for (Integer e : intElements) {
            // Compares by unboxing each Integer, so values match by number rather than by
            // reference.
            if (e == COLUMNS_TAGGED) {
                elements.add(Elements.COLUMNS_TAGGED);

            } else if (e == VIEW_DATABASES) {
                elements.add(Elements.VIEW_DATABASES);

            } else if (e == VIEWS_TAGGED) {
                elements.add(Elements.VIEWS_TAGGED);

            } else if (e == ALL_VIEWS) {
                elements.add(Elements.ALL_VIEWS);

            } else if (e == COLUMNS_NOT_TAGGED) {
                elements.add(Elements.COLUMNS_NOT_TAGGED);

            } else if (e == VIEWS_NOT_TAGGED) {
                elements.add(Elements.VIEWS_NOT_TAGGED);

            } else if (e == UNKNOWN) {
                elements.add(Elements.UNKNOWN);

            }
        }
        return elements;
    }

    @Override
    public String toString() {
        return "PolicyElementsVO{" + "viewDatabases=" + viewDatabases + ", elements=" + elements + ", anyColumnTags="
               + anyColumnTags + ", columnTags=" + columnTags + ", anyViewTags=" + anyViewTags + ", viewTags="
               + viewTags + '}';
    }

}
