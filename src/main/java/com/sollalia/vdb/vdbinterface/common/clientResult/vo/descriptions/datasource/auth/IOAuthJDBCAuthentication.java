package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.KeyEncryptedValuePairVO;

import java.util.List;

/**
 * Read-only view of OAuth settings for JDBC data sources. Each getter returns null when its
 * property was not configured.
 */
public interface IOAuthJDBCAuthentication {


	/**
	 * Gets the user name configured on this data source for OAuth JDBC auth.
	 *
	 * @return the user name or <code>null</code> if no such property was configured.
	 */
	String getOAuthUserName();

	/**
	 * Gets the password configured on this data source for OAuth JDBC auth.
	 *
	 * @return the password or <code>null</code> if no such property was configured.
	 */
	String getOAuthUserPwd();

	/**
	 * Gets the client ID configured on this data source for OAuth JDBC auth.
	 *
	 * @return the client ID or <code>null</code> if no such property was configured.
	 */
	String getOAuthClientId();

	/**
	 * Gets the client secret configured on this data source for OAuth JDBC auth.
	 *
	 * @return the client secret or <code>null</code> if no such property was configured.
	 */
	String getOAuthClientSecret();

	/**
	 * Gets the OAuth endpoint configured on this data source for OAuth JDBC auth.
	 *
	 * @return the OAuth endpoint or <code>null</code> if no such property was configured.
	 */
	String getOAuthTokenEndpoint();

	/**
	 * Gets the scope to use in the JDBC authentication process.
	 *
	 * @return the scope or <code>null</code> if no such property was configured.
	 */
	String getOAuthScope();

	/**
	 * Gets the pair of key-values with additional properties for OAuth JDBC auth set on this data source.
	 *
	 * @return the list of key-values or <code>null</code> if no such property was configured.
	 * @see KeyEncryptedValuePairVO
	 */
	List<KeyEncryptedValuePairVO> getOAuthExtraProperties();

}
