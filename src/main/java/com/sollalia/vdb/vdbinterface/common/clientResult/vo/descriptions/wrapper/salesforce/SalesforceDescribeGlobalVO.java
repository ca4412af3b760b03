/*
 * Carries a top-level description reply: a batch size limit, an encoding name and a collection of
 * per-object info entries, each set and read through plain accessors with no checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Collection;

public class SalesforceDescribeGlobalVO extends VDBObject {

    protected static final long serialVersionUID = -7401919619781971130L;

    /**
     * Stays 0 until setMaxBatchSize is called, while encoding and sobjects stay null until set.
     */
    private int maxBatchSize;

    private String encoding;

    private Collection<SalesforceObjectInfoVO> sobjects;

    public int getMaxBatchSize() {
        return this.maxBatchSize;
    }

    public void setMaxBatchSize(int maxBatchSize) {
        this.maxBatchSize = maxBatchSize;
    }

    public String getEncoding() {
        return this.encoding;
    }

    public void setEncoding(String encoding) {
        this.encoding = encoding;
    }

    public Collection<SalesforceObjectInfoVO> getSobjects() {
        return this.sobjects;
    }

    public void setSobjects(Collection<SalesforceObjectInfoVO> sobjects) {
        this.sobjects = sobjects;
    }

    @Override
    public String toString() {
        // Only the encoding is quoted; the sobjects collection is rendered by its own toString, so
        // each entry's toString shapes that part of the text.
        return "SalesforceDescribeGlobalVO{" + "maxBatchSize=" + this.maxBatchSize + ", encoding='" + this.encoding
                + '\'' + ", sobjects=" + this.sobjects + '}';
    }
}
