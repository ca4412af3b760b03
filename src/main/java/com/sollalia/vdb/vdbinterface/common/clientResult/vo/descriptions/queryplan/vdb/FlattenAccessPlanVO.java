package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.vdb;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ProjectFunctionVO;

import java.util.List;

/**
 * Plan node for a flatten operation over one or more nested fields.
 */
public final class FlattenAccessPlanVO extends VDBAccessPlanVO {

	protected static final long serialVersionUID = 326319630750475655L;

	
	/**
	 * @deprecated Replaced by {@link #flattenedFields}. Holds only the first
	 * entry of that list.
	 */
	@Deprecated
	private List flattenedField;
	
	// List of Lists: The inner list represents the fields in the native source
	// of the flatten fields, the outer list is to allow several items to be
	// used in the flatten
    private List<List<ProjectFunctionVO>> flattenedFields;
	
	private String viewAlias;
	
	@Override
	public int getType()
	{
		// Type code 5 must stay unique among plan node types.
		return 5;
	}

	
	/**
	 * @deprecated Replaced by {@link #getFlattenedFields()}. Only returns the
	 * first entry of the flattened fields.
	 */
	@Deprecated
	public List getFlattenedField() {
	    return flattenedField;
	}
	
	/**
	 * @return List of Lists: The inner list represents the fields in the native
	 * source of the flatten fields, the outer list is to allow several items to
	 * be used in the flatten 
	 */
	public List<List<ProjectFunctionVO>> getFlattenedFields() {
		return flattenedFields;
	}

	/**
	 * Stores the list as given, without copying it, so later changes made by the caller show up
	 * here.
	 */
	public void setFlattenedFields(List<List<ProjectFunctionVO>> flattenedFields) {
 	    this.flattenedFields = flattenedFields;

	    // Setting the deprecated field value with the first flatten field
	    this.flattenedField = flattenedFields.get(0);
	}

	
	public String getSubViewAlias() {
		return this.viewAlias;
	}

	public void setSubViewAlias(String viewAlias) {
		this.viewAlias = viewAlias;
	}

	@Override
	public void accept(ExecutionPlanVisitor visitor) {
		visitor.visite(this);
	}

}
