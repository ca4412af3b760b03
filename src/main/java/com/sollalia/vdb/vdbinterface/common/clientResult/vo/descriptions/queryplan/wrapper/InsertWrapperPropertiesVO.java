package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.WrapperPropertiesVisitor;

import java.util.List;

/**
 * Properties of an INSERT run by a wrapper: the column names, the values and the resulting row
 * count.
 */
public class InsertWrapperPropertiesVO extends WrapperPropertiesVO {
	/**
   * The version id number for Java serialization process. 
   */
	protected static final long serialVersionUID = -8444302388737192592L;
	
	/**
	* The list of names of the INSERT.
	*/
	private List<FunctionParameterVO> names;
	/**
	 * The list of values of the INSERT.
	 */	
	private List<FunctionParameterVO> values;	
	/**
	 * The number of rows inserted by this INSERT.
	 */
	private int rowsCount;
	
	/**
	 * Constructor without parameters.
	 */
	public InsertWrapperPropertiesVO() {
		super();
	}


	/**
	 * Gets the list of names of the INSERT.
	 * @return the list of names of the INSERT.
	 */
	public List<FunctionParameterVO> getNames() {
		return names;
	}

	/**
	 * Sets the list of names of the INSERT.
	 * @param names The list of names of the INSERT.
	 */
	public void setNames(List<FunctionParameterVO> names) {
		// The list is stored by reference, not copied, so later changes by the caller show up
		// here.
		this.names = names;
	}

	/**
	 * Gets the list of values of the INSERT.
	 * @return the list of values of the INSERT.
	 */
	public List<FunctionParameterVO> getValues() {
		// Names and values are separate lists. Nothing here keeps their sizes or positions in
		// step.
		return values;
	}

	/**
	 * Sets the list of values of the INSERT.
	 * @param values the list of values of the INSERT.
	 */
	public void setValues(List<FunctionParameterVO> values) {
		this.values = values;
	}
	/**
	 * Gets the number of rows inserted by this INSERT.
	 * @return the number of rows inserted by this INSERT.
	 */	
	public int getRowsCount() {
		// Defaults to 0 until set, so 0 alone does not show whether a count was recorded.
		return rowsCount;
	}
	/**
	 * Sets the number of rows inserted by this INSERT.
	 * @param rowsCount the number of rows inserted by this INSERT.
	 */
	public void setRowsCount(int rowsCount) {
		this.rowsCount = rowsCount;
	}
		
	/**
	 * The visitor overload is chosen from this class's type, as in the other properties classes.
	 */
	public void accept (WrapperPropertiesVisitor visitor){
	    visitor.visite(this);
	}
}
