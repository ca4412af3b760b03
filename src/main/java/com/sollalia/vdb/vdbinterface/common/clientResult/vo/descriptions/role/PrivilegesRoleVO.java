/*
 * RoleVO subtype whose copy builds a PrivilegesRoleVO and fills it through copyProperties, so the
 * copy keeps this runtime type.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

public class PrivilegesRoleVO extends RoleVO {
	private static final long serialVersionUID = -5180162562204483560L;


	@Override
	public RoleVO copy() {
		PrivilegesRoleVO role = new PrivilegesRoleVO();
		super.copyProperties(role);
		return role;
	}
}
