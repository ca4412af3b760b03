package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Route whose content is given inline (an expression or variable) instead of a location.
 */
public class VariableRouteVO extends RouteVO {

    protected static final long serialVersionUID = -1552905424012870127L;

    private String content;

    public VariableRouteVO() {
        // getDescription is inherited, so it gives this type, VARIABLE, rather than the content.
        super.setType("VARIABLE");
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "Variable route - Content: '" + content + "'";
    }
}
