package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * Privileges a user holds on one view: six plain flags, a three-state indirect-access flag, and
 * optional row, column and custom privileges, which may be null.
 */
public class ViewConfigVO extends VDBObject implements ICloneable<ViewConfigVO> {

    protected static final long serialVersionUID = 3257291339841681716L;

    private boolean execute;

    private boolean write;

    private boolean insert;

    private boolean update;

    private boolean delete;

    private boolean metadata;

    /**
     * Null means not set. It is kept apart from false, and toString leaves out the INDIRECT_ACCESS
     * part when it is null.
     */
    private Boolean indirectAccess;

    private RowPrivilegesVO rowPrivileges = null;

    private ColumnPrivilegesVO columnPrivileges = null;

    private CustomPrivilegesVO customPrivileges = null;

    /**
     * @return true if the given user can execute the view
     */
    public boolean isExecutePrivilege() {
        return this.execute;
    }


    public void setExecutePrivilege(boolean execute) {
        this.execute = execute;
    }

    /**
     * @return true if the given user can modify the view definition
     */
    public boolean isWritePrivilege() {
        return this.write;
    }


    public void setWritePrivilege(boolean write) {
        this.write = write;
    }

    /**
     * @return true if the given user can insert values in the view
     */
    public boolean isInsertPrivilege() {
        return this.insert;
    }


    public void setInsertPrivilege(boolean insert) {
        this.insert = insert;
    }

    /**
     * @return true if the given user can update values in the view
     */
    public boolean isUpdatePrivilege() {
        return this.update;
    }


    public void setUpdatePrivilege(boolean update) {
        this.update = update;
    }

    /**
     * @return true if the given user can delete values in the view
     */
    public boolean isDeletePrivilege() {
        return this.delete;
    }


    public void setDeletePrivilege(boolean delete) {
        this.delete = delete;
    }

    /**
     * @return true if the given user can see the metadata of the given view
     */
    public boolean isMetadataPrivilege() {
        return this.metadata;
    }


    public void setMetadataPrivilege(boolean metadata) {
        this.metadata = metadata;
    }

    /**
     * @return true, false or null if it is not set
     */
    public Boolean isIndirectAccessPrivilege() {
        return this.indirectAccess;
    }

    /**
     * Treats an unset indirect-access value as false.
     */
    public boolean isIndirectAccessPrivilegeWithDefault() {
        if (null != this.indirectAccess) {
            return this.indirectAccess;
        }

        return false;
    }

    public void setIndirectAccessPrivilege(Boolean indirectAccess) {
        this.indirectAccess = indirectAccess;
    }

    /**
     * @return the row privileges of the view
     */
    public RowPrivilegesVO getRowPrivileges() {
        return this.rowPrivileges;
    }


    public void setRowPrivileges(RowPrivilegesVO rowPrivileges) {
        this.rowPrivileges = rowPrivileges;
    }

    /**
     * @return the column privileges of the view
     */
    public ColumnPrivilegesVO getColumnPrivileges() {
        return this.columnPrivileges;
    }


    public void setColumnPrivileges(ColumnPrivilegesVO columnPrivileges) {
        this.columnPrivileges = columnPrivileges;
    }

    /**
     * @return the custom privileges of the view
     */
    public CustomPrivilegesVO getCustomPrivileges() {
        return this.customPrivileges;
    }


    public void setCustomPrivileges(CustomPrivilegesVO customPrivilegesVO) {
        this.customPrivileges = customPrivilegesVO;
    }

    @Override
    public String toString() {
        return "METADATA: " + this.metadata + " EXECUTE: " + this.execute + " WRITE: " + this.write + " INSERT: " + this.insert
                + " UPDATE: " + this.update + " DELETE: " + this.delete
                + (null != this.isIndirectAccessPrivilege() ? " INDIRECT_ACCESS: " + this.isIndirectAccessPrivilege() : "");
    }


    /**
     * Copies all flags and the Boolean as it is, then deep-copies each non-null privilege object,
     * so changing the copy's privileges does not touch this instance. Null privileges stay null.
     */
    @Override
    public ViewConfigVO copy() {

        ViewConfigVO view = new ViewConfigVO();
        view.setName(this.getName());
        view.execute = this.execute;
        view.write = this.write;
        view.insert = this.insert;
        view.update = this.update;
        view.delete = this.delete;
        view.metadata = this.metadata;
        view.indirectAccess = this.isIndirectAccessPrivilege();

        if (this.columnPrivileges != null) {
            view.columnPrivileges = this.columnPrivileges.copy();
        }
        if (this.rowPrivileges != null) {
            view.rowPrivileges = this.rowPrivileges.copy();
        }
        if (this.customPrivileges != null) {
            view.customPrivileges = this.customPrivileges.copy();
        }
        return view;
    }

    /**
     * True if any of the six flags is set, or indirect access is explicitly true. Row, column and
     * custom privileges alone do not count.
     */
    public boolean hasSomePrivilege() {
        return (this.execute || this.write || this.metadata || this.insert || this.delete || this.update || (this.indirectAccess != null && this.indirectAccess.booleanValue()));
    }
}
