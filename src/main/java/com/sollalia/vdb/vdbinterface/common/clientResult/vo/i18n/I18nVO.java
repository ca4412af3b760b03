package com.sollalia.vdb.vdbinterface.common.clientResult.vo.i18n;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.Map;

public class I18nVO extends VDBObject {

	protected static final long serialVersionUID = 3689072832978104368L;
	
	private Map<String, String> i18n = new HashMap<>();
	
	public void addValue(final String key, final String value) {
		this.i18n.put(key == null ? null : key.toLowerCase(), value);
	}
	
	/**
	 * Lookup lowercases the key, matching how addValue stores it, so a key added with uppercase
	 * letters is found here. A null key throws NullPointerException.
	 */
	public String getValue(final String key) {
		return this.i18n.get(key.toLowerCase());
	}
	
	@Override
	public String toString() {
		return this.i18n.toString();
	}

}
