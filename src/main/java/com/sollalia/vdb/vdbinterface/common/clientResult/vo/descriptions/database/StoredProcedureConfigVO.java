/*
 * Carries one stored procedure's access settings: three plain flags, a three-state indirect-access
 * flag, and optional row, column and custom privilege objects. The flags are read and written
 * through accessor pairs, and hasSomePrivilege folds them into one answer. copy produces a deep
 * copy that clones each nested privilege object when it is present.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class StoredProcedureConfigVO extends VDBObject implements ICloneable<StoredProcedureConfigVO> {

    protected static final long serialVersionUID = -5583562248425337102L;

    private boolean execute;

    private boolean write;

    private boolean metadata;

    /**
     * Null means not set, which is distinct from false; isIndirectAccessPrivilegeWithDefault and
     * hasSomePrivilege both treat null as no access, and toString leaves it out.
     */
    private Boolean indirectAccess;

    private RowPrivilegesVO rowPrivileges = null;

    private ColumnPrivilegesVO columnPrivileges = null;

    private CustomPrivilegesVO customPrivileges = null;

    /**
     * @return true if the given user can execute the stored procedure
     */
    public boolean isExecutePrivilege() {
        return this.execute;
    }


    public void setExecutePrivilege(boolean execute) {
        this.execute = execute;
    }

    /**
     * @return true if the given user can modify the stored procedure
     */
    public boolean isWritePrivilege() {
        return this.write;
    }


    public void setWritePrivilege(boolean write) {
        this.write = write;
    }

    /**
     * @return true if the given user can see the metadata of the stored procedure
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
     * Maps null to false, so callers get a primitive without the NullPointerException that
     * auto-unboxing a null Boolean would throw.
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
     * @return the row privileges of the stored procedure
     */
    public RowPrivilegesVO getRowPrivileges() {
        return this.rowPrivileges;
    }


    public void setRowPrivileges(RowPrivilegesVO rowPrivileges) {
        this.rowPrivileges = rowPrivileges;
    }

    /**
     * @return the column privileges of the stored procedure
     */
    public ColumnPrivilegesVO getColumnPrivileges() {
        return this.columnPrivileges;
    }


    public void setColumnPrivileges(ColumnPrivilegesVO columnPrivileges) {
        this.columnPrivileges = columnPrivileges;
    }

    /**
     * @return the custom privileges of the stored procedure
     */
    public CustomPrivilegesVO getCustomPrivileges() {
        return this.customPrivileges;
    }


    public void setCustomPrivileges(CustomPrivilegesVO customPrivileges) {
        this.customPrivileges = customPrivileges;
    }

    @Override
    public String toString() {
        return "METADATA: " + this.metadata + " EXECUTE: " + this.execute + " WRITE: " + this.write
                + (null != this.isIndirectAccessPrivilege() ? " INDIRECT_ACCESS: " + this.isIndirectAccessPrivilege() : "");
    }


    @Override
    public StoredProcedureConfigVO copy() {
        StoredProcedureConfigVO config = new StoredProcedureConfigVO();
        config.setName(this.getName());
        config.execute = this.execute;
        config.write = this.write;
        config.metadata = this.metadata;
        // The Boolean is copied by reference, which keeps null as null; Boolean is immutable, so
        // sharing it does not link the two configs.
        config.indirectAccess = this.isIndirectAccessPrivilege();

        // Nested privilege objects are cloned through their own copy methods only when set, so an
        // unset one stays null in the copy and the two configs never share a privilege object.
        if (this.columnPrivileges != null) {
            config.columnPrivileges = this.columnPrivileges.copy();
        }
        if (this.rowPrivileges != null) {
            config.rowPrivileges = this.rowPrivileges.copy();
        }
        if (this.customPrivileges != null) {
            config.customPrivileges = this.customPrivileges.copy();
        }
        return config;

    }

    public boolean hasSomePrivilege() {
        // Row, column and custom privileges are not considered. Example: with all three flags
        // false and indirectAccess null the result is false, and the same flags with
        // indirectAccess TRUE give true.
        return (this.execute || this.write || this.metadata || (this.indirectAccess != null && this.indirectAccess.booleanValue()));
    }

}
