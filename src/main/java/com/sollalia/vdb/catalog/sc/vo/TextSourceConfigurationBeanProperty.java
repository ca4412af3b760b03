/*
 * Holds a String setting, starting empty, plus the inherited dsEnabled and wrEnabled flags, and
 * merges another instance of the same class into itself.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

/**
 * Text implementation of {@link SourceConfigurationBeanProperty}
 *  
 *
 */
public final class TextSourceConfigurationBeanProperty extends
		SourceConfigurationBeanProperty {

	private String value = "";

	public TextSourceConfigurationBeanProperty() {
		super();
	}

	@Override
	public void update(UpdateableSourceConfigurationBeanProperty property) {
		// Null or any other class is ignored; otherwise each non-null incoming field replaces the
		// current one.
		if (null == property || !this.getClass().equals(property.getClass())) {
			return;
		}
		TextSourceConfigurationBeanProperty bProperty = (TextSourceConfigurationBeanProperty) property;

		if (null != bProperty.getDsEnabled()) {
			this.setDsEnabled(bProperty.getDsEnabled());
		}
		if (null != bProperty.getWrEnabled()) {
			this.setWrEnabled(bProperty.getWrEnabled());
		}

		if (null != bProperty.value) {
			this.setValue(bProperty.value);
		}
	}

	public String getValue() {
		return value;
	}

	@XmlElement(name = "value")
	public void setValue(String value) {
		// Null is ignored, so the value is never null and getValue returns at least an empty
		// string.
		if (value != null) {
			this.value = value;
		}
	}

	@Override
	public String toString() {
		return super.toString() + ", value = " + value;
	}
}
