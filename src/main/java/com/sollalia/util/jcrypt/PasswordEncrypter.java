package com.sollalia.util.jcrypt;

/**
 * Utility class that abstracts the underlying encrypter used to generate passwords hashes.
 */
public class PasswordEncrypter {

    /**
     * Static use only.
     */
    private PasswordEncrypter() {
        // Not intended for instantiation.
    }

    /**
     * Encrypts a password.
     * Note that no decrypter is available in the values that it produces.
     * 
     * @param clearPassword
     *            The password to encrypt.
     * 
     * @return the encrypted password.
     */
    @SuppressWarnings("PMD.UseProperClassLoader")
    public static final String crypt(String clearPassword) {
        // The clear password is passed both as the password and as the salt.
        final String encryptedPasswordWithSalt = jcrypt.crypt(clearPassword, clearPassword);
        // The first two chars in the crypted string are the salt used by the algorithm for encrypting so we must
        // obviate that
        return encryptedPasswordWithSalt.substring(2);
    }

}
