/*
 * Base object-storage authentication value that stores the selected AuthenticationTypeVO as its
 * int id, along with an optional vault configuration. The type is converted back to the enum on
 * every read, so an unknown id reads as UNKNOWN. In this class, every HDFS, AWS, Azure and OAuth
 * accessor ignores its argument and returns null or false, and isHdfs, isAws and isAzure always
 * return false. copy duplicates the id and a copy of the vault settings.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;

import java.io.Serializable;

/**
 * VO for object storage authentication configurations.
 */
public class ObjectStorageAuthenticationVO implements Serializable {

    private static final long serialVersionUID = 7203019029114123605L;

    /**
     * Defaults to 0, the id of UNKNOWN, so a new instance reports UNKNOWN until a type is set.
     */
    private int authenticationTypeId;

    private VaultConfigurationVO vaultConfigurationVO;

    public AuthenticationTypeVO getAuthenticationType() {
        return AuthenticationTypeVO.valueOf(this.authenticationTypeId);
    }

    /**
     * A null argument stores UNKNOWN's id instead of keeping the previous type.
     */
    public void setAuthenticationType(AuthenticationTypeVO authenticationType) {
        if (authenticationType != null) {
            this.authenticationTypeId = authenticationType.getValue();
        } else{
            this.authenticationTypeId = AuthenticationTypeVO.UNKNOWN.getValue();
        }
    }

    public VaultConfigurationVO getVaultConfiguration() {
        return vaultConfigurationVO;
    }

    public void setVaultConfiguration(VaultConfigurationVO vaultConfiguration) {
        this.vaultConfigurationVO = vaultConfiguration;
    }

    /**
     * The three family checks do not read the stored type; even with HADOOP_PROPERTIES set, isHdfs
     * returns false here.
     */
    public boolean isHdfs() {
        return false;
    }

    public boolean isAws() {
        return false;
    }

    public boolean isAzure() {
        return false;
    }

    /**
     * Always builds a plain ObjectStorageAuthenticationVO. The vault configuration goes through
     * its own copy(), and a null vault configuration stays null.
     */
    public ObjectStorageAuthenticationVO copy() {
        ObjectStorageAuthenticationVO copy = new ObjectStorageAuthenticationVO();
        copy.authenticationTypeId = this.authenticationTypeId;
        if (this.vaultConfigurationVO != null) {
            copy.vaultConfigurationVO = this.vaultConfigurationVO.copy();
        }
        return copy;
    }

    /**
     * Shows the type's display label, for example "Azure shared key". It is never null, because
     * getAuthenticationType falls back to UNKNOWN.
     */
    @Override
    public String toString() {
        return this.getAuthenticationType().toString();
    }

    /**
     * From here to the end, every setter and clean method does nothing, and every getter returns
     * null or false, regardless of what was set.
     */
    public String getHdfsUserName() {
        return null;
    }

    public void setHdfsUserName(String userName) {
    }

    public String getHdfsPassword() {
        return null;
    }

    public void setHdfsPassword(String password) {
    }

    public boolean isHdfsPasswordEncrypted() {
        return false;
    }

    public void setHdfsPasswordEncrypted(boolean passwordEncrypted) {
    }

    public void cleanHdfsKerberosPassword() {
    }

    public boolean isHdfsUseKerberos() {
        return false;
    }

    public String getHdfsKerberosKeytabRoute() {
        return null;
    }

    public void setHdfsKerberosKeytabRoute(String keytabRoute) {
    }

    public String getHdfsKerberosKeytabContents() {
        return null;
    }

    public void setHdfsKerberosKeytabContents(String keytabContents) {
    }

    public boolean isHdfsKerberosKeytabContentsEncrypted() {
        return false;
    }

    public void setHdfsKerberosKeytabContentsEncrypted(boolean keytabContentsEncrypted) {
    }

    public void cleanHdfsKerberosKeytabContents() {
    }

    public String getAwsAccessKeyId() {
        return null;
    }

    public void setAwsAccessKeyId(String accessKeyId) {
    }

    public String getAwsSecretAccessKey() {
        return null;
    }

    public void setAwsSecretAccessKey(String secretAccessKey) {
    }

    public void cleanAwsSecretAccessKey() {
    }

    /**
     * The Boolean-typed getters return null rather than false, so unboxing their result into a
     * boolean throws NullPointerException.
     */
    public Boolean isAwsSecretAccessKeyEncrypted() {
        return null;
    }

    public void setIsAwsSecretAccessKeyEncrypted(Boolean awsSecretAccessKeyEncrypted) {
    }

    public Boolean getAwsSecretAccessKeyMustBeEncrypted() {
        return null;
    }

    public void setAwsSecretAccessKeyMustBeEncrypted(Boolean awsSecretAccessKeyMustBeEncrypted) {
    }

    public String getAwsRole() {
        return null;
    }

    public void setAwsRole(String role) {
    }

    public String getAzureSharedKey() {
        return null;
    }

    public void setAzureSharedKey(String azureSharedKey) {
    }

    public Boolean isAzureSharedKeyEncrypted() {
        return null;
    }

    public void setIsAzureSharedKeyEncrypted(Boolean encrypted) {
    }

    public Boolean getAzureSharedKeyMustBeEncrypted() {
        return null;
    }

    public void setAzureSharedKeyMustBeEncrypted(Boolean azureSharedKeyMustBeEncrypted) {
    }

    public void cleanAzureSharedKey() {
    }

    public String getOauthClientId() {
        return null;
    }

    public void setOauthClientId(String oauthClientId) {
    }

    public String getOauthClientSecret() {
        return null;
    }

    public void setOauthClientSecret(String oauthClientSecret) {
    }

    public void cleanOauthClientSecret() {
    }

    public Boolean isOauthClientSecretEncrypted() {
        return null;
    }

    public void setIsOauthClientSecretEncrypted(Boolean oauthClientSecretEncrypted) {
    }

    public Boolean getOauthClientSecretMustBeEncrypted() {
        return null;
    }

    public void setOauthClientSecretMustBeEncrypted(Boolean oauthClientSecretMustBeEncrypted) {
    }

    public String getOauthTokenEndpoint() {
        return null;
    }

    public void setOauthTokenEndpoint(String oauthTokenEndpoint) {
    }

    public String getOauthTenantId() {
        return null;
    }

    public void setOauthTenantId(String oauthTenantId) {
    }

}
