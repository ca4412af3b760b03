package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

/**
 * Read-only view of Google Cloud Storage bulk load settings.
 */
public interface IGCPBulkLoad {

	/**
	 * Gets the URI of the Google Cloud Storage.
	 */
	String getUri();

	/**
	 * Returns null when no key is set.
	 */
	String getPrivateKeyContent();

	/**
	 * False when no key is set.
	 */
	boolean isPrivateKeyContentEncrypted();

}
