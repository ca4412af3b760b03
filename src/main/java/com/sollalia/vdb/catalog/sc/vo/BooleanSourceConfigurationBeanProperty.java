/*
 * Holds a Boolean setting plus the inherited dsEnabled and wrEnabled flags, and merges another
 * instance of the same class into itself field by field.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

/**
 * Boolean implementation of {@link SourceConfigurationBeanProperty}
 *  
 *
 */
public final class BooleanSourceConfigurationBeanProperty extends
		SourceConfigurationBeanProperty {

	private Boolean value = null;

	public BooleanSourceConfigurationBeanProperty() {
		super();
	}

	@Override
	public void update(UpdateableSourceConfigurationBeanProperty property) {
		// Null or any other class is ignored. Below, only non-null incoming fields overwrite, so
		// an incoming dsEnabled null and wrEnabled false keeps dsEnabled and sets wrEnabled to
		// false.
		if (null == property || !this.getClass().equals(property.getClass())) {
			return;
		}
		BooleanSourceConfigurationBeanProperty bProperty = (BooleanSourceConfigurationBeanProperty) property;

		if (null != bProperty.getDsEnabled()) {
			this.setDsEnabled(bProperty.getDsEnabled());
		}
		if (null != bProperty.getWrEnabled()) {
			this.setWrEnabled(bProperty.getWrEnabled());
		}
		if (null != bProperty.value) {
			this.value = bProperty.value;
		}
	}

	public Boolean getValue() {
		return value;
	}

	@XmlElement(name = "value")
	public void setValue(Boolean value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return super.toString() + ", value = " + value;
	}
}
