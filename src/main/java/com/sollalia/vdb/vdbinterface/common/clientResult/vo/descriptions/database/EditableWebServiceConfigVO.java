/*
 * Holds a web service's name and two optional privilege flags, write and metadata, where null
 * means "not set" and is printed as "unknown". Unlike the stored procedure and view
 * configurations, it has no row, column or custom privilege objects, so copy() has nothing nested
 * to duplicate.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class EditableWebServiceConfigVO extends VDBObject implements ICloneable<EditableWebServiceConfigVO> {

    protected static final long serialVersionUID = -578513907720003221L;
    private static final String UNKNOWN = "unknown";
    
    private Boolean metadata;
    private Boolean write;

    public EditableWebServiceConfigVO(){
        super();
    }
    
    public Boolean getWritePrivilege() {
        return write;
    }
    
    public void setWritePrivilege(Boolean write) {
        this.write = write;
    }
    
    public Boolean getMetadataPrivilege() {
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
    
    /**
     * Only the name and the two flags are copied; Boolean values cannot change, so sharing them
     * between the original and the copy does not couple the two.
     */
    @Override
    public EditableWebServiceConfigVO copy() {
        EditableWebServiceConfigVO wsConfig = new EditableWebServiceConfigVO();
        wsConfig.setName(this.getName());
        wsConfig.setWritePrivilege(this.getWritePrivilege());
        wsConfig.setMetadataPrivilege(this.getMetadataPrivilege());
        return wsConfig;
    }
}
