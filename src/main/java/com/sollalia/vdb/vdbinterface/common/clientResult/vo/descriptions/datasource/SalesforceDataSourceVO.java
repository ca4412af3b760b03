/*
 * Describes a Salesforce data source on top of the common data source fields. It holds a base URL,
 * API version and type, chunk size, an include-all flag, OAuth 2.0 settings and an optional proxy.
 * toString assembles a summary in a fixed order: inherited identity fields, API settings, OAuth
 * client identifier, include-all flag, proxy details, then the modified and original source
 * configurations. Optional values are shown as empty text or left out, and the proxy password is
 * masked.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTTPRouteVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.ProxyVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO;

public class SalesforceDataSourceVO extends DataSourceVO {

    protected static final long serialVersionUID = 5936590080660778245L;

    //Base
    protected Boolean includeAll;
    /**
     * Printed as-is, so an unset value shows as null; unset apiType and chunkSize print as empty
     * text instead.
     */
    protected String baseUrl;
    protected String apiVersion;
    protected SalesforceWrapperVO.APIType apiType;
    protected Integer chunkSize;

    //OAuth
    protected HTTPRouteVO.OAuth20AuthenticationVO oauth20;


    //Proxy
    protected ProxyVO proxy;

    public SalesforceDataSourceVO() {
    }

    /**
     * Sets only these four fields; includeAll, apiType and chunkSize stay null, so toString omits
     * the include-all line and shows API type and chunk size as empty.
     */
    public SalesforceDataSourceVO(String baseUrl, String apiVersion, HTTPRouteVO.OAuth20AuthenticationVO oauth20,
                                  ProxyVO proxy) {
        this.baseUrl = baseUrl;
        this.apiVersion = apiVersion;
        this.oauth20 = oauth20;
        this.proxy = proxy;
    }

    public Boolean getIncludeAll() {
        return includeAll;
    }

    public void setIncludeAll(Boolean includeAll) {
        this.includeAll = includeAll;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public SalesforceWrapperVO.APIType getApiType() {
        return apiType;
    }

    public void setApiType(SalesforceWrapperVO.APIType apiType) {
        this.apiType = apiType;
    }

    public Integer getChunkSize() {
        return chunkSize;
    }

    public void setChunkSize(Integer chunkSize) {
        this.chunkSize = chunkSize;
    }

    public HTTPRouteVO.OAuth20AuthenticationVO getOAuth20() {
        return oauth20;
    }

    public void setOAuth20(HTTPRouteVO.OAuth20AuthenticationVO oauth20) {
        this.oauth20 = oauth20;
    }

    public ProxyVO getProxy() {
        return proxy;
    }

    public void setProxy(ProxyVO proxy) {
        this.proxy = proxy;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getOAuth20() may be null; the client identifier is then printed as null.
        sb.append("Datasource name: '").append(super.getName()).append("'")
          .append("\nType: '").append(super.getType()).append("'")
          .append("\nOwner: '").append(super.getOwner()).append("'")
          .append("\nDatabase: '").append(super.getDatabase()).append("'")
          .append("\nFolder: '").append((super.getFolder() != null ? super.getFolder() : "")).append("'")
          .append("\nBaseUrl: '").append(this.baseUrl).append("'")
          .append("\nApiVersion: '").append(this.apiVersion).append("'")
          .append("\nAPI Type: '").append((this.getApiType() != null ? this.getApiType() : "")).append("'")
          .append("\nChunk size: '").append((this.getChunkSize() != null ? this.getChunkSize() : "")).append("'")
          .append("\nOAuth 2.0: ")
          .append("Client identifier: ").append((this.getOAuth20() != null ? this.getOAuth20().getClientIdentifier() : null)).append(' ');
        // The include-all line is added only when the flag is non-null. Otherwise the proxy text
        // follows the client identifier on the same line.
        if (this.includeAll != null) {
            sb.append("'\nIncludeAll: '").append(this.includeAll);
        }

        // Proxy
        final ProxyVO proxyVO = this.getProxy();
        // getProxy() may be null; nothing is then printed for the proxy. DEFAULT state prints only
        // "Proxy: default" and skips every other proxy field.
        if (proxyVO == null) {
            // No proxy configured.
        } else if (ProxyVO.State.DEFAULT.equals(proxyVO.getState())) {
            sb.append("Proxy: default");
        } else {
            // For an explicit proxy, each field is appended only when non-null, space-separated on
            // one line. The password contributes only the mask.
            if(proxyVO.getHost() != null) {
                sb.append("Proxy host: '").append(proxyVO.getHost()).append("' ");
            }

            if(proxyVO.getPort() != null) {
                sb.append("Proxy port: '").append(proxyVO.getPort()).append("' ");
            }

            if(proxyVO.getUser() != null) {
                sb.append("Proxy user: '").append(proxyVO.getUser()).append("' ");
            }

            if(proxyVO.getPassword() != null) {
                sb.append("Proxy password: '").append("********").append("' ");
            }

            if(proxyVO.getPacUri() != null) {
                sb.append("Proxy PAC URI: '").append(proxyVO.getPacUri()).append("' ");
            }

        }

        // Both configurations close the summary, each starting on a new line.
        sb.append("\nModified SourceConfiguration: '").append(this.getModifiedSourceConfigurationVO())
          .append("\nSourceConfiguration: '").append(this.getSourceConfigurationVO())
          .append("'\n");

        return sb.toString();
    }
}
