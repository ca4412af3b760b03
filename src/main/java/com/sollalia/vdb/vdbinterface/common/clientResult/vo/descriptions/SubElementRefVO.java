/*
 * Immutable reference to a named sub-element, such as a field, inside an optional parent element
 * reference.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.io.Serializable;
import java.util.Objects;

/**
 * The reference (a "pointer") of a field.
 */
public class SubElementRefVO implements Serializable, Comparable<SubElementRefVO> {

    private static final long serialVersionUID = -3816113967629350916L;

    private final ElementReferenceVO parentElement;

    private final String name;

    public SubElementRefVO(ElementReferenceVO parentElement, String name) {
        this.parentElement = parentElement;
        this.name = name;
    }

    public ElementReferenceVO getParentElement() {
        return this.parentElement;
    }

    public String getName() {
        return this.name;
    }

    /**
     * Two references are equal when both the parent and the name match, with null equal to null;
     * hashCode hashes the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SubElementRefVO)) {
            return false;
        }
        SubElementRefVO that = (SubElementRefVO) o;
        return Objects.equals(this.parentElement, that.parentElement) && Objects.equals(this.name, that.name);

    }

    @Override
    public int hashCode() {
        return Objects.hash(this.parentElement, this.name);
    }


    @Override
    public int compareTo(SubElementRefVO o) {
        // Orders by the text form, so a null parent with name id sorts as "id", while a parent p
        // gives "p.id", using p's own toString.
        return toString().compareTo(o.toString());
    }

    @Override
    public String toString() {
        return (this.parentElement != null ? this.parentElement + "." : "") + this.name;
    }


}
