/*
 * Names an element by name and optional database. Equality and hashing use both fields and accept
 * nulls through Objects.equals and Objects.hash. Sorting and display both go through the dotted
 * text from toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.io.Serializable;
import java.util.Objects;

/**
 * The reference of an element (view, stored procedure, wrapper...) by its name and database.
 */
public class ElementReferenceVO implements Serializable, Comparable<ElementReferenceVO> {

    private static final long serialVersionUID = 2960232581385380196L;

    private final String name;

    private final String database;

    public ElementReferenceVO(String name, String database) {
        this.name = name;
        this.database = database;
    }

    public String getName() {
        return this.name;
    }

    public String getDatabase() {
        return this.database;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ElementReferenceVO)) {
            return false;
        }
        ElementReferenceVO that = (ElementReferenceVO) o;
        // Two references match only when both name and database match, with null equal to null.
        return Objects.equals(this.name, that.name) && Objects.equals(this.database, that.database);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name, this.database);
    }

    @Override
    public int compareTo(ElementReferenceVO o) {
        // Ordering is by the dotted text, not by the fields. A name "a.b" with no database and the
        // name "b" in database "a" both give "a.b", so compareTo returns 0 although equals is
        // false. A null argument throws NullPointerException.
        return toString().compareTo(o.toString());
    }

    /**
     * "database.name", or the bare name when there is no database.
     */
    @Override
    public String toString() {
        // A null name still prints, so database "sales" with no name gives "sales.null".
        return (this.database != null ? this.database + "." : "") + this.name;
    }
}
