/*
 * Whole-configuration vault settings: the main and introspection secret names plus one field
 * configuration per credential kind. The T self-type lets every setter return the concrete
 * configuration, so calls chain, while K fixes the field-configuration class used by all getters
 * and setters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv;

public interface IVaultConfiguration<T extends IVaultConfiguration<T, K>, K extends IFieldConf<K>> {
    String getSecretName();

    K getUserNameConf();

    K getPasswordConf();

    K getAwsAccessKey();

    T setAwsAccessKey(K awsAccessKey);

    K getAwsSecretKey();

    T setSecretName(String secretName);

    T setUserNameConf(K userNameConf);

    T setPasswordConf(K passwordConf);

    T setAwsSecretKey(K awsSecretKey);

    K getKrbNameConf();

    T setKrbNameConf(K krbNameConf);

    K getKrbPwdConf();

    T setKrbPwdConf(K krbPwdConf);

    String getIntrospectionSecretName();

    T setIntrospectionSecretName(String introspectionSecretName);

    K getAzureSharedKeyConf();

    T setAzureSharedKeyConf(K azureSharedKeyConf);

    T interpolate(VaultInterpolation vaultInterpolation);

    K getOAuthClientIdConf();

    T setOAuthClientIdConf(K oAuthClientIdConf);

    K getOAuthClientSecretConf();

    T setOAuthClientSecretConf(K oAuthClientSecretConf);

    K getOAuthUserNameConf();

    T setOAuthUserNameConf(K oAuthUserNameConf);

    K getOAuthPasswordConf();

    T setOAuthPasswordConf(K oAuthPasswordConf);

    /**
     * isRuntime selects whether the introspection secret name also counts: the shared
     * implementation inspects it only when isRuntime is false.
     */
    boolean isPassThrough(boolean isRuntime);
}
