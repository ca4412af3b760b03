/*
 * Carries the Google Cloud credentials of a data source behind IGCPAuthentication: project id,
 * service account email, OAuth type, a private key wrapped in LiteralValueVO, and a data boost
 * flag. Setters return this, so a value can be built in one chained expression. The interface's
 * key getters unwrap the LiteralValueVO with null checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.LiteralValueVO;

import java.io.Serializable;

public class GCPAuthenticationVO implements Serializable, IGCPAuthentication {

	protected static final long serialVersionUID = 148288638417820811L;

	private String projectId;
	private String serviceAccountEmail;
	private String oauthType;
	private LiteralValueVO privateKey;
	private Boolean dataBoostEnabled;

	@Override
	public String getProjectId() {
		return projectId;
	}

	public GCPAuthenticationVO setProjectId(String projectId) {
		this.projectId = projectId;
		return this;
	}

	@Override
	public String getServiceAccountEmail() {
		return serviceAccountEmail;
	}

	public GCPAuthenticationVO setServiceAccountEmail(String serviceAccountEmail) {
		this.serviceAccountEmail = serviceAccountEmail;
		return this;
	}

	@Override
	public String getOauthType() {
		return oauthType;
	}

	public GCPAuthenticationVO setOauthType(String oauthType) {
		this.oauthType = oauthType;
		return this;
	}

	public LiteralValueVO getPrivateKey() {
		return this.privateKey;
	}

	public GCPAuthenticationVO setPrivateKey(LiteralValueVO privateKey) {
		this.privateKey = privateKey;
		return this;
	}

	@Override
	public Boolean isDataBoostEnabled() {
		return this.dataBoostEnabled;
	}

	public GCPAuthenticationVO setDataBoostEnabled(Boolean dataBoostEnabled) {
		this.dataBoostEnabled = dataBoostEnabled;
		return this;
	}
	@Override
	public String getPrivateKeyContent() {
		return privateKey != null? privateKey.getValue() : null;
	}

	@Override
	public boolean isPrivateKeyContentEncrypted() {
		return privateKey != null && privateKey.isEncrypted();
	}

	/**
	 * True when a key wrapper exists and either holds non-blank text or asks to keep the current
	 * value. For example, a value of only spaces with keep-current off gives false.
	 */
	public boolean hasPrivateKeyContents() {
		return privateKey != null && (StringUtils.isNotBlank(privateKey.getValue()) || privateKey.isKeepCurrentValue());
	}

}
