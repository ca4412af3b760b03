/*
 * Identifies one field of one view and can be compared, hashed and sorted. Equality and the hash
 * use both parts. Ordering instead compares the "view.field" text built by toString, so hash-based
 * and sorted collections judge duplicates by different rules.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;

import java.io.Serializable;
import java.util.Objects;

/**
 * Immutable object identifying a reference to a field in a view
 *
 */
public class FieldReferenceVO implements Serializable, Comparable<FieldReferenceVO> {

    private static final long serialVersionUID = 9110722265329707052L;

    private final ElementReferenceVO viewReference;
    private final String fieldName;

    public FieldReferenceVO(ElementReferenceVO viewReference, String fieldName) {
        this.viewReference = viewReference;
        this.fieldName = fieldName;
    }

    public ElementReferenceVO getViewReference() {
        return viewReference;
    }

    public String getFieldName() {
        return fieldName;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldReferenceVO that = (FieldReferenceVO) o;
        return Objects.equals(viewReference, that.viewReference)
                && Objects.equals(fieldName, that.fieldName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(viewReference, fieldName);
    }

    @Override
    public String toString() {
        // The view part is rendered by its own toString. A null view prints as "null", so a field
        // named amount gives "null.amount".
        return viewReference +  "." +  fieldName;
    }

    @Override
    public int compareTo(FieldReferenceVO o) {
        // A TreeSet of these keeps one entry per distinct text, and a null argument throws because
        // toString is called on it.
        return this.toString().compareTo(o.toString());
    }
}
