/*
 * Describes a group-by view over a single base table. It holds the grouping fields, the projected
 * fields, a map between fields, an optional having condition and a flag for whether that condition
 * is valid. It also keeps separate lists of group-by and projected fields marked invalid. All of
 * this is plain settable state with no checks between the parts. The base table is built from a
 * name, view type and database, and is reported as the one sub-view and, when set, the one base
 * table.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class GroupByViewVO extends ViewVO {

    protected static final long serialVersionUID = 3977575888164369974L;

    /**
     * Null until setBaseTableWrapper is called. Each call replaces it with a fresh wrapper, not an
     * update of the old one.
     */
    private ViewWrapperVO                     _baseTable = null;
    private List<FunctionParameterVO>         _groupByFields = null;
    private List<ProjectFunctionVO>           _projectFields = null;
    private Map<FieldVO, FieldVO> _groupByMap = null;
    private ConditionVO havingCondition;
	/**
	 * Defaults to true, so a view whose flag is never set reports a valid condition.
	 */
	private boolean validCondition = true;
    /**
     * Neither invalid list has an initializer, so both getters return null until the matching
     * setter is called.
     */
    private List<FunctionParameterVO>         _invalidGroupByFields;
    private List<ProjectFunctionVO>           _invalidProjectFields;
    
    public void setGroupByFields(List<FunctionParameterVO> value) {
        _groupByFields = value;
    }

    public List<FunctionParameterVO> getGroupByFields() {
        return _groupByFields;
    }

    public void setInvalidGroupByFields(List<FunctionParameterVO> value) {
        _invalidGroupByFields = value;
    }

    public List<ProjectFunctionVO> getInvalidProjectFields() {
        return _invalidProjectFields;
    }
    
    public List<ProjectFunctionVO> getProjectFields() {
        return _projectFields;
    }
    
    public void setProjectFields(List<ProjectFunctionVO> projectFields) {
        this._projectFields = projectFields;
    }
      
    public void setInvalidProjectFields(List<ProjectFunctionVO> value) {
        _invalidProjectFields = value;
    }
    
    public List<FunctionParameterVO> getInvalidGroupByFields() {
        return _invalidGroupByFields;
    }

    public void setGroupByMap(Map<FieldVO, FieldVO> value) {
        _groupByMap = value;
    }

    public Map<FieldVO, FieldVO> getGroupByMap() {
        return _groupByMap;
    }
    
    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        List<ViewWrapperVO> bases = new LinkedList<ViewWrapperVO>();
        // A base table that was never set gives an empty list here, whereas getSubViewWrapperNames
        // returns a list holding null.
        if (this._baseTable != null) {
            bases.add(this._baseTable);
        }
        return bases;
    }

    public void setBaseTableWrapper(String name, ViewWrapperVO.ViewType vType, String database) {
        _baseTable = new ViewWrapperVO(name, vType, database);
    }
    
    public ViewWrapperVO getBaseTableWrapper() {
        return _baseTable;
    }
    
    @Override
    public String getType() {
        return ViewWrapperVO.ViewType.GROUPBY.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.GROUPBY;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        List<ViewWrapperVO> subViewNames = new ArrayList<ViewWrapperVO>();
        // Always yields exactly one entry, which is null if no base table has been set.
        subViewNames.add(this.getBaseTableWrapper());
        return subViewNames;
    }
    
    @Deprecated
    public List<String> getSubViewNames() {
        List<String> subViewNames = new LinkedList<String>();
        // Requires the base table to be set first, since getName is called on it directly and a
        // null wrapper throws NullPointerException.
        subViewNames.add(this.getBaseTableWrapper().getName());
        return subViewNames;
    }

    public ConditionVO getHavingCondition() {
    	return this.havingCondition ;
    }
    
    public void setHavingCondition(ConditionVO hCondition) {
    	this.havingCondition = hCondition;
    }
    
	public boolean isValidCondition() {
		return this.validCondition;
	}

	public void setValidCondition(boolean validCondition) {
		this.validCondition = validCondition;
	}
	
    public String toString() {
        // The fixed prefix matches getType, because the enum constant's name is GROUPBY. A missing
        // having condition prints as none, while the field lists and the map are left to
        // PrintUtils to format.
        return "GROUPBY view \n" + 
            super.toString() + 
            "\nbase table: '" + _baseTable + "'\n" +
            "group by fields: " + PrintUtils.printList(_groupByFields, " ") + "\n" +
            "project fields: " + PrintUtils.printList(_projectFields, " ") + "\n" +
            "having condition: " + (this.havingCondition == null ? "none" : this.havingCondition.toString()) + "\n" +
            "map: " + PrintUtils.printMap(_groupByMap, " ") + 
            "\n";
    }   
    
}
