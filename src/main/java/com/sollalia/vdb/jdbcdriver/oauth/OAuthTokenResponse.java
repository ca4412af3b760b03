/*
 * Extends the Google client's TokenResponse so a token reply also exposes id_token and accepts
 * expires_in in whatever JSON type the server sends. The overridden setters only narrow their
 * return type so calls chain on this class. equals and hashCode add the two extra fields to the
 * parent's comparison.
 */
package com.sollalia.vdb.jdbcdriver.oauth;

import com.google.api.client.auth.oauth2.TokenResponse;
import com.google.api.client.util.Key;

import java.util.Objects;

public class OAuthTokenResponse extends TokenResponse {

    /**
     * ID Token value associated with the authenticated session or null for none.
     */
    @Key("id_token")
    private String idToken;

    /**
     * Declared as Object so parsing accepts either a number or a quoted string.
     * getExpiresInSeconds converts it on first read.
     */
    @Key("expires_in")
    private Object expiresInSeconds;

    /**
     * Returns the ID Token value associated with the authenticated session or {@code null} for
     * none.
     */
    public final String getIdToken() {
        return idToken;
    }

    /**
     * Sets the ID Token value associated with the authenticated session or {@code null} for
     * none.
     */
    public OAuthTokenResponse setIdToken(String idToken) {
        this.idToken = idToken;
        return this;
    }

    @Override
    public OAuthTokenResponse setAccessToken(String accessToken) {
        return (OAuthTokenResponse) super.setAccessToken(accessToken);
    }

    @Override
    public OAuthTokenResponse setTokenType(String tokenType) {
        return (OAuthTokenResponse) super.setTokenType(tokenType);
    }

    /**
     * Normalizes the value and caches it as a Long. A string "3600" becomes 3600, and an Integer
     * or Double converts through longValue, so 3599.9 becomes 3599. A non-numeric string throws
     * NumberFormatException, and any other type or null gives null.
     */
    @Override
    public final Long getExpiresInSeconds() {
        // in case it is a long, number or String
        if (expiresInSeconds instanceof Long) {
            return (Long) expiresInSeconds;
        } else if (expiresInSeconds instanceof Number) {
            expiresInSeconds = ((Number) expiresInSeconds).longValue();
            return (Long) expiresInSeconds;
        } else if (expiresInSeconds instanceof String) {
            expiresInSeconds = Long.parseLong((String) expiresInSeconds);
            return (Long) expiresInSeconds;
        }

        return null;
    }

    @Override
    public OAuthTokenResponse setExpiresInSeconds(Long expiresInSeconds) {
        this.expiresInSeconds = expiresInSeconds;
        return this;
    }

    @Override
    public OAuthTokenResponse setRefreshToken(String refreshToken) {
        return (OAuthTokenResponse) super.setRefreshToken(refreshToken);
    }

    @Override
    public OAuthTokenResponse setScope(String scope) {
        return (OAuthTokenResponse) super.setScope(scope);
    }

    @Override
    public OAuthTokenResponse set(String fieldName, Object value) {
        return (OAuthTokenResponse) super.set(fieldName, value);
    }

    @Override
    public OAuthTokenResponse clone() {
        return (OAuthTokenResponse) super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        if (!super.equals(o)) {
            return false;
        }

        OAuthTokenResponse that = (OAuthTokenResponse) o;
        // The raw field is compared, so a response holding "3600" differs from one holding 3600
        // until each has been read through getExpiresInSeconds.
        return Objects.equals(idToken, that.idToken) && Objects.equals(expiresInSeconds, that.expiresInSeconds);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), idToken, expiresInSeconds);
    }
}
