package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.PrintUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * VDBDescription of a Project view. A project view has only one base table and
 * performs a projection over it.
 *
 */
public class ProjectViewVO
        extends ViewVO {

    protected static final long serialVersionUID = 3256726186552930355L;

    /**
     * The projection fields.
     */
    private List<ProjectFunctionVO> _projectFields = null;

    /**
     * The only base table over which the projection is performed.
     */
    private ViewWrapperVO _baseTable = null;

    /**
     * Alias of the sub view, or null if there is none.
     */
    private String subViewAlias = null;

    /**
     * Returns a list of names with the base views.
     *
     * @return A list with the ViewWrapperVO of the base tables or an empty list.
     */
    public List<ViewWrapperVO> getBaseTableWrappers() {

        // Holds at most one wrapper; empty when no base table has been set.
        List<ViewWrapperVO> bases = new LinkedList<>();
        if (_baseTable != null) {
            bases.add(_baseTable);
        }

        return bases;
    }

    /**
     * Sets the list of projection fields.
     *
     * @param value the list of projection fields.
     */
    public void setProjectFields(List<ProjectFunctionVO> value) {
        _projectFields = value;
    }

    /**
     * Returns the list of projection fields.
     *
     * @return the list of projection fields.
     */
    public List<ProjectFunctionVO> getProjectFields() {
        return _projectFields;
    }

    /**
     * Sets the base table.
     *
     * @param value the base table name.
     */
    public void setBaseTableWrapper(String value, ViewWrapperVO.ViewType type, String tableDatabase) {

        // A fresh wrapper replaces any previous base table.
        _baseTable = new ViewWrapperVO(value,
                type, tableDatabase);
    }

    /**
     * Returns the wrapper of the base table.
     *
     * @return the base table wrapper.
     */
    public ViewWrapperVO getBaseTableWrapper() {
        return _baseTable;
    }

    /**
     * A string describing the type of the view.
     *
     * @return the project type name.
     */
    @Override
    public String getType() {
        return ViewWrapperVO.ViewType.PROJECT.name();
    }

    @Override
    public ViewWrapperVO.ViewType getViewType() {
        return ViewWrapperVO.ViewType.PROJECT;
    }

    @Override
    public List<ViewWrapperVO> getSubViewWrapperNames() {
        // Always holds one entry, which is null when no base table has been set.
        List<ViewWrapperVO> subViewNames = new ArrayList<>();
        subViewNames.add(getBaseTableWrapper());
        return subViewNames;
    }

    /**
     * @return the subViewAlias
     */
    public String getSubViewAlias() {
        return subViewAlias;
    }

    /**
     * @param aliasRemoved the subViewAlias to set
     */
    public void setSubViewAlias(String aliasRemoved) {
        this.subViewAlias = aliasRemoved;
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Only the fields and base table are printed; the sub view alias is left out.
        return "PROJECT view \n" + super.toString()
                + "project fields: " + PrintUtils.printList(_projectFields)
                + "\nbase table: " + _baseTable + "\n";
    }
}
