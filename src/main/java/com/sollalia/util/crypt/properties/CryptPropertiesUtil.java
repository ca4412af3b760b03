package com.sollalia.util.crypt.properties;

import com.sollalia.util.configuration.SollaliaPrivateKey;
import com.sollalia.util.crypt.CryptUtil;
import com.sollalia.util.properties.PropertiesUtil;

import java.security.GeneralSecurityException;

/**
 * Encrypts secret property values, marked as encrypted by {@link PropertiesUtil#ENC_PREF}.
 */
public final class CryptPropertiesUtil {

    private CryptPropertiesUtil() {
    }

    /**
     * Uses the private key when there is one, else the fallback key.
     */
    public static String encryptSecretProperty(final String value, final SollaliaPrivateKey privateKey,
            final char[] fallbackKey) throws GeneralSecurityException {
        // fallbackKey is used only when privateKey is null; the prefix is added in both cases.
        final String encrypted = privateKey != null ? privateKey.encrypt(value) : CryptUtil.enCrypt(value, fallbackKey);
        return PropertiesUtil.ENC_PREF + encrypted;
    }
}
