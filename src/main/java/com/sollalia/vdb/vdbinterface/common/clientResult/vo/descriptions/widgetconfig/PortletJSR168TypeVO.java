/*
 * Widget type named PortletJSR168, a name it hands to its parent constructor; copy builds a fresh
 * instance the same way instead of cloning.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig;

public class PortletJSR168TypeVO extends WidgetTypeVO {

    protected static final long serialVersionUID = -823058766746094784L;

    public static final String PORTLET_JSR_168 = "PortletJSR168";

    public PortletJSR168TypeVO() {
        super(PORTLET_JSR_168);
    }

    @Override
    public Object copy() throws CloneNotSupportedException {
        return new PortletJSR168TypeVO();
    }
}
