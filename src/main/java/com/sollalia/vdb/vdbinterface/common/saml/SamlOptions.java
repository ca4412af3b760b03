/*
 * Mutable Serializable bean whose three String fields start null and are read and written only
 * through plain getters and setters, with no checks on format or presence.
 */
package com.sollalia.vdb.vdbinterface.common.saml;

import java.io.Serializable;

/**
 * Holds options needed to perform an SAML 2.0 SSO exchange.
 */
public final class SamlOptions implements Serializable{


    /**
     * Held as a raw XML string; nothing here parses it, so malformed metadata is stored as given.
     */
    private String idpMetadataXml;
    private String relyingPartyIdentifier;
    private String assertionConsumerUrl;


    public String getRelyingPartyIdentifier() {
        return relyingPartyIdentifier;
    }


    public void setRelyingPartyIdentifier(String relyingPartyIdentifier) {

        this.relyingPartyIdentifier = relyingPartyIdentifier;
    }

    public String getIdpMetadataXml() {
        return idpMetadataXml;
    }


    public void setIdpMetadataXml(String idpMetadataXml) {

        this.idpMetadataXml = idpMetadataXml;
    }


    public String getAssertionConsumerUrl() {
        return assertionConsumerUrl;
    }


    public void setAssertionConsumerUrl(String assertionConsumerUrl) {

        this.assertionConsumerUrl = assertionConsumerUrl;
    }

}
