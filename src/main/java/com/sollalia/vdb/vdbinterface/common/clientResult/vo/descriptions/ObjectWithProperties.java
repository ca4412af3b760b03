/*
 * Contract for named objects that give read and write access to their creation and modification
 * properties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions;

public interface ObjectWithProperties {

	public ElementPropertiesVO getElementProperties();
	public void setElementProperties(ElementPropertiesVO elementProperties);
	public String getName();
}
