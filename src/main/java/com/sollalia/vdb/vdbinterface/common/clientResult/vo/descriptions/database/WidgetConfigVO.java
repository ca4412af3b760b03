/*
 * Holds a name and two privilege flags, metadata and write, for a widget; both flags start false.
 * copy returns a new instance with the same name and flags, and toString shows only the two flags.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class WidgetConfigVO extends VDBObject implements ICloneable<WidgetConfigVO>{

    protected static final long serialVersionUID = 8946910835698152767L;
    
    private boolean metadata;
    private boolean write;

    public boolean isWritePrivilege() {
        return write;
    }

    public void setWritePrivilege(boolean write) {
        this.write = write;
    }

    public boolean isMetadataPrivilege() {
        return metadata;
    }

    public void setMetadataPrivilege(boolean metadata) {
        this.metadata = metadata;
    }


    public String toString() {
        return "METADATA: " + isMetadataPrivilege() + " WRITE: "
                + isWritePrivilege();
    }

    /**
     * Apart from the flags, the name is the only value this method carries over to the new
     * instance; the local variable name does not reflect the widget type.
     */
    public WidgetConfigVO copy() {
        WidgetConfigVO wsConfig = new WidgetConfigVO();
        wsConfig.setName(this.getName());
        wsConfig.setWritePrivilege(this.isWritePrivilege());
        wsConfig.setMetadataPrivilege(this.isMetadataPrivilege());

        return wsConfig;
    }
}
