/*
 * Contract for objects that hash themselves through a pluggable byte digest.
 */
package com.sollalia.util.hash;

public interface IHasheable {

    String sollaliaHash(Digest digest);

    String sollaliaHash(Digest digest, String version);

    interface Digest {

        byte[] digest(byte[] bytes);
    }

}
