/*
 * Holds the configuration of an HTTP route: target URL and method, credentials and authentication
 * scheme, request body, headers, form parameters, pagination, request rate limit, ignored error
 * codes and proxy. Nested value classes carry the OAuth 1.0a and OAuth 2.0 settings, their
 * redirect URLs and the pagination settings, and the route holds one field for each. Some values
 * keep a transient typed form next to a serializable primitive form, such as the rate-limit time
 * unit and the OAuth 2.0 token expiry date, and their getters rebuild the typed form lazily after
 * deserialization. clone() starts from the superclass copy and then gives the clone its own
 * collections and nested objects. toString() builds a one-line summary that names the active
 * authentication scheme and masks the proxy password.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import com.sollalia.util.Pair;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.KeyEncryptedValuePairVO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Value Object for the routes of type http.
 */
public class HTTPRouteVO extends RouteVO {

    /**
     * Fixed stream identifier, so serialized routes stay readable as long as the field layout
     * stays compatible.
     */
    protected static final long serialVersionUID = 3546365011229423665L;

    private String _url = null;
    private HTTPMethodVO httpMethod = null;
    /**
     * Only stored and returned here; nothing in this class reads it when picking the
     * authentication scheme or building the summary.
     */
    private boolean _withUserCredentials = false;

    private String _httpUser = null;
    private String httpPassword = null;
    /**
     * Transient, so it is null after deserialization. getHttpPasswordEncrypted turns that null
     * into true, which means a deserialized password is treated as encrypted.
     */
    private transient Boolean httpPasswordEncrypted = null;
    private String httpDomain = null;
    private boolean _digestAuthentication = false;
    private boolean _ntlmAuthentication = false;
    /**
     * Together with the digest and NTLM flags and the two OAuth objects, this decides
     * isBasicAuthentication. It is set only through the setSPNEGOAuthentication overloads, which
     * also set useSpnegoTokenType.
     */
    private boolean _SPNEGOAuthentication = false;
    private boolean useSpnegoTokenType = false;
    private boolean checkHttpsCertificates = false;
    private boolean followRedirects = false;
    private boolean generateOutputOnEmptyContent = false;
    private String postBody = null;
    private String postBodyMime = null;
    /**
     * Stays null until set. setHeaders keeps the caller's map itself, while clone gives the copy
     * its own HashMap.
     */
    private Map<String, String> headers = null;

    private OAuth10AuthenticationVO oauth10Authentication = null;
    private OAuth20AuthenticationVO oauth20Authentication = null;
    private MutualAuthenticationVO mutualAuthenticationVO = null;
    private LoginEndpointAuthenticationVO loginEndpointAuthenticationVO = null;

	private PaginationSettingsVO paginationSettings = null;

    /**
     * Defaults to 0; the unit it counts against comes from requestLimitTimeUnit.
     */
    private long requestLimit;
    /**
     * Typed form of the unit, rebuilt on demand because it is transient. The int field below is
     * the part that survives serialization, and setRequestLimitTimeUnit keeps the two in step.
     */
    private transient RequestLimitTimeUnit requestLimitTimeUnit = null;
    // Serialized form of requestLimitTimeUnit, stored as an int
    private int requestLimitTimeUnitAsInt = UNIT_SECOND;

    /**
     * Codes stored in requestLimitTimeUnitAsInt: 0 for seconds and 1 for minutes.
     * getRequestLimitTimeUnit reads any value other than 0 as minutes.
     */
    private static final int UNIT_SECOND = 0;
    private static final int UNIT_MINUTE = UNIT_SECOND + 1;

    /**
     * Null until setFormParameters is first called. From then on it holds a private copy and is
     * never null, since a null argument becomes an empty list.
     */
    private List<Pair<String, String>> formParameters = null;

    /**
     * Starts as an empty list, and the setter replaces null with an empty list, so toString and
     * clone iterate it without a null check.
     */
    private List<Integer> errorCodesToIgnore = new ArrayList<>();

    /**
     * Defaults to the OFF instance. setProxy may replace it with null, and toString then skips the
     * proxy part. clone does not replace this reference.
     */
    private ProxyVO proxy = ProxyVO.OFF;

    private boolean urlEncoded = false;

    /**
     * Records the route type as HTTP in the superclass at construction, so callers don't need to
     * set it.
     */
    public HTTPRouteVO() {
    	super.setType("HTTP");
    }

    /**
     * @param url the _url to set
     */
    public void setUrl(String url) {
    	_url = url;
    }

    /**
     * @return the _url
     */
    public String getUrl() {
    	return _url;
    }

    /**
     * @return the httpMethod
     */
    public HTTPMethodVO getHttpMethod() {
    	return httpMethod;
    }

    /**
     * @param httpMethod the httpMethod to set
     */
    public void setHttpMethod(HTTPMethodVO httpMethod) {
    	this.httpMethod = httpMethod;
    }

    /**
     * @return whether user credentials are used
     */
    public boolean isWithUserCredentials() {
    	return _withUserCredentials;
    }

    /**
     * @param withUserCredentials whether user credentials are used
     */
    public void setWithUserCredentials(boolean withUserCredentials) {
    	_withUserCredentials = withUserCredentials;
    }

    /**
     * @return the _httpUser
     */
    public String getHttpUser() {
    	return _httpUser;
    }

    /**
     * @param httpUser the _httpUser to set
     */
    public void setHttpUser(String httpUser) {
    	_httpUser = httpUser;
    }

    /**
     * @return the httpPassword
     */
    public String getHttpPassword() {
    	return httpPassword;
    }

    /**
     * @param httpPassword the httpPassword to set
     */
    public void setHttpPassword(String httpPassword) {
    	this.httpPassword = httpPassword;
    }

    /**
     * Returns TRUE both for an explicit true and for an unset flag, and returns false only after
     * setHttpPasswordEncrypted(false); the result is never null.
     */
    public Boolean getHttpPasswordEncrypted() {
        return BooleanUtils.isNotFalse(this.httpPasswordEncrypted); // Postcondition: anything is encrypted unless explicitly stated otherwise.
    }

    public void setHttpPasswordEncrypted(final Boolean httpPasswordEncrypted) {
        this.httpPasswordEncrypted = httpPasswordEncrypted;
    }

    /**
     * @return the httpDomain
     */
    public String getHttpDomain() {
    	return httpDomain;
    }

    /**
     * @param httpDomain the httpDomain to set
     */
    public void setHttpDomain(String httpDomain) {
    	this.httpDomain = httpDomain;
    }

    @Override
    public String getDescription() {
    	// A URL no longer than DESCRIPTION_LENGTH is returned unchanged. A longer one keeps its
    	// first DESCRIPTION_LENGTH - 1 characters followed by " ...". With a limit of 10, a
    	// 15-character URL yields its first 9 characters plus the four-character suffix, 13
    	// characters in all.
    	if (_url.length() <= DESCRIPTION_LENGTH) {
    		return _url;
    	}
    	return _url.substring(0, DESCRIPTION_LENGTH - 1).concat(" ...");
    }

    /**
     * @return the checkHttpsCertificates
     */
    public boolean isCheckHttpsCertificates() {
    	return checkHttpsCertificates;
    }

    /**
     * @param httpsCertificates the checkHttpsCertificates to set
     */
    public void setCheckHttpsCertificates(boolean httpsCertificates) {
    	checkHttpsCertificates = httpsCertificates;
    }

    /**
     * @return the followRedirects
     */
    public boolean isFollowRedirects() {
    	return followRedirects;
    }

    /**
     * @param followRedirects the followRedirects to set
     */
    public void setFollowRedirects(boolean followRedirects) {
    	this.followRedirects = followRedirects;
    }

    /**
     * @return the generateOutputOnEmptyContent
     */
    public boolean isGenerateOutputOnEmptyContent() {
    	return generateOutputOnEmptyContent;
    }

    /**
     * @param generateOutputOnEmptyContent the generateOutputOnEmptyContent to set
     */
    public void setGenerateOutputOnEmptyContent(boolean generateOutputOnEmptyContent) {
    	this.generateOutputOnEmptyContent = generateOutputOnEmptyContent;
    }

    /**
     * @return the _digestAuthentication
     */
    public boolean isDigestAuthentication() {
    	return _digestAuthentication;
    }

    /**
     * @param digestAuthentication the _digestAuthentication to set
     */
    public void setDigestAuthentication(boolean digestAuthentication) {
    	_digestAuthentication = digestAuthentication;
    }

    /**
     * @return the _ntlmAuthentication
     */
    public boolean isNtlmAuthentication() {
    	return _ntlmAuthentication;
    }

    /**
     * @param ntlmAuthentication the _ntlmAuthentication to set
     */
    public void setNtlmAuthentication(boolean ntlmAuthentication) {
    	_ntlmAuthentication = ntlmAuthentication;
    }

    public boolean isSPNEGOAuthentication() {
    	return _SPNEGOAuthentication;
	}

	public boolean isUseSpnegoTokenType() {
		return useSpnegoTokenType;
	}

	/**
	 * Sets both SPNEGO flags at once. The one-argument overload below delegates here with false,
	 * so calling it always clears useSpnegoTokenType.
	 */
	public void setSPNEGOAuthentication(boolean spnegoAuthentication, boolean useSpnegoTokenType) {
		this._SPNEGOAuthentication = spnegoAuthentication;
		this.useSpnegoTokenType = useSpnegoTokenType;
	}

	public void setSPNEGOAuthentication(boolean spnegoAuthentication) {
    	this.setSPNEGOAuthentication(spnegoAuthentication, false);
	}

    /**
     * @return whether basic authentication is used
     */
    public boolean isBasicAuthentication() {
    	// Basic is the fallback: true only when none of the digest, NTLM or SPNEGO flags is set
    	// and neither OAuth object is present. Mutual and login-endpoint authentication are not
    	// part of this test, so a route with only one of those configured still reports true.
    	return !_ntlmAuthentication && !_digestAuthentication && !_SPNEGOAuthentication &&
    			this.oauth10Authentication == null && this.oauth20Authentication == null;
    }

    /**
     * @return the headers
     */
    public Map<String, String> getHeaders() {
        // Returns the stored map itself, so changes made by the caller alter this route.
        return headers;
    }

    /**
     * @param headers the headers to set
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public PaginationSettingsVO getPaginationSettings() {
        return paginationSettings;
    }

    public void setPaginationSettings(PaginationSettingsVO paginationSettings) {
        this.paginationSettings = paginationSettings;
    }

    public long getRequestLimit() {
        return requestLimit;
    }

    public void setRequestLimit(long requestLimit) {
        this.requestLimit = requestLimit;
    }

    public RequestLimitTimeUnit getRequestLimitTimeUnit() {
        // Lazily rebuilds the typed unit from its int form, which is all that remains after
        // deserialization: 0 gives SECOND and any other value gives MINUTE. The result is cached
        // in the transient field for later calls.
        if (requestLimitTimeUnit == null) {
            requestLimitTimeUnit = requestLimitTimeUnitAsInt == UNIT_SECOND ?
                    RequestLimitTimeUnit.SECOND : RequestLimitTimeUnit.MINUTE;
        }
        return requestLimitTimeUnit;
    }

    public void setRequestLimitTimeUnit(RequestLimitTimeUnit requestLimitTimeUnit) {
        this.requestLimitTimeUnit = requestLimitTimeUnit;
        // Keeps the serializable int in step with the typed unit. Anything other than SECOND, null
        // included, is stored as UNIT_MINUTE, so after setRequestLimitTimeUnit(null) the getter
        // rebuilds MINUTE from the int.
        requestLimitTimeUnitAsInt = requestLimitTimeUnit == RequestLimitTimeUnit.SECOND ?
                UNIT_SECOND : UNIT_MINUTE;
    }

    public List<Integer> getErrorCodesToIgnore() {
        // Returns the live list, so additions by the caller take effect on this route.
        return errorCodesToIgnore;
    }

    public void setErrorCodesToIgnore(List<Integer> errorCodesToIgnore) {
        // Stores a copy, so later changes to the caller's list don't reach this route. Null
        // becomes an empty list, which keeps the field non-null.
        this.errorCodesToIgnore = errorCodesToIgnore == null ? new ArrayList<>(0) : new ArrayList<>(errorCodesToIgnore);
    }

    @Override
    public String toString() {
    	// Builds the summary in a fixed order: URL and method, post body and MIME type, user,
    	// domain, authentication, certificate checking, ignored error codes, proxy, and finally
    	// the superclass summary.
    	final StringBuilder sb = new StringBuilder("HTTP route URL: '" + _url +
    			"' Method: '" + httpMethod + "' ");
    	if (postBody != null) {
    		sb.append("POSTBODY '").append(postBody).append('\'');
            sb.append("MIME '").append(postBodyMime).append('\'');
    	}
    	if (_httpUser != null) {
            sb.append("HTTP user: '").append(_httpUser).append("' ");
    	}
    	if (httpDomain != null) {
            sb.append("HTTP domain: '").append(httpDomain).append("' ");
    	}

    	// With neither user nor password, the summary names the first configured alternative in
    	// the order OAuth 1.0a, OAuth 2.0, mutual, login endpoint, and adds nothing when none is
    	// set. With either value present, it names the scheme by flag priority: digest, then NTLM,
    	// then SPNEGO, else BASIC. A route with both the digest and NTLM flags therefore shows
    	// DIGEST.
    	if (_httpUser == null && httpPassword == null) {
    		if (this.oauth10Authentication != null) {
    			sb.append("OAuth 1.0a: ").append("Client identifier: ");
    			// Only the client identifier is printed; the OAuth secrets and tokens stay out of
    			// the summary.
    			sb.append(oauth10Authentication.clientIdentifier).append(' ');
            } else if (this.oauth20Authentication != null) {
                sb.append("OAuth 2.0: ").append("Client identifier: ");
                sb.append(oauth20Authentication.clientIdentifier).append(' ');
            } else if (this.mutualAuthenticationVO != null) {
                sb.append("Mutual Authentication ");
    		} else if (this.loginEndpointAuthenticationVO != null) {
    			sb.append("Login Endpoint Authentication");
    		}
    	} else {
    		sb.append(_digestAuthentication ? "DIGEST" : (_ntlmAuthentication ? "NTLM" : (_SPNEGOAuthentication ? "SPNEGO" : "BASIC")))
    				.append(" authentication ");
    	}
    	if (this.checkHttpsCertificates) {
    		sb.append("Check HTTPs certificates ");
    	}

    	if (CollectionUtils.isNotEmpty(errorCodesToIgnore)) {
    		sb.append("Ignored HTTP error codes: ");
    		// Separates codes with a comma and a space and ends with a single space, so codes 404
    		// and 500 produce "404, 500 ".
    		Iterator<Integer> codesIt = errorCodesToIgnore.iterator();
    		while (codesIt.hasNext()) {
    			sb.append(codesIt.next());
    			if (codesIt.hasNext()) {
    				sb.append(", ");
    			} else {
    				sb.append(' ');
    			}
    		}
    	}

		if (getProxy() != null) {
			// A DEFAULT proxy prints only that word. Any other state lists each non-null
			// attribute, with the password replaced by asterisks so its value never appears in the
			// summary.
			if (ProxyVO.State.DEFAULT.equals(getProxy().getState())) {
				sb.append("Proxy: default");
			} else {
				if (getProxy().getHost() != null) {
					sb.append("Proxy host: '").append(getProxy().getHost()).append("' ");
				}
				if (getProxy().getPort() != null) {
					sb.append("Proxy port: '").append(getProxy().getPort()).append("' ");
				}
				if (getProxy().getUser() != null) {
					sb.append("Proxy user: '").append(getProxy().getUser()).append("' ");
				}
				if (getProxy().getPassword() != null) {
					sb.append("Proxy password: '").append("********").append("' ");
				}
				if (getProxy().getPacUri() != null) {
					sb.append("Proxy PAC URI: '").append(getProxy().getPacUri()).append("' ");
				}
			}
		}

		// Superclass details come last, after all HTTP-specific parts.
		sb.append(super.toString());

        return sb.toString();
    }

	/**
	 * @return the postBody
	 */
	public String getPostBody() {
		return postBody;
	}

	/**
	 * @param postBody the postBody to set
	 */
	public void setPostBody(String postBody) {
		this.postBody = postBody;
	}
	
	/**
	 * @return the postBodyMime
	 */
	public String getPostBodyMime() {
		return postBodyMime;
	}

	/**
	 * @param postBodyMime the postBodyMime to set
	 */
	public void setPostBodyMime(String postBodyMime) {
		this.postBodyMime = postBodyMime;
	}

	public OAuth10AuthenticationVO getOAuth10Authentication() {
		return oauth10Authentication;
	}

	public void setOAuth10Authentication(OAuth10AuthenticationVO oauth10Authentication) {
		this.oauth10Authentication = oauth10Authentication;
	}

    public OAuth20AuthenticationVO getOAuth20Authentication() {
        return oauth20Authentication;
    }

    public void setOAuth20Authentication(OAuth20AuthenticationVO oauth20Authentication) {
        this.oauth20Authentication = oauth20Authentication;
    }

    public MutualAuthenticationVO getMutualAuthenticationVO() {
        return mutualAuthenticationVO;
    }

    public void setMutualAuthenticationVO(MutualAuthenticationVO mutualAuthenticationVO) {
        this.mutualAuthenticationVO = mutualAuthenticationVO;
    }

	public LoginEndpointAuthenticationVO getLoginEndpointAuthenticationVO() {
		return loginEndpointAuthenticationVO;
	}

	public void setLoginEndpointAuthenticationVO(LoginEndpointAuthenticationVO loginEndpointAuthenticationVO) {
		this.loginEndpointAuthenticationVO = loginEndpointAuthenticationVO;
	}

	/**
	 * @return the formParameters
	 */
	public List<Pair<String, String>> getFormParameters() {
		return formParameters;
	}

	/**
	 * @param formParameters the formParameters to set
	 */
	public void setFormParameters(List<Pair<String, String>> formParameters) {
		if (formParameters != null) {
			this.formParameters = new ArrayList<>(formParameters);
		} else {
			this.formParameters = new ArrayList<>();
		}
	}

	/**
	 * @return the proxy
	 */
	public ProxyVO getProxy() {
		return proxy;
	}

	/**
	 * @param proxy the proxy to set
	 */
	public void setProxy(ProxyVO proxy) {
		this.proxy = proxy;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public HTTPRouteVO clone() throws CloneNotSupportedException {
		// Starts from the superclass copy. The steps below give the clone its own headers, form
		// parameters, ignored codes and nested authentication and pagination objects, so edits to
		// the clone don't reach this route. The proxy reference is left as the superclass copy set
		// it.
		HTTPRouteVO cloneVO = (HTTPRouteVO) super.clone();
		if (headers != null) {
			// The headers become a HashMap copy, whatever the type of the original map.
			cloneVO.setHeaders(new HashMap<>(headers));
		}
		if (formParameters != null) {
			// The setter copies the list again, so the clone ends up with a list of its own.
			cloneVO.setFormParameters(new ArrayList<>(formParameters));
		}
		// Called without a null check because the initializer and setter keep this field non-null.
		cloneVO.setErrorCodesToIgnore(new ArrayList<>(errorCodesToIgnore));
		if (oauth10Authentication != null) {
			// Each nested authentication and pagination object is cloned only when present; its
			// own clone method decides how deep that copy goes.
			cloneVO.setOAuth10Authentication(oauth10Authentication.clone());
		}

		if (oauth20Authentication != null) {
			cloneVO.setOAuth20Authentication(oauth20Authentication.clone());
		}

		if (mutualAuthenticationVO != null) {
			cloneVO.setMutualAuthenticationVO(mutualAuthenticationVO.clone());
		}

		if (loginEndpointAuthenticationVO != null) {
			cloneVO.setLoginEndpointAuthenticationVO(loginEndpointAuthenticationVO.clone());
		}

		if (paginationSettings != null) {
            cloneVO.setPaginationSettings(paginationSettings.clone());
		}

		return cloneVO;
	}

	/**
	 * Returns whether the URL should be encoded.
	 *
	 * @return whether the URL should be encoded
	 */
	public boolean isUrlEncoded() {
		return urlEncoded;
	}

	/**
	 * Sets whether the URL should be encoded.
	 *
	 * @param doURLEncode whether the URL should be encoded
	 */
	public void setUrlEncoded(boolean doURLEncode) {
		urlEncoded = doURLEncode;
	}



	/**
	 * Settings for OAuth 1.0a: client credentials, access token and secret, the endpoint URLs with
	 * their request verbs, the callback and the signature method. Each secret has a transient
	 * Boolean flag that says whether it is encrypted. Unlike the route's password flag, these
	 * getters return the raw value, which is null after deserialization.
	 */
	public static class OAuth10AuthenticationVO implements Serializable, Cloneable {

		/**
		 * Each constant has two renderings: toString gives hyphenated protocol names such as
		 * HMAC-SHA1, and toVQL gives the underscore forms that match the constant names.
		 */
		public static enum SignatureMethodVOEnum {
			HMAC_SHA1,
			RSA_SHA1,
			PLAINTEXT;

			@Override
			public String toString() {
				switch (this) {
				case HMAC_SHA1:
					return "HMAC-SHA1";
				case PLAINTEXT:
					return "PLAINTEXT";
				case RSA_SHA1:
					return "RSA-SHA1";
				}

				// Reached only by a constant that has no case. toString then yields an empty
				// string, whereas toVQL yields null.
				return "";
			}

			public String toVQL() {
				switch (this) {
				case HMAC_SHA1:
					return "HMAC_SHA1";
				case PLAINTEXT:
					return "PLAINTEXT";
				case RSA_SHA1:
					return "RSA_SHA1";
				}

				return null;
			}
		};

		public enum OAuth10RequestVerb {
			GET,
			POST;

			/**
			 * Returns the constant's own name for both verbs; the trailing null is reached only by
			 * a constant that has no case.
			 */
			public String toVQL() {
				switch (this) {
				case GET:
					return "GET";
				case POST:
					return "POST";
				}

				return null;
			}
		}

		private static final long serialVersionUID = 1L;

		private String clientIdentifier = null;
		private String clientSharedSecret = null;
		private transient Boolean clientSharedSecretEncrypted = null;
		private String accessToken = null;
		private transient Boolean accessTokenEncrypted = null;
		private String accessTokenSecret = null;
		private transient Boolean accessTokenSecretEncrypted = null;
        private String temporaryCredentialRequestURL = null;
		private OAuth10RequestVerb temporaryCredentialRequestVerb = null;
		private String resourceOwnerAuthorizationURL = null;
		private String tokenRequestURL = null;
		private OAuth10RequestVerb tokenRequestVerb = null;
		private OAuth10RedirectURL redirectURL = null;
		private SignatureMethodVOEnum signatureMethod = null;

		public String getClientIdentifier() {
			return clientIdentifier;
		}

		public void setClientIdentifier(String clientIdentifier) {
			this.clientIdentifier = clientIdentifier;
		}

		public String getClientSharedSecret() {
			return clientSharedSecret;
		}

		public void setClientSharedSecret(String clientSharedSecret) {
			this.clientSharedSecret = clientSharedSecret;
		}

		public Boolean getClientSharedSecretEncrypted() {
			return clientSharedSecretEncrypted;
		}

		public void setClientSharedSecretEncrypted(Boolean clientSharedSecretEncrypted) {
			this.clientSharedSecretEncrypted = clientSharedSecretEncrypted;
		}

		public String getAccessToken() {
			return accessToken;
		}

		public void setAccessToken(String accessToken) {
			this.accessToken = accessToken;
		}

		public String getAccessTokenSecret() {
			return accessTokenSecret;
		}

		public Boolean getAccessTokenEncrypted() {
			return accessTokenEncrypted;
		}

		public void setAccessTokenEncrypted(Boolean accessTokenEncrypted) {
			this.accessTokenEncrypted = accessTokenEncrypted;
		}

		public Boolean getAccessTokenSecretEncrypted() {
			return accessTokenSecretEncrypted;
		}

		public void setAccessTokenSecretEncrypted(Boolean accessTokenSecretEncrypted) {
			this.accessTokenSecretEncrypted = accessTokenSecretEncrypted;
		}

		public void setAccessTokenSecret(String accessTokenSecret) {
			this.accessTokenSecret = accessTokenSecret;
		}

		public String getTemporaryCredentialRequestURL() {
			return temporaryCredentialRequestURL;
		}

		public void setTemporaryCredentialRequestURL(String temporaryCredentialRequestURL) {
			this.temporaryCredentialRequestURL = temporaryCredentialRequestURL;
		}

		public OAuth10RequestVerb getTemporaryCredentialRequestVerb() {
			return temporaryCredentialRequestVerb;
		}

		public void setTemporaryCredentialRequestVerb(
		        OAuth10RequestVerb temporaryCredentialRequestVerb) {
			this.temporaryCredentialRequestVerb = temporaryCredentialRequestVerb;
		}

		public String getResourceOwnerAuthorizationURL() {
			return resourceOwnerAuthorizationURL;
		}

		public void setResourceOwnerAuthorizationURL(String resourceOwnerAuthorizationURL) {
			this.resourceOwnerAuthorizationURL = resourceOwnerAuthorizationURL;
		}

		public String getTokenRequestURL() {
			return tokenRequestURL;
		}

		public void setTokenRequestURL(String tokenRequestURL) {
			this.tokenRequestURL = tokenRequestURL;
		}

		public OAuth10RequestVerb getTokenRequestVerb() {
			return tokenRequestVerb;
		}

		public void setTokenRequestVerb(OAuth10RequestVerb tokenRequestVerb) {
			this.tokenRequestVerb = tokenRequestVerb;
		}

		public OAuth10RedirectURL getRedirectURL() {
			return redirectURL;
		}

		public void setRedirectURL(OAuth10RedirectURL redirectURL) {
			this.redirectURL = redirectURL;
		}

		public SignatureMethodVOEnum getSignatureMethod() {
			return signatureMethod;
		}

		public void setSignatureMethod(SignatureMethodVOEnum signatureMethod) {
			this.signatureMethod = signatureMethod;
		}

		@Override
		public OAuth10AuthenticationVO clone() {
			try {
				// Object.clone copies every field. Only the redirect URL is replaced, because the
				// remaining fields are strings, enums and Booleans.
				final OAuth10AuthenticationVO clone = (OAuth10AuthenticationVO) super.clone();
				if (redirectURL != null) {
					clone.redirectURL = redirectURL.clone();
				}

				return clone;
			} catch (final CloneNotSupportedException e) {
				// Not expected, because this class implements Cloneable. It is turned into an
				// InternalError so that clone declares no checked exception.
				throw new InternalError();
			}
		}

	}

    /**
     * Settings for OAuth 2.0: grant type, client and resource-owner credentials, authorization and
     * token endpoints, redirect URL, scopes, access and refresh tokens with expiry, how the token
     * is attached to requests, token pass-through and extra request parameters. Some setters
     * return this so calls can be chained; the others return void.
     */
    public static class OAuth20AuthenticationVO implements Serializable, Cloneable {

        private static final long serialVersionUID = 1L;

        public enum RequestSigningMethodVOEnum {
            AuthorizationHeader,
            FormEncodedBody,
            QueryParameter;

            @Override
            public String toString() {
                // toString and toVQL return the same keywords: HEADER, FORM_ENCODED and URL.
                switch (this) {
                    case AuthorizationHeader:
                        return "HEADER";
                    case FormEncodedBody:
                        return "FORM_ENCODED";
                    case QueryParameter:
                        return "URL";
                }

                return "";
            }

            public String toVQL() {
                switch (this) {
                    case AuthorizationHeader:
                        return "HEADER";
                    case FormEncodedBody:
                        return "FORM_ENCODED";
                    case QueryParameter:
                        return "URL";
                }

                return null;
            }
        };

		public enum AuthenticationMethodOfAuthorizationServersVO {
			HTTP_BASIC,
			REQUEST_BODY;

			/**
			 * Returns each constant's own name.
			 */
			public String toVQL() {
				switch (this) {
				case HTTP_BASIC:
					return "HTTP_BASIC";
				case REQUEST_BODY:
					return "REQUEST_BODY";
				}

				return null;
			}
		}

        /** Grant Types **/
        public enum AuthenticationGrantType {
            CODE,
            PASSWORD,
            CLIENT_CREDENTIALS;

            @Override
            public String toString() {
                // Returns the long display name of the grant rather than the constant name, so
                // code that needs the constant name should call name().
                switch (this) {
                    case CODE:
                        return "Authorization Code Grant";
                    case PASSWORD:
                        return "Resource Owner Password Credentials Grant";
                    case CLIENT_CREDENTIALS:
                        return "Client Credentials Grant";
                }

                return "";

            }

        }

        /**
         * Enum to hold the available options for OAuth 2.0 token
         * pass-trough
         */
        public enum OAuthPassThroughStrategy {
            /**
             * Each strategy carries a numeric id, a VQL keyword and a display label. The static
             * lookups below map an id back to a keyword or to a constant.
             */
            TOKEN_EXCHANGE(1, "USING_TOKEN_EXCHANGE_FLOW", "Token Exchange flow (RFC 8693)"),
            ON_BEHALF_OF(2, "USING_OBO_FLOW", "On-Behalf-Of flow (Azure AD)"),
            TOKEN_PASS_THROUGH(3, "USING_TOKEN_PASS_THROUGH", "OAuth Token pass-trough");

            private int id;
            private String fieldVQL;
            private String textToShow;

            OAuthPassThroughStrategy(int id, String fieldVQL, String textToShow) {
                this.id = id;
                this.fieldVQL = fieldVQL;
                this.textToShow = textToShow;
            }

            public static String toVQL(Integer code) {
                if (code != null) {
                    // Comparing an int with an Integer unboxes code, so values are compared rather
                    // than references. An id of 2 yields USING_OBO_FLOW; null or an unknown id
                    // yields an empty string.
                    if (TOKEN_EXCHANGE.getIdStrategy() == code) {
                        return TOKEN_EXCHANGE.getFieldVQL();
                    } else if (ON_BEHALF_OF.getIdStrategy() == code) {
                        return ON_BEHALF_OF.getFieldVQL();
                    } else if (TOKEN_PASS_THROUGH.getIdStrategy() == code) {
                        return TOKEN_PASS_THROUGH.getFieldVQL();
                    }
                }
                return "";
            }

            /**
             * Same id lookup as toVQL, but returns the constant, or null for a null or unknown id.
             */
            public static OAuthPassThroughStrategy getStrategy(Integer codeStrategy) {
                if (codeStrategy != null) {
                    if (TOKEN_EXCHANGE.getIdStrategy() == codeStrategy) {
                        return TOKEN_EXCHANGE;
                    } else if (ON_BEHALF_OF.getIdStrategy() == codeStrategy) {
                        return ON_BEHALF_OF;
                    } else if (TOKEN_PASS_THROUGH.getIdStrategy() == codeStrategy) {
                        return TOKEN_PASS_THROUGH;
                    }
                }
                return null;
            }

            @Override
            public String toString() {
                return textToShow;
            }

            public static OAuthPassThroughStrategy[] getStrategiesAvailable() {
                // Builds a new array on each call, so a caller may change it without affecting
                // other callers.
                return new OAuthPassThroughStrategy[]{TOKEN_EXCHANGE, ON_BEHALF_OF, TOKEN_PASS_THROUGH};
            }

            public int getIdStrategy() {
                return id;
            }

            public String getFieldVQL() {
                return fieldVQL;
            }

            public String getTextToShow() {
                return textToShow;
            }
        }

        /**
         * New objects default to the authorization code grant.
         */
        private AuthenticationGrantType authenticationGrantType = AuthenticationGrantType.CODE;

        private String clientIdentifier = null;
        private String clientSecret = null;
        private transient Boolean clientSecretEncrypted = null;
        private String userIdentifier;
        private String userPassword;
        private transient Boolean userPasswordEncrypted = null;
        private String userPasswordToken;
        private transient Boolean userPasswordTokenEncrypted = null;
        private String authorizationServerURL = null;
        private OAuth20RedirectURL redirectURL = null;
        private List<String> scopes = null;
        /**
         * Defaults to true, unlike the other boolean flags in this class.
         */
        private boolean setStateParameter = true;

        private String accessToken = null;
        private transient Boolean accessTokenEncrypted = null;
        private boolean accessTokenIsVariable;
        /**
         * Expiry is kept in two forms: a relative lifetime in seconds and an absolute date. The
         * absolute date is serialized as epoch milliseconds, and the transient Calendar is rebuilt
         * from them on demand.
         */
        private Long accessTokenExpiresInSeconds = null;
        private Long accessTokenExpiryDateMillis = null;
        private transient Calendar accessTokenExpiryDate = null;
        private RequestSigningMethodVOEnum requestSigningMethod = null;
        private String queryParameter = null;

        // Refresh token
        private String refreshToken = null;
        private Boolean refreshTokenEncrypted = null;
        private boolean refreshTokenIsVariable;
        private String tokenEndpointURL = null;

        /** OAuth 2.0 token pass-through strategy **/
        private boolean useOauthPassTrough  = false;
        /**
         * Numeric id of an OAuthPassThroughStrategy; OAuthPassThroughStrategy.getStrategy turns it
         * back into a constant.
         */
        private Integer idOauthPassTroughStrategy;
        /**
         * Extra refresh-request parameters are held in one of two forms: a plain map, or a list of
         * encrypted pairs. Both start as immutable empty collections, and each setter clears the
         * other form, so at most one of them is filled.
         */
        private Map<String, String> extraParametersOfRefreshTokenRequest = Collections.emptyMap();
        private List<KeyEncryptedValuePairVO> extraParametersOfRefreshTokenRequestEncrypted = Collections.emptyList();
		private AuthenticationMethodOfAuthorizationServersVO authenticationMethodOfAuthorizationServers;
        private MutualAuthenticationVO mutualAuthenticationVO = null;

		private List<Map<String, Object>> extraProperties;

		private LinkedList<KeyEncryptedValuePairVO> extraParameters;

        public AuthenticationGrantType getAuthenticationGrantType() {

			return authenticationGrantType;

        }

        /**
         * Returns this, like the user identifier and password setters, so these calls can be
         * chained.
         */
        public OAuth20AuthenticationVO setAuthenticationGrantType(AuthenticationGrantType authenticationGrantType) {

			this.authenticationGrantType = authenticationGrantType;
			return this;

        }

        public String getClientIdentifier() {
            return clientIdentifier;
        }

        public void setClientIdentifier(String clientIdentifier) {
            this.clientIdentifier = clientIdentifier;
        }

        public String getClientSecret() {
            return clientSecret;
        }

        public void setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
        }

		public Boolean getClientSecretEncrypted() {
			return clientSecretEncrypted;
		}

		public void setClientSecretEncrypted(Boolean clientSecretEncrypted) {
			this.clientSecretEncrypted = clientSecretEncrypted;
		}

        public String getUserIdentifier() {
			return userIdentifier;
        }

		public OAuth20AuthenticationVO setUserIdentifier(String userIdentifier) {
			this.userIdentifier = userIdentifier;
            return this;
        }

        public String getUserPassword() {
			return userPassword;
        }

		public Boolean getUserPasswordEncrypted() {
			return userPasswordEncrypted;
		}

		public void setUserPasswordEncrypted(Boolean userPasswordEncrypted) {
			this.userPasswordEncrypted = userPasswordEncrypted;
		}

		public Boolean getUserPasswordTokenEncrypted() {
			return userPasswordTokenEncrypted;
		}

		public void setUserPasswordTokenEncrypted(Boolean userPasswordTokenEncrypted) {
			this.userPasswordTokenEncrypted = userPasswordTokenEncrypted;
		}

		public OAuth20AuthenticationVO setUserPassword(String userPassword) {
			this.userPassword = userPassword;
            return this;
        }

		public Boolean getAccessTokenEncrypted() {
			return accessTokenEncrypted;
		}

		public void setAccessTokenEncrypted(Boolean accessTokenEncrypted) {
			this.accessTokenEncrypted = accessTokenEncrypted;
		}

		public Boolean getRefreshTokenEncrypted() {
			return refreshTokenEncrypted;
		}

		public void setRefreshTokenEncrypted(Boolean refreshTokenEncrypted) {
			this.refreshTokenEncrypted = refreshTokenEncrypted;
		}

        public String getUserPasswordToken() {
            return userPasswordToken;
        }

        public void setUserPasswordToken(String userPasswordToken) {
            this.userPasswordToken = userPasswordToken;
        }

        public String getAuthorizationServerURL() {
            return authorizationServerURL;
        }

        public void setAuthorizationServerURL(String authorizationServerURL) {
            this.authorizationServerURL = authorizationServerURL;
        }

        public OAuth20RedirectURL getRedirectURL() {
            return redirectURL;
        }

        public void setRedirectURL(OAuth20RedirectURL redirectURL) {
            this.redirectURL = redirectURL;
        }

        public List<String> getScopes() {
            return scopes;
        }

        public void setScopes(List<String> scopes) {
            this.scopes = scopes;
        }

        public boolean isSetStateParameter() {
            return setStateParameter;
        }

        public void setSetStateParameter(boolean stateParameter) {
            this.setStateParameter = stateParameter;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public void setAccessToken(String accessToken) {
            this.accessToken = accessToken;
        }

    	public boolean isAccessTokenIsVariable() {
    		return accessTokenIsVariable;
    	}

        public void setAccessTokenIsVariable(boolean accessTokenIsVariable) {
			this.accessTokenIsVariable = accessTokenIsVariable;
		}

        public Long getAccessTokenExpiresInSeconds() {
            return accessTokenExpiresInSeconds;
        }

        public void setAccessTokenExpiresInSeconds(Long expiresInSeconds) {
            this.accessTokenExpiresInSeconds = expiresInSeconds;
        }

        public Calendar getAccessTokenExpiryDate() {
            // Rebuilds the Calendar once from the stored milliseconds, in the default time zone,
            // and caches it. Returns null when no expiry was set.
            if (accessTokenExpiryDate == null && accessTokenExpiryDateMillis != null) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(accessTokenExpiryDateMillis);
                accessTokenExpiryDate = calendar;
            }
            return accessTokenExpiryDate;
        }

        public void setAccessTokenExpiryDate(Calendar expiryDate) {
            // Stores the milliseconds so the serializable form matches the Calendar; a null date
            // clears both forms.
            this.accessTokenExpiryDateMillis = expiryDate == null ? null : Long.valueOf(expiryDate.getTimeInMillis());
            this.accessTokenExpiryDate = expiryDate;
        }

        public RequestSigningMethodVOEnum getRequestSigningMethod() {
            return requestSigningMethod;
        }

        public void setRequestSigningMethod(RequestSigningMethodVOEnum requestSigningMethod) {
            this.requestSigningMethod = requestSigningMethod;
        }

        public String getQueryParameter() {
            return queryParameter;
        }

        public void setQueryParameter(String queryParameter) {
            this.queryParameter = queryParameter;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public void setRefreshToken(String refreshToken) {
            this.refreshToken = refreshToken;
        }

    	public boolean isRefreshTokenIsVariable() {
    		return refreshTokenIsVariable;
    	}

        public void setRefreshTokenIsVariable(boolean refreshTokenIsVariable) {
			this.refreshTokenIsVariable = refreshTokenIsVariable;
		}

		public String getTokenEndpointURL() {
			return tokenEndpointURL;
		}

		public void setTokenEndpointURL(String tokenEndpointURL) {
			this.tokenEndpointURL = tokenEndpointURL;
		}

        public boolean isUseOauthPassTrough() {
            return useOauthPassTrough;
        }

        public void setUseOauthPassTrough(boolean useOauthPassTrough) {
            this.useOauthPassTrough = useOauthPassTrough;
        }

        public Integer getIdOauthPassTroughStrategy() {
            return idOauthPassTroughStrategy;
        }

        public void setIdOauthPassTroughStrategy(Integer idOauthPassTroughStrategy) {
            this.idOauthPassTroughStrategy = idOauthPassTroughStrategy;
        }

        public List<KeyEncryptedValuePairVO> getExtraParametersOfRefreshTokenRequest() {
			// A non-empty plain map takes precedence: each entry becomes a KeyEncryptedValuePairVO
			// in a new list, so a map holding scope=x yields one pair (scope, x). Otherwise the
			// stored encrypted list itself is returned. That list is the empty default when
			// nothing was set, or when the map setter last ran, even with a null map.
			if (MapUtils.isNotEmpty(this.extraParametersOfRefreshTokenRequest)) {
				final List<KeyEncryptedValuePairVO> result = new LinkedList<>();
				for (Map.Entry<String, String> entry : this.extraParametersOfRefreshTokenRequest.entrySet()) {
					result.add(new KeyEncryptedValuePairVO(entry.getKey(), entry.getValue()));
				}
				return result;
			} else {
				return this.extraParametersOfRefreshTokenRequestEncrypted;
			}
        }

        /**
         * Replaces the plain map and drops any encrypted list.
         */
        public void setExtraParametersOfRefreshTokenRequest(Map<String, String> extraParametersOfRequest) {
            this.extraParametersOfRefreshTokenRequest = extraParametersOfRequest;
            this.extraParametersOfRefreshTokenRequestEncrypted = Collections.emptyList();
        }
        /**
         * Replaces the encrypted list and drops any plain map, so the getter returns this list
         * directly.
         */
        public void setExtraParametersOfRefreshTokenRequest(List<KeyEncryptedValuePairVO> extraParametersOfRequest) {
        	this.extraParametersOfRefreshTokenRequest = Collections.emptyMap();
        	this.extraParametersOfRefreshTokenRequestEncrypted = extraParametersOfRequest;
        }

        public AuthenticationMethodOfAuthorizationServersVO getAuthenticationMethodOfAuthorizationServers() {
            return authenticationMethodOfAuthorizationServers;
        }


		public void setAuthenticationMethodOfAuthorizationServers(AuthenticationMethodOfAuthorizationServersVO authenticationMethod) {
			this.authenticationMethodOfAuthorizationServers = authenticationMethod;
        }

		public List<Map<String, Object>> getExtraProperties() {
			return extraProperties;
		}

		public void setExtraProperties(List<Map<String, Object>> extraProperties) {
			this.extraProperties = extraProperties;
		}

		public LinkedList<KeyEncryptedValuePairVO> getExtraParameters() {
			return extraParameters;
		}

		public void setExtraParameters(LinkedList<KeyEncryptedValuePairVO> extraParameters) {
			this.extraParameters = extraParameters;
		}

		public MutualAuthenticationVO getMutualAuthenticationVO() {
			return mutualAuthenticationVO;
		}

		public void setMutualAuthenticationVO(MutualAuthenticationVO mutualAuthenticationVO) {
			this.mutualAuthenticationVO = mutualAuthenticationVO;
		}

		@Override
        public OAuth20AuthenticationVO clone() {
            try {
				// Only the redirect URL and the scopes get new copies. The mutual-authentication
				// object, the extra parameters, the extra properties and the refresh-parameter
				// collections stay shared with the clone.
				final OAuth20AuthenticationVO clone = (OAuth20AuthenticationVO) super.clone();
                if (redirectURL != null) {
                    clone.redirectURL = redirectURL.clone();
                }

                if (scopes != null) {
                    clone.scopes = new ArrayList<>(scopes);
                }

                return clone;
            } catch (final CloneNotSupportedException e) {
                throw new InternalError();
            }
        }

    }

	/**
	 * A callback setting that is either the default callback, marked by defaultURL, or an explicit
	 * URL. Instances built with the boolean constructor have a null url.
	 */
	public static class OAuth20RedirectURL implements Cloneable, Serializable {

		protected static final long serialVersionUID = -2539599244697590075L;

		/**
		 * Shared default-callback instance, with no URL.
		 */
		public static final OAuth20RedirectURL OAUTH_2_0_CALLBACK_URL_DEFAULT = new OAuth20RedirectURL(true);

		private final boolean defaultURL;

		private String url;

		public OAuth20RedirectURL(String url) {
			this.url = url;
			this.defaultURL = false;
		}

		public OAuth20RedirectURL(boolean defaultCallback) {
			this.defaultURL = defaultCallback;
		}

		public boolean isDefaultURL() {
			return defaultURL;
		}

		public String getUrl() {
			return url;
		}

		@Override
		public OAuth20RedirectURL clone() {
			try {
				return (OAuth20RedirectURL) super.clone();
			} catch (CloneNotSupportedException e) {
				// Returns null instead of throwing; the exception is not expected, because this
				// class implements Cloneable.
				return null;
			}
		}

	}

	/**
	 * Adds an out-of-band flag. The boolean constructor passes !oob as defaultURL, so the two
	 * flags are opposite: OOB has oob true and defaultURL false, and DEFAULT has oob false and
	 * defaultURL true. An explicit URL has both flags false.
	 */
	public static class OAuth10RedirectURL extends OAuth20RedirectURL {

		protected static final long serialVersionUID = -727772446157018017L;

		public static final OAuth10RedirectURL OAUTH_1_0A_CALLBACK_URL_OOB = new OAuth10RedirectURL(true);
		public static final OAuth10RedirectURL OAUTH_1_0A_CALLBACK_URL_DEFAULT = new OAuth10RedirectURL(false);

		private final boolean oob;

		public OAuth10RedirectURL(String url) {
			super(url);
			this.oob = false;
		}

		public OAuth10RedirectURL(boolean oob) {
			super(!oob);
			this.oob = oob;
		}

		public boolean isOob() {
			return oob;
		}

		@Override
		public OAuth10RedirectURL clone() {
			// The cast holds because Object.clone keeps the runtime class, and the inherited null
			// on failure passes through unchanged.
			return (OAuth10RedirectURL) super.clone();
		}

	}
    
  	/**
  	 * Settings for page-number paging (page-size and page-number parameters, first index, offset,
  	 * request cap), for next-token paging, and for a header that carries the next page's URL.
  	 */
  	public static class PaginationSettingsVO implements Serializable, Cloneable {

  		private static final long serialVersionUID = -1794201090725121577L;

  		public static final int UNLIMITED_NUMBER_OF_REQUESTS = -1;

  		private String pageSizeParameter = null;
  		private int pageSize;
  		private String pageNumberParameter = null;
  		private int firstPageIndex;
  		private int offsetForNextRequests;
  		private int maximumNumberOfRequests;

  		private String nextTokenParameter = null;
  		private String nextToken = null;
  		private String nextTokenPath = null;
  		/**
  		 * Defaults to false, and every int field defaults to 0.
  		 */
  		private boolean tokenized = false;
  		private String httpHeaderWithNextPageURL = null;

  		/**
  		 * Path of the next token found in the response
  		 */
  		public String getNextTokenPath() {
  			return nextTokenPath;
  		}

  		public void setNextTokenPath(String nextTokenPath) {
  			this.nextTokenPath = nextTokenPath;
  		}

  		/**
  		 * Parameter in the request to be used for the token
  		 */
  		public String getNextTokenParameter() {
  			return nextTokenParameter;
  		}

  		public void setNextTokenParameter(String nextTokenParameter) {
  			this.nextTokenParameter = nextTokenParameter;
  		}

  		/**
  		 * Token to be used for pagination
  		 */
  		public String getNextToken() {
  			return nextToken;
  		}

  		public void setNextToken(String nextToken) {
  			this.nextToken = nextToken;
  		}

  		public boolean isTokenized() {
  			return tokenized;
  		}

  		public void setTokenized(boolean tokenized) {
  			this.tokenized = tokenized;
  		}

  		public String getPageSizeParameter() {
  			return pageSizeParameter;
  		}

  		public void setPageSizeParameter(String pageSizeParameter) {
  			this.pageSizeParameter = pageSizeParameter;
  		}

  		public int getPageSize() {
  			return pageSize;
  		}

  		public void setPageSize(int pageSize) {
  			this.pageSize = pageSize;
  		}

  		public String getPageNumberParameter() {
  			return pageNumberParameter;
  		}

  		public void setPageNumberParameter(String pageNumberParameter) {
  			this.pageNumberParameter = pageNumberParameter;
  		}

  		public int getFirstPageIndex() {
  			return firstPageIndex;
  		}

  		public void setFirstPageIndex(int firstPageIndex) {
  			this.firstPageIndex = firstPageIndex;
  		}

  		public int getOffsetForNextRequests() {
  			return offsetForNextRequests;
  		}

  		public void setOffsetForNextRequests(int offsetForNextRequests) {
  			this.offsetForNextRequests = offsetForNextRequests;
  		}

  		public int getMaximumNumberOfRequests() {
  			return maximumNumberOfRequests;
  		}

  		public void setMaximumNumberOfRequests(int maximumNumberOfRequests) {
  			this.maximumNumberOfRequests = maximumNumberOfRequests;
  		}

  		public String getHTTPHeaderWithNextPageURL() {
  			return httpHeaderWithNextPageURL;
  		}

  		public void setHTTPHeaderWithNextPageURL(String httpHeaderWithNextPageURL) {
  			this.httpHeaderWithNextPageURL = httpHeaderWithNextPageURL;
  		}

			@Override
  		protected PaginationSettingsVO clone() throws CloneNotSupportedException {
  			// A shallow copy is fully independent here, because every field is a primitive or an
  			// immutable String. The method is protected, yet HTTPRouteVO.clone can call it, since
  			// an enclosing class can access its nested class's members.
  			return (PaginationSettingsVO) super.clone();
  		}
  	}

}
