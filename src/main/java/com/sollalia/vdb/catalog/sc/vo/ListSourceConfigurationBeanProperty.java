/*
 * Holds a list of strings, bound to repeated value elements on the field, plus the inherited
 * enabled flags; the list is created lazily and can be merged from another instance.
 */
package com.sollalia.vdb.catalog.sc.vo;

import jakarta.xml.bind.annotation.XmlElement;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * List or string set implementation of {@link SourceConfigurationBeanProperty}
 *  
 *
 */
public class ListSourceConfigurationBeanProperty extends
		SourceConfigurationBeanProperty {
	
	@XmlElement(name = "value")
	private List<String> values = null;

	public ListSourceConfigurationBeanProperty() {
		super();
	}

	@Override
	public void update(UpdateableSourceConfigurationBeanProperty property) {
		if (null == property || !this.getClass().equals(property.getClass())) {
			return;
		}
		ListSourceConfigurationBeanProperty lProperty = (ListSourceConfigurationBeanProperty) property;

		if (null != lProperty.getDsEnabled()) {
			this.setDsEnabled(lProperty.getDsEnabled());
		}
		if (null != lProperty.getWrEnabled()) {
			this.setWrEnabled(lProperty.getWrEnabled());
		}

		if (null != lProperty.values) {
			// This shares the other object's list rather than copying it, so later additions
			// through either object show in both.
			this.values = lProperty.values;
		}
	}

	public List<String> getValues() {
		checkNull();
		return values;
	}

	/**
	 * Adds a new value
	 * 
	 * @param value
	 */
	public void addValue(String value) {
		// Creates an empty list first if none exists; null or blank input is skipped and the rest
		// is trimmed, so "  a " is stored as "a".
		checkNull();
		if (value != null && !value.trim().isEmpty()) {
			this.values.add(value.trim());
		}
	}

	private void checkNull() {
		if (this.values == null) {
			this.values = new ArrayList<String>();
		}
	}

	public void setValue(LinkedList<String> values) {
		this.values = values;
	}

	@Override
	public String toString() {
		return super.toString() + ", values = " + values;
	}
}
