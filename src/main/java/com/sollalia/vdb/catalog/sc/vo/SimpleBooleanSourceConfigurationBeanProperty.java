/*
 * Holds a single nullable Boolean, bound to the value element, with none of the enabled flags or
 * merge logic of the SourceConfigurationBeanProperty subclasses.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

/**
 * Simple holder of a boolean value, without enabled flags.
 *
 */
public final class SimpleBooleanSourceConfigurationBeanProperty {

	private Boolean value = null;

	public SimpleBooleanSourceConfigurationBeanProperty() {
		super();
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
		return "value = " + value;
	}

}
