package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbw;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

public class SAPBWRoutePlanVO extends AbstractRoutePlanVO {

	/**
	 * Declared private, unlike the protected serial version UID in the sibling classes;
	 * serialization works either way.
	 */
	private static final long serialVersionUID = -6251061438165075311L;
	
	private String systemName;
	/**
	 * Null until set; nothing here checks that the URI or language is well formed.
	 */
	private String xmlaUri;
	private String language;
	private String userName;
	
	/**
	 * The MDX query sent to the source, stored as given.
	 */
	private String mdxSentence;

	/**
	 * @return the systemName
	 */
	public String getSystemName() {
		return systemName;
	}

	/**
	 * @param systemName the systemName to set
	 */
	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}

	/**
	 * @return the xmlaUri
	 */
	public String getXmlaUri() {
		return xmlaUri;
	}

	/**
	 * @param xmlaUri the xmlaUri to set
	 */
	public void setXmlaUri(String xmlaUri) {
		this.xmlaUri = xmlaUri;
	}

	/**
	 * @return the language
	 */
	public String getLanguage() {
		return language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the mdxSentence
	 */
	public String getMdxSentence() {
		return mdxSentence;
	}

	/**
	 * @param mdxSentence the mdxSentence to set
	 */
	public void setMdxSentence(String mdxSentence) {
		this.mdxSentence = mdxSentence;
	}
	
	public int getType() {
		// Route code 8; this is unrelated to the wrapper code 14 used by SAPBWWrapperPlanVO.
		return SAPBW_ROUTE_PLAN;
	}
	
	public void accept(ExecutionPlanVisitor vis) {
		// Dispatches to the visitor overload for SAPBWRoutePlanVO.
		vis.visite(this);
	}

}
