package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.util.HashMap;
import java.util.List;

/**
 * Interface to define converter methods from {@link VDBObject} to creation VQL
 * statements.
 */
public interface VDBObject2VQLConverter {

    /**
     * The operation codes CREATE, DROP and ALTER are distinct small integers; keep them unique if
     * another one is added.
     */
    static final int CREATE = 1;

    static final int DROP = 2;

    static final int ALTER = 3;

    /**
     * Owner name used when the owning user no longer exists; the asterisks keep it from matching a
     * normal user name.
     */
    static final String DELETED_USER_NAME = "**NO_OWNER**";

    static final String ADMIN_USER_NAME = "admin";

    static final String INCLUDE_SCANNERS_PROPERTY = "includescanners";

    static final String INCLUDE_JARS_PROPERTY = "includejars";

    static final String INCLUDE_TAGS_PROPERTY = "includetagdependencies";

    static final String INCLUDE_RESOURCES_PROPERTY = "includeresources";

    static final String INCLUDE_INTERNAL_ID = "includeinternalid";

    static final String INCLUDE_I18NMAPS_PROPERTY = "includei18nmaps";

    static final String INCLUDE_USER_PRIVILEGES_PROPERTY = "includeuserprivileges";

    static final String INCLUDE_VIEWSTATISTICS_PROPERTY = "includestatistics";

    static final String INCLUDE_ENV_SPECIFIC_ELEMENTS = "includeenvspecificelements";

    static final String INCLUDE_NON_ENV_SPECIFIC_ELEMENTS = "includenonenvspecificelements";

    static final String INCLUDE_CUSTOM_COMPONENTS = "includecustomcomponents";

    static final String INCLUDE_CREATE_DATABASE = "includecreatedatabase";

    static final String INCLUDE_VCS_CONFIGURATION = "includevcsconfiguration";

    static final String INCLUDE_VCS_UNDEPLOYMENTS = "includevcsundeployments";

    static final String INCLUDE_HIDDEN_VIEWS = "includehiddenviews";

    static final String EXCLUDE_VCS_SYNCHRONIZED_ELEMENTS = "excludevcssynchronizedelements";

    static final String EXCLUDE_DATABASE_ELEMENTS = "exclude_database_elements";

    static final String AVOID_GLOBAL_ELEMENTS = "avoidglobalelements";

    /**
     * Unlike the include and exclude flags around it, this key names a list of warnings rather
     * than a yes or no switch.
     */
    static final String WARNING_KEY_LIST = "warningkeylist";

    static final String REPLACE_EXISTING_ELEMENTS = "replaceexistingelements";

    static final String INCLUDE_DEPENDENCIES = "includedependencies";

    static final String INCLUDE_DEPENDENCIES_FROM_ALL_DATABASES = "include_dependencies_from_all_databases";

    static final String INCLUDE_CONTENTS = "includecontents";

    static final String DROP_ELEMENTS = "dropelements";

    static final String DROP_USERS_ROLES = "dropusersroles";

    static final String WITH_DROP_TYPES_WRAPPERS = "withdroptypeswrappers";

    static final String INCLUDE_PROPERTIES = "includeproperties";

    static final String EXCLUDE_JDBC_WRAPPER_PROPERTIES = "exclude_jdbc_wrapper_properties";

    static final String INCLUDE_DEPLOYMENTS = "includedeployments";

    static final String LEGACY_REPOSITORY_LAYOUT = "legacyrepositorylayout";

    static final String RECURSIVE_DEPENDENCIES = "recursivedependencies";

    static final String INCLUDE_JMS_LISTENERS = "includejmslisteners";

    static final String INCLUDE_KAFKA_LISTENERS = "includekafkalisteners";

    static final String INCLUDE_CREATE_WEBSERVICE = "includecreatewebservice";

    static final String INCLUDE_SERVER_PROPERTIES = "includeserverproperties";

    static final String INCLUDE_WEBCONTAINER_PROPERTIES = "includewebcontainerproperties";

    static final String INCLUDE_DB_CACHE_MAINTENANCE_PROPERTIES = "includedatabasecachemaintenanceproperties";

    static final String OPTIMIZEVQLOFDERIVEDVIEWS = "optimizevqlofderivedviews";

    /**
     * Keys with a leading double underscore form a separate group from the plain option names;
     * keep the prefix so they cannot clash with them.
     */
    static final String INCLUDE_CREATE_VIEW_CLAUSE = "__includecreateviewclause";

    static final String INCLUDE_ONLY_SELECT_CALL_CLAUSE = "__includecallprocedureclause";

    static final String CONTEXT_CLAUSE = "__contextclause";

    static final String USE_CLEARPASSWORD = "__clearpassword";

    static final String CLUSTER_PROPERTY = "cluster";

    /**
     * The two values differ in case, "YES" against "no", so any comparison with option values has
     * to decide on case handling.
     */
    static final String YES = "YES";

    static final String NO = "no";

    static final String FORCE = "force";

    static final String LPAREN = "(";

    static final String RPAREN = ")";

    static final String WHITESPACE = " ";

    /**
     * One indentation level is four spaces, so TABx2 is eight spaces and TABx3 is twelve, not tab
     * characters.
     */
    static final String TAB = "    ";

    static final String TABx2 = TAB + TAB;

    static final String TABx3 = TABx2 + TAB;

    static final String CASE_SENSITIVE = "casesensitive";

    static final String ENCRYPTED_TOKEN = "ENCRYPTED";

    static final String KEEP_TOKEN = "KEEP";

    static final String HIDDEN_TOKEN = "HIDDEN";

    /**
     * Two-word token with a space in it, unlike the single-word ENCRYPTED, KEEP and HIDDEN tokens.
     */
    static final String ENCRYPTEDHASH_TOKEN = "ENCRYPTED HASH";

    static final String VQL_FOR_LOGGING = "vql_for_logging";

    static final String NO_CHANGE_RESOURCE_CONTENTS = "no_change_resource_contents";

    static final char EOL = '\n';

    /**
     * Fixed mask of eight asterisks, so the length of the masked value is never shown.
     */
    static final String HIDDEN_VALUE = "********";

    static final String SOLUTION_MANAGER_REVISION_ENCRYPTION = "solutionmanagerrevisionencryption";

    static final String FORMAT_VQL = "format_vql";

    /**
     * Converts the given {@link VDBObject} into a list of VQL statements
    	 *
     * @param mv the VDB object
     * @param ignoreGlobalElement a boolean to control non database elements
     * such as users and roles
     * @param useIfNotExists a boolean to use if not exists clause
     * @param useCascade a boolean to use cascade in drop clause
     * @param options a map with options for VQL generation.
     * @return a list of VQLs statements
     * @throws InvalidVDBObjectException if the object to convert is invalid
     */
    List<String> toVQL(VDBObject mv, boolean ignoreGlobalElement, boolean useIfNotExists,
        boolean useCascade, HashMap<String, String> options)throws InvalidVDBObjectException; 
    /**
     * 
     * Converts the given {@link VDBObject} into a list of VQL statements
     * substituting the variables of the properties file.  
     * 
     * @param mv the VDB object
     * @param ignoreGlobalElement a boolean to control non database elements
     * such as users and roles
     * @param useIfNotExists a boolean to use if not exists clause
     * @param useCascade a boolean to use cascade in drop clause
     * @param options a map with options for VQL generation.
     * @param vqlPropertiesVO a VQL properties file object
     * @param datasourceTableName a prefix table name for datasource elements
     * @return the list of VQLs
     * @throws InvalidVDBObjectException if the object to convert is invalid
     */
    List<String> toVQL(VDBObject mv, boolean ignoreGlobalElement,
        boolean useIfNotExists, boolean useCascade,
        HashMap<String, String> options, VQLPropertiesVO vqlPropertiesVO,
        String datasourceTableName) throws InvalidVDBObjectException;
}
