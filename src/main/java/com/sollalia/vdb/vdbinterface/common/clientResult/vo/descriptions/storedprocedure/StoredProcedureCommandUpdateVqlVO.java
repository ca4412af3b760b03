/*
 * Holds the parts of an update command inside a VQL stored procedure: a reference to the target
 * view, a column list, a value list and a where condition. A CommandVOVisitor receives the command
 * through accept, and toString writes out all four parts for display.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.util.List;

/**
 * 
 *	The class representing Update action for stored procedures VQL
 *
 */
public class StoredProcedureCommandUpdateVqlVO extends StoredProcedureCommandVqlVO  
{

	private static final long serialVersionUID = 949207770413030334L;
	/**
	 * This stays null until setWhereClause is called, and toString then prints it as "null".
	 */
	private ConditionVO whereClause;
	private List<FieldVO> columnsName; 
	private List<FunctionParameterVO> values;
	private ElementReferenceVO viewName;
	
	
	public ElementReferenceVO getViewName() {
		return viewName;
	}
	public List<FieldVO> getColumnsName() {
		return columnsName;
	}

	public List<FunctionParameterVO> getValues()
	{
		return values;
	}
	
	public ConditionVO getWhereClause()
	{
		return whereClause;
	}
	
	public void setColumnsName(List<FieldVO> columnsName) 
	{
		this.columnsName = columnsName;
	}
	public void setValues(List<FunctionParameterVO> values) 
	{
		this.values = values;
	}
		
	public void setWhereClause(ConditionVO whereClause)
	{
		this.whereClause = whereClause;
	}
	
	public void setViewName(ElementReferenceVO viewName) 
	{
		this.viewName = viewName;
	}
	
	/**
	 * Because this has the subclass as its static type, the compiler picks the most specific
	 * visite overload for it. The base accept does nothing, so this override is what lets the
	 * visitor see updates.
	 */
	@Override
	public void accept(CommandVOVisitor commandVisitor) 
	{
		commandVisitor.visite(this);
	}

	/**
	 * viewName must be set before this is called, because its name is read through it directly.
	 * The other three fields may be null and print as "null".
	 */
	@Override
	public String toString() 
	{
		return "StoredProcedureCommandUpdateVqlVO{" +
		        "viewName=" + getViewName().getName() +
		        ", columnsUpdate=" + columnsName +
		        ", valuesUpdate=" + values +
		        ", condition=" + whereClause +      
		        '}';
	}
}
