package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

import java.io.Serializable;

/**
 * Value object in which we store the information of a data source property which can be encrypted or not.
 * 
 * The purpose of this class object isn't to store literal values in the VDB, but to transport values
 * with metadata which determines when there should be a conversion between a simple value and an encrypted value.
 *
 */
public class LiteralValueVO implements Serializable  {

	protected static final long serialVersionUID = -6800616070183681240L;

	private String value;
	
	private boolean encrypted;
	
	/**
	 * When true, the receiver is meant to keep the value it already holds instead of using this
	 * one.
	 */
	private boolean keepCurrentValue;

	public String getValue() {
		return value;
	}

	/**
	 * Setters return this so calls can be chained.
	 */
	public LiteralValueVO setValue(String value) {
		this.value = value;
		return this;
	}

	public boolean isEncrypted() {
		return encrypted;
	}

	public LiteralValueVO setEncrypted(boolean encrypted) {
		this.encrypted = encrypted;
		return this;
	}

	public boolean isKeepCurrentValue() {
		return keepCurrentValue;
	}

	public LiteralValueVO setKeepCurrentValue(boolean keepCurrentValue) {
		this.keepCurrentValue = keepCurrentValue;
		return this;
	}
}
