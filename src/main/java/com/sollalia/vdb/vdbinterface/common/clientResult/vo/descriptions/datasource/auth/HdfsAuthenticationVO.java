/*
 * Holds the HDFS credentials of an object-storage data source: a user name, a password, and a
 * Kerberos keytab given both as a route and as contents. Primitive flags record whether the
 * password and the keytab contents are encrypted. Whether Kerberos is in use is not stored but
 * derived from the inherited authentication type. The clean methods null a secret and reset its
 * flag to false, and copy() builds a new instance from the inherited fields plus these.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.AuthenticationTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;

public class HdfsAuthenticationVO extends ObjectStorageAuthenticationVO {

	protected static final long serialVersionUID = -3041997414424190980L;

	private String userName;

	private String password;
	/**
	 * Primitive, so unlike the Boolean flags of the AWS and Azure subtypes it reads false rather
	 * than null when unset.
	 */
	private boolean passwordEncrypted;

	private String keytabRoute;
	private String keytabContents;
	private boolean keytabContentsEncrypted;

	@Override
	public String getHdfsUserName() {
		return userName;
	}

	@Override
	public void setHdfsUserName(String userName) {
		this.userName = userName;
	}

	@Override
	public String getHdfsPassword() {
		return password;
	}

	@Override
	public void setHdfsPassword(String password) {
		this.password = password;
	}

	@Override
	public boolean isHdfsPasswordEncrypted() {
		return passwordEncrypted;
	}

	@Override
	public void setHdfsPasswordEncrypted(boolean passwordEncrypted) {
		this.passwordEncrypted = passwordEncrypted;
	}

	@Override
	public void cleanHdfsKerberosPassword() {
		this.password = null;
		this.passwordEncrypted = false;
	}

	@Override
	public boolean isHdfsUseKerberos() {
		// Compares against the two Kerberos authentication types with equals called on the
		// constant, so a null authentication type yields false instead of throwing.
		AuthenticationTypeVO authenticationType = this.getAuthenticationType();
		return AuthenticationTypeVO.HADOOP_PROPERTIES_KERBEROS_USER_PASSWORD.equals(authenticationType)
				|| AuthenticationTypeVO.HADOOP_PROPERTIES_KERBEROS_KEYTAB.equals(authenticationType);
	}

	@Override
	public String getHdfsKerberosKeytabRoute() {
		return keytabRoute;
	}

	@Override
	public void setHdfsKerberosKeytabRoute(String keytabRoute) {
		this.keytabRoute = keytabRoute;
	}

	@Override
	public String getHdfsKerberosKeytabContents() {
		return keytabContents;
	}

	@Override
	public void setHdfsKerberosKeytabContents(String keytabContents) {
		this.keytabContents = keytabContents;
	}

	@Override
	public boolean isHdfsKerberosKeytabContentsEncrypted() {
		return keytabContentsEncrypted;
	}

	@Override
	public void setHdfsKerberosKeytabContentsEncrypted(boolean keytabContentsEncrypted) {
		this.keytabContentsEncrypted = keytabContentsEncrypted;
	}

	@Override
	public void cleanHdfsKerberosKeytabContents() {
		this.keytabContents = null;
		this.keytabContentsEncrypted = false;
	}

	@Override
	public boolean isHdfs() {
		return true;
	}

	@Override
	public ObjectStorageAuthenticationVO copy() {
		HdfsAuthenticationVO copy = new HdfsAuthenticationVO();
		copy.setAuthenticationType(this.getAuthenticationType());
		if (this.getVaultConfiguration() != null) {
			copy.setVaultConfiguration(this.getVaultConfiguration().copy());
		}
		copy.setHdfsUserName(this.userName);
		copy.setHdfsPassword(this.password);
		copy.setHdfsPasswordEncrypted(this.passwordEncrypted);
		copy.setHdfsKerberosKeytabRoute(this.keytabRoute);
		copy.setHdfsKerberosKeytabContents(this.keytabContents);
		copy.setHdfsKerberosKeytabContentsEncrypted(this.keytabContentsEncrypted);
		return copy;
	}
}
