package com.sollalia.vdb.catalog.sc.vo;

/**
 * Whether a delegated function signature accepts a constant and/or a field as parameter; null
 * means "not given".
 */
public final class SupportsConstantOrFieldParameterConfigurationBeanProperty {

    /**
     * Boxed, so null can mean "not given", which false cannot express.
     */
    private Boolean constant = null;
    private Boolean field = null;

    public SupportsConstantOrFieldParameterConfigurationBeanProperty() {
    }

    public Boolean getConstant() {
        return this.constant;
    }

    public void setConstant(Boolean constant) {
        this.constant = constant;
    }

    public Boolean getField() {
        return this.field;
    }

    public void setField(Boolean field) {
        this.field = field;
    }

    @Override
    public String toString() {
        // Unset values print as null.
        return "constant = " + this.constant + ", field = " + this.field;
    }
}
