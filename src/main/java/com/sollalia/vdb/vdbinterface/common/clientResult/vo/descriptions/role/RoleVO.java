/*
 * Describes a role as a privileges owner and holds the catalogue of built-in roles used to
 * classify role names. The static checks compare a name against the PredefinedImmutableRole
 * constants, ignoring case, and against two string constants. isAllowedForCreationRole builds on
 * isPredefinedRole, which builds on isPredefinedAndImmutableRole. That last check filters the
 * catalogue through getEnumValuesByInstallationInfo, using the platform installation check.
 * Instances report per-database admin rights and a text dump from the inherited role and database
 * state. RoleVO.copy and the subclass copy methods all fill their new object through
 * copyProperties, which gives it containers of its own.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import com.sollalia.util.denodoplatform.SollaliaPlatformUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.privileges.PrivilegesOwnerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RoleVO extends PrivilegesOwnerVO {
    protected static final long serialVersionUID = -1587569316967725286L;
    /**
     * Predefined but not an enum constant. isPredefinedRole matches it ignoring case, so
     * isAllowedForCreationRole never accepts it in any spelling.
     */
    public static final String ALLUSERS_ROLE = "allusers";
    /**
     * isPredefinedAndImmutableRole reports this name as predefined and immutable, yet
     * isAllowedForCreationRole still accepts it. Both compare it case-sensitively, unlike the enum
     * names.
     */
    public static final String CREATE_DIAGNOSTIC_ROLE = "diagnostic_monitoring_tool_create_diagnostic";
    /**
     * Built-in roles, each with the lowercase name the static checks compare against, a readable
     * description and whether it counts as an administrative role. Declaration order is the order
     * of values() and of the filtered array.
     */
    public static enum PredefinedImmutableRole {
        SCHEDADMIN_ROLE(
                "scheduler_admin",
                "Grants the privilege to perform any task on the Scheduler Administration Tool",
                true
        ), SELFSERVICEADMIN_ROLE(
                "selfserviceadmin",
                "Grants the privilege of modifying the settings of the Sollalia Data Catalog",
                true
        ), SELFSERVICEEXPORT_ROLE(
                "selfserviceexporter",
                "Grants the privilege of exporting the results of a query, from the Sollalia Data Catalog",
                false
        ), DATACATALOGADMIN_ROLE(
                "data_catalog_admin",
                "Grants the privilege of modifying the settings of the Sollalia Data Catalog",
                true
        ), DATACATALOGASSISTEDQUERY_ROLE(
                "data_catalog_assisted_query",
                "Grants access to the Assisted Query feature in the Data Catalog, also grants the privilege of creating temporary tables",
                false
        ), DATACATALOGDATAPREPARATION_ROLE(
                "data_catalog_data_preparation",
                "Grants access to the Data Preparation feature in the Data Catalog, also grants the privilege of creating temporary tables",
                false
        ), DATACATALOGEXPORT_ROLE(
                "data_catalog_exporter",
                "Grants the privilege of exporting the results of a query, from the Sollalia Data Catalog",
                false
        ), DATACATALOGEDITOR_ROLE(
                "data_catalog_editor",
                "Grants the privilege of editing views, web services, databases, tags, categories and custom properties groups/custom properties in the Sollalia Data Catalog",
                false
        ), DATACATALOGCLASSIFIER_ROLE(
                "data_catalog_classifier",
                "Grants the privilege of assigning categories, tags and custom properties groups in the Sollalia Data Catalog",
                false
        ), DATACATALOGMANAGER_ROLE(
                "data_catalog_manager",
                "Grants the privileges of creating/deleting elements and the privileges granted by \"data_catalog_editor\" and \"data_catalog_classifier\" roles in the Sollalia Data Catalog",
                false
        ), DATACATALOGCONTENTMANAGER_ROLE(
                "data_catalog_content_admin",
                "Grants the privilege of modifying the content search and personalization settings of the Sollalia Data Catalog",
                false
        ), SERVERADMIN_ROLE(
                "serveradmin",
                "Grants administration privileges over the Virtual DataPort server. Having this role is equivalent to being an administrator, except that it does not grant the privilege of connecting via JMX",
                true
        ), JMXADMIN_ROLE(
                "jmxadmin",
                "Grants the privilege of using the Query Monitor of the Administration Tool and connecting to Virtual DataPort via the JMX interface.",
                true
        ), MONITORADMIN_ROLE(
                "monitor_admin",
                "Grants the privilege of using the Diagnostic and Monitoring tool view JMX interface.",
                true
        ), ASSIGNPRIVILEGES_ROLE(
                "assignprivileges",
                "Grants the privilege of granting/revoking privileges to other users",
                true
        ), ASSIGN_VDB_ADMIN_PRIVILEGES_ROLE(
                "assign_vdb_admin_privileges",
                "Grants the privilege of granting/revoking privileges to other users in databases where the user has admin privileges. It cannot delegate admin",
                true
        ), CREATEUSER_ROLE(
                "create_user",
                "Grants the privilege of creating users",
                false
        ), CREATEROLE_ROLE(
                "create_role",
                "Grants the privilege of creating roles",
                false
        ), DROPUSER_ROLE(
                "drop_user",
                "Grants the privilege of deleting users",
                false
        ), DROPROLE_ROLE(
                "drop_role",
                "Grants the privilege of deleting roles",
                false
        ), PROMOTIONADMIN_ROLE(
                "solution_manager_promotion_admin",
                "Grants the role \"Promotion Administrator\" over the Solution Manager administration tool",
                false
        ), SOLUTIONMANAGERADMIN_ROLE(
                "solution_manager_admin",
                "Grants administration privileges over the Solution Manager administration tool",
                true
        ), DMTADMIN_ROLE(
                "diagnostic_monitoring_tool_admin",
                "Grants the privilege of modifying the global settings of the Diagnostic & Monitoring Tool",
                true
        ), PROMOTION_ROLE(
                "solution_manager_promotion",
                "Grants the role \"Promotion\" over the Solution Manager administration tool",
                false
        ), PROMOTION_PRODUCTION_ROLE(
                "solution_manager_promotion_production",
                "Grants the role \"Promotion Production\" over the Solution Manager administration tool",
                false
        ), PROMOTION_STAGING_ROLE(
                "solution_manager_promotion_staging",
                "Grants the role \"Promotion Staging\" over the Solution Manager administration tool",
                false
        ), PROMOTION_DEVELOPMENT_ROLE(
                "solution_manager_promotion_development",
                "Grants the role \"Promotion Development\" over the Solution Manager administration tool",
                false
        ), PROMOTIONADMIN_PRODUCTION_ROLE(
                "solution_manager_promotion_admin_production",
                "Grants the role \"Promotion Administrator Production\" over the Solution Manager administration tool",
                true
        ), PROMOTIONADMIN_STAGING_ROLE(
                "solution_manager_promotion_admin_staging",
                "Grants the role \"Promotion Administrator Staging\" over the Solution Manager administration tool",
                true
        ), PROMOTIONADMIN_DEVELOPMENT_ROLE(
                "solution_manager_promotion_admin_development",
                "Grants the role \"Promotion Administrator Development\" over the Solution Manager administration tool",
                true
        ), IMPERSONATOR(
                "impersonator",
                "When users with this role publish REST web services, these services can impersonate other users.",
                false
        ),
        DESIGN_STUDIO_ALLOW_LOGIN(
                "design_studio_allow_login",
                "When the property 'com.sollalia.vdb.security.designStudio.enableRoleAllowLogin' is enabled, only users with this role can log in to Design Studio",
                false
        ),
        CREATE_TEMP_TABLE_ROLE(
                "create_temporary_table",
                "Grants the privilege of creating temporary tables",
                false
        ),
        DISABLE_CACHE_QUERY(
                "disable_cache_query",
                "Allows to users without WRITE privileges on a view, to disable cache in a query using the CONTEXT clause 'cache'='off'",
                false
        ),
        MANAGE_TAGS(
                "manage_tags",
                "Grants the privilege of creating/editing/dropping tags on Virtual DataPort",
                false
        ),
        ASSIGN_TAGS(
                "assign_tags",
                "Grants the privilege of assigning tags to views. The user needs to have the METADATA privilege on the affected views",
                false
        ),
        METADATA_EXPORT(
            "metadata_export",
            "Allows to users with METADATA privilege on elements to get the VQL of the elements without the environment specific properties",
            false
        ),
        SAAS_SERVER_ADMIN_ROLE (
                "saas_server_admin",
                "Grants administration privileges over the Sollalia platform. Having this role is equivalent to being an administrator, except that it does not grant the privilege of connecting via JMX",
                true
        ),
        CONFIGURE_SERVER(
                "configure_server",
                "Grants the privilege of manage all the server configuration except resource manager rules and resources (jars / libraries)",
                true
        ),
        CONFIGURE_DATABASE(
                "configure_database",
                "Grants the privilege of manage configuration for databases",
                true
        ),
        CONFIGURE_RESOURCE_MANAGER(
                "configure_resource_manager",
                "Grants the privilege of manage resource manager rules",
                true
        ),
        ASSIGN_ALL_PRIVILEGES(
                "assign_all_privileges",
                "Grants the privilege of assign all privileges over all metadata elements to all the users and roles",
                true
        ),
        ASSIGN_ALL_ROLES(
                "assign_all_roles",
                "Grants the privilege of assign roles to all users/roles",
                true
        ),
        CREATE_DATABASE(
                "create_database",
                "Grants the privilege of create/modify databases",
                false
        ),
        DROP_DATABASE(
                "drop_database",
                "Grants the privilege of drop databases",
                false
        ),
        CREATE_RESOURCE(
                "create_resource",
                "Grants the privilege of create/modify server resources",
                false
        ),
        DROP_RESOURCE(
                "drop_resource",
                "Grants the privilege of drop server resources (jars / libraries)",
                false
        ),
        IMPORT_TAGS(
                "import_tags",
                "Grants the privilege of import tags",
                false
        ),
        MANAGE_LISTENERS(
                "manage_listeners",
                "Grants the privilege of manage listeners (jms + kafka)",
                false
        ),
        MANAGE_SUMMARIES(
                "manage_summaries",
                "Grants the privilege of manage summaries",
                false
        ),
        MANAGE_METADATA_TABLES(
                "manage_metadata_tables",
                "Grants the privilege of manage metadata tables",
                false
        ),
        MANAGE_POLICIES(
                "manage_policies",
                "Grants the privilege of manage Global Security Policies",
                false
        ),
        READ_ALL_PRIVILEGES(
                "read_all_privileges",
                "Grants the privilege of read all user privileges",
                false
        ),
        USE_LARGE_LANGUAGE_MODEL(
            "use_large_language_model",
	        "Grants the privilege of using the features of Sollalia Assistant that invoke a large language model",
	        false
        );
        private final String name;
        private final String description;
        /**
         * Starts false, but every constant passes an explicit value through the constructor, so
         * this initializer never decides the result.
         */
        private boolean isAdminType = false;
        PredefinedImmutableRole(String name, String description, boolean isAdminType) {
            this.name = name;
            this.description = description;
            this.isAdminType = isAdminType;
        }
        public String getName() {
            return name;
        }
        public String getDescription() {
            return description;
        }
        public boolean isAdminType () {
            return isAdminType;
        }


		/**
		 * Returns all constants when the flag is set. Otherwise it copies, in declaration order,
		 * every constant except the nine that isSolutionManagerRole accepts: e.g. serveradmin
		 * stays, while solution_manager_promotion_admin is dropped. Each call yields a new array,
		 * since values() itself returns a fresh copy.
		 */
		public static PredefinedImmutableRole[] getEnumValuesByInstallationInfo(boolean isSolutionManagerInstalled) {
			if (isSolutionManagerInstalled) {
				return values();
			} else {
				List<PredefinedImmutableRole> list = new ArrayList<>();
				for (PredefinedImmutableRole role : values()) {
					if ( !isSolutionManagerRole(role) ) {
						list.add(role);
					}
				}
				// Pre-sizing the array lets toArray fill it in place instead of allocating another
				// one.
				PredefinedImmutableRole[] array = new PredefinedImmutableRole[list.size()];
				array = list.toArray(array);
				return array;
			}
		}

		/**
		 * This method check the role
		 * @param role
		 * @return true if the role is solution manager otherwise false
		 */
		private static boolean isSolutionManagerRole(PredefinedImmutableRole role) {
			// Enum constants are singletons, so equals here is an identity test.
			// diagnostic_monitoring_tool_admin is not in this list, so it is kept whether or not
			// the installation is present.
			return SOLUTIONMANAGERADMIN_ROLE.equals(role) ||
					PROMOTION_ROLE.equals(role) ||
					PROMOTIONADMIN_ROLE.equals(role) ||
					PROMOTION_PRODUCTION_ROLE.equals(role) ||
					PROMOTION_STAGING_ROLE.equals(role) ||
					PROMOTION_DEVELOPMENT_ROLE.equals(role) ||
					PROMOTIONADMIN_PRODUCTION_ROLE.equals(role) ||
					PROMOTIONADMIN_STAGING_ROLE.equals(role) ||
					PROMOTIONADMIN_DEVELOPMENT_ROLE.equals(role);
		}
	}

    /**
     * True for any enum name visible under the current installation and for allusers, both matched
     * ignoring case, and for the exact spelling of CREATE_DIAGNOSTIC_ROLE. A null name matches
     * none of these and yields false.
     */
    public static boolean isPredefinedRole(String roleName) {
        return isPredefinedAndImmutableRole(roleName) || RoleVO.ALLUSERS_ROLE.equalsIgnoreCase(roleName);
    }

    /**
     * If the role is not predefined, it can be created.
     * The exception is the role {@link #CREATE_DIAGNOSTIC_ROLE},
     * which is predefined but can still be created.
     * @param roleName
     * @return true if the role can be created
     */
    public static boolean isAllowedForCreationRole(String roleName) {
        // Checked first because isPredefinedRole reports this name as predefined, which would
        // otherwise make it uncreatable. For example, 'serveradmin' or 'ServerAdmin' gives false
        // and 'sales_team' gives true.
        if (CREATE_DIAGNOSTIC_ROLE.equals(roleName)) {
            return true;
        }
        return !isPredefinedRole(roleName);
    }

    /**
     * The installation is queried on every call, so the set of matching names follows the platform
     * state. Without the installation, 'solution_manager_admin' is not reported here, and
     * isAllowedForCreationRole then accepts it.
     */
    public static boolean isPredefinedAndImmutableRole(String roleName) {
		boolean isSMInstalled = SollaliaPlatformUtil.isSolutionManagerInstallation(null);
		PredefinedImmutableRole[ ] predefinedImmutableRoles = PredefinedImmutableRole.getEnumValuesByInstallationInfo(isSMInstalled) ;
		for (PredefinedImmutableRole role : predefinedImmutableRoles) {
            if (role.getName().equalsIgnoreCase(roleName)) {
                return true;
            }
        }
        // Not an enum constant, so it needs its own check; equals means only the exact lowercase
        // spelling counts.
        if (CREATE_DIAGNOSTIC_ROLE.equals(roleName)) {
            return true;
        }
        return false;
    }

    /**
     * Unlike isPredefinedAndImmutableRole, this scans every constant regardless of installation,
     * so 'solution_manager_admin' always gives true. It returns the admin flag of the first name
     * that matches ignoring case: 'JMXADMIN' gives true and 'create_user' gives false. allusers,
     * CREATE_DIAGNOSTIC_ROLE and unknown names all give false.
     */
    public static boolean isPredefinedAndImmutableOfAdminTypeRole(String roleName) {
        for (PredefinedImmutableRole role : PredefinedImmutableRole.values() ) {
            if (role.getName().equalsIgnoreCase(roleName)) {
                return role.isAdminType();
            }
        }
        return false;
    }

    /**
     * A role is admin in a database only when _databases holds a configuration under exactly that
     * name with its admin flag set. A database with no entry yields false rather than failing.
     */
    @Override
    public boolean isAdminLocal(String databaseName) {
        DatabaseConfigVO dbConfig = _databases.get(databaseName);
        if (dbConfig != null) {
            return dbConfig.isAdminPrivilege();
        }
        return false;
    }

    @Override
    public String toString() {
        // Builds the name line, then description, roles and privileges sections, each ending in a
        // newline.
        StringBuilder sb = new StringBuilder("role name: '").append(getName()).append("'\n");
        sb.append(getDescriptionAsString()).append('\n');
        // Editable roles are shown only when _roles is null or empty and editableRoles has
        // entries. In every other case, including both being empty, the regular roles text is
        // used.
        if (CollectionUtils.isEmpty(_roles) && CollectionUtils.isNotEmpty(editableRoles)) {
            sb.append(getEditableRolesAsString()).append('\n');
        } else {
            sb.append(getRolesAsString()).append('\n');
        }
        // Privileges follow the same choice: editablePrivileges is shown only when _databases is
        // null or empty and editablePrivileges is not.
        if (MapUtils.isEmpty(_databases) && MapUtils.isNotEmpty(editablePrivileges)) {
            sb.append(getEditablePrivilegesAsString()).append('\n');
        } else {
            sb.append(getPrivilegesAsString()).append('\n');
        }
        return sb.toString();
    }

    /**
     * Fills an instance the caller has already constructed, so subclasses can reuse it for their
     * own type. Only name, description, roles and databases are set. The roles list and the
     * database map are new containers, so adding or removing entries on the clone leaves this role
     * unchanged.
     */
    public void copyProperties(RoleVO clone) {
        clone.setName(getName());
        clone.setDescription(getDescription());
        clone.setRoles(new ArrayList<>(getRoles()));
        // TreeMap orders the entries by natural key order, so database names must be non-null.
        // Each value is passed through DatabaseConfigVO.copy rather than shared by reference.
        Map<String, DatabaseConfigVO> databases = new TreeMap<String, DatabaseConfigVO>();
        for (Map.Entry<String, DatabaseConfigVO> entry : getDatabases().entrySet()) {
            String dbName = entry.getKey();
            DatabaseConfigVO dbConfig = entry.getValue();
            databases.put(dbName, dbConfig.copy());
        }
        clone.setDatabases(databases);
    }

    @Override
    public RoleVO copy() {
        // Builds a plain RoleVO; subclasses override copy to keep their own runtime type while
        // reusing copyProperties.
        RoleVO role = new RoleVO();
        copyProperties(role);
        return role;
    }
}
