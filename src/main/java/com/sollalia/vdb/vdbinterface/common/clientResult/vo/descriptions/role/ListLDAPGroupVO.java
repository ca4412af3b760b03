/*
 * Wraps a list of group entries with a flag saying whether the list replaces existing content. The
 * list starts null and the flag false until the setters are called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class ListLDAPGroupVO extends VDBObject
{
    private static final long serialVersionUID = -7723578536507436820L;
    
    private List<LDAPGroupVO> listGroups = null;
    private boolean replaces = false;
    
    public List<LDAPGroupVO> getListGroups()
    {
        return this.listGroups;
    }
    public void setListGroups(List<LDAPGroupVO> roleVOs)
    {
        this.listGroups = roleVOs;
    }
    public boolean isReplaces()
    {
        return this.replaces;
    }
    public void setReplaces(boolean replaces)
    {
        this.replaces = replaces;
    }

    public String toString()
    {
        // A null list is reported as 0 instances rather than throwing, so toString works before
        // setListGroups is called.
        return "ListLDAPGroupVO: " + (this.listGroups != null ? this.listGroups.size() : "0") + " instances";
    }
}
