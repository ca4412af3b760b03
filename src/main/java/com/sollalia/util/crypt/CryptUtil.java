/*
 * Each encryption draws a fresh random salt and IV, derives the AES key from the key characters
 * and that salt, and packs salt, IV and GCM output into one Base64 string. Decryption unpacks the
 * same layout and derives the key again from the stored salt.
 */
package com.sollalia.util.crypt;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts and decrypts text with a key given as characters: AES-GCM with a key derived by
 * PBKDF2 from the characters and a random salt. The result is Base64 of salt, IV and cipher text.
 */
public final class CryptUtil {

    private static final int SALT_LENGTH = 16;
    private static final int IV_LENGTH = 12;
    private static final SecureRandom RANDOM = new SecureRandom();

    private CryptUtil() {
    }

    public static String enCrypt(final String value, final char[] key) throws GeneralSecurityException {
        final byte[] salt = new byte[SALT_LENGTH];
        final byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(salt);
        RANDOM.nextBytes(iv);
        // GCM appends a 16-byte tag, so for "abc" (3 UTF-8 bytes) the packed data is 16 + 12 + 3 +
        // 16 = 47 bytes, or 64 Base64 characters.
        final byte[] encrypted = cipher(Cipher.ENCRYPT_MODE, key, salt, iv)
                .doFinal(value.getBytes(StandardCharsets.UTF_8));
        return Base64.getEncoder().encodeToString(
                ByteBuffer.allocate(SALT_LENGTH + IV_LENGTH + encrypted.length).put(salt).put(iv).put(encrypted).array());
    }

    public static String deCrypt(final String value, final char[] key) throws GeneralSecurityException {
        final ByteBuffer data = ByteBuffer.wrap(Base64.getDecoder().decode(value));
        final byte[] salt = new byte[SALT_LENGTH];
        final byte[] iv = new byte[IV_LENGTH];
        // The fixed lengths split the buffer into 16 salt bytes, then 12 IV bytes, with the rest
        // as cipher text plus tag. Fewer than 28 decoded bytes throws BufferUnderflowException.
        data.get(salt).get(iv);
        final byte[] encrypted = new byte[data.remaining()];
        data.get(encrypted);
        // A wrong key or altered data fails the GCM tag check and throws AEADBadTagException.
        return new String(cipher(Cipher.DECRYPT_MODE, key, salt, iv).doFinal(encrypted), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(final int mode, final char[] key, final byte[] salt, final byte[] iv)
            throws GeneralSecurityException {
        // PBKDF2 runs 65536 iterations for a 256-bit key, and each call repeats the full
        // derivation.
        final byte[] aesKey = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
                .generateSecret(new PBEKeySpec(key, salt, 65536, 256)).getEncoded();
        final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new GCMParameterSpec(128, iv));
        return cipher;
    }
}
