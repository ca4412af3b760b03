/*
 * Holds one name/value pair for a properties dialog. A single flag controls both whether the name
 * can be edited and whether the entry can be removed. Entries sort by name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

public class PropertiesDialogVO implements Comparable<PropertiesDialogVO> {

    private String name;
    private String value;
    private boolean propertyNameEditable;

    public PropertiesDialogVO(final String name, final String value, final boolean propertyNameEditable) {
        this.name = name;
        this.value = value;
        this.propertyNameEditable = propertyNameEditable;
    }

    public PropertiesDialogVO(final String name, final String value) {
        this.name = name;
        this.value = value;
        // The two-argument form makes the entry editable and removable.
        this.propertyNameEditable = true;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setValue(final String value) {
        this.value = value;
    }

    public boolean isPropertyNameEditable() {
        return propertyNameEditable;
    }

    /**
     * Returns the same flag as isPropertyNameEditable, so removability cannot differ from name
     * editability.
     */
    public boolean isRemovible() {
        return propertyNameEditable;
    }

    @Override
    public int compareTo(final PropertiesDialogVO o) {
        // Orders entries by name, case-sensitively; the receiver's name must be non-null or this
        // throws NullPointerException.
        return this.name.compareTo(o.getName());
    }

    @Override
    public String toString() {
        // Pipe-separated, e.g. name "user", value "admin" and editable gives "user|admin|true".
        return this.getName() + "|" + this.getValue() + "|" + propertyNameEditable;
    }

}
