/*
 * Holds one named group and its free-text description. The name goes through the inherited setName
 * and the description into its own field, and toString prints both as two quoted lines.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.io.Serializable;

public class LDAPGroupVO extends VDBObject implements Serializable
{
    protected static final long serialVersionUID = -8367073693737892236L;

    private String groupDescription = null;
    
    public LDAPGroupVO(String name, String description)
    {
        this.groupDescription = description;
        setName(name);
    }
    
    public String getGroupDescription()
    {
        return this.groupDescription;
    }

    public void setGroupDescription(String groupDescription)
    {
        this.groupDescription = groupDescription;
    }
    
    public String toString()
    {
        String s;
        String description;
        
        s = "role name: '" + getName() + "'\ndescription: '";
        description = getGroupDescription();
        // A null description prints as empty quotes: name "admins" with a null description gives
        // role name: 'admins', a newline, then description: ''.
        s += (description != null ? description + "'" : "'");
        
        return s;
    }
}
