/*
 * Integer error codes grouped into numeric bands, each marked by a START and an END constant. The
 * bands are: 0–599, which holds SUCCESS; authentication, 600–699; parsing, 1100–1199; connection,
 * 10000–19999; security and license, 20000–29999; capability computation, 30000–39999; metadata
 * access, 40000–48999; duplicate metadata, 49000–49999; and execution, 50000–59999. UNDEFINED,
 * EXTERNAL_EXCEPTION and UNKNOWN sit outside every band. The interface declares no methods and
 * holds no state. Every field is implicitly public, static and final, so each value is a
 * compile-time constant that the compiler copies into any class that uses it. A changed number
 * only reaches those classes once they are recompiled.
 */
package com.sollalia.vdb.vdbinterface.common.exception;

/**
 * This interface defines error codes that may be useful to provide information
 * when exceptions are thrown by executing a SQL command.
 */
public interface SQLErrorCodes
{
    /**
     * At -1 this value lies below SUCCESS_AND_OTHER_ERRORS_START, so it falls in none of the
     * START..END bands. A band test of the form START <= code && code <= END is false for -1
     * against every pair here. A caller can only recognise it by comparing for equality.
     */
    public static final int UNDEFINED = -1;
    /**
     * The band spans 0 to 599, yet SUCCESS is the only constant defined inside it. A range test on
     * this pair therefore accepts a value such as 42 that matches no named code. Comparing against
     * SUCCESS accepts only 0.
     */
    public static final int SUCCESS_AND_OTHER_ERRORS_START = 0;
    /**
     * This shares the value 0 with SUCCESS_AND_OTHER_ERRORS_START. Two constants with one number
     * cannot both be case labels of one Java switch, because the compiler rejects duplicate case
     * values. The same holds for the markers at 600, 1100 and 49000, each of which equals the
     * first code of its band.
     */
    public static final int SUCCESS = 0;
    /**
     * Ending at 599 makes 600 the first value of the authentication band, so the two bands meet
     * with neither a gap nor an overlap.
     */
    public static final int SUCCESS_AND_OTHER_ERRORS_END = 599;
    
    /**
     * This marker and AUTH_EXCP_DATABASE_NOT_FOUND are both 600. A code of 600 therefore passes an
     * equality test against that constant and also the lower bound of the band. The band ends at
     * AUTHENTICATION_END, 699.
     */
    public static final int AUTHENTICATION_START = 600;
    public static final int AUTH_EXCP_DATABASE_NOT_FOUND = 600;
    public static final int AUTH_EXCP_INSUFFICIENT_CONNECT_DATABASE_PRIVILEGES = 601;
    public static final int AUTH_EXCP_INSUFFICIENT_ADMIN_DATABASE_PRIVILEGES = 602;
    public static final int AUTH_EXCP_INVALID_USER_OR_PASSWORD = 603;
    /**
     * 604 is skipped between 603 and 605, so codes inside the band are not dense. An expression
     * such as code - AUTHENTICATION_START cannot index a packed table of messages without leaving
     * empty slots.
     */
    public static final int AUTH_EXCP_UNKNOWN_EXCEPTION = 605;
    public static final int AUTH_EXCP_AUTHENTICATION_ERROR = 606;
    public static final int AUTH_EXCP_LDAP_AUTH_USERDSN_VAR_NOT_FOUND_IN_ROLESEARCH = 607;
    public static final int AUTH_EXCP_LDAP_AUTH_ROLESEARCH_VAR_INCLUDE_MORE_THAN_ONE_VALUE = 608;
    public static final int AUTH_EXCP_LDAP_AUTH_ONLY_USERDSN_USERLOGIN_ARE_SUPPORTED_IN_DYNAMIC_GROUPS_PATTERN = 609;
    public static final int AUTH_EXCP_LDAP_SERVER_CONNECTION = 610;
    public static final int AUTH_EXCP_LDAP_AUTH_USER_PATTERN_MUST_HAVE_ONE_INTERPOLATED_VAR = 611;
    public static final int AUTH_EXCP_LDAP_DATASOURCE_NOT_FOUND = 612;
    public static final int AUTH_EXCP_UNKNOWN_ENCRYPTION_ALG = 613;
    public static final int AUTH_EXCP_UNKNOWN_AUTHENTICATION_METHOD = 614;
    public static final int AUTH_EXCP_JMX_OPERATION_WITH_SEC_MANAGER_ACTIVATED = 615;
    public static final int AUTH_EXCP_LOGIN_WITH_DOMAIN_NOT_SUPPORTED = 616;
    public static final int AUTH_EXCP_INSUFFICIENT_JMXADMIN_PRIVILEGES = 617;
    public static final int AUTH_EXCP_DATABASE_NOT_SPECIFIED = 618;
    public static final int AUTH_EXCP_LDAP_AUTH_ROLESEARCH_VAR_NOT_SUPPORTED = 619;
    /**
     * The Kerberos codes run from 620 to 628, but no constant holds 623 or 624, so the run is
     * split into 620–622 and 625–628.
     */
    public static final int AUTH_EXCP_KERBEROS_SERVER_NOT_AUTHENTICATED = 620;
    public static final int AUTH_EXCP_KERBEROS_SERVER_CREATE_CONTEXT = 621;
    public static final int AUTH_EXCP_KERBEROS_AUTHENTICATION_NOT_ALLOWED = 622;
    public static final int AUTH_EXCP_KERBEROS_CLIENT_NOT_AUTHENTICATED = 625;
    public static final int AUTH_EXCP_KERBEROS_CLIENT_NOT_AUTHENTICATED_WITH_VDP_SERVER = 626;
    public static final int AUTH_EXCP_KERBEROS_SERVER_WRONG_CONFIGURATION_PARAMETERS = 627;
    public static final int AUTH_EXCP_KERBEROS_SERVER_WRONG_LDAP_CONFIGURATION_PARAMETERS = 628;

    /**
     * The subgroups inside the band are spaced apart: SAML at 630–634, OAuth at 642–643,
     * AUTH_EXCP_DNDTOKEN_NOT_CONFIGURED at 652, impersonation at 653–658 and account state at
     * 660–663. This leaves 635–641, 644–651 and 659 unassigned. New authentication codes must stay
     * at or below 699 to remain inside the band.
     */
    public static final int AUTH_EXCP_SAML_DEFAULT = 630;
    public static final int AUTH_EXCP_SAML_MISSING_PARAMETERS = 631;
    public static final int AUTH_EXCP_SAML_NOT_CONFIGURED = 632;
    public static final int AUTH_EXCP_SAML_EXPIRED = 633;
    public static final int AUTH_EXCP_SAML_TOO_OLD = 634;

    public static final int AUTH_EXCP_OAUTH_NOT_CONFIGURED = 642;
    public static final int AUTH_EXCP_OAUTH_TOKEN_VALIDATION_ERROR = 643;

    public static final int AUTH_EXCP_DNDTOKEN_NOT_CONFIGURED = 652;

    public static final int AUTH_EXCP_ONLY_USERS_WITH_ROLE_IMPERSONATOR_CAN_IMPERSONATE_OTHERS = 653;
    public static final int AUTH_EXCP_USER_TO_IMPERSONATE_DOES_NOT_EXIST = 654;
    /**
     * AUTH_EXCP_INSUFFICIENT_CONNECT_PRIVILEGES is 655, while INSUFFICIENT_CONNECT_PRIVILEGES
     * further down is 20105. The names are close but the numbers differ, so one falls in the
     * authentication band and the other in the security band. A comparison against one never
     * matches the other.
     */
    public static final int AUTH_EXCP_INSUFFICIENT_CONNECT_PRIVILEGES = 655;
    public static final int AUTH_EXCP_IMPERSONATION_ERROR = 656;
    public static final int AUTH_EXCP_IMPERSONATION_ADMIN_GLOBAL_REQUIRED = 657;
    public static final int AUTH_EXCP_ROLE_IMPERSONATION_NOT_ALLOWED = 658;

    public static final int AUTH_EXCP_USER_ACCOUNT_LOCKED = 660;
    public static final int AUTH_EXCP_PASSWORD_EXPIRED = 661;
    public static final int AUTH_EXCP_ALL_ADMIN_ACCOUNTS_LOCKED = 662;
    public static final int AUTH_EXCP_WEBSERVICE_CREDENTIALS_NEEDED = 663;
    /**
     * The highest authentication code defined is 663, which leaves 664 to 699 free inside the
     * band.
     */
    public static final int AUTHENTICATION_END = 699;

    /**
     * 1099 is above AUTHENTICATION_END (699) and one below PARSING_START (1100), so no START..END
     * pair covers it. A range test places it in no band, and it can only be singled out by
     * equality.
     */
    public static final int EXTERNAL_EXCEPTION = 1099;

    /**
     * The parsing band covers 1100 to 1199. Its marker shares 1100 with
     * VQL_PARSER_EXCEPTION_SYNTAX_ERROR, and only 1100 to 1103 carry names.
     */
    public static final int PARSING_START = 1100;
    public static final int VQL_PARSER_EXCEPTION_SYNTAX_ERROR = 1100;
    public static final int VQL_PARSER_EXCEPTION_NOT_SUPPORTED_OPERATION = 1101;
    public static final int VQL_PARSER_EXCEPTION_RESOURCE_NOT_FOUND = 1102;
    public static final int VQL_PARSER_EXCEPTION_LOADING_QUERY_PARSERS = 1103;
    /**
     * No band covers values 1200 through 9999, which is the widest stretch without codes below
     * 60000.
     */
    public static final int PARSING_END = 1199; 

    /**
     * The connection band opens at 10000, but its first named code is 11000, so 10000 to 10999
     * hold nothing. This marker matches no error constant, like the markers at 20000, 30000, 40000
     * and 50000 and unlike those at 0, 600, 1100 and 49000.
     */
    public static final int CONNECTION_START = 10000;   
    
    /**
     * The JDBC pool and connection codes form a dense run from 11000 to 11007.
     */
    public static final int JDBC_ERROR_GETTING_CONNECTION  = 11000;
    public static final int JDBC_ERROR_VALIDATING_CONNECTION = 11001;
    public static final int JDBC_ERROR_JDBC_POOL_NOT_USER = 11002;
    public static final int JDBC_ERROR_JDBC_POOL_INITIALIZING = 11003;
    public static final int JDBC_ERROR_JDBC_POOL_ALREADY_INITIALIZED = 11004;
    public static final int JDBC_ERROR_JDBC_POOL = 11005;
    public static final int JDBC_CONNECTION_EXCEPTION_EMBEDDED_MPP_MISSING_PASSWORD = 11006;
    public static final int JDBC_CONNECTION_EXCEPTION_EMBEDDED_MPP_INVALID_PASSWORD = 11007;
    
    /**
     * 11015 stands apart from the JDBC run, which ends at 11007, so 11008 to 11014 carry no name.
     */
    public static final int GENERIC_CONNECTION_EXCEPTION = 11015;

    /**
     * The data source loading codes run from 11050 to 11055, and
     * MY_DATASOURCE_EXCEPTION_WRAPPER_NOT_INSTANCE stands apart at 11060.
     */
    public static final int DATASOURCE_EXCEPTION_UNABLE_TO_FIND_CLASS = 11050;
    public static final int DATASOURCE_EXCEPTION_UNABLE_LOAD_DRIVER = 11051;
    public static final int DATASOURCE_EXCEPTION_INITIALIZING = 11052;
    public static final int DATASOURCE_EXCEPTION_UNABLE_TO_FIND_CLASS_IN_JARS = 11053;
    public static final int DATASOURCE_EXCEPTION_UNABLE_LOAD_WRAPPER = 11054;
    public static final int JDBC_DATASOURCE_EXCEPTION_LOAD_XA_DS = 11055;
    public static final int MY_DATASOURCE_EXCEPTION_WRAPPER_NOT_INSTANCE = 11060;


    /**
     * By value, 11100 is a connection code. ERROR_EXECUTING_VIEW (50006) falls in the execution
     * band and ERROR_EXECUTING_VIEW_INSUFFICIENT_PRIVILEGES (20300) in the security band. The
     * shared prefix does not decide the band; only the number does.
     */
    public static final int ERROR_EXECUTING_VIEW_CONNECTION = 11100;
    public static final int ERROR_EXECUTING_VIEW_INVALID_ROUTE = 11101;

    /**
     * The credential connection codes fill 11120 to 11126 without holes.
     */
    public static final int CREDENTIALCONNECTION_ERROR_GETTING_CONNECTION_USER_NOT_DEFINED = 11120;
    public static final int CREDENTIALCONNECTION_NO_POOL_AVAILABLE_FOR_USER = 11121;
    public static final int CREDENTIALCONNECTION_UNEXPECTED_ERROR = 11122;
    public static final int CREDENTIALCONNECTION_CLASS_NOT_FOUND = 11123;
    public static final int CREDENTIALCONNECTION_KERBEROS_NOT_ALLOWED = 11124;
    public static final int CREDENTIALCONNECTION_OAUTH_NOT_ALLOWED = 11125;
    public static final int CREDENTIALCONNECTION_CONN_ON_INVALID_TX = 11126;

    public static final int CREDENTIALPOOL_UNEXPECTED_ERROR = 11200;
    /**
     * The session-close refusals sit at 11300 to 11303, after the single credential pool code at
     * 11200.
     */
    public static final int CANNOT_CLOSE_INITIAL_SESSION = 11300;
    public static final int CANNOT_CLOSE_DURING_TRANSACTION = 11301;
    public static final int CANNOT_CLOSE_DURING_SINGLE_USER_MODE_FOR_DATABASE = 11302;
    public static final int CANNOT_CLOSE_DURING_PROMOTION = 11303;

    /**
     * METADATA, QUERY_SCHEMA, TRANSACTION and COMMAND take 12001 to 12004, which lies inside
     * CONNECTION_START..CONNECTION_END. By value, METADATA is a connection code, not a member of
     * the band that starts at METADATA_ACCESS_START.
     */
    public static final int METADATA = 12001;
    public static final int QUERY_SCHEMA = 12002;
    public static final int TRANSACTION = 12003;
    public static final int COMMAND = 12004;

    
    /**
     * Ending at 19999 lets the security band begin at 20000. From here up to EXECUTION_END, each
     * END is exactly one below the next START, so every value from 10000 to 59999 lies in exactly
     * one band.
     */
    public static final int CONNECTION_END = 19999;

    /**
     * The security and license band covers 20000 to 29999. Its named codes run from 20099 to
     * 20401, plus a single license code at 25000.
     */
    public static final int SECURITY_AND_LICENSE_START = 20000;
    
    /**
     * 20099 sits one below the INSUFFICIENT run that starts at 20100, and it is the lowest code in
     * the band.
     */
    public static final int INSUFFICIENT_METADATA_PRIVILEGES = 20099;

    /**
     * Once sorted, values 20100 to 20137 form a run with no holes, 38 codes in all. The
     * declarations below do not follow numeric order, so reading down the list does not give
     * ascending values.
     */
    public static final int INSUFFICIENT_READ_PRIVILEGES                                            = 20100;   
    public static final int INSUFFICIENT_WRITE_PRIVILEGES                                           = 20101;  
    public static final int INSUFFICIENT_DELETE_PRIVILEGES                                          = 20102;  
    public static final int INSUFFICIENT_INSERT_PRIVILEGES                                          = 20103;  
    public static final int INSUFFICIENT_UPDATE_PRIVILEGES                                          = 20104;  
    public static final int INSUFFICIENT_CONNECT_PRIVILEGES                                         = 20105;  
    public static final int INSUFFICIENT_ADMIN_PRIVILEGES                                           = 20106;  
    public static final int INSUFFICIENT_CREATE_PRIVILEGES                                          = 20107;  
    public static final int INSUFFICIENT_PRIVILEGES                                                 = 20108;
    public static final int INSUFFICIENT_ACCESS_PRIVILEGES                                          = 20109;
    public static final int INSUFFICIENT_DELETE_PRIVILEGE_EXCEPTION_PROCEDURE_NOT_REMOVABLE         = 20110;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_EXECUTION_PROCEDURE                   = 20111;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_EXECUTION_VIEW                        = 20112;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_USER_PRIVILEGES_PROJECT_COLUMNS       = 20113;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_UNKNOWN_PRIVILEGES                    = 20114;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_PROCEDURE_PRIVILEGES_USE_SELECT       = 20115;
	public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_USER_VIEW_PRIVILEGES_REMOVE_CUSTOM_POLICY      = 20116;
	public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_USER_PROCEDURE_PRIVILEGES_REMOVE_CUSTOM_POLICY = 20117;
    public static final int INSUFFICIENT_ADMIN_ASSIGN_PRIVILEGES                                    = 20118;
    public static final int INSUFFICIENT_ADMIN_ASSIGN_PRIVILEGES_FOR_CHANGING_CHECK_VIEW_RESTRICTIONS = 20119;
    public static final int ONLY_ADMINISTRATORS_CAN_GRANT_THE_ROLE_IMPERSONATOR                     = 20120;
    public static final int INDIRECT_ACCESS_PRIVILEGE_CANNOT_BE_GRANTED_TO_USERS                    = 20121;
    public static final int INSUFFICIENT_ADMIN_ALTER_ROLE_TO_EDIT_DESCRIPTION                       = 20122;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_MANAGE_TAGS                           = 20123;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_CREATE_POLICY                         = 20124;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_ASSIGN_TAG_TO_VIEW                    = 20125;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_ASSIGN_TAG                            = 20126;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_ADMIN_OR_ADMIN_LOCAL                  = 20127;
    /**
     * This constant holds 20135 yet is declared between 20127 and 20128. Position is not value, so
     * check the numbers before picking a new one. Here the largest value in the run is 20137 and
     * the next free value is 20138, since the grant and revoke group starts at 20150.
     */
    public static final int ONLY_ADMIN_OR_ASSIGN_ALL_PRIVILEGES_ROLE_CAN_ASSIGN_THE_ROLE_ASSIGN_ALL_PRIVILEGES = 20135;
    public static final int INSUFFICIENT_CONNECTS_GRANTED_PRIVILEGES                                = 20128;
    public static final int INDIRECT_ACCESS_PRIVILEGE_CANNOT_BE_GRANTED_AT_DATABASE_LEVEL           = 20129;
    public static final int INVALID_ROLE_ACCESS_EXCEPTION_NOT_EDITABLE                              = 20130;
    public static final int INVALID_ROLE_ACCESS_EXCEPTION_ROLE_NOT_ALLOWED_FOR_CREATION             = 20131;
    public static final int INVALID_WS_ACCESS_EXCEPTION_UNDEPLOY_WS                                 = 20132;
    public static final int USER_WITH_ASSIGN_ALL_PRIVILEGES_IS_NOT_ALLOWED_ASSIGN_PRIVILEGES       = 20133;
    public static final int USER_WITH_ASSIGN_ALL_ROLES_IS_NOT_ALLOWED_ASSIGN_ROLES                  = 20134;
    public static final int INSUFFICIENT_TEST_CONNECTION_PRIVILEGES                                 = 20136;
    public static final int INSUFFICIENT_PRIVILEGES_EXCEPTION_BULK_LOAD                             = 20137;

    /**
     * The grant and revoke refusals run from 20150 to 20160, with 20157 unassigned.
     */
    public static final int ASSIGN_PRIVILEGES_ROLE_CANNOT_BE_GRANTED                                = 20150;
    public static final int ASSIGN_PRIVILEGES_ROLE_CANNOT_BE_REVOKED                                = 20151;
    public static final int UNABLE_TO_GRANT_VIEW_COLUMN_PRIVILEGES                                  = 20152;
    public static final int UNABLE_TO_REVOKE_VIEW_COLUMN_PRIVILEGES                                 = 20153;
    public static final int UNABLE_TO_GRANT_VIEW_ROW_PRIVILEGES                                     = 20154;
    public static final int UNABLE_TO_REVOKE_VIEW_ROW_PRIVILEGES                                    = 20155;
    public static final int ADMIN_PRIVILEGE_CANNOT_BE_REVOKED                                       = 20156;
    public static final int PARAMETER_FIELDS_NOT_ALLOWED                                            = 20158;
    public static final int GRANT_OR_REVOKE_ADMIN_PRIVILEGE_REQUIRES_ASSIGN_PRIVILEGES_ROLE         = 20159;
    public static final int CREATE_USER_ROLE_CANNOT_BE_GRANTED                                      = 20160;

    /**
     * The single custom privilege evaluation code sits alone at 20200, and the subview restriction
     * code below it alone at 20250.
     */
    public static final int CUSTOM_PRIVILEGES_EVALUATION_EXCEPTION                                  = 20200;

    public static final int CACULATE_VIEW_EXCEPTION_SUBVIEW_WITH_RESTRICTIONS                       = 20250;
    
    /**
     * Codes 20300 to 20304 concern view execution and processing. By value they are security
     * codes, including ERROR_PROCESSING_VIEW_CACHE_FULL and
     * DATAMOVEMENT_OF_VIEW_WITH_OUTER_SCHEMAS.
     */
    public static final int ERROR_EXECUTING_VIEW_INSUFFICIENT_PRIVILEGES                            = 20300;
    public static final int ERROR_PROCESSING_VIEW_PRIVILEGES                                        = 20301;
    public static final int ERROR_PROCESSING_VIEW_CACHE_FULL                                        = 20302;
    public static final int ERROR_PROCESSING_VIEW_CACHE_FULL_IN_DATABASE_WITH_CACHE_OFF             = 20303;
    public static final int DATAMOVEMENT_OF_VIEW_WITH_OUTER_SCHEMAS                                 = 20304;
    
    /**
     * The generic refusal and its license variant take 20400 and 20401, the last codes before the
     * license block.
     */
    public static final int OPERATION_NOT_PERMITTED                                                 = 20400;
    public static final int OPERATION_NOT_PERMITTED_BY_LICENSE                                      = 20401;

    /**
     * 25000 is the only named code between 20402 and SECURITY_AND_LICENSE_END, so the upper part
     * of the band is otherwise free.
     */
    public static final int LICENSE_ERROR_CREATE_NEW_VIEW                                           = 25000;
    
    public static final int SECURITY_AND_LICENSE_END = 29999;

    /**
     * The capability band covers 30000 to 39999. Its first named code is INVALID_CAPACITY at
     * 30010, so 30000 to 30009 hold nothing.
     */
    public static final int COMPUTE_CAPABILITIES_START = 30000;
    
    //Capabilities
    public static final int INVALID_CAPACITY                                        = 30010;
    /**
     * The INVALID_CAPACITY codes form a dense run from 30010 to 30018.
     */
    public static final int INVALID_CAPACITY_INVALID_MULTIPLICITY                   = 30011;
    public static final int INVALID_CAPACITY_INVALID_OBL_VALUE                      = 30012;
    public static final int INVALID_CAPACITY_CANT_HAVE_VALUE_LIST                   = 30013;
    public static final int INVALID_CAPACITY_CANT_HAVE_OPERATORS                    = 30014;
    public static final int INVALID_CAPACITY_CANT_HAVE_NONE_ZERO_MULT               = 30015;
    public static final int INVALID_CAPACITY_MUST_HAVE_SOME_OP                      = 30016;
    public static final int INVALID_CAPACITY_MUST_HAVE_MULT_GREATER_ZERO            = 30017;
    public static final int INVALID_CAPACITY_MUST_HAVE_VALUE_LIST                   = 30018;

    /**
     * Counting the 30110 to 30131 codes declared below, the values from 30100 to 30131 form one
     * unbroken run.
     */
    public static final int COMPUTE_CAPABILITIES_EXCEPTION                          = 30100;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_CALCULATING_SUBVIEWS     = 30101;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_INVALID_PRIMARY_KEY      = 30102;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_COPY_VIEW                = 30103;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_SUBVIEWS_DIFFERENT_SCHEMA= 30104;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_INVALID_FUNCTION         = 30105;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_COPY_SEARCH_METHOD       = 30106;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_INVALIDATE_CACHE_WITH_CONDITIONS    = 30107;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_STORING_VIEW_OR_SUBVIEWS = 30108;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_COPY_SEARCH_METHOD_OF_VIEW = 30109;
    /**
     * At 30193 this value belongs numerically among 30190 to 30199 further down. It sits between
     * INCOMPATIBLE_IMPLEMENTATION_INTERFACE_VIEW (30192) and
     * COMPUTE_VIEW_CAP_EXCPT_TOO_MANY_FIELDS_SUBQUERY_IN_SELECT (30194), so the run declared there
     * only looks as if it skips a number.
     */
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_SUBVIEW_WITHOUT_CACHE_ACCESS = 30193;

    /**
     * The projection and schema codes continue directly after 30109 and reach 30130, with no value
     * missing in between.
     */
    public static final int COMPUTE_VIEW_CAP_EXCPT_INVALID_PROJECT_FIELD            = 30110;
    public static final int COMPUTE_VIEW_CAP_EXCPT_CANNOT_PROJECT_COMPOUND_FIELDS   = 30111;
    public static final int COMPUTE_VIEW_CAP_EXCPT_FUNCTION_NOT_FOUND               = 30112;
    public static final int COMPUTE_VIEW_CAP_EXCPT_CANNOT_PROJECT_SUBELEMENTS_OF_COMPOUND_FIELDS = 30113;
    public static final int COMPUTE_VIEW_CAP_EXCPT_CANNOT_PROJECT_SUBELEMENTS_OF_COMPOUND_FIELDS_WITHOUT_ALIAS = 30114;
    public static final int COMPUTE_VIEW_CAP_EXCPT_ALIAS_NOT_SPECIFIED              = 30115;
    public static final int COMPUTE_VIEW_CAP_EXCPT_INVALID_ALIAS                    = 30116;
    public static final int COMPUTE_VIEW_CAP_EXCPT_ALIAS_ALREADY_EXISTS             = 30117;
    public static final int COMPUTE_VIEW_CAP_EXCPT_NULL_SCHEMA                      = 30118;
    public static final int COMPUTE_VIEW_CAP_EXCPT_EMPTY_SCHEMA                     = 30119;
    public static final int COMPUTE_VIEW_CAP_EXCPT_FIELD_IS_NOT_ARRAY               = 30120;
    public static final int COMPUTE_VIEW_CAP_EXCPT_FIELD_IS_NOT_REGISTER            = 30121;
    public static final int COMPUTE_VIEW_CAP_EXCPT_CONFLICTING_VIEW_NAME_WITH_PARAMETER = 30122;
    public static final int COMPUTE_VIEW_CAP_EXCPT_INVALID_PROJECTION               = 30123;
    public static final int COMPUTE_VIEW_CAP_EXCPT_FIELD_NOT_FOUND_IN_SCHEMA        = 30124;
    public static final int COMPUTE_VIEW_CAP_EXCPT_PRIVATE_VIEW_WITHOUT_SM          = 30125;
    public static final int COMPUTE_VIEW_CAP_EXCPT_VIEW_WITHOUT_SM                  = 30126;
    public static final int COMPUTE_VIEW_CAP_EXCPT_PRIVATE_VIEW_WITHOUT_OBL_FIELDS_SM = 30127;
    public static final int COMPUTE_VIEW_CAP_EXCPT_VIEW_WITHOUT_OBL_FIELDS_SM       = 30128;
    public static final int COMPUTE_VIEW_CAP_EXCPT_FIELD_NOT_FOUND                  = 30129;
    public static final int COMPUTE_PRJ_VIEW_CAP_EXCPT_ERROR_CALCULATING_SCHEMA     = 30130;
    /**
     * With this value the run from 30100 to 30131 has no gap. 30132 to 30139 are free before the
     * group at 30140.
     */
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_SUBVIEWS_DIFFERENT_SCHEMA_DETAILS = 30131;

    /**
     * The GB view codes occupy 30140 to 30143, followed by union at 30150–30154, minus at
     * 30160–30161 and order by at 30170–30172. Each group starts on a multiple of ten.
     */
    public static final int COMPUTE_GB_VIEW_CAPABILITES_NOT_GB_FIELD                = 30140;
    public static final int COMPUTE_GB_VIEW_CAP_EXCPT_INVALID_GB_FIELD_FUNCTIONS_NOT_ALLOWED = 30141;
    public static final int COMPUTE_GB_VIEW_CAP_EXCPT_INVALID_GB_FIELD_ATTR_NOT_FOUND = 30142;
    public static final int COMPUTE_GB_VIEW_CAP_EXCPT_ERROR_COMPUTING = 30143;

    public static final int COMPUTE_UNION_VIEW_CAP_EXCEPT_FIELDS_WITH_SAME_NAME_IN_SUBVIEW = 30150;
    public static final int COMPUTE_UNION_VIEW_CAP_EXCEPT_ERROR = 30151;
    public static final int COMPUTE_UNION_VIEW_CAP_EXCEPT_PROPERTIES_FIELD_NOT_AGREE = 30152;
    public static final int COMPUTE_UNION_VIEW_CAP_EXCEPT_STORING_VIEW = 30153;
    public static final int COMPUTE_UNION_VIEW_CAP_EXCEPT_INVALID_SCHEMA_SIZE = 30154;

    public static final int COMPUTE_MINUS_VIEW_CAP_EXCPT_INPUT_FIELDS_CANNOT_BE_ASSOC = 30160;
    public static final int COMPUTE_MINUS_VIEW_CAP_EXCPT_ALL_OUTPUT_FIELDS_MUST_BE_ASSOC = 30161;

    public static final int COMPUTE_ORDER_BY_CAP_EXCEPT_INVALID_FIELD_POSITION      = 30170;
    public static final int COMPUTE_ORDER_BY_CAP_EXCEPT_INVALID_FIELD_NAME          = 30171;
    public static final int COMPUTE_ORDER_BY_CAP_EXCEPT_NOT_APPLICABLE_COMPOUND_FIELDS = 30172;

    /**
     * The data movement codes fill 30180 to 30185 without holes.
     */
    public static final int COMPUTE_DATA_MOV_CAP_CREATING_FIELDS_AFTER_DATA_MOV    = 30180;
    public static final int COMPUTE_DATA_MOV_CAP_CALCULATING_SUBVIEWS_DATA_MOV     = 30181;
    public static final int COMPUTE_DATA_MOV_CAP_INTERFACE_IMPL_VIEW_WITH_DATA_MOV_DEFINED   = 30182;
    public static final int COMPUTE_DATA_MOV_CAP_INCORRECT_NUMBER_OF_DATA_MOV      = 30183;
    public static final int COMPUTE_DATA_MOV_CAP_CONFLICT_NUMBER_DATA_MOV_MPP_MOV  = 30184;
    public static final int COMPUTE_DATA_MOV_CAP_CONFLICT_DATA_MOV_MPP_MOV         = 30185;

    /**
     * Including 30193 declared earlier, the values 30190 to 30199 are all taken.
     */
    public static final int COMPUTE_I_VIEW_CAP_CALCULATING_MAPPINGS        = 30190;
    public static final int COMPUTE_I_VIEW_CAP_CHECKING_FIELD_COMPATIBILITY= 30191;
    public static final int INCOMPATIBLE_IMPLEMENTATION_INTERFACE_VIEW     = 30192;
    public static final int COMPUTE_VIEW_CAP_EXCPT_TOO_MANY_FIELDS_SUBQUERY_IN_SELECT = 30194;
    public static final int COMPUTE_VIEW_CAP_EXCPT_INVALID_SUBVIEWS = 30195;
    public static final int COMPUTE_VIEW_CAP_EXCPT_PRIVATE_INVALID_SUBVIEWS = 30196;
    public static final int COLUMN_TYPE_NOT_ALLOWED = 30197;
    public static final int COMPUTE_VIEW_CAP_EXCPT_TOO_MANY_FIELDS_IN_SUBSELECT = 30198;

    /**
     * 30199 fills the last slot of the 30190s. The next value, 30200, already belongs to the
     * NAV_ACTION run, so a further code of this kind needs a number outside both groups, such as
     * 30132.
     */
    public static final int COMPUTE_VIEW_CAP_EXCPT_WRONG_NUMBER_FIELDS_IN_SUBSELECT = 30199;
    
    /**
     * The NAV_ACTION codes in this band run from 30200 to 30226. 30204, 30210, 30211, 30215, 30216
     * and 30218 are unassigned. NAV_ACTION_EXCEPT_SERVER_SEVERAL_ROWS_RETURNED_FOR_PK at 50300
     * shares the prefix but is an execution code by value.
     */
    public static final int NAV_ACTION_EXCEPT_VIEW_WITHOUT_PK                       = 30200;  
    public static final int NAV_ACTION_EXCEPT_NUMBER_PK_FIELDS_NOT_MATCH_FROM_FIELDS= 30201;
    public static final int NAV_ACTION_EXCEPT_VIEW_WITHOUT_ASSOCIATION_ROLE         = 30202;
    public static final int NAV_ACTION_EXCEPT_SERVER_CANNOT_NAVIGATE_THROUGH_ASSOCIATION = 30203;
    public static final int NAV_ACTION_EXCEPT_CANNOT_PROJECT_ROLES_NOT_PRESENT_IN_EXPAND = 30205;
    public static final int NAV_ACTION_EXCEPT_VIEW_NEEDS_TO_HAVE_PRIMARY_KEY_TO_BUILD_QUERY = 30206;
    public static final int NAV_ACTION_EXCEPT_QUERIES_WITH_GROUP_BY_ONLY_ONE_ROLE_PER_EXPAND = 30207;
    public static final int NAV_ACTION_EXCEPT_QUERIES_WITH_GROUP_BY_CANNOT_CONTAIN_PK_VALUES_IN_FROM = 30208;
    public static final int NAV_ACTION_EXCEPT_FIELDS_IN_GROUP_BY_CAN_ONLY_TRAVERSE_TO_CARDINALITY_ONE = 30209;
    public static final int NAV_ACTION_EXCEPT_CANNOT_PROJECT_FIELD_WITH_ALIAS_OF_NON_PROJECTED_VIEW = 30212;
    public static final int NAV_ACTION_EXCEPT_CANNOT_SELECT_BY_FIELD_OF_NON_PROJECTED_VIEW = 30213;
    public static final int NAV_ACTION_EXCEPT_CANNOT_HAVING_WITHOUT_GROUP_BY = 30214;
    public static final int NAV_ACTION_EXCEPT_CANNOT_REFERENCE_ROLES_NOT_PRESENT_IN_EXPAND = 30217;
    public static final int NAV_ACTION_EXCEPT_FIELDS_CAN_ONLY_TRAVERSE_TO_CARDINALITY_ONE = 30219;
    public static final int NAV_ACTION_EXCEPT_CANNOT_USE_NOT_PROJECTED_EXPANDED_FIELDS_IN_ORDERBY = 30220;
    public static final int NAV_ACTION_CANNOT_USE_FUNCTIONS_WITH_A_NAVIGATION_FIELD_THAT_TRAVERSES_TWO_ROLES = 30221;
    public static final int NAV_ACTION_CANNOT_USE_FUNCTIONS_WITH_A_NAVIGATION_FIELD_WITH_MULTIPLE_CARDINALITY_AT_THE_OTHER_SIDE = 30222;
    public static final int NAV_ACTION_WHERE_TRAVERSES_ROLES_WITH_MULTIPLE_CARDINALITY_WITH_FIELDS_FROM_DIFFERENT_ROLES = 30223;
    public static final int NAV_ACTION_WHERE_TRAVERSES_ROLES_WITH_MULTIPLE_CARDINALITY_WITH_NAVIGATION_FIELD_AND_STANDARD_FIELD = 30224;
    public static final int NAV_ACTION_WHERE_TRAVERSES_ROLES_WITH_MULTIPLE_CARDINALITY_OR_CONDITION_WITH_NAVIGATION_FIELDS_AND_STANDARD_FIELDS = 30225;
    public static final int NAV_ACTION_EXCEPT_CANNOT_USE_DIFFERENT_FILTERING_CONDITIONS_FOR_THE_SAME_ROLE = 30226;
    
    /**
     * Codes 30300 to 30304 are the highest in the band, which leaves 30305 to 39999 free.
     */
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_FIELD_PROPERTIES_ONLY_DERIVED = 30300;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_TOO_MANY_SEARCH_METHODS = 30301;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_TOO_MANY_OBLIGATORY_VALUES_COMBINATIONS_TYPE = 30302;
    public static final int COMPUTE_VIEW_CAP_EXCPT_INVALID_GB_CORRELATION_SUBQUERY_IN_SELECT = 30303;
    public static final int COMPUTE_CAPABILITIES_EXCEPTION_TOO_MANY_VALUES_FOR_OBL_COLUMN_TYPE      = 30304;
    
    public static final int COMPUTE_CAPABILITIES_END = 39999;
    /**
     * At 40000 this marker follows COMPUTE_CAPABILITIES_END (39999) directly. The band it opens
     * ends at 48999, not 49999, because duplicate conflicts have their own band at 49000.
     */
    public static final int METADATA_ACCESS_START = 40000;       

    //Metadata        
    public static final int UNEXPECTED_METADATA_ERROR = 40010;
    /**
     * UNEXPECTED_METADATA_ERROR (40010) and this code start the band. The interface view codes
     * follow at 40021 and 40022, with 40012 to 40020 unassigned.
     */
    public static final int INVALID_OUTPUT_FIELDS_METADATA             = 40011;
    public static final int CREATE_INTERFACE_VIEW_EXCEPTION_INVALID_IMPLEMENTATION		= 40021;
    public static final int ERROR_GENERATING_ID_FOR_INTERFACE = 40022;

    public static final int CREATE_PROCEDURE_PREDEFINED_PROCEDURE_COLLISION     = 40050;

    /**
     * The identifier checks take 40060 and 40061, and the wrapper creation codes below take 40070
     * to 40072.
     */
    public static final int TOO_LONG_IDENTIFIER                     = 40060;
    public static final int NULL_IDENTIFIER                         = 40061;
    
    public static final int CREATE_WRAPPER_ON_MPP_SQL_SENTENCE_ERROR            = 40070;
    public static final int CREATE_WRAPPER_DATA_SOURCE_NOT_FOUND                = 40071;
    public static final int CREATE_WRAPPER_ON_MPP_PROTECTED_CATALOG             = 40072;

    /**
     * The view creation codes run from 40100 to 40112, and CREATE_VIEW_UPDATING_TAGS stands apart
     * at 40120.
     */
    public static final int CREATE_VIEW_EXCPT_INVALID_VIEW_NAME                 = 40100;
    public static final int CREATE_VIEW_UNION_VIEWS_NEEDS_NUMBER_OF_VIEWS       = 40101;
    public static final int CREATE_VIEW_INVALID_INTERSECTION_VIEW               = 40102;
    public static final int CREATE_VIEW_INVALID_MINUS_VIEW                      = 40103;
    public static final int CREATE_VIEW_INVALID_INTERNAL_IDENTIFIER             = 40104;
    public static final int CREATE_VIEW_CACHE_EXCEPTION                         = 40105;
    public static final int CIRCULAR_VIEW_DEFINITION                            = 40106;
    public static final int VIEW_NOT_MODIFIED                                   = 40107;
    public static final int ALTER_SENTENCE_ERROR                                = 40108;
    public static final int UNEXPECTED_ERROR_STORING_VIEW                       = 40109;
    public static final int MATERIALIZED_VIEW_NOT_MODIFY_SEARCH_METHOD          = 40110; 
    public static final int CREATE_VIEW_EXCEPTION_INVALID_PREFIX_DATABASE       = 40111;
    public static final int PENDING_VIEW_TO_CREATE                              = 40112;
    public static final int CREATE_VIEW_UPDATING_TAGS                           = 40120;

    public static final int ERROR_MODIFYING_DATABASE                            = 40200;
    public static final int DROP_CONNECTED_DATABASE_EXCEPTION                   = 40201;

    /**
     * The folder-not-found codes are dense from 40310 to 40317. 40318 to 40320 are skipped before
     * the parent and subfolder codes at 40321 and 40322.
     */
    public static final int DESTINATION_FOLDER_NOT_FOUND_VIEW                               = 40310;
    public static final int DESTINATION_FOLDER_NOT_FOUND_ASSOCIATION                        = 40311;
    public static final int DESTINATION_FOLDER_NOT_FOUND_DATASOURCE                         = 40312;
    public static final int DESTINATION_FOLDER_NOT_FOUND_STOREDPROCEDURE                    = 40313;
    public static final int DESTINATION_FOLDER_NOT_FOUND_WIDGET                             = 40314;
    public static final int DESTINATION_FOLDER_NOT_FOUND_WS                                 = 40315;
    public static final int DESTINATION_FOLDER_NOT_FOUND_WRAPPER                            = 40316;
    public static final int DESTINATION_FOLDER_NOT_FOUND                                    = 40317;
    public static final int DESTINATION_FOLDER_PARENT_NOT_EXISTS                            = 40321;
    public static final int DESTINATION_FOLDER_SUBFOLDER                                    = 40322;
    
    public static final int SEARCH_METHOD_NAME_INVALID_VIEW_ALREADY_HAS_ONE     = 40400;   
    public static final int SEARCH_METHOD_WRAPPER_NOT_SPECIFIED                 = 40401;         
    
    public static final int CREATE_WIDGET_EXCEPT_STORED_PROC_PUBLISH_NAME       = 40500;
    public static final int CREATE_WIDGET_EXCEPT_STORED_PROC_WITH_CERTAIN_CHARACTERS = 40501;
    public static final int CREATE_WIDGET_EXCEPT_VIEW_PUBLISH_NAME              = 40502;
    public static final int CREATE_WIDGET_EXCEPT_VIEW_WITH_CERTAIN_CHARACTERS   = 40503; 
    public static final int CREATE_WIDGET_EXCEPT_INVALID_NAME                   = 40504;
    public static final int CREATE_WIDGET_EXCEPT_ERROR_CREATING                 = 40505; 
    	
    public static final int CREATE_WEBSERVICE_EXCEPT_VIEW_FIELDNOTFOUND         = 40520;
    public static final int CREATE_WEBSERVICE_EXCEPT_VIEW_TYPENOTFOUND          = 40521; 
    /**
     * 40522 and 40523 are data source codes, yet they continue the web service run at 40520–40521
     * instead of opening a group of their own.
     */
    public static final int CREATE_DS_INVALID_EMBEDDED_MPP_DATABASE             = 40522;
    public static final int CREATE_DS_REPLACE_GLOBAL_MPP_BY_REGULAR_NOT_ALLOWED = 40523;

    public static final int ERROR_CREATING_ROLE    = 40550;
    public static final int ERROR_CREATING_CUSTOM_COMPONENT = 40560;
    
    public static final int ERROR_REMOVING_SCANNER = 40570;
    
    public static final int VIEW_NAME_GENERATOR_EXCEPTION       = 40600;
    
    /**
     * Codes 41100 to 41107 form a dense block for catalog access.
     * METADATA_ACCESS_DATABASE_NOT_FOUND (41102) is a separate number from
     * AUTH_EXCP_DATABASE_NOT_FOUND (600) and from DATABASE_NOT_FOUND (41150).
     */
    public static final int METADATA_ACCESS_ERROR = 41100;              
    public static final int VIEW_NOT_FOUND = 41101;                     
    public static final int METADATA_ACCESS_DATABASE_NOT_FOUND = 41102; 
    public static final int OBJECT_NOT_FOUND = 41103;                   
    public static final int METADATA_ACCESS_UNEXPECTED_ERROR = 41104;
    public static final int UNABLE_TO_LOAD_OBJECT = 41105;
    public static final int INITIALIZING_CATALOG = 41106;           
    public static final int PURGING_ELEMENTS = 41107;               

    //Specific of Loading views
    public static final int LOAD_VIEW_EXCPETION_GENERATING_CONSTRAINTS          = 41110; 
    public static final int LOAD_VIEW_EXCEPTION_LOAD_PROC_INVALID_COND_OR_PARAMS = 41111; 
    public static final int LOAD_VIEW_EXCEPTION_LOAD_VIEW_EXCEPTION_FOR_PROCEDURE = 41112; 
    public static final int LOAD_VIEW_EXCEPTION_LOAD_INTERFACE                  = 41113;
    public static final int LOAD_VIEW_EXCEPTION_LOAD_ASSOCIATIONS               = 41114;
    public static final int LOAD_VIEW_EXCEPTION_GENERATING_NAME                 = 41115; 
    public static final int LOAD_VIEW_GENERIC_ERROR                             = 41116;
    public static final int LOAD_VIEW_EXCEPTION_CALCULATING_BASE_VIEW_TEMP_OVER_TABLE = 41117;
    /**
     * This constant holds 41121 but is declared between 41117 and 41118. Once sorted, the load
     * view run from 41110 to 41127 has no holes.
     */
    public static final int LOAD_VIEW_TEMPORARY_TABLES_NOT_ALLOWED              = 41121;
    public static final int INVALID_DATAMOVEMENT_DATA_SOURCE_NOTFOUND           = 41118;
    public static final int INVALID_DATAMOVEMENT_VIEW_NOTFOUND                  = 41119;
    public static final int INVALID_DATAMOVEMENT_DATA_SOURCE_NOTSUPPORTED       = 41120;
    public static final int INVALID_DATAMOVEMENT_DATABASE_NOTFOUND              = 41122;
    public static final int INVALID_DATAMOVEMENT_STORED_PROCEDURE_NOTSUPPORTED  = 41123;
    public static final int LOAD_VIEW_INVALID_SESSION                           = 41124;
    public static final int LOAD_VIEW_EXCEPTION_NO_PUBLIC_SUBVIEW               = 41125;
    public static final int LOAD_VIEW_EXCEPTION_MULTIPLE_PUBLIC_SUBVIEWS        = 41126;
    public static final int LOAD_VIEW_ID_NOT_FOUND								 = 41127;
    
    /**
     * The tag codes fill 41130 to 41138. The policy codes that follow start at 41139, so the two
     * runs touch.
     */
    public static final int TYPE_NOT_FOUND                           = 41130;
    public static final int LOADING_TAG                                    = 41131;
    public static final int STORING_TAG                                    = 41132;
    public static final int FIND_USAGES_TAG                                = 41133;
    public static final int TAGS_NOT_EXIST                                 = 41134;
    public static final int UPDATING_TAGS                                  = 41135;
    public static final int LOADING_TAG_NAMES                              = 41136;
    public static final int LOADING_TAG_EXTENDED                           = 41137;
    public static final int STORING_TAG_ASSIGNATION_VIEW_OR_DB_NOT_FOUND   = 41138;
    
    /**
     * The VCS tag codes hold 41301 to 41308 but are declared out of numeric order, and 41304 is
     * not assigned. 41300, one below, is PROCESSING_GLOBAL_TAGS_ASSIGNATIONS, declared further
     * down.
     */
    public static final int LOADING_TAGS_VCS_INFO = 41301;

    public static final int LOADING_TAG_VCS_INFO   = 41306;
    public static final int STORING_TAG_VCS_INFO   = 41302;
    public static final int DELETING_TAG_VCS_INFO   = 41305;

    public static final int STORING_TAGS_VCS_INFO   = 41303;
    public static final int DELETING_TAGS_VCS_INFO   = 41308;

    public static final int DELETING_TAG_VCS_INFO_ENTRIES_FOR_DATABASE   = 41307;

    /**
     * The policy codes run from 41139 to 41145, then from 41147 to 41151, then from 41155 to
     * 41159. 41146 and 41152 to 41154 carry no name.
     */
    public static final int LOADING_POLICY_NAMES            = 41139;
    public static final int LOADING_POLICY                  = 41140;
    public static final int LOADING_POLICY_AUDIENCE         = 41141;
    public static final int STORING_POLICY                  = 41142;
    public static final int STORING_POLICY_AUDIENCE         = 41143;
    public static final int LOADING_POLICY_ELEMENTS         = 41144;
    public static final int STORING_POLICY_ELEMENTS         = 41145;
    
    public static final int CREATING_POLICY                 = 41147;
    public static final int INVALID_GENERAL_TYPE_AT_POLICY  = 41148;
    public static final int CREATING_POLICY_NO_ELEMENTS     = 41149;
    /**
     * This is one of three database-not-found values, with 600 and 41102. Because the numbers
     * differ, matching a code against one of them never matches the others.
     */
    public static final int DATABASE_NOT_FOUND              = 41150;
    public static final int ERROR_LOADING_DATABASE          = 41151;
    
    public static final int CREATING_POLICY_USER_NOT_EXISTS    = 41155;
    public static final int CREATING_POLICY_ROLE_NOT_EXISTS    = 41156;
    public static final int CREATING_POLICY_DATABASE_NOT_EXISTS = 41157;
    public static final int POLICY_NOT_EXISTS                   = 41158;
    public static final int CREATING_POLICY_INVALID_CONDITION   = 41159;

    /**
     * The dependency and drop refusal codes fill 41160 to 41167 without gaps.
     */
    public static final int SOME_ELEMENTS_DEPEND_ON_THIS_ONE    = 41160;
    public static final int SOME_ELEMENTS_DEPEND_ON_THE_DELETED_FIELD = 41161;
    public static final int DATABASES_USING_DS_AS_CACHE_FROM_THIS_DB  = 41162;
    public static final int DATABASE_CONTAINS_SERVER_CACHE_DATA_SOURCE= 41163;
    public static final int DROP_VIEW_WITH_CHECK_REMOTE               = 41164;
    public static final int SOME_ELEMENTS_DEPEND_ON_THIS_ONE_EMPTY = 41165;
    public static final int USED_ON_POLICIES               = 41166;
    public static final int DROP_DATABASE_ERROR_CONTAINS_MPP  = 41167;


    public static final int UNEXPECTED_ERROR_UPDATING_VIEW             = 41170;
    public static final int ERROR_UPDATING_VIEW_AFTER_INSERT           = 41171;
    
    /**
     * The resource manager codes are laid out by tens: plan lookups at 41180, rule lookups at
     * 41190, plan storage at 41200, rule storage and ordering at 41210, plan operations at 41220
     * and rule operations at 41230. Each group stays below the next multiple of ten.
     */
    public static final int RESOURCE_MANAGER_PLAN_NOT_FOUND                 = 41180;
    public static final int ERROR_LOADING_RESOURCE_MANAGER_PLAN             = 41181;
    public static final int ERROR_REMOVING_RESOURCE_MANAGER_PLAN            = 41182;
    public static final int RESOURCE_MANAGER_RULE_NOT_FOUND                 = 41190;
    public static final int ERROR_LOADING_RESOURCE_MANAGER_RULE             = 41191;
    public static final int ERROR_REMOVING_RESOURCE_MANAGER_RULE            = 41192;
    public static final int ERROR_STORING_RESOURCE_MANAGER_PLAN             = 41200;
    public static final int ERROR_STORING_RESOURCE_MANAGER_RULE             = 41210;
    public static final int ERROR_STORING_RESOURCE_MANAGER_ORDER_RULES      = 41211;
    public static final int ERROR_STORING_RESOURCE_MANAGER_ORDER_RULES_IN_DB= 41212;
            
    public static final int ERROR_CREATING_RESOURCE_MANAGER_PLAN            = 41220;
    public static final int ERROR_UPDATING_RESOURCE_MANAGER_PLAN            = 41221;
    public static final int ERROR_LISTING_RESOURCE_MANAGER_PLAN             = 41222;
    public static final int ERROR_DELETING_RESOURCE_MANAGER_PLAN             = 41223; 
            
    public static final int ERROR_CREATING_RESOURCE_MANAGER_RULE            = 41230;
    public static final int ERROR_UPDATING_RESOURCE_MANAGER_RULE            = 41231;
    public static final int ERROR_LISTING_RESOURCE_MANAGER_RULE             = 41232;
    public static final int ERROR_DELETING_RESOURCE_MANAGER_RULE             = 41233;
    
    /**
     * The modifier order varies between "public final static" and "public static final" here,
     * which changes nothing. In an interface every field is public, static and final whether
     * written or not.
     */
    public final static int LOAD_DATABASE_EXCEPTION = 41240;                
    public static final int LOAD_DATABASE_EXCEPTION_BY_DATA_SOURCE = 41241;
    public final static int LOAD_DATABASE_EXCEPTION_INSERTING = 41242;      
    public final static int LOAD_DATABASE_EXCEPTION_DELETING = 41243;       
    public final static int LOAD_DATABASE_EXCEPTION_BY_DATABASE = 41244;    
    
    /**
     * These summary codes, 41250 to 41263, fall in the metadata band. The CREATE_SUMMARY codes
     * from 53100 up share the prefix but fall in the execution band.
     */
    public static final int CREATE_SUMMARY_VIEW_ERROR = 41250;
    public static final int CREATE_SUMMARY_VIEW_CREATE_QUERY_FOR_SUBVIEW = 41251;
    public static final int CREATE_SUMMARY_VIEW_CREATE_SUBVIEW = 41252;
    public static final int CREATE_SUMMARY_VIEW_DIFFERENT_NUMBER_OF_COLUMNS = 41253;
    public static final int CREATE_SUMMARY_VIEW_SUBVIEW_WITH_PARAMETERS = 41254;
    public static final int CREATE_SUMMARY_VIEW_SUBVIEW_WITH_INTERPOLATION = 41255;
    public static final int CREATE_SUMMARY_CACHE_DATASOURCE_ERROR = 41256;
    public static final int CREATE_SUMMARY_VIEW_WITHOUT_CATALOG_SCHEMA = 41257;
    public static final int CANNOT_REPLACE_TEMPORARY_VIEW = 41258;
    public static final int DISABLED_CACHE_FOR_DATABASE = 41259;
    public static final int CREATE_SUMMARY_WRAPPER_VIEW_ERROR = 41260;
    public static final int CREATE_SUMMARY_OLD_VIEW_ERROR = 41261;
    public static final int CREATE_SUMMARY_REMOTE_TABLE_EXISTS = 41262;
    public static final int CREATE_SUMMARY_REMOTE_TABLE_CHECK_ERROR = 41263;
    
    public static final int PROCESSING_GLOBAL_TAGS_ASSIGNATIONS	= 41300;
    
    /**
     * The create-table template codes are dense from 41400 to 41425, 26 values.
     */
    public static final int CREATE_TABLE_TEMPLATE_ERROR = 41400;
    public static final int EMPTY_CREATE_TABLE_TEMPLATES_SECTION = 41401;
    public static final int PARAMETER_NOT_EDITABLE = 41402;
    public static final int DUPLICATE_CREATE_TABLE_TEMPLATE = 41403;
    public static final int INVALID_CREATE_TABLE_TEMPLATE_NAME = 41404;
    public static final int MISSING_DEFAULT_CREATE_TABLE_TEMPLATES_SECTION = 41405;
    public static final int TEMPLATE_DOES_NOT_EXIST = 41406;
    public static final int DATA_SOURCE_WITHOUT_CREATE_TABLE_TEMPLATES = 41407;
    public static final int DATA_SOURCE_WITHOUT_DEFAULT_CREATE_TABLE_TEMPLATES = 41408;
    public static final int CANNOT_DELETE_THE_DEFAULT_CREATE_TABLE_TEMPLATE = 41409;
    public static final int MISSING_MANDATORY_PARAMETER = 41410;
    public static final int MISSING_PARAMETER_DEFAULT_VALUE = 41411;
    public static final int EMPTY_CREATE_TABLE_TEMPLATE_DEFINITION = 41412;
    public static final int DUPLICATE_PARAMETER = 41413;
    public static final int PARAMETER_IS_NOT_A_COLUMN_AND_DOES_NOT_HAVE_DEFAULT_VALUE = 41414;
    public static final int PARAMETERS_ARE_NOT_COLUMNS_AND_DO_NOT_HAVE_DEFAULT_VALUES = 41415;
    public static final int PARAMETER_IN_UNNAMED_TEMPLATE_IS_NOT_A_COLUMN_AND_DOES_NOT_HAVE_DEFAULT_VALUE = 41416;
    public static final int PARAMETERS_IN_UNNAMED_TEMPLATE_ARE_NOT_COLUMNS_AND_DO_NOT_HAVE_DEFAULT_VALUES = 41417;
    public static final int STORED_PROCEDURE_SYNTAX = 41418;
    public static final int INSERT_DEFAULT_VALUE_HERE = 41419;
    public static final int INVALID_CREATE_TABLE_TEMPLATE = 41420;
    public static final int ERROR_CREATING_CACHE_TABLE = 41421;
    public static final int ERROR_CREATING_CACHE_TABLES = 41422;
    public static final int CHECK_CACHE_CONFIGURATION_OF_THIS_VIEWS = 41423;
    public static final int ERROR_PROCESSING_DATA_LOAD_QUERY = 41424;
    public static final int INVALID_DATA_LOAD_QUERY_CREATE_VIEW = 41425;
    
    /**
     * The rename codes take 42000 to 42006, and the resource codes below fill 43000 to 43019
     * without holes.
     */
    public static final int RENAME_ELEMENT_NOT_SUPPORTED                   = 42000;
    public static final int RENAME_ELEMENT_NOT_FOUND                       = 42001;
    public static final int RENAME_ELEMENT_GENERIC                         = 42002;
	public static final int RENAMING_DEPENDENCIES                          = 42003;
	public static final int RENAMING_DEPENDENCIES_WRAPPER_UNEXPECTED_VIEW  = 42004;
	public static final int RENAMING_PRIVILEGES				               = 42005;
    public static final int RENAME_ALREADY_EXISTS                          = 42006;
    
    public static final int INVALID_RESOURCE_VERSION       = 43000;
    public static final int STORING_RESOURCE               = 43001;
    public static final int LOADING_RESOURCE               = 43002;
    public static final int MANDATORY_VERSION_FOR_TYPE     = 43003;
    public static final int RESOURCE_NOT_FOUND             = 43004;
    public static final int REMOVING_RESOURCE             = 43005;
    public static final int NO_SUPPORTED_VERSION_FOR_TYPE  = 43006;
    public static final int LOADING_ALL_RESOURCE           = 43007;
    public static final int LOADING_REMOVED_RESOURCE       = 43008;
    public static final int LOADING_RESOURCE_BY_VERSION    = 43009;
    public static final int INVALID_RESOURCE_TYPE  		   = 43010;    
    public static final int LOADING_RESOURCE_BY_TYPE       = 43011;
    public static final int INTERNAL_RESOURCE_NO_EDITABLE  = 43012;
    public static final int INVALID_VERSION_OVERRIDES_INTERNAL = 43013;
    public static final int INVALID_RESOURCE_NAME          = 43014;
    public static final int CREATING_RESOURCE_AT_DISK      = 43015;
    public static final int RESOURCE_NOT_SUPPORT_CRYPT_DATA= 43016;
    public static final int INVALID_CONTENT                = 43017;
    public static final int FILE_NOT_FOUND                 = 43018;
    public static final int READING_FILE                   = 43019;

    /**
     * The jar lookup code at 43050 and the repository lock pair at 43100–43101 each sit apart from
     * the resource run.
     */
    public static final int JAR_NOT_FOUND_AT_DATABASE      = 43050;

    public static final int REPOSITORY_LOCKING             = 43100;
    public static final int REPOSITORY_LOCKED              = 43101;
    
    /**
     * The VCSFS codes run from 43200 to 43208.
     */
    public static final int VCSFS_GENERAL                   = 43200;
    public static final int VCSFS_ACCESSING_CATALOG         = 43201;
    public static final int VCSFS_ACCESSING_FILE_SYSTEM     = 43202;
    public static final int VCSFS_NO_ENTRY_AT_CONFTABLE     = 43203;
    public static final int VCSFS_NO_ENTRY_AT_LOCKTABLE     = 43204;
    public static final int VCSFS_DELETING_FILE             = 43205;
    public static final int VCSFS_CREATING_FILE             = 43206;
    public static final int VCSFS_CREATING_DIR              = 43207;
    public static final int VCSFS_MD5SUM                    = 43208;
    
    /**
     * The cache codes occupy 44001 to 44010, so 44000 itself is not assigned.
     */
    public static final int CACHE_ADAPTER_NOT_SUPPORTED_SHARING_METADATA = 44001;
    public static final int CACHE_DATA_SOURCE_NOT_FOUND = 44002;
    public static final int CACHE_DATA_SOURCE_DOES_NOT_SUPPORT_CACHE_INVALIDATE_MATCHING_PK = 44003;
    public static final int CACHE_INVALIDATE_MATCHING_PK_DOES_NOT_SUPPORT_RETURN_QUERY_RESULTS = 44004;
    public static final int CACHE_INVALIDATE_MATCHING_PK_WORKS_ONLY_WITH_CACHE_FULL = 44005;
    public static final int MATERIALIZED_OR_TEMPORARY_TABLE_WITHOUT_DATA_SUBVIEW = 44006;
    public static final int CACHE_DATA_SOURCE_DOES_NOT_SUPPORT_RETURN_QUERY_RESULTS = 44007;
    public static final int CACHE_DISABLED_OR_NOT_CONFIGURED = 44008;
    public static final int CACHE_INVALID_TIME_TO_LIVE = 44009;
    public static final int CACHE_DISABLED_IN_DATABASE_OR_VIEW = 44010;

    /**
     * The OpenAPI codes are dense from 45000 to 45012.
     */
    public static final int ERROR_PROCESSING_OPENAPI              = 45000;
    public static final int ERROR_PARSING_OPENAPI_SPECIFICATION   = 45001;
    public static final int OPERATION_NOT_FOUND_IN_SPECIFICATION  = 45002;
    public static final int OPERATION_DO_NOT_ALLOW_POST_BODY      = 45003;
    public static final int ERROR_CREATING_WRAPPER_METADATA       = 45004;
    public static final int ERROR_DESCRIBING_OPERATION            = 45005;
    public static final int ERROR_RETRIEVING_OPERATIONS           = 45006;
    public static final int ERROR_GETTING_DEFAULT_INFORMATION     = 45007;
    public static final int ERROR_HEADERS_CANNOT_BE_EDITED        = 45008;
    public static final int ERROR_POSTBODY_COULD_NOT_BE_PROCESSED = 45009;
    public static final int ERROR_RESPONSE_COULD_NOT_BE_PROCESSED = 45010;
    public static final int ERROR_OPERATION_WITH_OWN_SERVER       = 45011;
    public static final int NO_VALID_OPERATIONS_FOUND             = 45012;
    
    /**
     * The unresolved element codes here take 46000 to 46002. The duplicate and lookup codes for
     * the same kind of element sit at 49013 to 49016, in the duplicate band.
     */
    public static final int LOADING_UNRESOLVED_ELEMENT             = 46000;
    public static final int STORING_UNRESOLVED_ELEMENT             = 46001;
    public static final int INVALID_VQL_SENTENCE_TYPE_UNRESOLVED_ELEMENT = 46002;

    public static final int LOADING_WORKSPACE             = 46050;
    public static final int STORING_WORKSPACE             = 46051;
    
    /**
     * The catalog access and test codes fill 48000 to 48012. 48012 is the highest named code in
     * the metadata access band.
     */
    public static final int ERROR_ACCESSING_CURRENT_CATALOG                                 = 48000;
    public static final int ERROR_ACCESSING_REMOVING_LOCAL_RESOURCES                        = 48001;
    public static final int ERROR_ACCESSING_TARGET_CATALOG                                  = 48002;
    public static final int ERROR_TEST_CREATE                                               = 48003;
    public static final int ERROR_TEST_DROP                                                 = 48004;
    public static final int ERROR_TEST_INSERT                                               = 48005;
    public static final int ERROR_TEST_SELECT                                               = 48006;
    public static final int ERROR_TEST_SELECT_ROWS_NO_FIT                                   = 48007;
    public static final int ERROR_TEST_SELECT_INCORRECT_VALUE                               = 48008;
    public static final int ERROR_TEST_DROP_NO_DROPPED                                      = 48009;
    public static final int ERROR_JDBC_RESOURCES_NOT_FOUND                                  = 48010;
	public static final int ERROR_RESETING_SAME_CATALOG                                     = 48011;
	public static final int ERROR_CHECKING_SAME_CATALOG                                     = 48012;
    
    /**
     * Ending at 48999, one below METADATA_ACCESS_DUPLICATE_START, splits the 40000s. A code of
     * 48999 is a metadata access code, while 49000 belongs to the duplicate band.
     */
    public static final int METADATA_ACCESS_END = 48999;
    
    /**
     * This marker shares 49000 with VIEW_NAME_CONFLICTS_WITH_ANOTHER, so a switch can list only
     * one of the two names as a case.
     */
    public static final int METADATA_ACCESS_DUPLICATE_START  = 49000;
    public static final int VIEW_NAME_CONFLICTS_WITH_ANOTHER = 49000;
    public static final int VIEW_ALREADY_EXISTS              = 49001;
    public static final int FOLDER_ALREADY_EXISTS            = 49002;
    public static final int RESOURCE_MANAGER_PLAN_NAME_CONFLICTS_WITH_ANOTHER = 49003;
    public static final int RESOURCE_MANAGER_RULE_NAME_CONFLICTS_WITH_ANOTHER = 49004;
    public static final int RESOURCE_MANAGER_PLAN_ALREADY_EXISTS              = 49005;
    public static final int RESOURCE_MANAGER_RULE_ALREADY_EXISTS              = 49006;
    public static final int DUPLICATED_VIEW_INTERNAL_IDENTIFIER            	  = 49007;
    public static final int VIEW_WITH_ANOTHER_INTERNAL_ID                     = 49008;
    public static final int DUPLICATE_RESOURCE 								  = 49009;
    public static final int DUPLICATE_ONLY_TYPE								  = 49010;
    public static final int DUPLICATE_TAG									  = 49011;
    public static final int DUPLICATE_POLICY								  = 49012;
    /**
     * The duplicate band's codes run densely from 49000 to 49016, which leaves 49017 to 49999
     * free.
     */
    public static final int DUPLICATE_UNRESOLVED_ELEMENT		              = 49013;
    public static final int UNRESOLVED_ELEMENT_DOES_NOT_EXIST                 = 49014;
    public static final int FIND_USAGES_UNRESOLVED_ELEMENT                    = 49015;
    public static final int STORE_UNRESOLVED_ELEMENT                          = 49016;
    
    public static final int METADATA_ACCESS_DUPLICATE_END = 49999;
    
    /**
     * The execution band covers 50000 to 59999. Its first named code is ERROR_EXECUTING_QUERY at
     * 50001, so this marker matches no code.
     */
    public static final int EXECUTION_START = 50000;
    
    //Execution 
    public static final int ERROR_EXECUTING_QUERY = 50001;
    public static final int AUTOMATICALLY_TERMINATED_QUERY = 50002;
    /**
     * 50003 is skipped after AUTOMATICALLY_TERMINATED_QUERY, and the general execution codes
     * further down jump to 50019, 50022–50025, 50028 and 50032.
     */
    public static final int ERROR_EXECUTING_VIEW_NOT_SUPPORTED = 50004;
    public static final int ERROR_EXECUTING_VIEW_IN_TRANSACTION = 50005;
    public static final int ERROR_EXECUTING_VIEW = 50006;
    public static final int ERROR_CANCELLED_EXECUTION = 50007;
    public static final int ERROR_ANOTHER_QUERY_IN_SAME_CONNECTION = 50008;
    /**
     * QUERY_PLAN_TIMEOUT is 50010 and QUERY_PLAN_STOPPED is 50009, declared in reverse of their
     * values, so the next line holds the smaller number.
     */
    public static final int QUERY_PLAN_TIMEOUT = 50010;
    public static final int QUERY_PLAN_STOPPED = 50009;
    public static final int ERROR_EXECUTING_VIEW_EXTERNAL_CAUSE = 50019;
    public static final int ERROR_EXECUTING_VIEW_IDU = 50022;
    public static final int ERROR_EXECUTING_ACCESS = 50023;
    public static final int ERROR_LOADING_INTO_TABLES = 50024;
    public static final int ERROR_EXECUTING_SENTENCE = 50025;
    public static final int ERROR_GETTING_FROM_TABLES = 50028;
    public static final int OPTIMIZER_MEMORY_LIMIT_REACHED = 50032;

    /**
     * The query plan codes take 50100 and 50101, and the invalid plan codes take 50130 to 50135.
     */
    public static final int QUERYPLAN_NODE_STATE = 50100;
    public static final int NODE_LICENSE_TIMEOUT = 50101;
    public static final int ERROR_INVALID_QUERYPLAN_NOT_FOUND = 50130;
    public static final int ERROR_INVALID_QUERYPLAN = 50131;
    public static final int ERROR_INVALID_QUERYPLAN_NOT_EXIST = 50132;
    public static final int ERROR_INVALID_QUERYPLAN_INVALID_LENGHT = 50133;
    public static final int ERROR_INVALID_QUERYPLAN_NOT_EMPTY = 50134;
    public static final int ERROR_INVALID_QUERYPLAN_NOT_NECESSARY = 50135;

    /**
     * The IDU visitor codes form a dense run from 50200 to 50218.
     * INSERT_INTO_NOT_ALLOWED_FOR_STANDARD_VIEWS at 50214 sits inside it despite its different
     * prefix.
     */
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CHECK_OPTION = 50200;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_INVALID_VALUE = 50201;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_INSERT_NOT_ALLOWED = 50202;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_UPDATE_NOT_ALLOWED = 50203;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_DELETE_NOT_ALLOWED = 50204;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_INSERT_NULL = 50205;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_INSERT_NO_UPDATEABLE_FIELD = 50206;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_DELETE_CONDITION_NOT_DELEGABLE = 50207;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_UPDATE_NO_UPDATEABLE_FIELD = 50208;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_UPDATE_CONDITION_NOT_DELEGABLE = 50209;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_UPDATE_TO_NULL = 50210;
    public static final int DEFAULT_IDU_VISITOR_FIELDS_IN_CONDITIONS_GREATER_ONE = 50211;
    public static final int DEFAULT_IDU_VISITOR_NULL_SUBCONDITION = 50212;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_PARAMETER_WITHOUT_VALUE = 50213;
    public static final int INSERT_INTO_NOT_ALLOWED_FOR_STANDARD_VIEWS = 50214;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_UPDATE_SENSITIVE_FIELDS 		  = 50215; 
    public static final int IDU_VIEW_VISITOR_EXCEPTION_CANNOT_INSERT_SENSITIVE_FIELDS		  = 50216;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_UPDATE_CONDITION_USING_SENSITIVE_FIELDS = 50217;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_DELETE_CONDITION_USING_SENSITIVE_FIELDS = 50218;

    /**
     * The insert and refresh codes are dense from 50250 to 50267. The last of them, 50267, carries
     * the IDU_VIEW_VISITOR prefix.
     */
    public static final int ERROR_EXECUTING_INSERT_INTO = 50250;
    public static final int INSERT_INTO_NOT_ALLOWED_FOR_DERIVED_VIEWS = 50251;
    public static final int INVALID_REFRESH_COMMAND = 50252;
    public static final int INVALID_DATA_LOAD_QUERY = 50253;
    public static final int ERROR_OBTAINING_QUERY_TO_REFRESH_SUMMARY = 50254;
    public static final int DATA_SOURCE_DOES_NOT_SUPPORT_INSERT_INTO_SELECT = 50255;
    public static final int DATA_SOURCE_DOES_NOT_ALLOW_INSERT_INTO_SELECT = 50256;
    public static final int INVALID_OPTIONS_PROPERTY = 50257;
    public static final int INSERT_INTO_NOT_ALLOWED_FOR_BASE_VIEWS_CREATED_FROM_QUERY = 50258;
    public static final int INSERT_INTO_ON_DUPLICATE_KEY_WITHOUT_SET_THE_KEYS = 50259;
    public static final int DATA_SOURCE_DOES_NOT_SUPPORT_INSERT_INTO_ON_DUPLICATE_KEY_UPDATE = 50260;
    public static final int INSERT_INTO_ON_DUPLICATE_KEY_UNKNOW_KEY = 50261;
    public static final int TEMPORARY_AND_MATERIALIZED_VIEWS_DO_NOT_SUPPORT_INSERT_INTO_ON_DUPLICATE_KEY_UPDATE = 50262;
    public static final int INSERT_INTO_NO_CATALOG_SCHEMA = 50263;
    public static final int SELECT_QUERY_MUST_SET_VALUES_FOR_THE_PRIMARY_KEY_COLUMNS = 50264;
    public static final int REMOTE_TABLE_DOES_NOT_SUPPORT_MERGE = 50265;
    public static final int CACHE_TABLE_DOES_NOT_UPDATE_ROWS = 50266;
    public static final int IDU_VIEW_VISITOR_EXCEPTION_UPDATE_NOT_DELEGABLE_SUBSELECT = 50267;
    
    public static final int NAV_ACTION_EXCEPT_SERVER_SEVERAL_ROWS_RETURNED_FOR_PK      = 50300;
    
    /**
     * 51000 stands alone. The SAP codes take 51400 to 51402, the MDX codes 51420 to 51429, the MDB
     * cache codes 51440 to 51444 and the level retriever codes 51450 to 51451.
     */
    public static final int CUSTOM_WRAPPERS_EXCEPTION      = 51000;
    
    public static final int SAP_CONDITION_FIELD_NOT_FOUND  = 51400;
    public static final int EXECUTE_SAPBAPI_EXCEPTION      = 51401;
    public static final int PREPARING_BAPI_EXECUTION       = 51402;
    
    public static final int MDX_EXCEPTION_ERROR_GENERATING						= 51420;
    public static final int MDX_EXCEPTION_INCORRECT_NUMBER_OF_LEVELS_FOR_LEAFS_IN_SCHEMA     = 51421;

	public static final int MDX_EXCEPTION_ERROR_PROCESSING_RESULTS  			= 51422;
	public static final int MDX_EXCEPTION_PROCESSING_RESULTS_FIELD_NOT_FOUND	= 51423;
	public static final int MDX_EXCEPTION_NO_AXIS_FOR_MEASURES					= 51424;
	public static final int MDX_EXCEPTION_ERROR_GENERATING_WITH_CONDS			= 51425;
	public static final int INCOMPATIBLE_COND_MORE_THAN_ONE_EQ_IN_DIMENSION		= 51426;
	public static final int INCOMPATIBLE_COND_MORE_EQ_AND_NE_IN_DIMENSION		= 51427;
	public static final int MDX_EXCEPTION_INCOMPATIBLE_CONDITIONS				= 51428;
	public static final int MDX_EXCEPTION_ERROR_GENERATING_LEVEL_CONDITIONS		= 51429;

	public static final int MDB_CACHE_INSTANCE_NOT_FOUND						= 51440;
	public static final int MDB_CACHE_UNEXPECTED_ERROR						= 51441;
	public static final int MDB_CACHE_LEVEL_REFRESING_ERROR					= 51442;
	public static final int MDB_CACHE_NOT_INITIALIZED         				= 51443;
	public static final int MDB_ANCESTOR_CACHE_LEVELNUMBER_NOT_FOUND_ERROR	= 51444;
	
	public static final int MDB_LEVELS_RETRIEVER_EXCEPTION  					= 51450;
	public static final int MDB_LEVELS_RETRIEVER_NOT_FOUND_IMPL					= 51451;
	
	/**
	 * The DF codes run from 51500 to 51505, and the resource manager execution codes from 51550 to
	 * 51558. These execution codes differ from the resource manager metadata codes in the
	 * 41180–41233 range.
	 */
	public static final int DF_INCORRECT_QUOTED_LINE							= 51500;
	public static final int DF_INVALID_LINE_EXCEPTION							= 51501;
	public static final int DF_INVALID_LINE_EXCEPTION_REG_EXPR_APP				= 51502;
	public static final int DF_INVALID_LINE_EXCEPTION_QUOTING					= 51503;
	public static final int DF_INVALID_EMPTY_VALUE								= 51504;
	public static final int DF_METADATA_SIZE									= 51505;
	
	public static final int RESOURCE_MANAGER_EXECUTION_EXCEPTION            	= 51550;
	public static final int RESOURCE_MANAGER_PARAMETERS_EXCEPTION            	= 51551;
	public static final int INVALID_NUMBER_OF_RESOURCE_MANAGER_ACTION_PARAMETERS= 51552;
	public static final int RESOURCE_MANAGER_ACTION_PARAMETER_TYPE_EXCEPTION	= 51553;
	public static final int RESOURCE_MANAGER_ACTION_PARAMETERS_NOT_INITIALIZED	= 51554;
	public static final int MAX_QUEUED_QUERIES_BY_GROUP_REACHED             	= 51555;
	public static final int MAX_CONCURRENT_QUERIES_BY_GROUP_REACHED         	= 51556;
	public static final int INVALID_RESOURCE_MANAGER_ACTION                     = 51557;
	public static final int QUERIES_PER_TIME_UNIT_BY_GROUP_LIMIT_REACHED        = 51558;
    
	/**
	 * The action processor and session codes occupy 51600 to 51606. The Salesforce bulk codes take
	 * 51700 to 51703, and the association discovery codes take 51800 to 51803.
	 */
	public static final int ACTION_PROCESSOR_EXCEPTION                   = 51600;
	public static final int WAITING_REQUESTS_QUEUE_BY_GROUP_FULL         = 51601;
	public static final int ACTION_PROC_INVALID_SESSION                  = 51602;
	public static final int SESSION_INVALID_BY_ROLLBACK                  = 51603;
	public static final int ENTER_SINGLE_USER_MODE_ERROR                 = 51604;
	public static final int EXIT_SINGLE_USER_MODE_ERROR                  = 51605;
	public static final int ERROR_CONNECTING_DATABASE                    = 51606;
	
	public final static int SALESFORCE_BULK_EXCEPTION_CREATED_JOB_IN_INVALID_STATE = 51700; 
	public final static int SALESFORCE_BULK_EXCEPTION_JOB_HAS_NOT_BEEN_CLOSED = 51701;
	public final static int SALESFORCE_BULK_EXCEPTION_TIME_WAITING_FOR_A_BATCH_FINAL_STATE_HAS_EXPIRED = 51702;
	public final static int SALESFORCE_BULK_EXCEPTION_BATCH_FINISHED_IN_ERRONEOUS_STATE = 51703;

	public static final int ERROR_DISCOVERING_ASSOCIATIONS = 51800;
	public static final int ERROR_DISCOVERING_ASSOCIATIONS_FIELD_MAPPING_NOT_FOUND = 51801;
	public static final int ERROR_DISCOVERING_ASSOCIATIONS_JDBC_BASE_VIEW_NOT_FOUND = 51802;
	public static final int ERROR_DISCOVERING_ASSOCIATIONS_NO_ASSOCIATIONS_FOUND = 51803;

    public static final int REGEXP_STACK_OVERFLOW    = 52001;
    public static final int OVERRIDING_SESSION_VARIABLE = 52002;

	/**
	 * The secret codes run from 52900 to 52906, the vault and configuration codes continue at
	 * 52907 and 52908, and the external tag codes sit at 52930 to 52933.
	 */
	public final static int SECRET_ACCESS                          = 52900;
	public final static int SECRET_LOCKED                          = 52901;
	public final static int SECRET_UNEXPECTED                      = 52902;
	public final static int SECRET_DEFAULT_FOR_FIELD_REQUIRED      = 52903;
	public static final int SECRET_NOT_INIT                        = 52904;
	public final static int SECRET_CONCURRENT                      = 52905;
	public final static int SECRET_ACCESS_READTIMEOUT              = 52906;
	
	public final static int VAULT_DISABLED_AT_DATABASE             = 52907;
	public final static int DATABASE_CONF_DIFFER_SERVER            = 52908;
	
	public static final int TIMEOUT_WAITING_RESPONSE			   = 52930;
	public static final int SCOPE_NOT_FOUND						   = 52931;
	public static final int EXT_TAGS_ACCESS_STOPPED				   = 52932;
	public static final int EXT_TAGS_ACCESS 	                   = 52933;
	
	/**
	 * Remote table creation takes 53000 to 53010 and removal takes 53030 to 53033, which leaves
	 * 53011 to 53029 between them.
	 */
	public final static int ERROR_EXECUTING_CREATE_REMOTE_TABLE                 = 53000;
	public final static int CREATE_REMOTE_TABLE_DATA_SOURCE_DATABASE_DOES_NOT_EXIST = 53001;
	public final static int CREATE_REMOTE_TABLE_JDBC_DATA_SOURCE_DOES_NOT_EXIST = 53002;
	public final static int CREATE_REMOTE_TABLE_ERROR_COPYING_DATA_TO_REMOTE_TABLE = 53003;
	public final static int CREATE_REMOTE_TABLE_DATA_SOURCE_NOT_SUPPORTED = 53004;
	public final static int CREATE_REMOTE_TABLE_ERROR_CREATING_INDEXES = 53005;
	public static final int CREATE_REMOTE_TABLE_INVALID_INDEX_FIELD = 53006;
	public static final int CREATE_REMOTE_TABLE_OPERATION_NOT_ALLOWED = 53007;
	public static final int CREATE_REMOTE_TABLE_INVALID_OPTION = 53008;
	public static final int CREATE_REMOTE_TABLE_UNKNOWN_FIELD = 53009;
	public static final int CREATE_REMOTE_TABLE_INVALID_INDEX_FOR_TERADATA = 53010;
	
	public final static int ERROR_EXECUTING_DROP_REMOTE_TABLE                    = 53030;
	public final static int DROP_REMOTE_TABLE_DATA_SOURCE_DATABASE_DOES_NOT_EXIST = 53031;
	public final static int DROP_REMOTE_TABLE_JDBC_DATA_SOURCE_DOES_NOT_EXIST   = 53032;
	public final static int DROP_REMOTE_TABLE_DOES_NOT_EXIST                   = 53033;
	
	/**
	 * The summary codes here are dense from 53100 to 53132. Names ending in WARN share the band
	 * with the others, and nothing in the number marks them apart.
	 */
	public static final int CREATE_SUMMARY_REMOTE_TABLE_ERROR = 53100;
	public static final int CREATE_SUMMARY_WRAPPER_ERROR = 53101;
	public static final int CREATE_SUMMARY_DROP_OLD_REMOTE_ERROR = 53102;
	public static final int CREATE_SUMMARY_CREATE_INDEX_ERROR = 53103;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ERROR = 53104;
	public static final int CREATE_SUMMARY_RECOMMENDATION_VIEWSTATS_ERROR = 53105;
	public static final int CREATE_SUMMARY_RECOMMENDATION_EXTRACT_BLOCKS_ERROR = 53106;
	public static final int CREATE_SUMMARY_RECOMMENDATION_READ_LOG_ERROR = 53107;
	public static final int CREATE_SUMMARY_RECOMMENDATION_WRAPPER_INFO_ERROR = 53108;
	public static final int CREATE_SUMMARY_RECOMMENDATION_CREATE_FINAL_SUMMARY_ERROR = 53109;
	public static final int CREATE_SUMMARY_RECOMMENDATION_SIMULATE_CANDIDATE_WARN = 53110;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_REQUEST_INFO_WARN = 53111;
	public static final int CREATE_SUMMARY_RECOMMENDATION_DB_IN_LOGS_NOT_FOUND_WARN = 53112;
	public static final int CREATE_SUMMARY_RECOMMENDATION_VIEW_IN_LOGS_NOT_FOUND_WARN = 53113;
	public static final int CREATE_SUMMARY_RECOMMENDATION_INCOMPLETE_LOG_INFO_WARN = 53114;
	public static final int CREATE_SUMMARY_RECOMMENDATION_CREATE_SUMMARY_CANDIDATE_ERROR = 53115;
	public static final int CREATE_SUMMARY_RECOMMENDATION_SUMMARY_REWRITE_DISABLED = 53116;
	public static final int CREATE_SUMMARY_RECOMMENDATION_SIMPLIFICATIONS_DISABLED = 53117;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ESTIMATE_QUERY_COST_WARN = 53118;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ESTIMATE_CANDIDATE_COST_WARN = 53119;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ESTIMATE_QUERY_COST_ERROR = 53120;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ESTIMATE_CANDIDATE_COST_ERROR = 53121;
	public static final int CREATE_SUMMARY_RECOMMENDATION_LOG_DB_NOT_EXISTS = 53122;
	public static final int CREATE_SUMMARY_RECOMMENDATION_LOG_VIEW_NOT_EXISTS = 53123;
	public static final int CREATE_SUMMARY_RECOMMENDATION_CREATE_VIEW_FROM_STATEMENT_WARN = 53124;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_QUERIES_FOUND = 53125;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ALL_CANDIDATES_OVERSIZE = 53126;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_INTERESTING_VIEWSETS = 53127;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_VALID_CANDIDATES = 53128;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_VALID_FINAL_CANDIDATES = 53129;
	public static final int CREATE_SUMMARY_RECOMMENDATION_NO_VALID_DATA_SOURCES_WARN = 53130;
	public static final int CREATE_SUMMARY_RECOMMENDATION_ERROR_CREATING_FINAL_CANDIDATE = 53131;
	public static final int CREATE_SUMMARY_RECOMMENDATION_SELECTED_VIEW_CONTAINS_PARAMETERS = 53132;
	
	public static final int LEGACY_KERBEROS_70_CONF_PROPERTY = 53200;

	/**
	 * The table manager codes fill 53300 to 53310.
	 */
	public static final int TABLE_MANAGER_ERROR = 53300;
	public static final int PRIMARY_KEY_REQUIRED_TO_ENABLE_THE_CACHE = 53301;
	public static final int PRIMARY_KEY_REQUIRED_TO_CREATE_REMOTE_TABLE = 53302;
	public static final int ERROR_CREATING_TABLE_INCLUDING_TEMPLATE_NAME = 53303;
	public static final int BULK_LOAD_CONFIGURATION_NOT_FOUND = 53304;
	public static final int ERROR_CREATING_TABLE = 53305;
	public static final int ERROR_DELETING_TABLE_DATA_FILES_BULK_LOAD_NOT_CONFIGURED = 53306;
	public static final int MPP_CREATE_TEMP_VIEW_ERROR = 53307;
	public static final int MPP_DROP_TEMP_VIEW_ERROR = 53308;
	public static final int INVALID_TABLE_NAME = 53309;
	public static final int MULTIPLE_DDL_STATEMENTS_ERROR = 53310;
	
	/**
	 * At 54000 this is the highest code in the execution band, so 54001 to 59999 are free.
	 */
	public final static int HTTP_ACCESS = 54000;
	
	/**
	 * EXECUTION_END is 59999, and no constant falls between 60000 and 99998.
	 */
	public static final int EXECUTION_END = 59999;
   
    /**
     * At 99999 this lies above EXECUTION_END and outside every band, like UNDEFINED and
     * EXTERNAL_EXCEPTION, so it can only be recognised by equality. It is also the largest value
     * declared, so every constant in this interface lies between -1 and 99999.
     */
    public final static int UNKNOWN = 99999;
}
