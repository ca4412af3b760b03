/*
 * Turns role descriptions into lists of VQL statement strings. The public toVQL dispatches on the
 * runtime type: a RoleVO goes to a path that may emit a DROP and then a CREATE, or an ALTER
 * carrying privileges, and a ListLDAPGroupVO becomes one CREATE ROLES statement. Any other object
 * yields null rather than an empty list. The five-argument overload delegates with null screen
 * preferences and a null database name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.role;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.PrivilegesUtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.LDAPGroupVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.ListLDAPGroupVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.PrivilegesRoleVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleWithoutPrivilegesVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Role2VQLConverter implements VDBObject2VQLConverter {

    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties)
                    throws InvalidVDBObjectException {
        return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    @Override
    public List<String> toVQL(VDBObject objectToConvert, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO screenPreferences, String dbName)
                    throws InvalidVDBObjectException {
        if (objectToConvert instanceof RoleVO) {
            return toVQL((RoleVO) objectToConvert, dropSentence, createOrReplace, chownSentence,
                        properties, screenPreferences, dbName);
        } else if (objectToConvert instanceof ListLDAPGroupVO) {
            return toVQL((ListLDAPGroupVO) objectToConvert);
        }
        // Callers must tell this null apart from the empty list that the RoleVO path returns when
        // it skips a role.
        return null;
    }

    /**
     * One statement is always produced, even when every group is predefined; then the text ends in
     * empty parentheses, "CREATE ROLES()".
     */
    private static List<String> toVQL(ListLDAPGroupVO listRoleVO) {
        List<String> vqls = new LinkedList<String>();
        StringBuilder vql = new StringBuilder("CREATE ");
        if (listRoleVO.isReplaces()) {
            vql.append("OR REPLACE ");
        }
        vql.append("ROLES");
       
        // create the roles
        vql.append("(");
        // The flag is cleared only after a group is actually written, so skipped predefined groups
        // never cause a leading comma. For example, groups a (with a description) and b give
        // "CREATE ROLES( ROLE <a> <description>,  ROLE <b>)".
        boolean first = true;
        for (LDAPGroupVO roleVO : listRoleVO.getListGroups()) {
            if (!RoleVO.isPredefinedRole(roleVO.getName())) {
                if (!first) {
                    vql.append(", ");
                }
                vql.append(" ROLE ");
                vql.append(UtilConverter.getIdentifier(roleVO.getName()));
                if (roleVO.getGroupDescription() != null) {
                    vql.append(" " + UtilConverter.surroundAndEscapeLiteral(roleVO.getGroupDescription()));
                }
                first = false;
            }
        }
        vql.append(")");
        vqls.add(vql.toString());
        return vqls;
    }

    private static List<String> toVQL(RoleVO role, boolean dropSentence, boolean createOrReplace,
            boolean chownSentence, HashMap<String, String> properties,
            VQLPropertiesVO screenPreferences, String dbName) {
        // Computed once and passed to every identifier and literal call below, so the whole
        // statement is rendered consistently.
        boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        List<String> vqls = new LinkedList<String>();
        
        // Predefined roles without privileges are not converted to VQL
        if (!(role instanceof PrivilegesRoleVO) && RoleVO.isPredefinedRole(role.getName())) {
            // Returns an empty list, not null, so callers can concatenate results without a check.
            return vqls;
        }
        // Predefined immutable roles are not converted to VQL
        if (role instanceof PrivilegesRoleVO && RoleVO.isPredefinedAndImmutableRole(role.getName())) {
            return vqls;
        }
        
        StringBuilder prefix = new StringBuilder();

        // PrivilegesRoleVO instances are rendered as ALTER ROLE, so dropSentence and
        // createOrReplace have no effect on them.
        if (role instanceof PrivilegesRoleVO || RoleVO.isPredefinedRole(role.getName())) {
            prefix.append("ALTER ROLE ");
            prefix.append(UtilConverter.getIdentifier(role.getName(), generateProperties));
        } else {
            // DROP STATEMENT
            if (dropSentence) {
                // Added to the list before the CREATE statement, so that when the list runs in
                // order the drop comes first.
                vqls.add("DROP ROLE IF EXISTS "
                        + UtilConverter.getIdentifier(role.getName(), generateProperties));
            }

            // CREATE ROLE
            prefix.append("CREATE ");
            // OR REPLACE
            if (createOrReplace) {
                prefix.append("OR REPLACE ");
            }
            prefix.append("ROLE ");
            prefix.append(UtilConverter.getIdentifier(role.getName(), generateProperties));

            if (role.getDescription() != null) {
                prefix.append(" "
                        + UtilConverter.surroundAndEscapeLiteral(role.getDescription(), generateProperties));
            }
        }

        // Generates the privileges
        StringBuilder builder = new StringBuilder();
        // A RoleWithoutPrivilegesVO gets only the bare CREATE statement. Other roles append their
        // granted roles and then their database privileges into the same builder.
        if (!(role instanceof RoleWithoutPrivilegesVO)) {
            PrivilegesUtilConverter.rolesToVQL(builder, role.getRoles(), "\n", false,
                    true, generateProperties);
            PrivilegesUtilConverter.toVQL(builder, role.getDatabases(),
                    generateProperties);
        }

        // An ALTER with nothing after the role name would change nothing, so it is emitted only
        // when privileges were generated. A CREATE is always emitted.
        if (prefix.indexOf("ALTER ROLE") == 0) {
            if (builder.length() > 0) {
                prefix.append(builder);
                vqls.add(prefix.toString());
            }
        } else {
            prefix.append(builder);
            vqls.add(prefix.toString());
        }

        return vqls;
    }

}
