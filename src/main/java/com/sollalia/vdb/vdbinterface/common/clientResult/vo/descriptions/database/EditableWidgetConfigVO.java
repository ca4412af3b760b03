/*
 * Holds a widget's name and two optional privilege flags, write and metadata, with null meaning
 * "not set" and printed as "unknown". copy() carries over the name and both flags into a new
 * instance.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class EditableWidgetConfigVO extends VDBObject implements ICloneable<EditableWidgetConfigVO> {

    protected static final long serialVersionUID = 2946129128877825130L;
    private static final String UNKNOWN = "unknown";

    private Boolean write;
    private Boolean metadata;

    public EditableWidgetConfigVO() {
        super();
    }

    /**
     * Although it is named like a yes/no test, this returns the boxed field and yields null when
     * unset, so using it directly in an if statement throws a NullPointerException.
     */
    public Boolean isWritePrivilege() {
        return write;
    }

    public void setWritePrivilege(Boolean write) {
        this.write = write;
    }

    public Boolean isMetadataPrivilege() {
        return metadata;
    }

    public void setMetadataPrivilege(Boolean metadata) {
        this.metadata = metadata;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("METADATA: ");
        sb.append(metadata != null ? metadata.toString() : UNKNOWN);
        sb.append(" WRITE: ");
        sb.append(write != null ? write.toString() : UNKNOWN);

        return sb.toString();
    }

    @Override
    public EditableWidgetConfigVO copy() {
        EditableWidgetConfigVO wsConfig = new EditableWidgetConfigVO();
        wsConfig.setName(this.getName());
        wsConfig.setWritePrivilege(this.isWritePrivilege());
        wsConfig.setMetadataPrivilege(this.isMetadataPrivilege());
        return wsConfig;
    }
}
