/*
 * Defines the string keys that name connection parameters in property maps. It also holds
 * user-agent strings for the administration, catalog, design, scheduling and solution tools, and
 * the AccessInterfaceType enum that labels how a client reaches the server. The class does no
 * lookup or validation of its own; it only supplies a shared vocabulary. String map lookups are
 * case-sensitive, so each value must be used exactly as written. For example, "ServerName" starts
 * with a capital letter, while neighbouring keys such as "serverUrl" are in lower camel case. The
 * class is final and has only a private constructor, so it is never instantiated.
 */
package com.sollalia.vdb.vdbinterface.common.connection;

public final class ConnectionConstants {
  public static final String PARAM_USER = "user";
  public static final String PARAM_PASSWORD = "password";
  /**
   * Differs from PARAM_PASSWORD, so one map can carry the current and the new password at the same
   * time.
   */
  public static final String PARAM_NEW_PASSWORD = "newPassword";
  public static final String PARAM_DATABASE = "database";
  public static final String PARAM_WORKSPACE = "workspace";
  public static final String PARAM_TENANTID = "tenantId";
  /**
   * Has the same value, "clientId", as PARAM_OAUTH2_CLIENT_ID. Both constants therefore address
   * one map entry, and a value stored under either is read back under the other.
   */
  public static final String PARAM_CLIENTID = "clientId";
  public static final String PARAM_RESOURCEURI = "resourceURI";
  public static final String PARAM_SERVERNAME = "ServerName";
  public static final String PARAM_AZUREENV = "azureEnvironment";
  public static final String PARAM_AUTHENTICATIONMODE = "authenticationMode";
  public static final String PARAM_FORCE_SSL = "ssl";
  public static final String PARAM_SOLLALIA_NATIVE_INTERFACE = "sollaliaNativeInterface";
  public static final String PARAM_NATIVE_COMPRESS = "nativeCompress";
  public static final String PARAM_KEEP_ALIVE = "keepAlive";
  public static final String PARAM_IDLE_KEEP_ALIVE = "idleKeepAlive";
  public static final String PARAM_SEND_SNI_HEADER = "sendSniHeader";
  public static final String PARAM_TRUST_SERVER_CERTIFICATE = "sslTrustServerCertificate";
  public static final String PARAM_TRUST_STORE_LOCATION = "sslTrustStoreLocation";
  public static final String PARAM_TRUST_STORE_PASSWORD = "sslTrustStorePassword";
  public static final String PARAM_SERVER_URL = "serverUrl";
  public static final String PARAM_QUERY_TIMEOUT = "queryTimeout";
  public static final String PARAM_CONNECT_TIMEOUT = "connectTimeout";
  public static final String PARAM_TLS_HANDSHAKE_TIMEOUT = "tlsHandshakeTimeout";
  public static final String PARAM_CHUNK_TIMEOUT = "chunkTimeout";
  public static final String PARAM_CHUNK_SIZE = "chunkSize";
  public static final String PARAM_REUSE_SOCKETS = "reuseSockets";
  public static final String PARAM_ACCESS_INTERFACE = "accessInterface";
  public static final String PARAM_CLIENT_IP = "clientIp";
  public static final String PARAM_INTERMEDIATE_CLIENT_IP = "intermediateClientIp";
  public static final String PARAM_USER_AGENT = "userAgent";
  public static final String PARAM_INFRASTRUCTURE_PROVIDER = "infrastructureProvider";
  public static final String PARAM_INFRASTRUCTURE_REGION = "infrastructureRegion";
  public static final String PARAM_CLIENT_UPDATE_VERSION = "clientUpdateVersion";
  public static final String PARAM_WEB_SERVICE_NAME = "webServiceName";
  public static final String PARAM_JMS_QUEUE_NAME = "jmsQueueName";
  public static final String PARAM_CONNECTION_RESULT_DATA = "connectionResultData";
  public static final String PARAM_CLIENT_MAJOR_NUMBER = "clientMajorNumber";
  public static final String PARAM_CLIENT_MINOR_NUMBER = "clientMinorNumber";
  public static final String PARAM_CLIENT_REVISION_NUMBER = "clientRevisionNumber";
  public static final String PARAM_DESCRIBE_NATIONAL_CHAR_TYPES_AS_BASIC_TYPES = "describeNationalCharTypesAsBasicTypes";
  /**
   * A boolean that goes with the key above rather than a key itself; its name marks it as that
   * key's default.
   */
  public static final boolean PARAM_DESCRIBE_NATIONAL_CHAR_TYPES_AS_BASIC_TYPES_DEFAULT_VALUE = false;
  public static final String PARAM_DATASOURCE_ID = "dataSourceId";
  public static final String PARAM_DATASOURCE_URL = "dataSourceURL";
  public static final String PARAM_DATASOURCE_NAME = "datasourceName";
  /**
   * The plain value "description" has no datasource-specific prefix. It can therefore collide with
   * any other entry named "description" in the same map.
   */
  public static final String PARAM_DATASOURCE_DESCRIPTION = "description";
  /**
   * Uses snake case and lacks the PARAM_ prefix, unlike the other keys. Callers must use the exact
   * string "use_smart_connects".
   */
  public static final String USE_SMART_CONNECTS = "use_smart_connects";
  public static final String ASYNCHRONOUS_CLOSE = "asynchronousClose";
  public static final String PARAM_CONNECTION_ID = "connectionId";
  public static final String PARAM_SESSION_ID = "sessionId";
  public static final String PARAM_START_TIME = "connectionStartTime";
  public static final String PARAM_END_TIME = "connectionEndTime";
  public static final String PARAM_SESSION_START_TIME = "sessionStartTime";
  public static final String PARAM_SESSION_END_TIME = "sessionEndTime";

  public static final String PARAM_USER_AUTHENTICATION_TYPE = "userAuthenticationType";

  public static final String PARAM_LDAP_DATASOURCE = "ldapDataSource";
  public static final String PARAM_ADMIN_USER = "adminUser";

  public static final String PARAM_INIT_SIZE = "initSize";
  public static final String PARAM_MAX_ACTIVE = "maxActive";
  public static final String PARAM_MAX_IDLE = "maxIdle";
  public static final String PARAM_POOL_ENABLED = "poolEnabled";
  public static final String PARAM_REUSE_REGISTRY_SOCKET = "reuseRegistrySocket";
  public static final String PARAM_PING_QUERY = "pingQuery";
  public static final String PARAM_PING_QUERY_TIMEOUT = "pingQueryTimeout";
  public static final String PARAM_CHARSET_UNICODE = "charsetUnicode";
  public static final String PARAM_IDENTIFIERS_UPPERCASE = "identifiersUppercase";
  public static final String PARAM_PUBLISH_VIEWS_AS_TABLES = "publishViewsAsTables";
  public static final String PARAM_PUBLISH_CATALOGS_AS_SCHEMAS = "publishCatalogsAsSchemas";
  public static final String PARAM_PUBLISH_TIMESTAMPTZ_AS_TIMESTAMP = "publishTimestamptzAsTimestamp";
  public static final String PARAM_AUTOCOMMIT = "autoCommit";
  public static final String PARAM_I18N = "i18n";
  public static final String PARAM_WAN_OPTIMIZED_CALLS = "wanOptimizedCalls";
  public static final String PARAM_WAN_OPTIMIZED = "wanOptimized";
  public static final String PARAM_COMPRESS = "compress";
  public static final String PARAM_TIME_PRECISION = "timePrecision";
  public static final String PARAM_TIMESTAMP_PRECISION = "timeStampPrecision";
  public static final String PARAM_LOGGER_LEVEL = "loggerLevel";
  public static final String PARAM_LOGGER_FILE = "loggerFile";
  public static final String PARAM_LOGGER_CONSOLE = "loggerConsole";
  public static final String PARAM_LOGGER_NATIVE_CALLS = "loggerNativeCalls";

  /**
   * Every key in this group starts with an underscore, so none of them equals any other key in
   * this class.
   */
  public static final String PARAM_CLIENT_VQL = "_vql";
  public static final String PARAM_CLIENT_QUERY_TYPE = "_queryType";
  public static final String PARAM_CLIENT_MAX_CELL_WIDTH = "_maxCellWidth";
  public static final String PARAM_CLIENT_MAX_CELL_HEIGHT = "_maxCellHeight";
  public static final String PARAM_CLIENT_MAX_RESULTS = "_maxResults";
  public static final String PARAM_WEB_SERVICE_DATABASE = "webServiceDatabase";

  /**
   * These two values are the standard JAAS shared-state names for a login name and password.
   * Several keys below, such as useKeyTab, keyTab, principal, doNotPrompt and useTicketCache,
   * match option names of the JDK Kerberos login module.
   */
  public static final String PARAM_KERBEROS_PASSWROD = "javax.security.auth.login.password";
  public static final String PARAM_KERBEROS_USER = "javax.security.auth.login.name";
  public static final String PARAM_KERBEROS_DEBUG = "debug";
  public static final String PARAM_KERBEROS_DONOTPRONT = "doNotPrompt";
  public static final String PARAM_KERBEROS_KEYTAB = "keyTab";
  public static final String PARAM_KERBEROS_PRINCIPAL = "principal";
  public static final String PARAM_KERBEROS_RENEWTGT = "renewTGT";
  public static final String PARAM_KERBEROS_STOREKEY = "storeKey";
  public static final String PARAM_KERBEROS_TICKETCACHE = "ticketCache";
  public static final String PARAM_KERBEROS_USEFIRSTPASS = "useFirstPass";
  public static final String PARAM_KERBEROS_USEKEYTAB = "useKeyTab";
  public static final String PARAM_KERBEROS_USETICKETCACHE = "useTicketCache";
  public static final String PARAM_KERBEROS_SERVER_PRINCIPAL = "serverPrincipal";
  public static final String PARAM_KERBEROS_USE_KERBEROS = "useKerberos";
  public static final String PARAM_KERBEROS_CONF_FILE = "kerberosConfigFile";
  public static final String PARAM_KERBEROS_REFRESH_CONF_FILE = "refreshKrb5Config";
  public static final String PARAM_KRB_CLIENT_TOKEN = "KRBClientToken";
  public static final String PARAM_KERBEROS_USER_GSS_CREDENTIAL = "userGSSCredential";
  public static final String PARAM_KERBEROS_KEEP_GSS_CREDENTIAL = "keepGSSCredential";

  public static final String PARAM_SAML_USE_SAML = "useSAML";
  public static final String PARAM_SAML_IDPMETADATAURI = "idpMetadataURI";
  public static final String PARAM_SAML_IDPENTITYID = "idpEntityId";
  public static final String PARAM_SAML_SPENTITYID = "spEntityId";
  public static final String PARAM_SAML_ASSERTION_CONSUMER_URL = "assertionConsumerURL";
  /**
   * The capitalised value matches the form field name that the SAML HTTP-POST binding uses to
   * carry the response.
   */
  public static final String PARAM_SAML_RESPONSE = "SAMLResponse";

  public static final String PARAM_OAUTH2_USE_OAUTH2 = "useOAuth2";
  public static final String PARAM_OAUTH2_ACCESS_TOKEN = "accessToken";
  public static final String PARAM_OAUTH2_TOKEN_ENDPOINT = "tokenEndpoint";
  /**
   * Has the same value as PARAM_CLIENTID, so an OAuth2 client id and the general client id cannot
   * be held as separate entries in one map.
   */
  public static final String PARAM_OAUTH2_CLIENT_ID = "clientId";
  public static final String PARAM_OAUTH2_CLIENT_SECRET = "clientSecret";
  public static final String PARAM_OAUTH2_SCOPE = "scope";
  public static final String PARAM_OAUTH2_EXTRA_PARAMS = "extraParams";
  public static final String PARAM_OAUTH2_USE_ID_TOKEN = "useIdToken";
  public static final String PARAM_OAUTH2_SSL_VERIFY = "oauthSSLVerify";

  public static final String PARAM_DNDTOKEN_USE_DNDTOKEN = "useDndToken";
  public static final String PARAM_DNDTOKEN_TOKEN = "dndToken";

  public static final String PARAM_CUSTOM_AUTH_ID = "customAuthId";

  // Used to indicate 'no authentication'
  public static final String PARAM_NOAUTH = "noAuth";

  public static final String PARAM_IMPERSONATE_USER = "impersonateUser";

  // user agent for the Sollalia administrator
  public static final String USER_AGENT_ADMIN_TOOL = "Sollalia-VDP-AdminTool";
  /**
   * These user-agent strings carry a vendor prefix and a hyphen. The related AccessInterfaceType
   * names, such as "Data-Catalog" for SELF_SERVICE or "Solution-Manager", leave the prefix out, so
   * the two sets of values never compare equal.
   */
  public static final String USER_AGENT_DATA_CATALOG = "Sollalia-Data-Catalog";
  public static final String USER_AGENT_DESIGN_STUDIO = "Sollalia-Web-Design-Studio";
  public static final String USER_AGENT_SCHEDULER = "Sollalia-Scheduler";
  public static final String USER_AGENT_SOLUTION_MANAGER = "Sollalia-Solution-Manager";

  /**
   * Each constant pairs its enum identifier with a display name. Because toString returns the
   * display name, String.valueOf(ARROW_FLIGHT) gives "Arrow-Flight" while name() still gives
   * "ARROW_FLIGHT". Enum.valueOf accepts only the identifier.
   */
  public enum AccessInterfaceType {
    // @f:0
    ODBC("ODBC"),
    JDBC("JDBC"),
    ARROW_FLIGHT("Arrow-Flight"),
    JMX("JMX"),
    JMS("JMS"),
    KAFKA_LISTENER("Kafka-Listener"),
    /**
     * The name differs from USER_AGENT_ADMIN_TOOL, which has a Sollalia- prefix; the two values are
     * not interchangeable.
     */
    ADMIN_TOOL("VDP-AdminTool"),
    /**
     * The display name is USER_AGENT_DESIGN_STUDIO without its prefix, so the two strings are not
     * equal.
     */
    WEB_ADMIN_TOOL("Web-Design-Studio"),
    /**
     * The web-service display names share the "WS-" start, and "WS-REST-Generic" begins with
     * "WS-REST". A prefix test on "WS-REST" therefore matches both RESTWS and GENERIC_RESTWS.
     */
    RESTWS("WS-REST"),
    SOAPWS("WS-SOAP"),
    GENERIC_RESTWS("WS-REST-Generic"),
    PORTLET("PORTLET"),
    VDP("VDP"),
    SCHED("SCHED"),
    SELF_SERVICE("Data-Catalog"),
    DIAGNOSTIC_MONITORING_TOOL("Diagnostic-Monitoring-Tool"),
    SOLUTION_MANAGER("Solution-Manager"),
    ODATA("ODATA");
    // @f:1
    private final String name;

    private AccessInterfaceType(String name) {
      this.name = name;
    }

    public String getName() {
      return this.name;
    }

    @Override
    public String toString() {
      // Replaces the default output, which would be the identifier. Enum.name() is final and
      // unaffected, so code that needs "SELF_SERVICE" rather than "Data-Catalog" must call name().
      return this.name;
    }
  }

  /**
   * This is the only constructor and it is private, so no instances are created. The final
   * modifier on the class also rules out subclasses.
   */
  private ConnectionConstants() {
    // do nothing
  }
}
