/*
 * Holds a list of XML wrapper registers and prints it. The constructor stores the given list
 * without copying it, and the getter returns that same list.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.xml;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class XMLWrapperListOfMetaRegisterRawVO extends VDBObject {
	protected static final long serialVersionUID = -1912739964519836595L;

	private List<XMLWrapperMetaRegisterRawVO> xmlWrapperMetaRegisterRawVOs = null;

	public XMLWrapperListOfMetaRegisterRawVO(
			List<XMLWrapperMetaRegisterRawVO> xmlWrapperMetaRegisterRawVOs) {
		this.xmlWrapperMetaRegisterRawVOs = xmlWrapperMetaRegisterRawVOs;
	}

	public List<XMLWrapperMetaRegisterRawVO> getXmlWrapperMetaRegisterRawVOs() {
		return xmlWrapperMetaRegisterRawVOs;
	}

	/**
	 * @return The single register's representation, or the whole list's one otherwise. 
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject#toString()
	 */
	@Override
	public String toString() {
		// A single register prints as itself. Any other size, including empty, prints through the
		// list's own toString, for example "[]". The list must not be null.
		if (xmlWrapperMetaRegisterRawVOs.size() == 1) {
			return xmlWrapperMetaRegisterRawVOs.get(0).toString();
		} else {
			return xmlWrapperMetaRegisterRawVOs.toString();
		}
	}
}
