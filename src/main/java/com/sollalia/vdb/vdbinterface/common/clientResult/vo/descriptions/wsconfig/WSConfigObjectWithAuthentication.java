package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

/**
 * A web service description that carries its HTTP and SOAP authentication types.
 */
public interface WSConfigObjectWithAuthentication {

    /**
     * HTTP and SOAP authentication types are separate int codes, each set on its own.
     */
    int getHttpAuthenticationType();

    void setHttpAuthenticationType(int httpAuthenticationType);

    int getSoapAuthenticationType();

    void setSoapAuthenticationType(int soapAuthenticationType);
}
