/*
 * Holds what every plan node that writes into a remote table shares: at most one nested plan, plus
 * the remote catalog, the remote schema and a replace flag. Catalog and schema start as null and
 * the flag as false until their setters are called. Subclasses add only a type code and visitor
 * dispatch on top of these fields. The nested plan can be read directly, or as a list through
 * getSubExecutionPlans so that generic tree walkers reach it.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;

import java.util.LinkedList;
import java.util.List;

public abstract class AbstractRemoteTableExecutionPlanVO extends DataMovementAccessPlanVO {

	private static final long serialVersionUID = -715877482413300668L;

	
	private ExecutionPlanVO subExecutionPlan;
	
	private String dataSourceRemoteCatalog = null;

	private String dataSourceRemoteSchema = null;

	private boolean isReplaceRemoteTable = false;
	
	

	@Override
	public List<ExecutionPlanVO> getSubExecutionPlans() {
		
		// Builds a new list on each call, so it holds zero or one plan, and adding to it leaves
		// this node unchanged.
		List<ExecutionPlanVO> result = new LinkedList<ExecutionPlanVO>();
		
		if (this.subExecutionPlan != null) {
			result.add(this.subExecutionPlan);
		}
		
		return result;
	}

	public void setSubExecutionPlan(ExecutionPlanVO subExecutionPlan) {
		this.subExecutionPlan = subExecutionPlan;
	}
	
	public ExecutionPlanVO getSubExecutionPlan() {
		return subExecutionPlan;
	}

	public String getDataSourceRemoteCatalog() {
		return this.dataSourceRemoteCatalog;
	}

	public void setDataSourceRemoteCatalog(String dataSourceRemoteCatalog) {
		this.dataSourceRemoteCatalog = dataSourceRemoteCatalog;
	}

	public String getDataSourceRemoteSchema() {
		return this.dataSourceRemoteSchema;
	}

	public void setDataSourceRemoteSchema(String dataSourceRemoteSchema) {
		this.dataSourceRemoteSchema = dataSourceRemoteSchema;
	}

	public boolean isReplaceRemoteTable() {
		return isReplaceRemoteTable;
	}

	public void setReplaceRemoteTable(boolean replaceRemoteTable) {
		this.isReplaceRemoteTable = replaceRemoteTable;
	}

}
