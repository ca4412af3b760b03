package com.sollalia.vdb.vdbinterface.common;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Server error carried to clients: type is the broad category
 * (AUTHENTICATION..INVALID_PASSWORD_POLICY), subTypeCode the detailed reason, arguments optional
 * extra data.
 */
public class VDBServerException extends Exception
{
	protected static final long serialVersionUID = 4048790160961713713L;
	
	public static final int AUTHENTICATION= 0;
	public static final int LICENSE= 1;
	public static final int CONNECTION= 2;
	public static final int UNKNOWN= 3;
	public static final int SYNCHRONIZE= 4;
	
	/**
	 * Indicates an exception that is thrown when the password used
	 * to create a user does not comply with the current policy
	 * configured for password management.  
	 */
	public static final int INVALID_PASSWORD_POLICY= 5;
	
	/**
	 * One of the int constants above; the constructors store any int without checking it.
	 */
	private final int type;
	
	/**
	 * An enum specifying the sub type
	 */
	public static enum ExceptionSubType{
		/**
		 * Enum codes mirror the int constants 100-109; codes 110-113 exist only as ints, so they
		 * travel through the int constructors with subType left at UNKNOWN_ERROR.
		 */
		UNKNOWN_ERROR(100),
		AUTHENTICATION_DATABASE_NOT_FOUND(101),
		AUTHENTICATION_INSUFFICIENT_PRIVILEGES(102),
		AUTHENTICATION_USER_NOT_FOUND(103),
		AUTHENTICATION_INVALID_PASSWORD(104),
		AUTHENTICATION_LOGIN_WITH_DOMAIN_NOT_SUPPORTED(105),
        UNSUPPORTED_SOLLALIA_VERSION(106),
        AUTHENTICATION_SAML_EXPIRED(107),
        AUTHENTICATION_SAML_TOO_OLD(108),
        AUTHENTICATION_METHOD_NOT_CONFIGURED(109);
		
		private final int subTypeCode;
		
		 ExceptionSubType(int subTypeCode){
			this.subTypeCode = subTypeCode;
		}
		
		public int getSubTypeCode(){
			return subTypeCode;
		}
	}
	
	/**
	 * Keep these values equal to the matching ExceptionSubType codes; clients may compare
	 * getSubTypeCode against either form.
	 */
	public static final int UNKNOWN_ERROR= 100;
	public static final int AUTHENTICATION_DATABASE_NOT_FOUND= 101;
	public static final int AUTHENTICATION_INSUFFICIENT_PRIVILEGES= 102;
	public static final int AUTHENTICATION_USER_NOT_FOUND= 103;
	public static final int AUTHENTICATION_INVALID_PASSWORD= 104;
	public static final int AUTHENTICATION_LOGIN_WITH_DOMAIN_NOT_SUPPORTED= 105;
	public static final int UNSUPPORTED_SOLLALIA_VERSION= 106;
	public static final int AUTHENTICATION_SAML_EXPIRED= 107;
	public static final int AUTHENTICATION_SAML_TOO_OLD= 108;
	public static final int AUTHENTICATION_METHOD_NOT_CONFIGURED= 109;
	public static final int AUTHENTICATION_USER_ACCOUNT_LOCKED= 110;
	public static final int AUTHENTICATION_PASSWORD_EXPIRED= 111;
	public static final int AUTHENTICATION_OAUTH_TOKEN_VALIDATION_ERROR= 112;
	public static final int AUTHENTICATION_ALL_ADMIN_ACCOUNTS_LOCKED= 113;
	
	private final ExceptionSubType subType;
	private final int subTypeCode;
	
	/**
	 * Null when built without arguments; keyed by an index naming the argument kind, each value a
	 * list that callers cast themselves.
	 */
	private final Map<Integer, List<Serializable>> arguments;
	
	/**
	 * Creates a new VDBServerException with an UNKNOWN_ERROR sub type. 
	 * @param type
	 * @param message
	 */
	public VDBServerException(int type, String message)
	{
		this(type, ExceptionSubType.UNKNOWN_ERROR, message);
	}
	
	/**
	 * Creates a new VDBServerException with an UNKNOWN_ERROR sub type.
	 * 
	 * @param type
	 * @param message
	 * @param arguments
	 *   Each argument is accessed through an Integer index, which identifies
	 *   the argument type within the error. The stored arguments
	 *   types should be casted before using them. 
	 */
	public VDBServerException(int type, String message, Map<Integer, List<Serializable>> arguments)
	{
		this(type, ExceptionSubType.UNKNOWN_ERROR, message, arguments);
	}
	
	public VDBServerException(int type, ExceptionSubType subType, String message){
		super(message);
		this.type = type;
		this.subType = subType;
		// Code is taken from the enum here, so subType and subTypeCode always agree on this path;
		// a null subType throws NullPointerException.
		subTypeCode = subType.getSubTypeCode();
		arguments = null;
	}
	
	/**
	 * Creates a new VDBServerException with the given sub type.
	 * 
	 * @param type
	 * @param subType
	 * @param message
	 * @param arguments
	 *   Each argument is accessed through an Integer index, which identifies
	 *   the argument type within the error. The stored arguments
	 *   types should be casted before using them. 
	 */
	public VDBServerException(int type, ExceptionSubType subType, 
							  String message, Map<Integer, List<Serializable>> arguments){
		super(message);
		this.type = type;
		this.subType = subType;
		this.subTypeCode = subType.getSubTypeCode();
		this.arguments = arguments;
	}

	/**
	 * Creates a new VDBServerException with the given sub type code
	 * and an UNKNOWN_ERROR sub type. 
	 * @param type
	 * @param subTypeCode
	 * @param message
	 */
	public VDBServerException(int type, int subTypeCode, String message){
		super(message);
		this.type = type;
		// On this path the code is kept as given while subType is forced to UNKNOWN_ERROR, so
		// getSubType and getSubTypeCode can disagree; check getSubTypeCode for the real reason.
		this.subTypeCode = subTypeCode;
		this.subType = ExceptionSubType.UNKNOWN_ERROR;
		arguments = null;
	}
	
	/**
	 * Creates a new VDBServerException with the given sub type code
	 * and an UNKNOWN_ERROR sub type.
	 * 
	 * @param type
	 * @param subTypeCode
	 * @param message
	 * @param arguments
	 */
	public VDBServerException(int type, int subTypeCode, String message, Map<Integer, List<Serializable>> arguments){
		
		super(message);
		this.type = type;
		this.subTypeCode = subTypeCode;
		this.subType = ExceptionSubType.UNKNOWN_ERROR;
		this.arguments = arguments;
	}
	
	/**
	 * Returns the type of the exception
	 * @return int containing the type of the exception
	 * @see
	 * 		{@link VDBServerException#AUTHENTICATION}
	 * 		{@link VDBServerException#CONNECTION}
	 * 		{@link VDBServerException#LICENSE}
	 * 		{@link VDBServerException#SYNCHRONIZE}
	 * 		{@link VDBServerException#UNKNOWN}
	 */
	public int getType()
	{
		return type;
	}

	public ExceptionSubType getSubType(){
		return subType;
	}
	
	/**
	 * To be used as the getter for the 
	 * sub type of the VQLServerException.
	 *
	 * @return int containing the sub type of the exception
	 * 
	 */
	public int getSubTypeCode(){
		return subTypeCode;
	}

	/**
	 * Returns the map as stored, possibly null.
	 */
	public Map<Integer, List<Serializable>> getArguments() {
		return arguments;
	}

}
