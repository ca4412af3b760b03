/*
 * Carries a key/value pair with two flags, encrypted and clearValue, for transfer between layers.
 * The constructors chain down to the four-argument one, and copy creates a separate instance with
 * the same four fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import com.sollalia.util.clone.ICloneable;

/**
 * Value object in which we store a value and if this value is encrypted.
 *
 */
public class KeyEncryptedValuePairVO extends VDBObject implements ICloneable<KeyEncryptedValuePairVO> {
    
    protected static final long serialVersionUID = 4237135559541043241L;
    private String key;
    private String value;
    private boolean encrypted;
    private boolean clearValue;

    public KeyEncryptedValuePairVO() {
		// Nothing to do
	}

	/**
	 * Two-argument form: both flags are false.
	 */
	public KeyEncryptedValuePairVO(String key, String value) {
		this(key, value, false);
	}

    /**
     * Three-argument form: clearValue defaults to false.
     */
    public KeyEncryptedValuePairVO(String key, String value, boolean encrypted) {
    	this(key, value, encrypted, false);
    }

    public KeyEncryptedValuePairVO(String key, String value, boolean encrypted, boolean clearValue) {
        this.key = key;
        this.value = value;
        this.encrypted = encrypted;
        this.clearValue = clearValue;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public boolean isClearValue() {
		return clearValue;
	}

	public void setClearValue(boolean clearValue) {
		this.clearValue = clearValue;
	}

    @Override
    public KeyEncryptedValuePairVO copy() {
        // Passes all four fields to the full constructor; the strings are immutable and the flags
        // primitive, so nothing mutable is shared with the original.
        return new KeyEncryptedValuePairVO(this.key, this.value, this.encrypted, this.clearValue);
    }
}
