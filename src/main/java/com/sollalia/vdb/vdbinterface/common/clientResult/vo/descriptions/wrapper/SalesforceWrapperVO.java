package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.Map;

/**
 * Salesforce wrapper: an object of the organisation, or a SOQL sentence with its parameters and
 * field aliases, read through the REST API or in chunks through the Bulk API.
 */
public class SalesforceWrapperVO extends WrapperVO {

    protected static final long serialVersionUID = -1398720337916478123L;

    /** Salesforce API used to read the data */
    public enum APIType {
        REST, BULK
    }

    private String objectName;
    private String soqlSentence;
    /** Parameters of the SOQL sentence and their default values */
    private Map<String, String> soqlSentenceParams;
    private Map<String, String> aliases;
    /**
     * Null until set. chunkSize applies only to BULK, since it counts rows per Bulk API chunk.
     */
    private APIType apiType;
    /** Rows per Bulk API chunk; -1 for the default */
    private Integer chunkSize;

    public String getObjectName() {
        return objectName;
    }

    public String getSoqlSentence() {
        return soqlSentence;
    }

    public Map<String, String> getSoqlSentenceParams() {
        return soqlSentenceParams;
    }

    public Map<String, String> getAliases() {
        return aliases;
    }

    public void setAliases(Map<String, String> aliases) {
        this.aliases = aliases;
    }

    public APIType getApiType() {
        return apiType;
    }

    public Integer getChunkSize() {
        return chunkSize;
    }
}
