/*
 * Describes a Google Cloud bulk-load target as a URI plus a private key wrapped in LiteralValueVO,
 * exposed through IGCPBulkLoad. The fluent setters return this for chaining.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.LiteralValueVO;

import java.io.Serializable;

public class GCPBulkLoadVO implements Serializable, IGCPBulkLoad {

	private static final long serialVersionUID = 2663022971419739141L;

	private String uri;
	private LiteralValueVO privateKey;

	@Override
	public String getUri() {
		return this.uri;
	}

	@Override
	public String getPrivateKeyContent() {
		return this.privateKey != null? this.privateKey.getValue() : null;
	}

	@Override
	public boolean isPrivateKeyContentEncrypted() {
		return this.privateKey != null && this.privateKey.isEncrypted();
	}

	public GCPBulkLoadVO setUri(String uri) {
		this.uri = uri;
		return this;
	}

	public LiteralValueVO getPrivateKey() {
		return privateKey;
	}

	public GCPBulkLoadVO setPrivateKey(LiteralValueVO privateKey) {
		this.privateKey = privateKey;
		return this;
	}

	/**
	 * Same rule as in GCPAuthenticationVO: a null key gives false, and blank text counts only when
	 * the wrapper asks to keep the current value.
	 */
	public boolean hasPrivateKeyContents() {
		return privateKey != null &&  (StringUtils.isNotBlank(privateKey.getValue()) || privateKey.isKeepCurrentValue());
	}
}
