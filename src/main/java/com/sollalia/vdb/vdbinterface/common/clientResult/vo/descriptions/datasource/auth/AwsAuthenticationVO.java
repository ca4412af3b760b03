/*
 * Holds the AWS credentials of an object-storage data source: an access key id, a secret access
 * key with two encryption flags, and an IAM role ARN. They are exposed through overrides of
 * ObjectStorageAuthenticationVO accessors. isAws() marks this subtype, and copy() builds a new
 * instance from the inherited authentication type and vault configuration plus these fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.objectstoragesystem.ObjectStorageAuthenticationVO;

public class AwsAuthenticationVO extends ObjectStorageAuthenticationVO {

	protected static final long serialVersionUID = -3041997414424190980L;

	private String awsAccessKeyId;

	private String awsSecretAccessKey;
	/**
	 * Both flags are transient Booleans, so Java serialization drops them and a restored instance
	 * reads null here while the secret itself travels. Null is a third state next to true and
	 * false.
	 */
	private transient Boolean isAwsSecretAccessKeyEncrypted = null;
	private transient Boolean awsSecretAccessKeyMustBeEncrypted = null;

	private String awsIamRoleArn;

	@Override
	public String getAwsAccessKeyId() {
		return awsAccessKeyId;
	}

	@Override
	public void setAwsAccessKeyId(String accessKeyId) {
		this.awsAccessKeyId = accessKeyId;
	}

	@Override
	public String getAwsSecretAccessKey() {
		return awsSecretAccessKey;
	}

	@Override
	public void setAwsSecretAccessKey(String secretAccessKey) {
		this.awsSecretAccessKey = secretAccessKey;
	}

	@Override
	public void cleanAwsSecretAccessKey() {
		this.awsSecretAccessKey = null;
		this.isAwsSecretAccessKeyEncrypted = null;
		this.awsSecretAccessKeyMustBeEncrypted = null;
	}

	@Override
	public Boolean isAwsSecretAccessKeyEncrypted() {
		return isAwsSecretAccessKeyEncrypted;
	}

	@Override
	public void setIsAwsSecretAccessKeyEncrypted(Boolean isAwsSecretAccessKeyEncrypted) {
		this.isAwsSecretAccessKeyEncrypted = isAwsSecretAccessKeyEncrypted;
	}

	@Override
	public Boolean getAwsSecretAccessKeyMustBeEncrypted() {
		return awsSecretAccessKeyMustBeEncrypted;
	}

	@Override
	public void setAwsSecretAccessKeyMustBeEncrypted(Boolean awsSecretAccessKeyMustBeEncrypted) {
		this.awsSecretAccessKeyMustBeEncrypted = awsSecretAccessKeyMustBeEncrypted;
	}

	@Override
	public String getAwsRole() {
		return awsIamRoleArn;
	}

	@Override
	public void setAwsRole(String role) {
		this.awsIamRoleArn = role;
	}

	@Override
	public boolean isAws() {
		return true;
	}

	@Override
	public ObjectStorageAuthenticationVO copy() {
		ObjectStorageAuthenticationVO copy = new AwsAuthenticationVO();
		copy.setAuthenticationType(this.getAuthenticationType());
		// The vault configuration is passed through its own copy() instead of being assigned
		// directly. When it is null nothing is set on the copy.
		if (this.getVaultConfiguration() != null) {
			copy.setVaultConfiguration(this.getVaultConfiguration().copy());
		}
		copy.setAwsAccessKeyId(this.awsAccessKeyId);
		copy.setAwsSecretAccessKey(this.awsSecretAccessKey);
		copy.setIsAwsSecretAccessKeyEncrypted(this.isAwsSecretAccessKeyEncrypted);
		copy.setAwsSecretAccessKeyMustBeEncrypted(this.awsSecretAccessKeyMustBeEncrypted);
		copy.setAwsRole(this.awsIamRoleArn);
		return copy;
	}
}
