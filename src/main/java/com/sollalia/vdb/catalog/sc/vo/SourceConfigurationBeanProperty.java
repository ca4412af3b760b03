package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

/**
 * Abstract representation of Source Configuration Bean Property. This class
 * holds fields: dsEnabled and wrEnabled to indicate if they are enabled.
 * <p>
 * 
 *
 */
public abstract class SourceConfigurationBeanProperty implements UpdateableSourceConfigurationBeanProperty {

	/** Get wrapper enabled */
	public final static int WRAPPER_PROPERTY_TYPE = 0;

	/** Get datasource enabled */
	public final static int DATASOURCE_PROPERTY_TYPE = 1;

	/**
	 * Null means "not given". Subclass update methods only copy these flags when they are
	 * non-null.
	 */
	private Boolean dsEnabled;
	private Boolean wrEnabled;

	public SourceConfigurationBeanProperty() {
		super();
	}

	/**
	 * Get the value of the boolean property. Depending on argument it returns:
	 * <ul>
	 * <li>wrapper enabled (true) or disabled (false).
	 * <li>datasource enabled (true) or disabled (false).
	 * </ul>
	 * 
	 * @param type
	 * @return
	 */
	public Boolean getEnabled(final int type) {
		// The type must be WRAPPER_PROPERTY_TYPE (0) or DATASOURCE_PROPERTY_TYPE (1). Any other
		// number gives null, just like an unset flag.
		switch (type) {
		case WRAPPER_PROPERTY_TYPE:
			return this.wrEnabled;
		case DATASOURCE_PROPERTY_TYPE:
			return this.dsEnabled;
		}
		return null;
	}

	/**
	 * Implementations merge the non-null fields of another property of the same concrete class
	 * into this one.
	 */
	@Override
	public abstract void update(UpdateableSourceConfigurationBeanProperty property);

	public Boolean getDsEnabled() {
		return dsEnabled;
	}

	@XmlElement(name = "dsEnabled")
	public void setDsEnabled(Boolean dsEnabled) {
		this.dsEnabled = dsEnabled;
	}

	public Boolean getWrEnabled() {
		return wrEnabled;
	}

	@XmlElement(name = "wrEnabled")
	public void setWrEnabled(Boolean wrEnabled) {
		this.wrEnabled = wrEnabled;
	}

	@Override
	public String toString() {
		return "dsEnabled = " + dsEnabled + ", wrEnabled = " + wrEnabled;
	}
}
