package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

/**
 * This subclass of the <b>ExecutionPlanVO</b> class represents the (sub)plan to execute 
 * the query in a component or to access the related base view.<p>
 * 
 * The information about the property-values pairs of the wrapper is stored in 
 * instances of its <b>WrapperPropertiesVO</b> field.
*/
public abstract class WrapperPlanVO extends ExecutionPlanVO {
	
    /**
     * The version id number for Java serialization process. 
     */
	protected static final long serialVersionUID = 8234504925270736439L;
    
	// Constantes para determinar el tipo de ExecutionPlanVO
	public final static int DF_WRAPPER_PLAN = 1;
	/**
	 * Type codes returned by getType. They are not contiguous, since 5, 9 and 10 are not defined
	 * here, so a type cannot be inferred from its position in this list.
	 */
	public final static int XML_WRAPPER_PLAN = 2;
	public final static int JDBC_WRAPPER_PLAN = 3;
	public final static int ODBC_WRAPPER_PLAN = 4;
	public final static int WS_WRAPPER_PLAN = 6;
	public final static int CUSTOM_WRAPPER_PLAN = 7;
	public final static int VDB_WRAPPER_PLAN = 8;
	public final static int JSON_WRAPPER_PLAN = 11;
	public final static int LDAP_WRAPPER_PLAN = 12;
	public final static int SAPERP_WRAPPER_PLAN = 13;
	public final static int SAPBW_WRAPPER_PLAN = 14;
	public final static int OLAP_WRAPPER_PLAN = 15;
	public final static int ESSBASE_WRAPPER_PLAN = 16;
	public final static int SAPBW_BAPI_WRAPPER_PLAN = 17;
	public final static int SALESFORCE_WRAPPER_PLAN = 18;
	public final static int MONGODB_WRAPPER_PLAN = 19;
	

    /**
     * The properties of the wrapper.
     */
	private WrapperPropertiesVO properties;
	
	/**
	 * A boxed Double, so null can mean no estimate. Unboxing it without a check throws
	 * NullPointerException.
	 */
	private Double estimatedRowSize = null;

	/**
	 * Default constructor.
	 */
	public WrapperPlanVO() {
		super();
	}

	/**
	 * Gets the properties of the wrapper.
	 * @return the properties of the wrapper.
	 */
	public WrapperPropertiesVO getProperties() {
		return properties;
	}

	/**
	 * Sets the properties of the wrapper.
	 * @param properties the properties of the wrapper.
	 */
	public void setProperties(WrapperPropertiesVO properties) {
		// Properties are null until set. Subclasses read them through getProperties.
		this.properties = properties;
	}
	
	/**
	 * Gets the type of execution plan. This method should be implemented in all
	 * the descendent classes.
	 * @return the type of the execution plan.
	 */
	public abstract int getType();
	/**
	 * Returns null when no estimate has been set.
	 */
	public Double getEstimatedRowSize() {
		return estimatedRowSize;
	}
	/**
	 * The argument is stored as the estimated row size, whatever the parameter name says.
	 */
	public void setEstimatedRowSize(Double estimatedDataReadSize) {
		this.estimatedRowSize = estimatedDataReadSize;
	}
	

}
