/*
 * Holds the TLS settings of a connection as chainable fields: whether TLS is on, client
 * authentication, trust of any server certificate, key and trust store locations and passwords,
 * protocols and the handshake timeout. Passwords arrive as strings and are stored as char arrays.
 * The key and trust manager algorithms are not stored; each call reads the JDK defaults. equals
 * compares arrays by content, and hashCode mixes a subset of the compared fields.
 */
package com.sollalia.internal.o.a.r.config;

import java.net.URI;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.Objects;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * TLS settings of a connection: key and trust stores, protocols and handshake timeout. Inactive
 * by default.
 */
public class TLSConfiguration {

    private boolean active;
    private boolean clientAuth;
    private boolean selfSigned;
    private URI keyStoreUri;
    private String keyStoreType = KeyStore.getDefaultType();
    /**
     * Null when no password was given; passing null to the setter also resets it to null.
     */
    private char[] keyStorePassword;
    private URI trustStoreUri;
    private char[] trustStorePassword;
    private String[] protocols;
    /**
     * Boxed, so null stands for an unset timeout, distinct from 0.
     */
    private Long handshakeTimeoutMillis;

    public boolean isActive() {
        return active;
    }

    public TLSConfiguration setActive(boolean active) {
        this.active = active;
        return this;
    }

    public boolean isClientAuth() {
        return clientAuth;
    }

    /**
     * When true any server certificate is trusted.
     */
    public boolean isSelfSigned() {
        return selfSigned;
    }

    public TLSConfiguration setSelfSigned(boolean selfSigned) {
        this.selfSigned = selfSigned;
        return this;
    }

    public URI getKeyStoreUri() {
        return keyStoreUri;
    }

    public TLSConfiguration setKeyStoreUri(URI keyStoreUri) {
        this.keyStoreUri = keyStoreUri;
        return this;
    }

    public String getKeyStoreType() {
        return keyStoreType;
    }

    public char[] getKeyStorePassword() {
        // Returns the stored array itself, so a caller that changes its characters changes this
        // configuration.
        return keyStorePassword;
    }

    public TLSConfiguration setKeyStorePassword(String keyStorePassword) {
        // A null string clears the password instead of failing on toCharArray.
        this.keyStorePassword = keyStorePassword == null ? null : keyStorePassword.toCharArray();
        return this;
    }

    public String getKeyManagerAlgorithm() {
        // Not stored: returns the JDK default key manager algorithm at the time of the call.
        return KeyManagerFactory.getDefaultAlgorithm();
    }

    public URI getTrustStoreUri() {
        return trustStoreUri;
    }

    public TLSConfiguration setTrustStoreUri(URI trustStoreUri) {
        this.trustStoreUri = trustStoreUri;
        return this;
    }

    public char[] getTrustStorePassword() {
        return trustStorePassword;
    }

    public TLSConfiguration setTrustStorePassword(String trustStorePassword) {
        this.trustStorePassword = trustStorePassword == null ? null : trustStorePassword.toCharArray();
        return this;
    }

    public String getTrusteStoreAlgorithm() {
        // Not stored: returns the JDK default trust manager algorithm at the time of the call.
        return TrustManagerFactory.getDefaultAlgorithm();
    }

    /**
     * Null means the protocols that the runtime supports.
     */
    public String[] getProtocols() {
        return protocols;
    }

    public TLSConfiguration setProtocols(String[] protocols) {
        // Keeps the array as given, without copying it.
        this.protocols = protocols;
        return this;
    }

    public Long getHandshakeTimeoutMillis() {
        return handshakeTimeoutMillis;
    }

    public TLSConfiguration setHandshakeTimeoutMillis(Long handshakeTimeoutMillis) {
        this.handshakeTimeoutMillis = handshakeTimeoutMillis;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TLSConfiguration)) {
            return false;
        }
        TLSConfiguration t = (TLSConfiguration) o;
        // Passwords and protocols are compared by content through Arrays.equals, so two separately
        // built arrays with the same elements match.
        return active == t.active && clientAuth == t.clientAuth && selfSigned == t.selfSigned
            && Objects.equals(keyStoreUri, t.keyStoreUri) && Objects.equals(keyStoreType, t.keyStoreType)
            && Arrays.equals(keyStorePassword, t.keyStorePassword) && Objects.equals(trustStoreUri, t.trustStoreUri)
            && Arrays.equals(trustStorePassword, t.trustStorePassword) && Arrays.equals(protocols, t.protocols)
            && Objects.equals(handshakeTimeoutMillis, t.handshakeTimeoutMillis);
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode makes the protocols hash by content, matching equals. The passwords and
        // store type are left out, which still keeps equal objects hashing alike.
        return Objects.hash(active, clientAuth, selfSigned, keyStoreUri, trustStoreUri, Arrays.hashCode(protocols),
            handshakeTimeoutMillis);
    }

    @Override
    public String toString() {
        // Passwords are left out of the text.
        return "TLS[active=" + active + ", selfSigned=" + selfSigned + ", keyStore=" + keyStoreUri
            + ", trustStore=" + trustStoreUri + "]";
    }
}
