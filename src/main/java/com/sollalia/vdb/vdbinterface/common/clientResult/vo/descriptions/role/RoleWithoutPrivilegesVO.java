/*
 * RoleVO subtype whose copy creates a RoleWithoutPrivilegesVO and fills it via copyProperties, so
 * copies keep this runtime type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

public class RoleWithoutPrivilegesVO extends RoleVO {
    private static final long serialVersionUID = -1592964658416039843L;


    @Override
    public RoleVO copy() {
        RoleWithoutPrivilegesVO role = new RoleWithoutPrivilegesVO();
        super.copyProperties(role);
        return role;
    }

}
