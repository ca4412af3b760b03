/*
 * Holds a client certificate and its password, each with an encrypted flag, and copies itself
 * through clone.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.io.Serializable;

/**
 * Client certificate (and its password) sent for two-way SSL. The encrypted flags tell whether
 * the stored values are already encrypted.
 */
public class MutualAuthenticationVO implements Serializable, Cloneable {

    private static final long serialVersionUID = 2724286406412858213L;

    private String certificate;
    private Boolean certificateEncrypted;
    private String certificatePassword;
    private Boolean certificatePasswordEncrypted;

    public String getCertificate() {
        return certificate;
    }

    public Boolean getCertificateEncrypted() {
        return certificateEncrypted;
    }

    public String getCertificatePassword() {
        return certificatePassword;
    }

    public Boolean getCertificatePasswordEncrypted() {
        return certificatePasswordEncrypted;
    }

    @Override
    public MutualAuthenticationVO clone() {
        // Object.clone copies every field shallowly, which is enough because Strings and Booleans
        // are immutable. The checked exception cannot occur since the class implements Cloneable,
        // so it is wrapped rather than declared.
        try {
            return (MutualAuthenticationVO) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
