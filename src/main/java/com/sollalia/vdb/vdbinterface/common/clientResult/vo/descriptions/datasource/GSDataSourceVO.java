/*
 * Holds the settings of a data source read from a GS location, along with how to reach it through
 * a proxy: a default setting, a PAC URI, or an explicit host, port and credentials. The setters
 * only store values. toString reads the fields, picks one proxy mode and builds a multi-line
 * description with the shared name and source configuration.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

public class GSDataSourceVO extends DataSourceVO {
    
    protected static final long serialVersionUID = -1096948340162863302L;

    private String gsLocation;

    /**
     * When true, toString reports DEFAULT and ignores every other proxy field.
     */
    private boolean defaultProxyConfig = false;
    private String proxyHost = null;
    private Integer proxyPort = null;
    private String proxyUser = null;
    private String proxyPassword = null;
    private String proxyPacUri = null;
    
    public String getGSLocation() {
        return gsLocation;
    }
    
    public void setGSLocation(String xmlLocation) {
        this.gsLocation = xmlLocation;
    }

    public String getProxyHost() {
        return proxyHost;
    }

    public void setProxyHost(String proxyHost) {
        this.proxyHost = proxyHost;
    }

    public Integer getProxyPort() {
        return proxyPort;
    }

    public void setProxyPort(Integer proxyPort) {
        this.proxyPort = proxyPort;
    }

    public String getProxyUser() {
        return proxyUser;
    }

    public void setProxyUser(String proxyUser) {
        this.proxyUser = proxyUser;
    }

    public String getProxyPassword() {
        return proxyPassword;
    }

    public void setProxyPassword(String proxyPassword) {
        this.proxyPassword = proxyPassword;
    }

    public boolean isDefaultProxyConfig() {
        return defaultProxyConfig;
    }

    public void setDefaultProxyConfig(boolean defaultProxyConfig) {
        this.defaultProxyConfig = defaultProxyConfig;
    }

	public String getProxyPacUri() {
		return proxyPacUri;
	}

	public void setProxyPacUri(String proxyPacUri) {
		this.proxyPacUri = proxyPacUri;
	}

	public String toString() {
        
        StringBuilder proxyHostPortString = new StringBuilder("Proxy: ");

        // Modes are checked in priority order and the first match wins: the default flag, then the
        // PAC URI, then host and port together. For example, with a PAC URI, host and port all
        // set, only "Proxy: AUTOMATIC Pac Uri = ..." is printed.
        if (this.isDefaultProxyConfig()) {
            proxyHostPortString.append("DEFAULT");
        }
        else if (this.getProxyPacUri() != null) {
        	proxyHostPortString.append("AUTOMATIC");
        	proxyHostPortString.append(" Pac Uri = ").append(this.getProxyPacUri());
        }
        else if (this.getProxyHost() != null && this.getProxyPort() != null) {
            proxyHostPortString.append("Host = ").append(this.getProxyHost());
            proxyHostPortString.append(", Port = ").append(this.getProxyPort());
            proxyHostPortString.append(", User= ").append(this.getProxyUser());
            // The password prints as four asterisks when set and as the word null when unset; an
            // unset user also prints as null.
            proxyHostPortString.append(", Password= ").append(this.getProxyPassword() != null ? "****" : null);
        }
        else {
            proxyHostPortString.append("OFF");
        }
               
        return "DataSource name: '" + super.getName() + "'\n" +
               "GSURI: '" + getGSLocation() + "'\n" +   
               proxyHostPortString + "\n" + 
               "SourceConfiguration: '" + getSourceConfigurationVO() + "'\n";
    }
}
