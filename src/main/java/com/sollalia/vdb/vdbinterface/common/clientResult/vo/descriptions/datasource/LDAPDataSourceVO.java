package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

/**
 * Value Object that contains all information of a LDAP or Microsoft Active Directory data source
 *
 */
public class LDAPDataSourceVO extends DataSourceVO {

	/** Class serial version */
	protected static final long serialVersionUID = -2376049788502352221L;

    /** Map property for object classes tree **/
    public static final String MAP_OBJECTCLASSES_TREE = "OBJECT_CLASSES";
    /** Map property for attributes tree **/
    public static final String MAP_ATTRIBUTES_TREE = "ATTRIBUTES";

	private String uri = null;
	private String login = null;
	private String password = null;
	/**
	 * These options are Boolean objects so that null can mean unset; toString shows null as false.
	 */
	private Boolean usePaging;
	private Integer maxPageSize;
	private Boolean connectionPoolEnabled;
    private Boolean useGSSAPISASLAuthMechanism;

	public LDAPDataSourceVO() {
		super();
	}

	/**
	 * Gets the uri of the data source.
	 *
	 * @return String
	 */
	public String getURI() {
		return this.uri;
	}

	/**
	 * Sets the uri of the data source.
	 *
	 * @param uri
	 */
	public void setURI(final String uri) {
		this.uri = uri;
	}

	/**
	 * Gets the userName of the data source.
	 *
	 * @return String
	 */
	public String getUserName() {
		// The user name is stored in the field named login.
		return this.login;
	}

	/**
	 * Sets the userName of the data source.
	 *
	 * @param userName
	 */
	public void setUserName(final String userName) {
		this.login = userName;
	}

	/**
	 * Gets the userPassword of the data source.
	 *
	 * @return String
	 */
	public String getUserPassword() {
		return this.password;
	}

	/**
	 * Sets the userPassword of the data source.
	 *
	 * @param password
	 */
	public void setUserPassword(final String password) {
		this.password = password;
	}

	public Boolean getUsePaging() {
		return this.usePaging;
	}

	public void setUsePaging(final Boolean usePaging) {
		this.usePaging = usePaging;
	}

	public Integer getMaxPageSize() {
		return this.maxPageSize;
	}

	public void setMaxPageSize(final Integer maxPageSize) {
		this.maxPageSize = maxPageSize;
	}

	public Boolean getConnectionPoolEnabled() {
		return this.connectionPoolEnabled;
	}

	public void setConnectionPoolEnabled(final Boolean connectionPoolEnabled) {
		this.connectionPoolEnabled = connectionPoolEnabled;
	}

	public Boolean getUseGSSAPISASLAuthMechanism() {
		return this.useGSSAPISASLAuthMechanism;
	}

	public void setUseGSSAPISASLAuthMechanism(
			final Boolean useGSSAPISASLAuthMechanism) {
		this.useGSSAPISASLAuthMechanism = useGSSAPISASLAuthMechanism;
	}

	@Override
	public String toString() {
		final StringBuilder result = new StringBuilder();
		result.append(super.toString() + "\n");
		result.append("\tURI='" + this.uri + "'\n");
		// The password is never written out; a null user name prints as empty.
		result.append("\tUser name='" + (this.login != null ? this.login : "")
				+ "'\n");
		result.append("\tUse paging='"
				+ (this.usePaging != null ? this.usePaging.booleanValue() : false) + "'\n");
		// The page size appears only when paging is on, and a null size is shown as "default".
		if (this.usePaging != null && this.usePaging) {
			result.append("\tMax page size ='"
					+ (this.maxPageSize != null ? this.maxPageSize : "default")
					+ "'\n");
		}
		result.append("\tUse GASSAPI SASL auth mechanism='"
				+ (this.useGSSAPISASLAuthMechanism != null ? this.useGSSAPISASLAuthMechanism.booleanValue()
						: false) + "'\n");
		result.append("\tConnection pool enabled='"
				+ (this.connectionPoolEnabled != null ? this.connectionPoolEnabled.booleanValue()
						: false) + "'\n");
		result.append("SourceConfiguration: " + this.getSourceConfigurationVO()
			+ "\n");
		return result.toString();
	}

}
