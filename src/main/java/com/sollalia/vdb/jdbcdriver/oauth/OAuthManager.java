/*
 * Reads OAuth settings from the connection properties and checks that tokenEndpoint, user and
 * password are present. It then fetches a token with the resource owner password grant through
 * OAuthResourceOwnerPassword. It returns the access_token from the response, or the id_token when
 * useIdToken is true, and reports failures as an OAuthException.
 */
package com.sollalia.vdb.jdbcdriver.oauth;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class OAuthManager {

	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(OAuthManager.class);

    private static final String MISSING_PROPERTY = "Missing required property ";

	private OAuthManager() {
        // utility class
	}

	/**
     * Get the OAuth token using the ROPC flow if the necessary properties are set
     * The required properties are:
     * tokenEndpoint
     * user
     * password
     * Optional properties are clientId, clientSecret, scope, extraParams, oauthSSLVerify and useIdToken.
     * @param connectionProperties Information about the connection including user. password and OAuth parameters
     * @return The Oauth token
     * @throws OAuthException In case of error getting the token or missing parameters
     */
	public static String getOAuthTokenByResourceOwnerPassword(Properties connectionProperties)
		throws OAuthException {

		String tokenServerUrl = connectionProperties.getProperty("tokenEndpoint");
		String clientId = connectionProperties.getProperty("clientId");
		String clientSecret = connectionProperties.getProperty("clientSecret");
		String username = connectionProperties.getProperty("user");
		String password = connectionProperties.getProperty("password");
		String scopeStr = connectionProperties.getProperty("scope");
		String extraParamsStr = connectionProperties.getProperty("extraParams");
		String sslVerifyString = connectionProperties.getProperty("oauthSSLVerify");

        // by default true
        boolean sslVerify = StringUtils.isBlank(sslVerifyString) || Boolean.parseBoolean(sslVerifyString);
        // Boolean.parseBoolean gives false for an absent value or anything other than "true" in
        // any case, so id_token is used only on request.
        boolean useIdToken = Boolean.parseBoolean(connectionProperties.getProperty("useIdToken"));

		// Scopes stay empty unless scope is given. StringUtils.split breaks on whitespace and the
		// HashSet drops repeats, so "openid profile openid" becomes the two scopes openid and
		// profile.
		Collection<String> scopes = new HashSet<>(0);

		if (scopeStr != null && !scopeStr.isEmpty()) {
			String[] scopeSplitted = StringUtils.split(scopeStr);

	        if (scopeSplitted != null) {
				scopes = new HashSet<>(Arrays.asList(scopeSplitted));
			}
		}

		// These checks run before any request, and an empty string counts as missing.
		if (tokenServerUrl == null || tokenServerUrl.isEmpty()) {
			throw new OAuthException(MISSING_PROPERTY + "tokenEndpoint");
		}
		if (username == null || username.isEmpty()) {
			throw new OAuthException(MISSING_PROPERTY + "user");
		}
		if (password == null || password.isEmpty()) {
			throw new OAuthException(MISSING_PROPERTY + "password");
		}

		Map<String, List<String>> extraParams = OAuthUtils.splitQueryParameters(extraParamsStr);

		try {
			// No client authentication method is passed here, so it stays null and the client id
			// and secret go into the request parameters rather than a Basic header.
			OAuthResourceOwnerPassword oAuthClient = new OAuthResourceOwnerPassword.Builder()
					.setClientId(clientId)
					.setClientSecret(clientSecret)
					.setUsername(username)
					.setPassword(password)
					.setScopes(scopes)
					.setExtraParams(extraParams)
					.setTokenServerUri(URI.create(tokenServerUrl))
					.setSSLVerify(sslVerify)
					.build();
			Map<String, Object> response = oAuthClient.requestAccessToken();
			String accessToken = (String) response.get("access_token");

            if (useIdToken) {
            	// When id_token is absent this logs an error but still returns null instead of
            	// throwing.
            	accessToken = (String) response.get("id_token");

	            if (accessToken == null) {
		            logger.error("id_token not found in the OAuth response");
	            }
            }

			return accessToken;
		} catch (Exception e) {
			throw new OAuthException(e.getMessage(), e);
		}

	}
}
