package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.WrapperPropertiesVisitor;

/**
 * Properties of a DELETE run by a wrapper. It adds only the condition to the base properties.
 */
public class DeleteWrapperPropertiesVO extends WrapperPropertiesVO {
	/**
   * The version id number for Java serialization process. 
   */
	protected static final long serialVersionUID = -5210910447325017700L;
	
	/**
	* The condition of the DELETE. It may be null.
	*/
	private ConditionVO condition;

	/**
	 * Gets the condition of the DELETE. It may be null.
	 * @return the condition of the DELETE.
	 */
	public ConditionVO getCondition() {
		return condition;
	}
	
	/**
	 * Sets the condition of the DELETE. It may be null.
	 * @param condition the condition of the DELETE.
	 */
	public void setCondition(ConditionVO condition) {
		this.condition = condition;
	}
	
	/**
	 * The visitor overload is picked at compile time from this class's type, so each subclass
	 * needs its own accept.
	 */
	public void accept (WrapperPropertiesVisitor visitor){
	    visitor.visite(this);
	}
}
