package com.sollalia.util.security;

import com.sollalia.util.configuration.ConfigurationParametersManager;
import com.sollalia.util.configuration.SollaliaPrivateKey;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;

import java.util.ServiceLoader;

/**
 * System properties loader
 */
public final class SSLSystemPropertiesLoader {

    private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(SSLSystemPropertiesLoader.class.getName());

    /**
     * Parameter to set the truststore location
     */
    private static final String TRUSTSTORE_PROPERTY = "com.sollalia.security.ssl.trustStore";

    /**
     * Parameter used to set the password of the truststore
     */
    private static final String TRUSTSTORE_PASSWORD_PROPERTY = "com.sollalia.security.ssl.trustStorePassword.secret";

    /**
     * Parameter to set the keystore location
     */
    private static final String KEYSTORE_PROPERTY = "com.sollalia.security.ssl.keyStore";

    /**
     * Parameter to set the password of the keystore
     */
    private static final String KEYSTORE_PASSWORD_PROPERTY = "com.sollalia.security.ssl.keyStorePassword.secret";

    /**
     * Parameter to enable the SSL for the RMI connections. Valid values are <code>true</code> and <code>false</code>.
     */
    private static final String SSL_ENABLED_PROPERTY = "com.sollalia.security.ssl.enabled";

    /**
     * Parameter to enable the SSL client SocketFactory for the RMI connections.
     * Valid values are <code>true</code> and <code>false</code>.
     * 
     */
    private static final String SSL_CLIENT_SOCKET_FACTORY_ENABLED_PROPERTY = "com.sollalia.security.ssl.client.socket.factory.enabled";
    
    private static SollaliaPrivateKey privateKey;
    
    static {
        ServiceLoader<SollaliaPrivateKey> privateKeys = ServiceLoader.load(SollaliaPrivateKey.class);
        for (SollaliaPrivateKey currentPrivateKey : privateKeys) {
            if (currentPrivateKey.valid()) {
                privateKey = currentPrivateKey;
            }
        }
    }

    private SSLSystemPropertiesLoader() {
        // Not called
    }

    /**
     * Is SSL enabled in the RMI server
     * 
     * @return true if SSL is enabled
     */
    public static boolean isServerSSLEnabled() {
        // Defaults to false when the parameter is absent.
        boolean value = ConfigurationParametersManager.getBooleanParameter(SSL_ENABLED_PROPERTY, false);
        if (log.isInfoEnabled()) {
            log.info("Is SSL enabled: " + value);
        }
        return value;
    }

    /**
     * Is SSL client SocketFactory enabled in the RMI connections
     * 
     * @return true if SSL client SocketFactory is enabled
     */
    public static boolean isSslClientSocketFactoryEnabled() {
        // Defaults to true, unlike the server flag.
        boolean value = ConfigurationParametersManager.getBooleanParameter(SSL_CLIENT_SOCKET_FACTORY_ENABLED_PROPERTY, true);
        if (log.isInfoEnabled()) {
            log.info("Is SSL Client SocketFactory enabled: " + value);
        }
        return value;
    }

    /**
     * If the value is encrypted, it calls the decrypt method in order to get the value in plain text.
     *
     * @param property The property to get the value
     * @param value The property value encrypted or plain text
     * @return The value in plain text
     * @throws IllegalArgumentException if the value is encrypted and it cannot be decrypted.
     */
    public static String processValueEnv(String property, String value) {
        // Only prefixed values are decrypted, after the prefix is stripped; any other value is
        // returned unchanged.
        if (PropertiesUtil.isEncrypted(value)) {
            return processValue(property, PropertiesUtil.removePrefix(value));
        }
        return value;
    }

    /**
     * Decrypts the value with the loaded private key.
     *
     * @param property The property to get the value
     * @param inputValue the value encrypted
     * @return The decrypted value
     * @throws IllegalArgumentException if no valid private key is available or the value cannot be decrypted.
     */
    public static String processValue(String property, String inputValue) {
        String value = null;
        // A missing key and a failed decryption both end in the same IllegalArgumentException.
        if (privateKey != null) {
            value = privateKey.decrypt(inputValue);
        }
        if (value == null) {
            String message = property + " could not be decrypted";
            log.error(message);
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    /**
     * Loads the properties related with the server KeyStore.
     */
    public static void loadServerProperties() {
        // These JSSE properties only take effect if set before the default SSL context is first
        // built.
        String value = ConfigurationParametersManager.getOptionalParameter(KEYSTORE_PROPERTY);
        // Any non-null value is set, even an empty one; the client truststore path below skips
        // blank values.
        if (value != null) {
            System.setProperty("javax.net.ssl.keyStore", value);
            if (log.isDebugEnabled()) {
                log.debug("Set property javax.net.ssl.keyStore = '" + value + "'");
            }
        }

        final PropertiesUtil.SecretValue secretValue =
                ConfigurationParametersManager.getOptionalSecretParameter(KEYSTORE_PASSWORD_PROPERTY);
        value = secretValue.getValue();
        // Encrypted values are decrypted before being set, and the password itself is never
        // logged.
        if (value != null) {
            if (secretValue.isEncrypted()) {
                value = processValue(KEYSTORE_PASSWORD_PROPERTY, value);
            }
            System.setProperty("javax.net.ssl.keyStorePassword", value);
            if (log.isDebugEnabled()) {
                log.debug("Set property javax.net.ssl.keyStorePassword");
            }
        }
    }

    /**
     * Loads the properties related to the client TrustStore
     */
    public static void loadClientProperties() {
        String trustStore = ConfigurationParametersManager.getOptionalParameter(TRUSTSTORE_PROPERTY);
        // Blank values leave any existing javax.net.ssl.trustStore untouched.
        if ((trustStore != null) && !trustStore.trim().isEmpty()) {
            System.setProperty("javax.net.ssl.trustStore", trustStore);
            if (log.isDebugEnabled()) {
                log.debug("Set property javax.net.ssl.trustStore = '" + trustStore + "'");
            }
        }

        final PropertiesUtil.SecretValue secretValue =
                ConfigurationParametersManager.getOptionalSecretParameter(TRUSTSTORE_PASSWORD_PROPERTY);
        String trustStorePass = secretValue.getValue();
        if ((trustStorePass != null) && !trustStorePass.trim().isEmpty()) {
            if (secretValue.isEncrypted()) {
                trustStorePass = processValue(TRUSTSTORE_PASSWORD_PROPERTY, trustStorePass);
            }
            System.setProperty("javax.net.ssl.trustStorePassword", trustStorePass);
            if (log.isDebugEnabled()) {
                log.debug("Set property javax.net.ssl.trustStorePassword");
            }
        }
    }
}
