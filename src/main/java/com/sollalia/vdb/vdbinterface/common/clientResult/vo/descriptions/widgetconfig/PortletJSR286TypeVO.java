package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig;

/**
 * Widget type whose type name is the PORTLET_JSR_286 constant; it may publish the custom table
 * event.
 */
public class PortletJSR286TypeVO extends WidgetTypeVO {

    protected static final long serialVersionUID = 1694220576016451530L;

    /** Null means not given. */
    private Boolean publishCustomTableEventEnabled = null;

    public PortletJSR286TypeVO() {
        super(WidgetConfigVO.PORTLET_JSR_286);
    }

    public Boolean getPublishCustomTableEventEnabled() {
        return this.publishCustomTableEventEnabled;
    }

    @Override
    public Object copy() throws CloneNotSupportedException {
        // The constructor gives the copy its type name, so only the flag is copied. Boolean is
        // immutable, so sharing the reference is enough.
        PortletJSR286TypeVO copy = new PortletJSR286TypeVO();
        copy.publishCustomTableEventEnabled = this.publishCustomTableEventEnabled;
        return copy;
    }

    @Override
    public String toString() {
        // A flag not given prints as "null".
        return super.toString() + " (PUBLISHCUSTOMTABLEEVENT = " + this.publishCustomTableEventEnabled + ")";
    }
}
