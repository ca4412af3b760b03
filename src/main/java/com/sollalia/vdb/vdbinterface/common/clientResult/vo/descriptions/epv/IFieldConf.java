/*
 * Per-value vault settings: whether the value comes from a vault, which secret and which field
 * inside it. The self-type parameter lets copy and interpolate return the implementing class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

public interface IFieldConf<T extends IFieldConf<T>> {

    boolean isFromVault();


    void setFromVault(boolean fromVault);


    String getSecretName();


    void setSecretName(String secretName);


    String getFieldAtSecret();


    void setFieldAtSecret(String fieldAtSecret);

    T interpolate(VaultInterpolation vaultInterpolation);

    boolean isPassThrough();

    T copy();
}
