/*
 * Holds a shared constant string, named as a user agent value.
 */
package com.sollalia.util;

public class SollaliaConstants {

    public static final String GCP_USER_AGENT = "Sollalia/9 (GPN:Sollalia;)";

}
