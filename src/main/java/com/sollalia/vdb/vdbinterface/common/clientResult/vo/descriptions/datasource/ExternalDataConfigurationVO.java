package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.AuthenticationTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageSystemRouteVO;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/** External data configuration for an object storage data source */
public class ExternalDataConfigurationVO implements Serializable {

    private static final long serialVersionUID = -2134396662756848851L;

    /** Define the different supported data systems */
	public enum ObjectStorageSystemTypeVO {
		/** No data store defined */
		UNKNOWN(0),
		/** Amazon S3 data store */
		S3(1),
		/** Hdfs data store */
		HDFS(2),
		/** Abfs data store */
		ABFS(3);

		private final int value;

		private ObjectStorageSystemTypeVO(final int v) {
			this.value = v;
		}

		public int getValue() {
			return this.value;
		}

		/**
		 * Unknown codes map to UNKNOWN instead of throwing, so stored codes outside 0..3 still
		 * read back safely.
		 */
		public static ObjectStorageSystemTypeVO valueOf(final int v) {
			for (final ObjectStorageSystemTypeVO o : values()) {
				if (o.value == v) {
					return o;
				}
			}
			// v not found
			return ObjectStorageSystemTypeVO.UNKNOWN;
		}
	}

	// Data store
	private int externalDataSystemCode;

	/** Authentication data for the storage system */
	private ObjectStorageAuthenticationVO objectStorageAuthenticationVO;

	/** Defined routes for this storage system */
	private final List<ObjectStorageSystemRouteVO> baseRoutes = new LinkedList<>();

	/** Hadoop configuration properties */
    private final LinkedHashMap<String,String> hadoopProperties =  new LinkedHashMap<>(0);

	/**
	 * Constructor
	 */
	public ExternalDataConfigurationVO() {
	}

	/** returns the ObjectStorageSystemTypeVO defined for this store */
	public ObjectStorageSystemTypeVO getExternalDataSystem() {
		return ObjectStorageSystemTypeVO.valueOf(this.externalDataSystemCode);
	}

	/**
	 * Sets the type of store to use
	 * @see ObjectStorageSystemTypeVO
	 * @param systemType
	 */
	public void setExternalDataSystem(final ObjectStorageSystemTypeVO systemType) {
		if (systemType == null) {
			// A null type is stored as UNKNOWN's code, 0.
			this.externalDataSystemCode = ObjectStorageSystemTypeVO.UNKNOWN.getValue();
		} else {
			this.externalDataSystemCode = systemType.getValue();
		}
	}

	/**
	 *
	 * @return object defining the storage system authentication
	 */
	public ObjectStorageAuthenticationVO getSystemAuthentication() {
		return this.objectStorageAuthenticationVO;
	}

	/**
	 * Set all authentication data
	 * @param authentication
	 */
	public void setSystemAuthentication(	final ObjectStorageAuthenticationVO authentication) {
		this.objectStorageAuthenticationVO = authentication;
	}

	/**
	 * Use this method to change authentication type or change the fields for
	 * a specific type, as it cleans the fields that do not belong to the
	 * given authentication type
	 *
	 * @param authentication
	 * @param authType
	 *            , the type of authentication to be used
	 */
	public void setSystemAuthentication(final ObjectStorageAuthenticationVO authentication,
			final AuthenticationTypeVO authType) {

		this.objectStorageAuthenticationVO = authentication;
		this.objectStorageAuthenticationVO.setAuthenticationType(authType);

		// With a null authType the type is set to null but no fields are cleared.
		if (authType != null) {

			// clean some authentication data from different authentication types avoiding conflicts
			if (!authType.isAwsAuthenticationType()) {
				// it is been modified with a non auth aws type so we clean these properties:
				this.objectStorageAuthenticationVO.setAwsAccessKeyId(null);
				this.objectStorageAuthenticationVO.cleanAwsSecretAccessKey();
				this.objectStorageAuthenticationVO.setAwsRole(null);
			}

			if (!authType.isAzureAuthenticationType()) {
				// it is been modified with a non auth azure type so we clean these properties:
				this.objectStorageAuthenticationVO.cleanAzureSharedKey();
				this.objectStorageAuthenticationVO.setOauthClientId(null);
				this.objectStorageAuthenticationVO.cleanOauthClientSecret();
				this.objectStorageAuthenticationVO.setOauthTenantId(null);
				this.objectStorageAuthenticationVO.setOauthTokenEndpoint(null);
			}

			if (!authType.isHdfsAuthenticationType()) {
				// it is been modified with a non auth hdfs type so we clean these properties:
				this.objectStorageAuthenticationVO.setHdfsUserName(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosPassword();
				this.objectStorageAuthenticationVO.setHdfsKerberosKeytabRoute(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosKeytabContents();
			}

			// Each case clears the fields of its own family that the chosen type does not use.
			switch (authType) {
			// AWS Authentications valid types
			case AWS_IAM_CREDENTIALS:
			case AWS_IAM_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD:
			// These types keep the key id and secret, and UNKNOWN keeps whatever the blocks above
			// left.
			case UNKNOWN:
				break;
			case AWS_IAM_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD:
			case AWS_INSTANCE_CREDENTIALS:
				// Do not use the credentials from the properties
				this.objectStorageAuthenticationVO.setAwsAccessKeyId(null);
				this.objectStorageAuthenticationVO.cleanAwsSecretAccessKey();
				break;

			// AZURE Authentications valid types
			case AZURE_SHARED_KEY:
				// Do not use the AZURE OAUTH from the modified authentication properties:
				this.objectStorageAuthenticationVO.setOauthClientId(null);
				this.objectStorageAuthenticationVO.cleanOauthClientSecret();
				this.objectStorageAuthenticationVO.setOauthTenantId(null);
				this.objectStorageAuthenticationVO.setOauthTokenEndpoint(null);
				break;
			case AZURE_OAUTH_CLIENT_CREDENTIALS:
			case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_ONE_SECRET_PER_FIELD_PASSWORD:
				// Do not use the AZURE SHARED KEY from the modified authentication properties:
				this.objectStorageAuthenticationVO.cleanAzureSharedKey();
				// The tenant id is cleared for both client-credential types even though the OAuth
				// client id and secret are kept.
				this.objectStorageAuthenticationVO.setOauthTenantId(null);
				break;
			case AZURE_OAUTH_CLIENT_CREDENTIALS_VAULT_SINGLE_SECRET_PASSWORD:
				// Do not use the AZURE other fields from the modified authentication properties:
				this.objectStorageAuthenticationVO.cleanAzureSharedKey();
				this.objectStorageAuthenticationVO.setOauthClientId(null);
				this.objectStorageAuthenticationVO.cleanOauthClientSecret();
				this.objectStorageAuthenticationVO.setOauthTenantId(null);
				break;
			case AZURE_OAUTH_MANAGED_IDENTITY:
			case AZURE_OAUTH_MANAGED_IDENTITY_VAULT:
				// Do not use the AZURE other fields from the modified authentication properties:
				this.objectStorageAuthenticationVO.cleanAzureSharedKey();
				// Managed identity keeps the client id, tenant id and token endpoint and drops
				// only the secrets.
				this.objectStorageAuthenticationVO.cleanOauthClientSecret();
				break;

			// Hdfs Authentications valid types
			case HADOOP_PROPERTIES:
				// Do not use the HDFS from principal/keytab or password modified
				// authentication properties:
				this.objectStorageAuthenticationVO.setHdfsUserName(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosPassword();
				this.objectStorageAuthenticationVO.setHdfsKerberosKeytabRoute(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosKeytabContents();
				break;
			case HADOOP_PROPERTIES_AND_USER:
				// Do not use the HDFS keytab or password from the
				// modified authentication properties:
				this.objectStorageAuthenticationVO.cleanHdfsKerberosPassword();
				this.objectStorageAuthenticationVO.setHdfsKerberosKeytabRoute(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosKeytabContents();
				break;
			case HADOOP_PROPERTIES_KERBEROS_USER_PASSWORD:
				// Do not use the HDFS keytab from the modified authentication properties:
				this.objectStorageAuthenticationVO.setHdfsKerberosKeytabRoute(null);
				this.objectStorageAuthenticationVO.cleanHdfsKerberosKeytabContents();
				break;
			case HADOOP_PROPERTIES_KERBEROS_KEYTAB:
				// Do not use the HDFS password from the modified authentication properties:
				this.objectStorageAuthenticationVO.cleanHdfsKerberosPassword();
				break;

			// A type not listed here discards the whole authentication object, so the getter then
			// returns null.
			default:
				this.objectStorageAuthenticationVO = null;
				break;
			}

		}
	}

	/**
	 * Add into the list of routes
	 * @param route
	 */
	public void addRoute(final ObjectStorageSystemRouteVO route) {
		this.baseRoutes.add(route);
	}

	/**
	 * Return the currently configured routes
	 * @return Collection<ObjectStorageSystemRouteVO>
	 */
	public List<ObjectStorageSystemRouteVO> getBaseRoutes() {
		return this.baseRoutes;
	}

	/**
	 * Return the first route for a given baseRoute name
	 * @param routeName
	 * @return ObjectStorageSystemRouteVO
	 */
	public ObjectStorageSystemRouteVO getRoute(final String routeName) {
		for (final ObjectStorageSystemRouteVO route : this.baseRoutes) {
			// The route's name must not be null; a null routeName matches nothing and the method
			// returns null.
			if (route.getBaseRouteName().equals(routeName)) {
				return route;
			}
		}
		return null;
	}

	/**
	 * Returns the hadoop properties defined previously
	 * @return
	 */
	public Map<String,String> getHadoopProperties() {
	    	// This is the live map, so changes made through it alter this configuration.
	    	return this.hadoopProperties;
	}

	/**
	 * Set the hdfs configuration properties
	 * @param properties
	 */
	public void setHadoopProperties(final Map<String,String> properties) {
		if (properties != null) {
		    	// Properties are merged into the existing map, so keys already present but missing
		    	// from the argument are kept.
		    	this.hadoopProperties.putAll(properties);
		}
	}

	/**
	 * Return a clone of this for update purposes
	 */
	public ExternalDataConfigurationVO copy() {
		final ExternalDataConfigurationVO copy = new ExternalDataConfigurationVO();
		copy.externalDataSystemCode = this.externalDataSystemCode;
		if (this.objectStorageAuthenticationVO != null) {
			// The authentication is copied, while the route objects below are shared with the
			// original.
			copy.objectStorageAuthenticationVO = this.objectStorageAuthenticationVO.copy();
		}
		copy.baseRoutes.addAll(this.baseRoutes);
		if(!this.hadoopProperties.isEmpty()) {
            copy.hadoopProperties.putAll(this.hadoopProperties);
		}
		return copy;
	}

	/**
	 * Returns the authentication type set to this datasource
	 */
	public AuthenticationTypeVO getAuthenticationType() {
		// A missing authentication reports UNKNOWN instead of null.
		if (this.objectStorageAuthenticationVO == null) {
			return AuthenticationTypeVO.UNKNOWN;
		}
		return this.objectStorageAuthenticationVO.getAuthenticationType();
	}

	/**
	 * Return a route id for the given route string
	 * @param route
	 * @return id
	 */
	public String getRouteId(final String route) {
		for (final ObjectStorageSystemRouteVO o : this.baseRoutes) {
			// A null route throws NullPointerException; an unmatched one returns the empty string,
			// not null.
			if (route.equals(o.getBaseRoutePath())) {
				return o.getBaseRouteName();
			}
		}
		return "";
	}
}
