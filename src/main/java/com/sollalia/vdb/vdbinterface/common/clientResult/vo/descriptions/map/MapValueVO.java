/*
 * Immutable name/value pair, fixed at construction.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map;

import java.io.Serializable;

/**
 * One key/value pair of a map (for instance an i18n map).
 */
public class MapValueVO implements Serializable {

    protected static final long serialVersionUID = 7816305276981356203L;

    private final String name;
    private final String value;

    public MapValueVO(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return this.name;
    }

    public String getValue() {
        return this.value;
    }

    @Override
    public String toString() {
        // Joins both parts with " = ", e.g. lang and en give "lang = en"; a null part prints as
        // the text null.
        return this.name + " = " + this.value;
    }
}
