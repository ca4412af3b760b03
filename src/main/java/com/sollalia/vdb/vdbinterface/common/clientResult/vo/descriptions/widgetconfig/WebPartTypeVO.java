/*
 * Widget type named by WidgetConfigVO.WEB_PART; copy returns a fresh instance built the same way
 * rather than a clone.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.widgetconfig;

public class WebPartTypeVO extends WidgetTypeVO {
    

    protected static final long serialVersionUID = 3455504637505845921L;

    public WebPartTypeVO() {
        super(WidgetConfigVO.WEB_PART);
    }

    @Override
    public Object copy() throws CloneNotSupportedException {
        return new WebPartTypeVO();
    }
}
