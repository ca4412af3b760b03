/*
 * Describes a flatten view over a single sub-table. The caller gives the sub-table as a name, view
 * type and database, which are wrapped in a new ViewWrapperVO. The caller also supplies a list of
 * field groups, whose first group is kept as the deprecated projectFields list that toString
 * prints. The sub-table is reported as the only sub-view and, when set, as the only base table.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class FlattenViewVO extends ViewVO {

    protected static final long serialVersionUID = 3906647492568101943L;

    //previous version to be deprecated and eliminated:
    @Deprecated
    private List<ProjectFunctionVO> projectFields = null;
    
    /**
     * Each inner list is one group of projected fields. Only the first group is mirrored into
     * projectFields.
     */
    private List<List<ProjectFunctionVO>> flattenFields = null;
    
    private ViewWrapperVO           subTable = null;

    protected String viewAlias;
    
    @Override
    public String getType() {
        return ViewWrapperVO.ViewType.FLATTEN.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.FLATTEN;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        List<ViewWrapperVO> subViewNames = new ArrayList<ViewWrapperVO>();
        subViewNames.add(this.getSubTableWrapper());
        return subViewNames;
    }

    @Deprecated
    public List<ProjectFunctionVO> getProjectFields() {
        return this.projectFields;
    }
    
    /**
     * The value must be non-null and non-empty, because get(0) throws otherwise. projectFields
     * then holds the same list object as the first group, so changes made through either reference
     * show in both.
     */
    public void setFlattenFields(List<List<ProjectFunctionVO>> value) {
        this.flattenFields = value;
        this.projectFields = value.get(0);
    }
    
    public List<List<ProjectFunctionVO>> getFlattenFields() {
        return this.flattenFields;
    }
    
    public ViewWrapperVO getSubTableWrapper() {
        return this.subTable;
    }
    
    public void setSubTableWrapper(String subTable, ViewWrapperVO.ViewType vType, String database) {
        this.subTable = new ViewWrapperVO(subTable, vType, database);
    }
    
    @Deprecated
    public String getSubTable() {
        return ViewWrapperVO.getViewName(this.subTable);
    }
    
    @Override
    public List<ViewWrapperVO> getBaseTableWrappers() {
        List<ViewWrapperVO> bases = new LinkedList<ViewWrapperVO>();
        // An unset sub-table yields an empty list, not a list holding null.
        if (this.subTable != null) {
            bases.add(this.subTable);
        }
        return bases;
    }

	public String getViewAlias() {
		return viewAlias;
	}

	public void setViewAlias(String viewAlias) {
		this.viewAlias = viewAlias;
	}
    
    /**
     * Only projectFields, the first flatten group, is printed. Any later groups are left out of
     * the text.
     */
    public String toString() {
        return this.getType() + " view \n" + 
            super.toString() +
            "\nsub table: '" + this.subTable + "'\n" +
            "project fields: " + PrintUtils.printList(this.projectFields, " ") + 
            "\n";
    }   
}
