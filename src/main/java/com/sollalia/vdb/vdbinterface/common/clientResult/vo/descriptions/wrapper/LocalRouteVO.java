package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Route to a file (or the files matching a pattern in a folder) of the server's file system.
 */
public class LocalRouteVO extends RouteVO {

    protected static final long serialVersionUID = 4581873612204436620L;

    private String fileName;
    private String routePattern;

    public LocalRouteVO() {
        // Every local route reports the type LOCAL from construction.
        super.setType("LOCAL");
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getRoutePattern() {
        return routePattern;
    }

    public void setRoutePattern(String routePattern) {
        this.routePattern = routePattern;
    }

    @Override
    public String toString() {
        // The pattern appears only when set. A null file name prints as 'null', e.g. "Local route
        // - Path: 'null'".
        return "Local route - Path: '" + fileName + "'" + (routePattern != null ? " Pattern: '" + routePattern + "'" : "");
    }
}
