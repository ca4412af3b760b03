/*
 * Holds the settings of a web-service data source as a plain bean: WSDL location, endpoint,
 * authentication type and credentials, proxy settings, HTTPS certificate checking and connection
 * pool limits. Each property has its own getter and setter with no validation, so any int can be
 * stored as the authentication type and fields left alone keep their declared defaults. Only
 * toString has logic. It builds an authentication section and a proxy section, masks both
 * passwords, and joins them with the inherited name and source configuration into a multi-line
 * summary.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.util.Set;

/**
 * Modela un VO de datasource de tipo WebService.
 * Utilizado para agrupar las propiedades de un datasource de este tipo
 *
 */
public class WSDataSourceVO extends DataSourceVO {

	protected static final long serialVersionUID = 3257008752451663924L;

	/**
	 * Autentication
	 */
	public static final int HTTP_BASIC_AUTHENTICATION = 1;
	/**
	 * Alias with the same value as HTTP_BASIC_AUTHENTICATION, so a type set through it compares
	 * equal to basic and toString prints it as BASIC.
	 */
	@Deprecated
	public static final int HTTP_AUTHENTICATION = HTTP_BASIC_AUTHENTICATION;
	/**
	 * The HTTP codes 1 to 5 are each matched by name in toString.
	 */
	public static final int HTTP_DIGEST_AUTHENTICATION = 2;
	public static final int HTTP_NTLM_AUTHENTICATION = 3;
	public static final int HTTP_SPNEGO_AUTHENTICATION = 4;
	public static final int HTTP_SPNEGO_AUTHENTICATION_WITH_SPNEGO_MECHANISM = 5;	
	
	/**
	 * toString has no branch for these WS-Security codes; 10, 11 and any other unmatched value all
	 * print as "WS-Security".
	 */
	public static final int WSS_BASIC_AUTHENTICATION = 10;
	public static final int WSS_DIGEST_AUTHENTICATION = 11;
	
	/**
	 * Elements that can be selected in authenticationUTElements; the display name differs from the
	 * constant name only in case.
	 */
	public static enum UTElement {
		NONCE,
		CREATED;
		
		@Override
		public String toString() {
			// Any constant other than NONCE falls to the else branch, so CREATED prints as
			// "Created".
			if (NONCE == this) {
				return "Nonce";
			} else {
				return "Created";
			}
		}
	}
	
	/** Valores posibles para un datasource WS */
	private boolean defaultProxyConfig = false;
	
	private String wsdlLocation;
	/**
	 * With this default, a data source that enables authentication without choosing a type is
	 * reported as BASIC by toString.
	 */
	private int authenticationType = HTTP_BASIC_AUTHENTICATION;  // By default
	private String authenticationUser = null;
	private String authenticationPassword = null;
	private String authenticationDomain = null;	
	private String proxyHost = null;
	/**
	 * Boxed so it can stay null; toString shows a manual proxy only when both this and proxyHost
	 * are non-null.
	 */
	private Integer proxyPort = null;
	private String proxyUser = null;
	private String proxyPassword = null;
	/**
	 * When non-null, toString reports this automatic proxy before any host and port, unless
	 * defaultProxyConfig is true.
	 */
	private String proxyPacUri = null;
	private boolean checkHttpsCertificates = false; 
	/**
	 * When true, toString shows the authentication section even if user or password is null.
	 */
	protected boolean authenticationVariable = false;
	protected boolean authenticationPassThrough = false;
	protected String endPoint;
	protected boolean endPointAsVariable = false;
	/**
	 * The variable-name and variable-value fields for user, password and domain are only stored
	 * and returned here; toString reads none of them.
	 */
	private String authenticationUserVarName = null;
	private String authenticationPasswordVarName = null;
	private String authenticationDomainVarName = null;
	private String authenticationUserVarValue = null;
	private String authenticationPasswordVarValue = null;
	private String authenticationDomainVarValue = null;		
	/**
	 * The three pool settings are boxed and start as null; nothing in this class reads them
	 * besides their getters.
	 */
	protected Integer maxTotalConnections = null;
	protected Integer connectionPoolTimeout = null;
	protected Integer connectionPoolReadTimeout = null;
	
	/**
	 * Starts as null rather than an empty set, so callers must check for null before iterating.
	 */
	private Set<UTElement> authenticationUTElements = null;

	/**
	 * @return String : getter del wsdlLocation
	 */
	public String getWsdlLocation() {
		return this.wsdlLocation;
	}

	/**
	 * @param string : setter del wsdlLocation
	 */
	public void setWsdlLocation(String string) {
		this.wsdlLocation = string;
	}

	/**
	 * @return String the authenticationUser
	 */
	public String getAuthenticationUser() {
		return this.authenticationUser;
	}

	/**
	 * @param string the authenticationUser to set
	 */
	public void setAuthenticationUser(String string) {
		this.authenticationUser = string;
	}


	/**
	 * @return String the authenticationPassword
	 */
	public String getAuthenticationPassword() {
		return this.authenticationPassword;
	}

	/**
	 * @param string the authenticationPassword to set
	 */
	public void setAuthenticationPassword(String string) {
		this.authenticationPassword = string;
	}
	
	/**
	 * @return String the authenticationDomain
	 */
	public String getAuthenticationDomain() {
		return this.authenticationDomain;
	}

	/**
	 * @param string the authenticationDomain to set
	 */
	public void setAuthenticationDomain(String string) {
		this.authenticationDomain = string;
	}

	/**
	 * @return String the proxyHost
	 */
	public String getProxyHost() {
		return this.proxyHost;
	}

	/**
	 * @param string the proxyHost to set
	 */
	public void setProxyHost(String string) {
		this.proxyHost = string;
	}

	/**
	 * @return Integer the proxyPort
	 */
	public Integer getProxyPort() {
		return this.proxyPort;
	}

	/**
	 * @param string the proxyPort to set
	 */
	public void setProxyPort(Integer string) {
		this.proxyPort = string;
	}

	/**
	 * @return String the proxyUser
	 */
	public String getProxyUser() {
		return this.proxyUser;
	}

	/**
	 * @param string the proxyUser to set
	 */
	public void setProxyUser(String string) {
		this.proxyUser = string;
	}

	/**
	 * @return String the proxyPassword
	 */
	public String getProxyPassword() {
		return this.proxyPassword;
	}

	/**
	 * @param string the proxyPassword to set
	 */
	public void setProxyPassword(String string) {
		this.proxyPassword = string;
	}


	/**
	 * @return the isDefaultProxyConfig
	 */
	public boolean isDefaultProxyConfig() {
		return this.defaultProxyConfig;
	}

	/**
	 * @param useDefaultProxyConfig the defaultProxyConfig to set
	 */
	public void setDefaultProxyConfig(boolean useDefaultProxyConfig) {
		this.defaultProxyConfig = useDefaultProxyConfig;
	}

	/**
	 * @return String the proxyPacUri
	 */
	public String getProxyPacUri() {
		return this.proxyPacUri;
	}

	/**
	 * @param string the proxyPacUri to set
	 */
	public void setProxyPacUri(String string) {
		this.proxyPacUri = string;
	}

	public int getAuthenticationType() {
		return this.authenticationType;
	}

	/**
	 * No range check: values outside the declared constants are accepted and later print as
	 * "WS-Security" in toString.
	 */
	public void setAuthenticationType(int authenticationType) {
		this.authenticationType = authenticationType;
	}

	public boolean isCheckHttpsCertificates() {
		return checkHttpsCertificates;
	}

	public void setCheckHttpsCertificates(boolean checkHttpsCertificates) {
		this.checkHttpsCertificates = checkHttpsCertificates;
	}

	public boolean isAuthenticationVariable() {
		return authenticationVariable;
	}

	public void setAuthenticationVariable(boolean authenticationVariable) {
		this.authenticationVariable = authenticationVariable;
	}

	public String getEndPoint() {
		return endPoint;
	}

	public void setEndPoint(String endPoint) {
		this.endPoint = endPoint;
	}

	public boolean isEndPointAsVariable() {
		return endPointAsVariable;
	}

	public void setEndPointAsVariable(boolean endPointAsVariable) {
		this.endPointAsVariable = endPointAsVariable;
	}

	public String getAuthenticationUserVarName() {
		return authenticationUserVarName;
	}

	public void setAuthenticationUserVarName(String authenticationUserVarName) {
		this.authenticationUserVarName = authenticationUserVarName;
	}

	public String getAuthenticationPasswordVarName() {
		return authenticationPasswordVarName;
	}

	public void setAuthenticationPasswordVarName(
			String authenticationPasswordVarName) {
		this.authenticationPasswordVarName = authenticationPasswordVarName;
	}
	
	public String getAuthenticationDomainVarName() {
		return authenticationDomainVarName;
	}

	public void setAuthenticationDomainVarName(
			String authenticationDomainVarName) {
		this.authenticationDomainVarName = authenticationDomainVarName;
	}

	public String getAuthenticationUserVarValue() {
		return authenticationUserVarValue;
	}

	public void setAuthenticationUserVarValue(String authenticationUserVarValue) {
		this.authenticationUserVarValue = authenticationUserVarValue;
	}

	public String getAuthenticationPasswordVarValue() {
		return authenticationPasswordVarValue;
	}

	public void setAuthenticationPasswordVarValue(
			String authenticationPasswordVarValue) {
		this.authenticationPasswordVarValue = authenticationPasswordVarValue;
	}
	
	public String getAuthenticationDomainVarValue() {
		return authenticationDomainVarValue;
	}

	public void setAuthenticationDomainVarValue(
			String authenticationDomainVarValue) {
		this.authenticationDomainVarValue = authenticationDomainVarValue;
	}

	/**
	 * @param authenticationUTElements the authenticationUTElements to set
	 */
	public void setAuthenticationUTElements(Set<UTElement> authenticationUTElements) {
		// Keeps the caller's set object itself, so later changes to that set show through the
		// getter.
		this.authenticationUTElements = authenticationUTElements;
	}

	/**
	 * @return the authenticationUTElements
	 */
	public Set<UTElement> getAuthenticationUTElements() {
		return authenticationUTElements;
	}

	/**
	 * @return the maxTotalConnections
	 */
	public Integer getMaxTotalConnections() {
		return maxTotalConnections;
	}

	/**
	 * @param maxTotalConnections the maxTotalConnections to set
	 */
	public void setMaxTotalConnections(Integer maxTotalConnections) {
		this.maxTotalConnections = maxTotalConnections;
	}

	/**
	 * @return the connectionPoolTimeout
	 */
	public Integer getConnectionPoolTimeout() {
		return connectionPoolTimeout;
	}

	/**
	 * @param connectionPoolTimeout the connectionPoolTimeout to set
	 */
	public void setConnectionPoolTimeout(Integer connectionPoolTimeout) {
		this.connectionPoolTimeout = connectionPoolTimeout;
	}

	/**
	 * @return connectionPoolReadTimeout
	 */
	public Integer getConnectionPoolReadTimeout() {
		return connectionPoolReadTimeout;
	}

	/**
	 * @param connectionPoolReadTimeout the connectionPoolReadTimeout to set
	 */
	public void setConnectionPoolReadTimeout(Integer connectionPoolReadTimeout) {
		this.connectionPoolReadTimeout = connectionPoolReadTimeout;
	}

	public boolean isAuthenticationPassThrough() {
		return authenticationPassThrough;
	}

	public void setAuthenticationPassThrough(boolean authenticationPassThrough) {
		this.authenticationPassThrough = authenticationPassThrough;
	}

	@Override
	public String toString() {
		StringBuilder authBuilder = new StringBuilder("Authentication: ");
		// Authentication counts as on when both user and password are present or when the variable
		// flag is set. For example, a user with a null password and the flag false prints
		// "Authentication: OFF".
		if ((this.authenticationUser != null && this.authenticationPassword != null) || (this.authenticationVariable)) {
			
			authBuilder.append("Type: ");

			// Compares against the HTTP codes in order; the first match names the scheme.
			if (this.authenticationType == HTTP_BASIC_AUTHENTICATION) {
			    authBuilder.append("BASIC");
			} else if (this.authenticationType == HTTP_DIGEST_AUTHENTICATION ) {
                authBuilder.append("DIGEST");
			} else if (this.authenticationType == HTTP_NTLM_AUTHENTICATION ) {
                authBuilder.append("NTLM");
            } else if (this.authenticationType == HTTP_SPNEGO_AUTHENTICATION) {
            	authBuilder.append("SPNEGO");
            } else if (this.authenticationType == HTTP_SPNEGO_AUTHENTICATION_WITH_SPNEGO_MECHANISM) {
            	authBuilder.append("SPNEGO (SPNEGO Mechanism)");
			} else {
			    // Reached for 10, 11 and any unrecognised value, e.g. 0 or 7.
			    authBuilder.append("WS-Security");
			}
			
			// The password is always replaced by a fixed mask. The user is appended as is, so with
			// only the variable flag set it prints "User = null".
			authBuilder.append(" User = ").append(this.authenticationUser).append(", Password = ").append("********");

		} else {
			authBuilder.append("OFF");
		}

		StringBuilder proxyBuilder = new StringBuilder("Proxy: ");
		
		// Precedence for the proxy section is default configuration, then PAC URI, then host and
		// port, then OFF. For example, with the default flag true and a PAC URI set, only
		// "DEFAULT" is printed.
		if (this.defaultProxyConfig) {
			proxyBuilder.append("DEFAULT");
		} else {
			
			if (this.proxyPacUri != null) {
				// PROXY AUTOMATIC
				proxyBuilder.append("AUTOMATIC Pac Uri = ").append(this.proxyPacUri);
			} else {
				// Host and port are both required. A host with a null port prints OFF even if
				// proxy user and password are set.
				if (this.proxyHost != null && this.proxyPort != null) {
					// PROXY MANUAL
					proxyBuilder.append("Host = ").append(this.proxyHost).
					         append(", Port = ").append(this.proxyPort).
					         append(", User= ").append(this.proxyUser).
					         append(", Password= ").append("********");
				} else {
					proxyBuilder.append("OFF");
				}
			}			
		}

		// The CHECKCERTIFICATES line is added only when certificate checking is on. The data
		// source name and source configuration come from the inherited members.
		return "DataSource name: '" + super.getName() + "'\n"
		+ "WSDLURI: '" + this.wsdlLocation + "'\n"
		+ (this.checkHttpsCertificates ? "CHECKCERTIFICATES '\n" : "")
		+ authBuilder.toString() + "'\n"
        + proxyBuilder.toString() + "'\n"
        
		+ "SourceConfiguration: '" + this.getSourceConfigurationVO() + "'\n";
	}

}
