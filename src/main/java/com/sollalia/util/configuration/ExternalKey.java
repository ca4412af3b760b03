/*
 * Rewrites property maps in place so that secret values are encrypted by store and decrypted by
 * load, holding one service-loaded SollaliaPrivateKey and one caller-set fallback key in static
 * fields shared by every instance. Whether an entry changes is decided by the policy methods: keys
 * ending in ".secret", or keys ConfigurationParametersManager reports as custom secret properties,
 * combined with whether the value already looks encrypted. Decryption uses the service key
 * directly when present, otherwise the fallback key through a reflectively loaded CryptUtil.
 * Encryption always goes through a reflectively loaded CryptPropertiesUtil, passing both keys.
 * setFallbackKey should run before load or store when no valid service key exists, or secret
 * values become null.
 */
package com.sollalia.util.configuration;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.util.properties.PropertiesUtil;

import java.lang.reflect.InvocationTargetException;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * Encrypts and decrypts secret property values in place, using the first valid SollaliaPrivateKey
 * service or, failing that, a fallback key set by the caller.
 */
public class ExternalKey {
    
    private static final SollaliaLog logger =
        SollaliaLogger.getSollaliaLogger(ExternalKey.class.getName());

    /**
     * Set by the static initializer and never changed afterwards; null when no valid service
     * exists or loading failed.
     */
    private static SollaliaPrivateKey privateKey;
    private static char[] fallbackKey;

    static {
        try {
            final ServiceLoader<SollaliaPrivateKey> privateKeys = ServiceLoader.load(SollaliaPrivateKey.class);
            // The loop does not stop at the first match, so each valid key overwrites the previous
            // one and the last valid key the loader yields is kept.
            for(final SollaliaPrivateKey currentPrivateKey : privateKeys) {
                if(currentPrivateKey.valid()) {
                    privateKey = currentPrivateKey;
                }
            }
        } catch(final Throwable t) {
            // Any Throwable, including a ServiceConfigurationError from a broken provider, is
            // logged and leaves no service key, so class initialization itself does not fail.
            logger.warn(t, t);
            privateKey = null;
        }
    }

    /**
     * Stores the array reference as given in a static field, so it applies to every instance and
     * to all later load and store calls.
     */
    public static void setFallbackKey(final char[] key) {
        fallbackKey = key;
    }

    public void load(final Map<String, String> properties) {
        if(properties != null) {
            for(final Map.Entry<String, String> propertyEntry : properties.entrySet()) {
                // Needs a map whose entry set supports setValue; a null map is ignored, and a
                // secret value that cannot be decrypted may be replaced by null.
                propertyEntry.setValue(decryptValueIfRequired(propertyEntry.getKey(), propertyEntry.getValue()));
            }
        }
    }

    public void store(final Map<String, String> properties) {
        if(properties != null) {
            for(final Map.Entry<String, String> propertyEntry : properties.entrySet()) {
                propertyEntry.setValue(encryptValueIfRequired(propertyEntry.getKey(), propertyEntry.getValue()));
            }
        }
    }

    /**
     * Returns the value unchanged when no encryption is needed or when the encryption call itself
     * throws, and returns null when no key is set or the helper class cannot be loaded, which
     * blanks that entry in store.
     */
    private String encryptValueIfRequired(final String key, final String value) {
        try {
            if(!isEncryptionRequired(key, value)) {
                return value;
            }
            if((privateKey == null) && (fallbackKey == null)) {
                logger.fatal("No key found");
                return null;
            }
            try {
                final Class<?> c = Class.forName("com.sollalia.util.crypt.properties.CryptPropertiesUtil");
                // The method is invoked statically, so the class object passed as receiver is
                // ignored; the value's prefix is removed before encrypting.
                return (String) c.getMethod("encryptSecretProperty", String.class, SollaliaPrivateKey.class, char[].class).
                    invoke(c, PropertiesUtil.removePrefix(value), privateKey, fallbackKey);
            } catch(final InvocationTargetException e) {
                logger.error(e, e);
                return value;
            } catch(final Exception e) {
                logger.fatal("No CryptPropertiesUtil in classpath");
                return null;
            }
        } catch(final Exception e) {
            logger.error(e, e);
            return value;
        }
    }

    /**
     * The service key takes priority; the fallback key is used only when no valid service key was
     * loaded.
     */
    public String decryptValueIfRequired(final String key, final String value) {
        try {
            if(!isDecryptRequired(key, value)) {
                return value;
            }
            if(privateKey != null) {
                return privateKey.decrypt(PropertiesUtil.removePrefix(value));
            }
            if(fallbackKey == null) {
                logger.fatal("No key found");
                return null;
            }
            try {
                final Class<?> c = Class.forName("com.sollalia.util.crypt.CryptUtil");
                return (String) c.getMethod("deCrypt", String.class, char[].class).
                    invoke(c, PropertiesUtil.removePrefix(value), fallbackKey);
            } catch(final InvocationTargetException e) {
                logger.error(e, e);
                return value;
            } catch(final Exception e) {
                logger.fatal("No CryptUtil in classpath");
                return null;
            }
        } catch(final Exception e) {
            logger.error(e, e);
            return value;
        }
    }

    /**
     * Null or empty values are never encrypted, so the null-value branches in the policy methods
     * are not reached from here.
     */
    private static boolean isEncryptionRequired(final String key, final String value) {
        if((value == null) || value.isEmpty()) {
            return false;
        }
        // A ".secret" key or a custom secret key qualifies only while its value is not yet
        // encrypted, so values that are already encrypted are left alone.
        if(keySecretPolicy(key, value) || customKeySecretPolicy(key, value, false)) {
            return true;
        }
        return false;
    }

    private static boolean isDecryptRequired(final String key, final String value) {
        // Only the custom-secret policy is consulted here, so a ".secret" key that is not a custom
        // secret property is returned as stored, without decryption.
        if(customKeySecretPolicy(key, value, true)) {
            return true;
        }
        return false;
    }

    private static boolean keySecretPolicy(final String key, final String value) {
        // With a null value the encrypted state comes from the stored secret parameter; otherwise
        // it is read from the value text.
        return ((key != null) && key.endsWith(".secret") &&
            ((value == null) ? !ConfigurationParametersManager.getOptionalSecretParameter(key).isEncrypted() : !PropertiesUtil.isEncrypted(value)));
    }

    private static boolean customKeySecretPolicy(final String key, final String value, final boolean alreadyEncrypted) {
        // True when the current encrypted state equals alreadyEncrypted: for decryption (true) an
        // encrypted custom value qualifies, and for encryption (false) a plain one does.
        return ((key != null) && ConfigurationParametersManager.isCustomSecretProperty(key) &&
            (alreadyEncrypted == ((value == null) ? ConfigurationParametersManager.getOptionalSecretParameter(key).isEncrypted() : PropertiesUtil.isEncrypted(value))));
    }

}
