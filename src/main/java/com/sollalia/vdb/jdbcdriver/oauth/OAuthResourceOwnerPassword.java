/*
 * Sends one OAuth 2.0 resource owner password token request with the Google HTTP client and
 * returns the parsed reply as a map. Builder gathers the settings. build passes the fixed ones to
 * the constructor, then sets clientAuthentication and sslVerify through setters.
 * requestAccessToken reads all of them to build, authenticate and send the request. The transports
 * and JSON factory are shared static objects from OAuthUtils, picked on each call by the sslVerify
 * flag.
 */
package com.sollalia.vdb.jdbcdriver.oauth;

import com.google.api.client.auth.oauth2.PasswordTokenRequest;
import com.google.api.client.auth.oauth2.TokenResponseException;
import com.google.api.client.http.BasicAuthentication;
import com.google.api.client.http.GenericUrl;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.HTTPRouteVO;

import java.net.URI;
import java.util.Collection;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class OAuthResourceOwnerPassword {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(OAuthResourceOwnerPassword.class);

    private final URI tokenServerUri;
    private final String clientId;
    private final String clientSecret;
    private final String username;
    private final String password;
    private final Collection<String> scopes;
    private final Map<String, List<String>> extraParams;
    /**
     * Unlike the fields above, these two are mutable and are set after construction. getTransport
     * unboxes sslVerify, so it must be non-null before requestAccessToken runs.
     */
    private Boolean sslVerify;
    /**
     * Holds the name of an AuthenticationMethodOfAuthorizationServersVO constant. An unknown name
     * makes valueOf throw, and requestAccessToken wraps that in an OAuthException.
     */
    private String clientAuthentication;

    public OAuthResourceOwnerPassword(
            URI tokenServerUri, String clientId, String clientSecret, String username, String password,
            Collection<String> scopes, Map<String, List<String>> extraParams) {
        this.tokenServerUri = tokenServerUri;
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
        this.scopes = scopes;
        this.extraParams = extraParams;
    }

    /**
     * Builds the message from the server's error details when they were parsed: error
     * invalid_grant with description Bad credentials gives "Error: invalid_grant Bad credentials".
     * Without details it falls back to the exception message.
     */
    private static String getTokenResponseError(TokenResponseException e) {
        StringBuilder builder = new StringBuilder("Error: ");

        if (e.getDetails() != null) {
            builder.append(e.getDetails().getError());

            if (e.getDetails().getErrorDescription() != null) {
                builder.append(" ").append(e.getDetails().getErrorDescription());
            }

            if (e.getDetails().getErrorUri() != null) {
                builder.append(" ").append(e.getDetails().getErrorUri());
            }
        } else {
            builder.append(e.getMessage());
        }
        return builder.toString();
    }

    public void setClientAuthentication(String clientAuthentication) {
        this.clientAuthentication = clientAuthentication;
    }

    public Boolean getSslVerify() {
        return sslVerify;
    }

    public void setSslVerify(Boolean sslVerify) {
        this.sslVerify = sslVerify;
    }

    /**
     * Returns the OAuthTokenResponse itself, which is a map of every field in the server's JSON
     * reply, so callers read tokens by key such as access_token or id_token.
     */
    public Map<String, Object> requestAccessToken() throws OAuthException {
        try {
            PasswordTokenRequest request = new PasswordTokenRequest(
                    getTransport(), getJsonFactory(),
                    new GenericUrl(tokenServerUri),
                    username,
                    password);

            if (scopes != null && !scopes.isEmpty()) {
                request.setScopes(scopes);
            }

            // Parsing into OAuthTokenResponse exposes id_token and lets expires_in arrive as a
            // number or a string. The cast after execute relies on this line.
            request.setResponseClass(OAuthTokenResponse.class);

            // Only HTTP_BASIC sends the id and secret in a Basic Authorization header. A null
            // method and every other constant put client_id and client_secret into the request
            // parameters instead.
            if (clientAuthentication != null &&
                    HTTPRouteVO.OAuth20AuthenticationVO.AuthenticationMethodOfAuthorizationServersVO.HTTP_BASIC.equals(
                            HTTPRouteVO.OAuth20AuthenticationVO.AuthenticationMethodOfAuthorizationServersVO.valueOf(clientAuthentication))) {
                request.setClientAuthentication(new BasicAuthentication(clientId, clientSecret));
            } else {
                request.put("client_id", clientId);
                request.put("client_secret", clientSecret);
            }

            if (extraParams != null) {
                for (Map.Entry<String, List<String>> entry : extraParams.entrySet()) {
                    // reserved keys are not sent as extra parameters
                    if (!OAuthUtils.RESERVED_KEYS.contains(entry.getKey())) {
                        // Each value is a list, so a key given several times in extraParams is
                        // passed with all its values.
                        request.put(entry.getKey(), entry.getValue());
                    }
                }
            }

            OAuthTokenResponse response = (OAuthTokenResponse) request.execute();

            if (log.isDebugEnabled()) {
                // Only the key names are logged, so token values do not reach the debug log.
                log.debug("Token response with " + response.keySet().toString());
            }

            return response;
        } catch (TokenResponseException e) {
            String message = getTokenResponseError(e);
            log.error(message);
            throw new OAuthException(message, e);
        } catch (Exception e) {
            log.error(e.getMessage());
            throw new OAuthException(e.getMessage(), e);
        }
    }

    private HttpTransport getTransport() {
        // true if verification was requested or the system property oauth.ssl.verify is set to 'true'
        boolean checkHttpsCertificates = sslVerify || Boolean.parseBoolean(System.getProperty("oauth.ssl.verify", "false"));

        if (checkHttpsCertificates) {
            return OAuthUtils.HTTP_TRANSPORT_VERIFY;
        }

        return OAuthUtils.HTTP_TRANSPORT;
    }

    private JsonFactory getJsonFactory() {
        return OAuthUtils.JSON_FACTORY;
    }

    /**
     * Every setter returns the builder for chaining, and fields left unset reach the instance as
     * null. Each call to build creates a new object.
     */
    final static class Builder {
        private URI tokenServerUri;
        private String clientId;
        private String clientSecret;
        private String clientAuthentication;
        private String username;
        private String password;
        private Collection<String> scopes;
        private Map<String, List<String>> extraParams;
        private Boolean sslVerify;

        public Builder() {
        }

        public Builder setTokenServerUri(URI tokenServerUri) {
            this.tokenServerUri = tokenServerUri;
            return this;
        }

        public Builder setClientId(String clientId) {
            this.clientId = clientId;
            return this;
        }

        public Builder setClientSecret(String clientSecret) {
            this.clientSecret = clientSecret;
            return this;
        }

        public Builder setClientAuthentication(String clientAuthentication) {
            this.clientAuthentication = clientAuthentication;
            return this;
        }

        public Builder setUsername(String username) {
            this.username = username;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setScopes(Collection<String> scopes) {
            this.scopes = scopes;
            return this;
        }

        public Builder setExtraParams(Map<String, List<String>> extraParams) {
            this.extraParams = extraParams;
            return this;
        }

        public Builder setSSLVerify(Boolean sslVerify) {
            this.sslVerify = sslVerify;
            return this;
        }

        public OAuthResourceOwnerPassword build() {
            OAuthResourceOwnerPassword oAuthResourceOwnerPassword =
                    new OAuthResourceOwnerPassword(tokenServerUri, clientId, clientSecret, username, password, scopes, extraParams);

            oAuthResourceOwnerPassword.setClientAuthentication(clientAuthentication);
            oAuthResourceOwnerPassword.setSslVerify(sslVerify);

            return oAuthResourceOwnerPassword;
        }
    }
}
