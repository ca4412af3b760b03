/*
 * Holds three privilege flags for a data source: execute, write and metadata. Each one is false
 * until its setter is called. copy() carries over the name and all three flags.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class DataSourceConfigVO extends VDBObject implements ICloneable<DataSourceConfigVO> {

    protected static final long serialVersionUID = -5583562248425337102L;
    
    private boolean execute;
    private boolean write;
    private boolean metadata;

    public boolean isExecutePrivilege() {
        return this.execute;
    }

    public void setExecutePrivilege(final boolean execute) {
        this.execute = execute;
    }

    public boolean isWritePrivilege() {
        return this.write;
    }

    public void setWritePrivilege(final boolean write) {
        this.write = write;
    }

    public boolean isMetadataPrivilege() {
        return this.metadata;
    }

    public void setMetadataPrivilege(final boolean metadata) {
        this.metadata = metadata;
    }

    @Override
    public String toString() {
        // With only the metadata flag set, this prints "METADATA: true EXECUTE: false WRITE:
        // false".
        return "METADATA: " + isMetadataPrivilege() + " EXECUTE: " + isExecutePrivilege() + " WRITE: " + isWritePrivilege();
    }

    @Override
    public DataSourceConfigVO copy() {
        // All three flags are primitives, so changing them on the copy never affects the original.
        final DataSourceConfigVO config = new DataSourceConfigVO();
        config.setName(this.getName());
        config.setExecutePrivilege(this.isExecutePrivilege());
        config.setWritePrivilege(this.isWritePrivilege());
        config.setMetadataPrivilege(this.isMetadataPrivilege());
        return config;
    }
}
