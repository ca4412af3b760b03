package com.sollalia.vdb.util;

import com.sollalia.util.configuration.SollaliaPrivateKey;
import com.sollalia.util.properties.PropertiesUtil;

import java.util.ServiceLoader;

/**
 * Secret values (passwords, keys...) of the descriptions as they are written in exported VQL.
 * <p>
 * The server sends secret values encrypted. An export writes them either encrypted (followed by
 * ENCRYPTED), or in clear when clear passwords are asked for. When a private key of its own is
 * installed (a {@link SollaliaPrivateKey} service), exports use it instead of the default key.
 */
public final class EncValueUtil {

    /**
     * Looked up once, when the class loads. A key installed later is not seen.
     */
    private static final SollaliaPrivateKey KEY = loadKey();

    private EncValueUtil() {
    }

    private static SollaliaPrivateKey loadKey() {
        SollaliaPrivateKey key = null;
        try {
            for (SollaliaPrivateKey k : ServiceLoader.load(SollaliaPrivateKey.class)) {
                // When several valid keys are found, the last one wins.
                if (k.valid()) {
                    key = k;
                }
            }
        } catch (Throwable t) {
            // Any failure while loading, Errors included, leaves no key, so exports use the
            // default key.
            key = null;
        }
        return key;
    }

    /**
     * True when no private key of its own is installed, so exports keep the default key.
     */
    public static boolean usesDefaultKey() {
        return KEY == null;
    }

    /**
     * The value to write followed by ENCRYPTED: an encrypted value loses its mark of encrypted
     * value, as the VQL says ENCRYPTED after it.
     */
    public static String resetIfRequired(String value) {
        return PropertiesUtil.removePrefix(value);
    }

    /**
     * As {@link #resetIfRequired(String)} unless the value is written in clear; then an encrypted
     * value is decrypted with the private key (when there is one).
     */
    public static String resetIfRequired(String value, boolean clear) {
        if (!clear) {
            return resetIfRequired(value);
        }
        // Without a private key, or for a value not marked encrypted, the value is returned
        // exactly as given.
        if (KEY != null && PropertiesUtil.isEncrypted(value)) {
            return KEY.decrypt(PropertiesUtil.removePrefix(value));
        }
        return value;
    }

    /**
     * A secret value for an export with the private key: an encrypted value is kept (without its
     * mark), a clear one is unescaped and encrypted with the private key (left in clear when there
     * is none).
     */
    public static String unescapeOrEncryptForExport(String value) {
        if (value == null) {
            return null;
        }
        PropertiesUtil.SecretValue secret = PropertiesUtil.getSecretPropertyValue(value);
        // An encrypted value is never re-encrypted. Without a private key, a clear value comes
        // back unescaped but still in clear.
        if (secret.isEncrypted() || KEY == null) {
            return secret.getValue();
        }
        return KEY.encrypt(secret.getValue());
    }
}
