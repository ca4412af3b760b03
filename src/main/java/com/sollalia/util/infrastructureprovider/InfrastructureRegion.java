/*
 * Value type for a named provider region with an optional display label, ordered, compared and
 * hashed by name alone.
 */
package com.sollalia.util.infrastructureprovider;

import java.io.Serializable;
import java.util.Objects;

public class InfrastructureRegion implements Comparable<InfrastructureRegion>, Serializable {

    private static final long serialVersionUID = 6105125193480040776L;

    private final String name;

    private final String label;

    public InfrastructureRegion(String name, String label) {
        this.name = name;
        this.label = label;
    }

    public String getName() {
        return name;
    }

    public String getLabel() {
        return label;
    }

    @Override
    public int compareTo(InfrastructureRegion region) {
        // A null argument sorts before this region. Equal names compare as 0 even when labels
        // differ, so a TreeSet keeps only the first region added for each name.
        return region != null ? this.name.compareTo(region.name) : 1;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InfrastructureRegion)) {
            return false;
        }
        return compareTo((InfrastructureRegion) o) == 0;
    }

    @Override
    public String toString() {
        // The label is appended only when present, e.g. name "r1" with label "One" prints "r1 /
        // One".
        return name + (this.label != null ? " / " + label : "");
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.name);
    }
}
