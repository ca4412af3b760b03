/*
 * Creates lock-guarded digest wrappers around JDK MessageDigest algorithms and combines the hashes
 * of several IHasheable objects into one hex digest. Each factory wraps a new MessageDigest in
 * DigestImpl, whose lock serializes use of that single shared instance. sollaliaHash asks every
 * non-null object to hash itself with the same digest and version, then digests the joined
 * strings.
 */
package com.sollalia.util.hash;

import org.apache.commons.codec.binary.Hex;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.security.MessageDigest;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class HashUtils {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(HashUtils.class.getName());

    private HashUtils() {

    }

    /**
     * Returns null instead of throwing when the algorithm cannot be created, so callers must check
     * the result; the SHA-256 and MD5 factories behave the same way.
     */
    public static IHasheable.Digest newSHA512Digest() {

        try {

            return new DigestImpl(MessageDigest.getInstance("SHA-512"), true);

        } catch (Exception e) {
            logger.error("Error creating SHA512 digest", e);
            return null;
        }
    }

    public static IHasheable.Digest newSHA256Digest() {

        try {

            return new DigestImpl(MessageDigest.getInstance("SHA-256"), true);

        } catch (Exception e) {
            logger.error("Error creating SHA256 digest", e);
            return null;
        }
    }

    public static IHasheable.Digest newMD5Digest() {

        try {

            return new DigestImpl(MessageDigest.getInstance("MD5"), true);

        } catch (Exception e) {
            logger.error("Error creating MD5 digest", e);
            return null;
        }
    }

    /**
     * Objects are hashed in argument order and null entries are skipped, so (a, null, b) gives the
     * same result as (a, b); with no non-null objects, the empty string is digested. getBytes()
     * uses the platform default charset.
     */
    public static String sollaliaHash(IHasheable.Digest digest, String version, IHasheable... objects) {

        StringBuilder hashes = new StringBuilder();

        for (IHasheable o : objects) {

            if (o != null) {

                hashes.append(o.sollaliaHash(digest, version));
            }
        }

        return Hex.encodeHexString(digest.digest(hashes.toString().getBytes()));
    }

    static class DigestImpl implements IHasheable.Digest {

        final MessageDigest messageDigest;
        final Lock lock;

        DigestImpl(MessageDigest messageDigest, boolean threadSafe) {
            this.messageDigest = messageDigest;

            if (threadSafe) {
                this.lock = new ReentrantLock();
            } else {
                this.lock = null;
            }
        }

        @Override
        public byte[] digest(byte[] bytes) {

            if (lock != null) {
                lock.lock();
            }

            try {

                messageDigest.reset();
                messageDigest.update(bytes);

                return messageDigest.digest();

            } finally {

                if (lock != null) {
                    lock.unlock();
                }
            }
        }
    }

}
