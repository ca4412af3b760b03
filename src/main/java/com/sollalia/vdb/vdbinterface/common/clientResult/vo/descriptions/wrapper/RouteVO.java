package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

/**
 * Where a data source or wrapper reads its data from (a local file, FTP, HTTP, object storage...):
 * the route type, the connection class that opens it and its optional specification, the charset
 * of the data and the filters (decompression, decryption...) it goes through.
 */
public abstract class RouteVO extends VDBObject implements Cloneable {

    protected static final long serialVersionUID = -3197357478806123428L;

    /** Longest text returned by getDescription before it is cut */
    protected static final int DESCRIPTION_LENGTH = 50;

    /**
     * Set by each subclass constructor, e.g. "FTP", "LOCAL" or "VARIABLE".
     */
    private String type;
    private String connectionClassName;
    private String specification;
    private String charset;
    private List<ConnectionFilterVO> filtersVO;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getConnectionClassName() {
        return connectionClassName;
    }

    public void setConnectionClassName(String connectionClassName) {
        this.connectionClassName = connectionClassName;
    }

    public String getSpecification() {
        return specification;
    }

    public void setSpecification(String specification) {
        this.specification = specification;
    }

    public String getCharset() {
        return charset;
    }

    public List<ConnectionFilterVO> getFiltersVO() {
        return filtersVO;
    }

    /**
     * Short text naming the route; here its type.
     */
    public String getDescription() {
        return type;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // A shallow copy: clone and original share the same filter list, so changing that list
        // affects both.
        return super.clone();
    }

    @Override
    public String toString() {
        // Charset and filters are left out, and the specification appears only when set.
        return "Route type: '" + type + "' Connection class: '" + connectionClassName + "'"
                + (specification != null ? " Specification: '" + specification + "'" : "");
    }
}
