package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.List;

/**
 * Search server wrapper: searches the given site collections, in the given languages, for a
 * client; numKeyMatch is the least number of key words a result must match (null when not set).
 */
public class GSWrapperVO extends WrapperVO {

    protected static final long serialVersionUID = -4617203931541436218L;

    private List<String> siteCollections;
    private String client;
    private List<String> languages;
    /**
     * Integer, not int, so an unset value stays null instead of 0. Callers that unbox it must
     * check for null first.
     */
    private Integer numKeyMatch;

    public List<String> getSiteCollections() {
        return siteCollections;
    }

    public String getClient() {
        return client;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public Integer getNumKeyMatch() {
        return numKeyMatch;
    }
}
