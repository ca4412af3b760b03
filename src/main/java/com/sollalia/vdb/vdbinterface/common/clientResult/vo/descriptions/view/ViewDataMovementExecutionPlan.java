package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Value object class, It represents the execution plan which will be followed
 * to execute Data Movements with the view
 */
public class ViewDataMovementExecutionPlan extends VDBObject {

	protected static final long serialVersionUID = -8660079764216563809L;

	/**
	 * This enum is only populated through the full constructor or setTargetType; otherwise it
	 * stays null.
	 */
	public enum DataMovementTargetTypeVO {
		DATASOURCE_TARGET,
		VIEW_TARGET,
		MPP_TARGET
    }

	/**
	 * The target type of datamovement
	 */
	protected DataMovementTargetTypeVO targetType = null;

	/**
     * The datasource type
     */
	protected String datasourceType = null;

	/**
     * The datasource name
     */
	protected ElementReferenceVO datasourceName = null;

	/**
	 * A flag indicating if this execution plan is active
	 */
	protected boolean active = true;

	/**
	 * Constructor with all parameters
	 */
	public ViewDataMovementExecutionPlan(DataMovementTargetTypeVO targetType, String datasourceType, ElementReferenceVO datasourceName) {
		// The active flag is not a parameter here, so plans built through this constructor start
		// active.
		this.targetType = targetType;
		this.datasourceType = datasourceType;
		this.datasourceName = datasourceName;
	}

	/**
	 * Constructor
	 */
	public ViewDataMovementExecutionPlan(boolean active) {
		// A plan built this way has a null target type, datasource type and datasource name until
		// the setters are called.
		this.active = active;
	}

	/**
	 * Gets the datasource type
	 *
	 * @return Datasource Type
	 */
	public String getDatasourceType() {
		return datasourceType;
	}

	/**
	 * Sets the datasource type
	 *
	 * @param datasourceType Datasource Type
	 */
	public void setDatasourceType(String datasourceType) {
		this.datasourceType = datasourceType;
	}

	/**
	 * Gets the datasource name
	 *
	 * @return Datasource name
	 */
	public ElementReferenceVO getDatasourceName() {
		return datasourceName;
	}

	/**
	 * Sets the datasource name
	 *
	 * @param datasourceName Datasource name
	 */
	public void setDatasourceName(ElementReferenceVO datasourceName) {
		this.datasourceName = datasourceName;
	}

	/**
	 * Checks if the Data Movement is active
	 *
	 * @return A flag indicating if the Data Movement is active
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * Sets if the Data Movement is active
	 *
	 * @param active A flag indicating if the Data Movement is active
	 */
	public void setActive(boolean active) {
		this.active = active;
	}

	/**
	 * Getter for targetType
	 */
	public DataMovementTargetTypeVO getTargetType() {
		return targetType;
	}

	/**
	 * Setter for targetType
	 */
	public void setTargetType(DataMovementTargetTypeVO targetType) {
		this.targetType = targetType;
	}
}
