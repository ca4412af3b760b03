package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import java.util.List;

/**
 * This class represents the configuration for generating HTML in WS configurations: an optional
 * CSS and the configurations of the REST operations.
 */
public class HTMLOutputTypeVO extends ServiceOutputTypeVO {

    protected static final long serialVersionUID = 6130979617934826802L;
    /**
     * Type name passed to ServiceOutputTypeVO and also used by toString.
     */
    public static final String htmlTypeName = "HTML";

    /**
     * Both stay null until assigned; this class has no setter for css.
     */
    private String css = null;
    private List<RESTOperationConfigVO> restOutputConfigurations = null;

    public HTMLOutputTypeVO() {
        super(htmlTypeName);
    }

    public String getCss() {
        return this.css;
    }

    public List<RESTOperationConfigVO> getRestOutputConfigurations() {
        return this.restOutputConfigurations;
    }

    public void setRestOutputConfigurations(List<RESTOperationConfigVO> restOutputConfigurations) {
        this.restOutputConfigurations = restOutputConfigurations;
    }

    /**
     * The copy keeps the CSS and shares the configuration list.
     */
    @Override
    public Object copy() {
        // Built through the no-argument constructor, so the copy gets the same HTML type name.
        HTMLOutputTypeVO copy = new HTMLOutputTypeVO();
        copy.css = this.css;
        copy.restOutputConfigurations = this.restOutputConfigurations;
        return copy;
    }

    @Override
    public String toString() {
        return htmlTypeName + " output type";
    }
}
