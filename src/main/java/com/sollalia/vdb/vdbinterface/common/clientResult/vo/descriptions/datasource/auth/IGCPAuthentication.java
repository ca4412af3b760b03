package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

/**
 * Read-only view of Google Cloud authentication settings.
 */
public interface IGCPAuthentication {

	/**
	 * Gets the Google Cloud project identifier.
	 */
	String getProjectId();

	/**
	 * Gets the service account identifier.
	 */
	String getServiceAccountEmail();

	/**
	 * Gets the type of OAuth credentials.
	 */
	String getOauthType();

	/**
	 * Returns the private key content used for authentication.
	 */
	String getPrivateKeyContent();

	/**
	 * Returns whether the private key content is encrypted or not.
	 */
	boolean isPrivateKeyContentEncrypted();

	/**
	 * Returns whether data boost functionality is enabled
	 */
	Boolean isDataBoostEnabled();

}
