package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.hdfs;

import java.io.Serializable;

/**
 * Knox VO Configuration class.
 * This is needed to establish the connection with the HDFS Server with Knox credentials.
 */
public class KnoxConfigurationVO implements Serializable {

    protected static final long serialVersionUID = 222100720270659258L;

    // Knox authentication type.
    public static final int OFF = 0;

    /**
     * Any value other than OFF and BASIC can still be stored, because the setter does not check
     * its argument.
     */
    public static final int BASIC = 1;

    // Base URI of the Knox server.
    private final String knoxBaseUri;

    // Knox authentication type. BASIC, OFF, etc.
    private int authenticationType = OFF;

    // Knox user.
    private String knoxUser;

    // Knox password.
    private String knoxPassword;

    // Determine if password is encrypted.
    private boolean knoxPasswordEncrypted;

    // Constructor.
    public KnoxConfigurationVO(final String baseUri) {
        // The base URI is fixed at construction and has no setter; the authentication type starts
        // as OFF.
        this.knoxBaseUri = baseUri;
    }

    /**
     *
     * @return base uri of the knox service
     */
    public String getKnoxBaseUri() {
        return this.knoxBaseUri;
    }

    /**
     *
     * @return authentication knox type used to connect with hdfs service
     */
    public int getAuthenticationType() {
        return this.authenticationType;
    }

    /**
     *
     * @param authenticationType knox authentication type
     */
    public void setAuthenticationType(final int authenticationType) {
        this.authenticationType = authenticationType;
    }

    /**
     *
     * @return user used to authenticate with knox service
     */
    public String getKnoxUser() {
        return this.knoxUser;
    }

    /**
     *
     * @param knoxUser username used to authenticate with knox service
     */
    public void setKnoxUser(final String knoxUser) {
        this.knoxUser = knoxUser;
    }

    /**
     *
     * @return knox password
     */
    public String getKnoxPassword() {
        return this.knoxPassword;
    }

    /**
     *
     * @param knoxPassword knox password that authenticates the user
     */
    public void setKnoxPassword(final String knoxPassword) {
        this.knoxPassword = knoxPassword;
    }

    /**
     *
     * @return if it is encrypted the knox password
     */
    public boolean isKnoxPasswordEncrypted() {
        return this.knoxPasswordEncrypted;
    }

    /**
     *
     * @param knoxPasswordEncrypted whether the knox password is encrypted
     */
    public void setKnoxPasswordEncrypted(final boolean knoxPasswordEncrypted) {
        // This flag is only stored beside the password; nothing in this class encrypts or decrypts
        // it.
        this.knoxPasswordEncrypted = knoxPasswordEncrypted;
    }

}
