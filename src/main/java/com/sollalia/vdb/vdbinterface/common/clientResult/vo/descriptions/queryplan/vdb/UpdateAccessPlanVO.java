/*
 * Describes an update step of a query plan: it holds the columns to set, each mapped to the value
 * assigned to it, plus an optional sub-select and the condition that selects the rows, and it
 * hands itself to an ExecutionPlanVisitor through accept. Its fields are plain references set and
 * read through accessors, with no checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubSelectFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;

import java.util.Map;

public class UpdateAccessPlanVO extends IDUAccessPlanVO {

	protected static final long serialVersionUID = 6746885360835150401L;

	/**
	 * Keys are the target columns and values the assigned parameters; the map is stored and
	 * returned as given, so callers share the same instance.
	 */
	private Map<FieldVO, FunctionParameterVO> columnValue;

	private SubSelectFunctionVO subSelectFunctionVO;
	
	private ConditionVO condition;


	public ConditionVO getCondition() {
		return condition;
	}

	public void setCondition(ConditionVO condition) {
		this.condition = condition;
	}

	public Map<FieldVO, FunctionParameterVO> getColumnValueMap() {
		return columnValue;
	}

	public void setColumnValueMap(Map<FieldVO, FunctionParameterVO> columnValueMap) {
		this.columnValue = columnValueMap;
	}
    
    public SubSelectFunctionVO getSubSelectFunctionVO() {
		return subSelectFunctionVO;
	}

	public void setSubSelectFunctionVO(SubSelectFunctionVO subSelectFunctionVO) {
		this.subSelectFunctionVO = subSelectFunctionVO;
	}
    
    @Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}
}
