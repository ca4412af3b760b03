/*
 * Immutable, serializable pair of a product name and a server update, compared by value: two
 * instances holding the same two strings are equal and share a hash code. Either field may be
 * null.
 */
package com.sollalia.util.management;

import java.io.Serializable;
import java.util.Objects;

/**
 * Name and update of a product published by the server MBean.
 */
public class ProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String productName;
    private final String serverUpdate;

    public ProductInfo(String productName, String serverUpdate) {
        this.productName = productName;
        this.serverUpdate = serverUpdate;
    }

    public String getProductName() {
        return this.productName;
    }

    public String getServerUpdate() {
        return this.serverUpdate;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ProductInfo)) {
            return false;
        }
        final ProductInfo other = (ProductInfo) obj;
        // Objects.equals treats two nulls as equal, so two pairs whose update is null still match
        // when their names match.
        return Objects.equals(this.productName, other.productName)
                && Objects.equals(this.serverUpdate, other.serverUpdate);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.productName, this.serverUpdate);
    }

    @Override
    public String toString() {
        // A null field prints as "null", e.g. name "X" with no update gives "X null".
        return this.productName + " " + this.serverUpdate;
    }
}
