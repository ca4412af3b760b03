/*
 * Describes the privileges configured on a named view. It holds six optional flags (execute,
 * write, insert, update, delete and metadata) plus optional row, column and custom privilege
 * objects. A null flag means "not set" and is printed as "unknown". copy() duplicates the nested
 * privilege objects through their own copy() and shares the immutable flag values.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class EditableViewConfigVO extends VDBObject implements ICloneable<EditableViewConfigVO> {

    protected static final long serialVersionUID = -8426318233312178833L;
    private static final String UNKNOWN = "unknown";
    
    private Boolean execute;
    private Boolean write;
    /**
     * Insert, update and delete are stored apart from write, and nothing here derives one from
     * another, so setting write leaves these three unchanged.
     */
    private Boolean insert;
    private Boolean update;
    private Boolean delete;
    private Boolean metadata;

    /**
     * These start as null, and a null one is carried into a copy as null rather than replaced by
     * an empty object.
     */
    private RowPrivilegesVO rowPrivileges = null;
    private ColumnPrivilegesVO columnPrivileges = null;
    private CustomPrivilegesVO customPrivileges = null;
    
    public EditableViewConfigVO(){
        super();
    }
    
    public Boolean getExecutePrivilege() {
        return execute;
    }
    
    public void setExecutePrivilege(Boolean execute) {
        this.execute = execute;
    }
    
    public Boolean getWritePrivilege() {
        return write;
    }
    
    public void setWritePrivilege(Boolean write) {
        this.write = write;
    }
    
    public Boolean getInsertPrivilege() {
        return insert;
    }
    
    public void setInsertPrivilege(Boolean insert) {
        this.insert = insert;
    }
    
    public Boolean getUpdatePrivilege() {
        return update;
    }
    
    public void setUpdatePrivilege(Boolean update) {
        this.update = update;
    }
    
    public Boolean getDeletePrivilege() {
        return delete;
    }
    
    public void setDeletePrivilege(Boolean delete) {
        this.delete = delete;
    }
    
    public Boolean getMetadataPrivilege() {
        return metadata;
    }
    
    public void setMetadataPrivilege(Boolean metadata) {
        this.metadata = metadata;
    }
    
    public RowPrivilegesVO getRowPrivileges() {
        return rowPrivileges;
    }

    public void setRowPrivileges(RowPrivilegesVO rowPrivileges) {
        this.rowPrivileges = rowPrivileges;
    }

    public ColumnPrivilegesVO getColumnPrivileges() {
        return columnPrivileges;
    }

    public void setColumnPrivileges(ColumnPrivilegesVO columnPrivileges) {
        this.columnPrivileges = columnPrivileges;
    }

    public CustomPrivilegesVO getCustomPrivileges() {
        return customPrivileges;
    }

    public void setCustomPrivileges(CustomPrivilegesVO customPrivilegesVO) {
        this.customPrivileges = customPrivilegesVO;
        
    }

    /**
     * Six flags are printed, in the order metadata, execute, write, insert, update, delete, and
     * any null one prints as "unknown". For example, only delete set to true gives "METADATA:
     * unknown EXECUTE: unknown WRITE: unknown INSERT: unknown UPDATE: unknown DELETE: true". The
     * name and privilege objects are not included.
     */
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("METADATA: ");
        sb.append(metadata != null ? metadata.toString() : UNKNOWN);
        sb.append(" EXECUTE: ");
        sb.append(execute != null ? execute.toString() : UNKNOWN);
        sb.append(" WRITE: ");
        sb.append(write != null ? write.toString() : UNKNOWN);
        sb.append(" INSERT: ");
        sb.append(insert != null ? insert.toString() : UNKNOWN);       
        sb.append(" UPDATE: ");
        sb.append(update != null ? update.toString() : UNKNOWN);       
        sb.append(" DELETE: ");
        sb.append(delete != null ? delete.toString() : UNKNOWN);

        return sb.toString();
    }
    
    /**
     * The name, all six flags and each non-null privilege object are carried over, the last by
     * their own copy(). Editing a nested object on the copy therefore does not reach this
     * instance. A field added to the class must also be added here, or copies lose it.
     */
    @Override
    public EditableViewConfigVO copy() {
        EditableViewConfigVO view = new EditableViewConfigVO();
        view.setName(this.getName());
        view.setExecutePrivilege(this.getExecutePrivilege());
        view.setWritePrivilege(this.getWritePrivilege());
        view.setInsertPrivilege(this.getInsertPrivilege());
        view.setUpdatePrivilege(this.getUpdatePrivilege());
        view.setDeletePrivilege(this.getDeletePrivilege());
        view.setMetadataPrivilege(this.getMetadataPrivilege());
        if (this.getColumnPrivileges() != null) {
                view.setColumnPrivileges(this.getColumnPrivileges().copy());
        }
        if (this.getRowPrivileges() != null) {
                view.setRowPrivileges(this.getRowPrivileges().copy());
        }
        if (this.getCustomPrivileges() != null) {
            view.setCustomPrivileges(this.getCustomPrivileges().copy());
    }       
        return view;
    }
}
