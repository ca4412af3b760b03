/*
 * Holds an Integer setting, starting at 0, plus the inherited dsEnabled and wrEnabled flags, and
 * merges another instance of the same class into itself.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

/**
 * Integer-type implementation of {@link SourceConfigurationBeanProperty}
 * 
 *
 */
public final class IntegerSourceConfigurationBeanProperty extends
		SourceConfigurationBeanProperty {

	private Integer value = 0;

	public IntegerSourceConfigurationBeanProperty() {
		super();
	}

	@Override
	public void update(UpdateableSourceConfigurationBeanProperty property) {
		// Null or any other class is ignored; otherwise each non-null incoming field replaces the
		// current one.
		if (null == property || !this.getClass().equals(property.getClass())) {
			return;
		}
		IntegerSourceConfigurationBeanProperty bProperty = (IntegerSourceConfigurationBeanProperty) property;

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

	public Integer getValue() {
		return value;
	}

	@XmlElement(name = "value")
	public void setValue(Integer value) {
		// Null is ignored, so the value starts at 0 and never becomes null.
		if (value != null) {
			this.value = value;
		}
	}

	@Override
	public String toString() {
		return super.toString() + ", value = " + value;
	}
}
