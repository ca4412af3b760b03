package com.sollalia.util.configuration;

/**
 * A key used to encrypt and decrypt strings.
 */
public interface SollaliaPrivateKey {

    /**
     * Returns whether the key is valid for encryption or not.
     *
     * @return a boolean flag indicating whether the key is valid for encryption or not.
     */
    boolean valid();

    /**
     * Returns the string obtained by encrypting the string passed as parameter.
     *
     * @param value represents the plain string.
     *
     * @return the string obtained by encrypting the string passed as parameter.
     */
    String encrypt(String value);

    /**
     * Returns the string obtained by decrypting the encrypted string passed as parameter.
     *
     * @param value represents the encrypted string.
     *
     * @return the string obtained by decrypting the encrypted string passed as parameter.
     */
    String decrypt(String value);

    /**
     * Retrieves the key.
     *
     * @return the key.
     */
    char[] get();
}
