/*
 * Declares shared string constants that name wrapper source-type and field parameters, so that
 * code referring to them uses identical spellings.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper;

/**
 *  Parameters names.<br/>
 *  It helps keeping them together in the same place
 */
public final class ParametersNames {
	
	
	// 
	// Wrapper parameters--------------------------------------------------------
	//
	
	// Sources types
	public static final String DEFAULTVALUE 	= "DEFAULTVALUE";
    /**
     * These source-type values are lowercase, unlike DEFAULTVALUE above, so lookups must use
     * exactly these strings.
     */
    public static final String ST_TYPE_NAME 	= "sourcetypename";
    public static final String ST_TYPE_ID 		= "sourcetypeid";
    public static final String ST_TYPE_SIZE 	= "sourcetypesize";
    /**
     * The constant name differs from its value: ST_DESCRIPTION holds plain "description".
     */
    public static final String ST_DESCRIPTION 	= "description";
    public static final String ST_TYPE_DECIMALS = "sourcetypedecimals";
    public static final String ST_TYPE_RADIX 	= "sourcetyperadix";
	
	// Fields
	public static final String FROM_FLATTEN 	= "fromflatten";
    public static final String AUTOINCREMENT 	= "autoincrement";
    public static final String EXTERN         	= "extern";
    public static final String GENERATED      	= "generatedcolumn";
    
    public static final String NOTNULL 	      	= "notnull";
    public static final String ISPARAMETER    	= "isparameter";
    
    /**
     * The constant name differs from its value: ISVARIABLE holds "iswrappervariable".
     */
    public static final String ISVARIABLE     	= "iswrappervariable";

}
