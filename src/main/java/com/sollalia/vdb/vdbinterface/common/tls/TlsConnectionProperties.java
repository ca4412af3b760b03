package com.sollalia.vdb.vdbinterface.common.tls;

import org.apache.commons.lang3.StringUtils;

import java.io.Serializable;
import java.util.Properties;

/**
 * Encapsulates the TLS configuration properties that are in the connection string.
 */
public class TlsConnectionProperties implements Serializable {

    protected static final long serialVersionUID = 8591229075295445084L;

    private boolean sslTrustServerCertificate = false;
    private String sslTrustStorePath;
    private String sslTrustStorePassword;

    private final Long tlsHandshakeTimeout;

    /**
     * Public constructor for TlsConnectionProperties.
     * Reads the TLS settings from the connection properties.
     * @param properties Connection properties holding sslTrustServerCertificate, sslTrustStoreLocation,
     *      sslTrustStorePassword and tlsHandshakeTimeout.
     */
    public TlsConnectionProperties(final Properties properties) {
        // Missing or any value other than "true" (case-insensitive) gives false.
        this.sslTrustServerCertificate =
            Boolean.parseBoolean(properties.getProperty("sslTrustServerCertificate"));
        this.sslTrustStorePath = properties.getProperty("sslTrustStoreLocation");
        // A null location is normalised to empty so later blank checks and getters never see null.
        if (this.sslTrustStorePath == null) {
            this.sslTrustStorePath = "";
        }
        // The password is read only when a trust store location is set; otherwise it is forced to
        // empty and any supplied password is ignored.
        if (StringUtils.isBlank(this.sslTrustStorePath)) {
            this.sslTrustStorePassword = "";
        } else {
            this.sslTrustStorePassword = properties.getProperty("sslTrustStorePassword");
        }
        // Absent means no timeout configured (null); a non-numeric value throws
        // NumberFormatException from the constructor.
        final String value = properties.getProperty("tlsHandshakeTimeout", null);
        if (value == null) {
            this.tlsHandshakeTimeout = null;
        } else {
            this.tlsHandshakeTimeout = Long.valueOf(value);
        }
    }

    /**
     * Checks whether any of the values passed in belong to a custom configuration
     * @return true if any of the mandatory values passed in have a custom value specified. False otherwise.
     */
    public boolean isCustomConfiguration() {
        // The password and handshake timeout do not count; only trusting the server certificate or
        // a non-blank trust store path makes the configuration custom.
        return sslTrustServerCertificate || StringUtils.isNotBlank(sslTrustStorePath);
    }

    public boolean isSslTrustServerCertificate() {
        return sslTrustServerCertificate;
    }

    public void setSslTrustServerCertificate(final boolean sslTrustServerCertificate) {
        this.sslTrustServerCertificate = sslTrustServerCertificate;
    }

    public String getSslTrustStorePath() {
        return sslTrustStorePath;
    }

    public void setSslTrustStorePath(final String sslTrustStorePath) {
        this.sslTrustStorePath = sslTrustStorePath;
    }

    public String getSslTrustStorePassword() {
        return sslTrustStorePassword;
    }

    public void setSslTrustStorePassword(final String sslTrustStorePassword) {
        this.sslTrustStorePassword = sslTrustStorePassword;
    }

    public Long getTlsHandshakeTimeout() {
        return tlsHandshakeTimeout;
    }

    @Override
    public String toString(){
        final StringBuilder sb = new StringBuilder();
        sb.append("TlsOptions ( ");
        // Trusting the server certificate takes precedence over the path in the output; neither
        // the path nor the password is ever printed.
        if(sslTrustServerCertificate){
            sb.append("sslTrustServerCertificate");
        } else if(StringUtils.isNotBlank(sslTrustStorePath)){
            sb.append("sslTrustStorePath defined");
        }
        sb.append(" )");
        return sb.toString();
    }

}
