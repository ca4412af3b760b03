/*
 * Records one warning or error found while parsing VQL. It holds the database and element it
 * concerns, the element's kind, an error code, a severity and an optional message. Kinds,
 * severities and error codes are plain int constants defined here, and nothing checks that a
 * stored value is one of them. The six constructors cover three cases (both names, only the
 * element name, or neither), each with or without a message, and any String field a constructor
 * skips stays null.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Contains the information of a warning which raised while parsing VQL
 */
public class VQLWarningVO extends VDBObject{
	
	protected static final long serialVersionUID = -1700041566565781126L;
	
	/**
	 * Values for elementType, numbered from 1 to 28 with no gaps.
	 */
	public final static int DATABASE_OBJECT = 1;
	public final static int USER_OBJECT = 2;
	public final static int TYPE_OBJECT = 3;
	public final static int VIEW_OBJECT = 4;
	public final static int WRAPPER_OBJECT = 5;
	public final static int DATASOURCE_OBJECT = 6;
	public final static int MAP_OBJECT = 7;
	public final static int OPERATOR_OBJECT = 8;
	public final static int STOREDPROCEDURE_OBJECT = 9;
	public final static int CONFIGURATIONPROPERTIES_OBJECT = 10;
	public final static int WEBSERVICE_OBJECT = 11;
	public final static int WIDGET_OBJECT = 12;
	public final static int JMSLISTENER_OBJECT = 13;
	public final static int FOLDER_OBJECT = 14;
	public final static int ROLE_OBJECT = 15;
	public final static int ASSOCIATION_OBJECT = 16;
	public final static int VIEWSTATSUMMARY_OBJECT = 17;
	public final static int RESOURCEMANAGERRULE_OBJECT = 18;
	public final static int RESOURCEMANAGERPLAN_OBJECT = 19;
	public final static int SCANNER_OBJECT = 20;
	public final static int SCANNERINFO_OBJECT = 21;
	public final static int JAR_OBJECT = 22;
	public final static int CUSTOM_COMPONENT_OBJECT = 23;
	public final static int RESOURCE_OBJECT = 24;
	public final static int TAG_OBJECT = 25;
	public final static int POLICY_OBJECT = 26;
	public final static int KAFKA_LISTENER_OBJECT = 27;
	public final static int UNRESOLVED_ELEMENT_OBJECT = 28;
	
	/**
	 * Values for severity, rising from warning to fatal.
	 */
	public final static int WARN_SEVERITY = 1;
	public final static int ERROR_SEVERITY = 10;
	public final static int FATAL_SEVERITY = 20;
	
	/**
	 * Values for errorCode. They reuse small numbers that also appear among the severities and
	 * element kinds, so a bare 1 does not show which group it came from.
	 */
	public final static int LOADING_ERROR = 1;
	public final static int DATAMOVEMENT_VIEW_NOT_FOUND_ERROR = 2;
	public final static int INVALID_OBJECT = 3;
	
	private String databaseName = null;
	private String elementName = null;
	private String message = null;
	private int elementType;
	private int errorCode;
	private int severity;
	
	/**
	 * Every constructor takes its int parameters in the order elementType, errorCode, severity.
	 * Because the constant groups share values such as 1, a call with them swapped still compiles.
	 */
	public VQLWarningVO(String databaseName, String elementName, int elementType, int errorCode, int severity, String message) {
		super();
		this.databaseName = databaseName;
		this.elementName = elementName;
		this.message = message;
		this.errorCode = errorCode;
		this.severity = severity;
		this.elementType = elementType;
	}
	
	/**
	 * Same as the six-argument form but without a message, so getMessage returns null until
	 * setMessage is called.
	 */
	public VQLWarningVO(String databaseName, String elementName, int elementType, int errorCode, int severity) {
		super();
		this.databaseName = databaseName;
		this.elementName = elementName;
		this.errorCode = errorCode;
		this.severity = severity;
		this.elementType = elementType;
	}
	
	/**
	 * Omits the database name, so databaseName stays null until setDatabaseName is called.
	 */
	public VQLWarningVO(String elementName, int elementType, int errorCode, int severity, String message) {
		super();
		this.elementName = elementName;
		this.errorCode = errorCode;
		this.message = message;
		this.severity = severity;
		this.elementType = elementType;
	}
	
	public VQLWarningVO(String elementName, int elementType, int errorCode, int severity) {
		super();
		this.elementName = elementName;
		this.errorCode = errorCode;
		this.severity = severity;
		this.elementType = elementType;
	}
	
	/**
	 * Leaves both names null and stores only the kind, code, severity and message.
	 */
	public VQLWarningVO(int elementType, int errorCode, int severity, String message) {
		super();
		this.errorCode = errorCode;
		this.severity = severity;
		this.message = message;
		this.elementType = elementType;
	}
	
	/**
	 * Sets only the three ints and leaves every String field null.
	 */
	public VQLWarningVO(int elementType, int errorCode, int severity) {
		super();
		this.errorCode = errorCode;
		this.severity = severity;
		this.elementType = elementType;
	}

	/**
	 * @return Returns the databaseName.
	 */
	public String getDatabaseName() {
		return this.databaseName;
	}
	/**
	 * @param databaseName The databaseName to set.
	 */
	public void setDatabaseName(String databaseName) {
		this.databaseName = databaseName;
	}
	/**
	 * @return Returns the errorCode.
	 */
	public int getErrorCode() {
		return this.errorCode;
	}
	/**
	 * @param errorCode The errorCode to set.
	 */
	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
	/**
	 * @return Returns the elementName.
	 */
	public String getElementName() {
		return this.elementName;
	}
	/**
	 * @param elementName The elementName to set.
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	/**
	 * @return Returns the severity.
	 */
	public int getSeverity() {
		return this.severity;
	}
	/**
	 * @param severity The severity to set.
	 */
	public void setSeverity(int severity) {
		this.severity = severity;
	}
	/**
	 * @return Returns the elementType.
	 */
	public int getElementType() {
		return this.elementType;
	}
	
	/**
	 * The parameter is named objectType, but it sets elementType, the same field the constructors
	 * fill from their elementType argument.
	 */
	public void setElementType(int objectType) {
		this.elementType = objectType;
	}

	public String getMessage() {
		return this.message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
}
