package com.sollalia.util.jcrypt;

import org.apache.commons.codec.digest.UnixCrypt;

/**
 * Traditional Unix crypt(3) (DES based), done by the served commons-codec implementation. The
 * result is the two salt characters followed by eleven hash characters.
 */
public final class jcrypt {

    private static final String SALT_CHARS = "./0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";

    private jcrypt() {
    }

    /**
     * Only the first two characters of salt are used; a shorter salt is padded with 'A' and
     * characters outside the salt alphabet are folded into it.
     */
    public static String crypt(String salt, String original) {
        final StringBuilder validSalt = new StringBuilder(2);
        for (int i = 0; i < 2; i++) {
            final char c = i < salt.length() ? salt.charAt(i) : 'A';
            // A character outside the alphabet is replaced by the one at its code modulo 64: salt
            // "$1" becomes "Y1"; salt "x" becomes "xA".
            validSalt.append(SALT_CHARS.indexOf(c) >= 0 ? c : SALT_CHARS.charAt(c % SALT_CHARS.length()));
        }
        return UnixCrypt.crypt(original, validSalt.toString());
    }
}
