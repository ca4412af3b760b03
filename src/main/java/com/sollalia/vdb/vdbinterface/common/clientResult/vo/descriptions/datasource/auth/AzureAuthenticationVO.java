/*
 * Holds the Azure credentials of an object-storage data source in two independent groups: a shared
 * key, and OAuth client settings (client id, secret, token endpoint, tenant id). Each secret has a
 * pair of transient Boolean flags, one for whether it is encrypted and one for whether it must be
 * encrypted. Each secret's clean method nulls the secret and both of its flags together. isAzure()
 * marks this subtype, and copy() rebuilds an instance from the inherited authentication type and
 * vault configuration plus the fields it lists.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;

public class AzureAuthenticationVO extends ObjectStorageAuthenticationVO {

	private static final long serialVersionUID = 5066642002130634024L;

	private String azureSharedKey;
	/**
	 * Transient, so a serialized and restored instance reads null for this and the other
	 * encryption flags while the key itself travels. Callers therefore get a Boolean that may be
	 * null rather than false.
	 */
	private transient Boolean isAzureSharedKeyEncrypted = null;
	private transient Boolean azureSharedKeyEncryptedMustBeEncrypted = null;

	private String oauthClientId;
	private String oauthClientSecret;
	private transient Boolean isOauthClientSecretEncrypted = null;
	private transient Boolean oauthClientSecretMustBeEncrypted = null;
	private String oauthTokenEndpoint;
	private String oauthTenantId;

	@Override
	public String getAzureSharedKey() {
		return azureSharedKey;
	}

	@Override
	public void setAzureSharedKey(String azureSharedKey) {
		this.azureSharedKey = azureSharedKey;
	}

	@Override
	public Boolean isAzureSharedKeyEncrypted() {
		return isAzureSharedKeyEncrypted;
	}

	@Override
	public void setIsAzureSharedKeyEncrypted(Boolean azureSharedKeyEncrypted) {
		this.isAzureSharedKeyEncrypted = azureSharedKeyEncrypted;
	}

	@Override
	public Boolean getAzureSharedKeyMustBeEncrypted() {
		return azureSharedKeyEncryptedMustBeEncrypted;
	}

	@Override
	public void setAzureSharedKeyMustBeEncrypted(Boolean azureSharedKeyMustBeEncrypted) {
		this.azureSharedKeyEncryptedMustBeEncrypted = azureSharedKeyMustBeEncrypted;
	}

	@Override
	public void cleanAzureSharedKey() {
		this.azureSharedKey = null;
		this.isAzureSharedKeyEncrypted = null;
		this.azureSharedKeyEncryptedMustBeEncrypted = null;
	}

	@Override
	public String getOauthClientId() {
		return oauthClientId;
	}

	@Override
	public void setOauthClientId(String oauthClientId) {
		this.oauthClientId = oauthClientId;
	}

	@Override
	public String getOauthClientSecret() {
		return oauthClientSecret;
	}

	@Override
	public void setOauthClientSecret(String oauthClientSecret) {
		this.oauthClientSecret = oauthClientSecret;
	}

	@Override
	public void cleanOauthClientSecret() {
		this.oauthClientSecret = null;
		this.isOauthClientSecretEncrypted = null;
		this.oauthClientSecretMustBeEncrypted = null;
	}

	@Override
	public Boolean isOauthClientSecretEncrypted() {
		return isOauthClientSecretEncrypted;
	}

	@Override
	public void setIsOauthClientSecretEncrypted(Boolean oauthClientSecretEncrypted) {
		this.isOauthClientSecretEncrypted = oauthClientSecretEncrypted;
	}

	@Override
	public Boolean getOauthClientSecretMustBeEncrypted() {
		return oauthClientSecretMustBeEncrypted;
	}

	@Override
	public void setOauthClientSecretMustBeEncrypted(Boolean oauthClientSecretMustBeEncrypted) {
		this.oauthClientSecretMustBeEncrypted = oauthClientSecretMustBeEncrypted;
	}

	@Override
	public String getOauthTokenEndpoint() {
		return oauthTokenEndpoint;
	}

	@Override
	public void setOauthTokenEndpoint(String oauthTokenEndpoint) {
		this.oauthTokenEndpoint = oauthTokenEndpoint;
	}

	@Override
	public String getOauthTenantId() {
		return oauthTenantId;
	}

	@Override
	public void setOauthTenantId(String oauthTenantId) {
		this.oauthTenantId = oauthTenantId;
	}


	@Override
	public boolean isAzure() {
		return true;
	}

	@Override
	public ObjectStorageAuthenticationVO copy() {
		ObjectStorageAuthenticationVO copy = new AzureAuthenticationVO();
		copy.setAuthenticationType(this.getAuthenticationType());
		if (this.getVaultConfiguration() != null) {
			copy.setVaultConfiguration(this.getVaultConfiguration().copy());
		}
		copy.setAzureSharedKey(this.azureSharedKey);
		copy.setIsAzureSharedKeyEncrypted(this.isAzureSharedKeyEncrypted);
		copy.setOauthClientId(this.oauthClientId);
		copy.setOauthClientSecret(this.oauthClientSecret);
		copy.setIsOauthClientSecretEncrypted(this.isOauthClientSecretEncrypted);
		copy.setOauthTokenEndpoint(this.oauthTokenEndpoint);
		copy.setOauthTenantId(this.oauthTenantId);
		return copy;
	}
}
