package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubSelectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.WrapperPropertiesVisitor;

import java.util.List;

/**
 * Properties of an UPDATE run by a wrapper: condition, assigned names and values, and an optional
 * subselect function.
 */
public class UpdateWrapperPropertiesVO extends WrapperPropertiesVO {
	/**
   * The version id number for Java serialization process. 
   */
	protected static final long serialVersionUID = 2103344560898034438L;

	/**
	 * The condition of the UPDATE.
	 */
	private ConditionVO condition;

	/**
	 * The list of names of the UPDATE.
	 */
	private List names;

	/**
	 * The list of values of the UPDATE.
	 */
	private List values;

    /**
     * The subselect function used in the Update
     */
    private SubSelectFunctionVO subSelectFunctionVO;
    
	/**
	 * Constructor without parameters.
	 */
	public UpdateWrapperPropertiesVO() {
		super();
	}

	/**
	 * Gets the condition of the UPDATE. It may be null.
	 * @return the condition of the UPDATE.
	 */
	public ConditionVO getCondition() {
		return condition;
	}

	/**
	 * Sets the condition of the UPDATE. It may be null.
	 * @param condition the condition of the UPDATE.
	 */
	public void setCondition(ConditionVO condition) {
		this.condition = condition;
	}

	/**
	 * Gets the list of names of the UPDATE.
	 * @return the list of names of the UPDATE.
	 */
	public List getNames() {
		return names;
	}

	/**
	 * Sets the list of names of the UPDATE.
	 * @param names The list of names of the UPDATE.
	 */
	public void setNames(List names) {
		// Names and values are raw lists held by reference. Pairing them by position is not
		// enforced here.
		this.names = names;
	}

	/**
	 * Gets the list of values of the UPDATE.
	 * @return the list of values of the UPDATE.
	 */
	public List getValues() {
		return values;
	}

	/**
	 * Sets the list of values of the UPDATE.
	 * @param values the list of values of the UPDATE.
	 */
	public void setValues(List values) {
		this.values = values;
	}
	
	/**
	 * Gets the subselect function  used in the Update
	 * @return the subselect function  used in the Update
	 */
	public SubSelectFunctionVO getSubSelectFunctionVO() {
    return subSelectFunctionVO;
  }
	
	/**
	 * Sets the subselect function  used in the Update
	 * @param subSelectFunctionVO the subselect function  used in the Update
	 */
	public void setSubSelectFunctionVO(SubSelectFunctionVO subSelectFunctionVO) {
    // All four fields are independent and null until set, so both a subselect and a values list
    // may be present at once.
    this.subSelectFunctionVO = subSelectFunctionVO;
  }
		
	/**
	 * The visitor overload is chosen from this class's type.
	 */
	public void accept (WrapperPropertiesVisitor visitor){
	    visitor.visite(this);
	}
}
