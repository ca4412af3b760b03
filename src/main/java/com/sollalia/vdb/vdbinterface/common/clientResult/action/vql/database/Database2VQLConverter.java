/*
 * Turns a DatabaseVO into an ordered list of VQL statements: an optional DROP DATABASE, an
 * optional CREATE DATABASE, then zero or more ALTER DATABASE statements. toVQL fills the CREATE
 * text and a separate list of ALTER statements, and returns them as drop, create, then alters, so
 * the database exists before it is altered. A database named "admin" (any case) gets no DROP and
 * no CREATE, so its authentication settings go into the ALTER statement instead. Flags read from
 * the properties map decide whether VCS settings, cache maintenance settings and user grants are
 * written. The private helpers render the LDAP clause, the GRANT lines and the credentials vault
 * block, and buildPropertiesVQL renders VCS properties.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.database;

import static com.sollalia.vdb.util.EncValueUtil.unescapeOrEncryptForExport;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.epv.provider.VaultProviderVQLUtil.vaultProviderToVQL;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.getIdentifier;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeLiteral;
import static com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO.isDefaultServerConfiguration;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseCacheConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseSwapConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.DatabaseVcsConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class Database2VQLConverter implements VDBObject2VQLConverter {

    /**
     * Status value compared case-insensitively against the optimization, simplification and
     * summary rewrite statuses; a matching or null status writes no clause unless the database
     * asks for default values, in which case the uppercased form "DEFAULT" is written.
     */
    public static final String DEFAULT_STATUS = "default";

    /**
     * Name of the database that is never dropped or created here, only altered.
     */
    public static final String ADMIN = "admin";


    /**
     * Delegates to the full overload, passing null for both the VQL properties object and the
     * database name.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties) throws InvalidVDBObjectException {
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * Casts the object to DatabaseVO, so any other VDBObject type fails with a ClassCastException
     * here.
     */
    @Override
    public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties, final VQLPropertiesVO vqlProperties, final String dbName) {

        // Both flags come from the same properties map that later also controls privileges and
        // cache maintenance output.
        final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
        final boolean includeVcsConfiguration = VDBObject2VQLConverterUtil.isIncludeVcsConfiguration(properties);
        final List<String> vqls = new LinkedList<>();
        DatabaseVO database = (DatabaseVO) vdbObject;

        // Skipping the DROP for admin keeps the output from removing that database.
        if (dropSentence && !ADMIN.equalsIgnoreCase(database.getName())) {
            vqls.add("DROP DATABASE IF EXISTS " + getIdentifier(database.getName(), generateProperties));
        }

        // Stays empty when the database is admin or no CREATE is wanted, in which case no CREATE
        // statement reaches the result.
        StringBuffer creationVQL = new StringBuffer();

        final List<String> alterVQLS = new LinkedList<>();

        if (!ADMIN.equalsIgnoreCase(database.getName())) {
            if (database.isGenerateCreateStatement()) {
                creationVQL.append("CREATE ");
                if (createOrReplace) {
                    creationVQL.append("OR REPLACE ");
                }
                creationVQL.append("DATABASE " + getIdentifier(database.getName(), generateProperties));
                if (database.getDescription() != null) {
                    creationVQL.append(" " + surroundAndEscapeLiteral(database.getDescription(), generateProperties));
                }

                // LDAP authentication is attached to CREATE here only when a CREATE is generated;
                // otherwise the same clause is written into the ALTER statement further down.
                creationVQL.append(getAuthenticationLDAP(database, generateProperties));
                if (VDBObject2VQLConverterUtil.includeUserPrivileges(properties)) {
                    creationVQL.append(getGrantPrivileges(database, generateProperties));
                }
            }
        }

        StringBuilder buffer = null;

        // The charset gets its own ALTER statement, and since it is added to alterVQLS first it
        // comes before the main ALTER statement in the result.
        if (database.getIdentifiersCharset() != null) {
            buffer = new StringBuilder();
            buffer.append("ALTER DATABASE ").append(getIdentifier(database.getName(), generateProperties));
            buffer.append("\n  CHARSET ").append(database.getIdentifiersCharset().toUpperCase());
            alterVQLS.add(buffer.toString());
        }

        // Fresh builder that collects only clauses; the "ALTER DATABASE <name>" header is inserted
        // in front of them at the end, and only if at least one clause was written.
        buffer = new StringBuilder();


        // For example, status "on" writes "COST OPTIMIZATION ON", while "Default" writes nothing
        // unless default values are requested, giving "COST OPTIMIZATION DEFAULT".
        if (database.getCostBasedOptimizationStatus() != null && !DEFAULT_STATUS.equalsIgnoreCase(database.getCostBasedOptimizationStatus())) {
            buffer.append("\n  COST OPTIMIZATION ").append(database.getCostBasedOptimizationStatus().toUpperCase());
        }
        else if (database.isIncludeDefaultValuesInVQL()) {
            buffer.append("\n  COST OPTIMIZATION " + DEFAULT_STATUS.toUpperCase());
        }

        if (database.getSimplificationStatus() != null && !DEFAULT_STATUS.equalsIgnoreCase(database.getSimplificationStatus())) {
            buffer.append("\n  QUERY SIMPLIFICATION ").append(database.getSimplificationStatus().toUpperCase());
        }
        else if (database.isIncludeDefaultValuesInVQL()) {
            buffer.append("\n  QUERY SIMPLIFICATION " + DEFAULT_STATUS.toUpperCase());
        }

        if (database.getSummaryRewriteStatus() != null && !DEFAULT_STATUS.equalsIgnoreCase(database.getSummaryRewriteStatus())) {
            buffer.append("\n  SUMMARY REWRITE ").append(database.getSummaryRewriteStatus().toUpperCase());
        }
        else if (database.isIncludeDefaultValuesInVQL()) {
            buffer.append("\n  SUMMARY REWRITE " + DEFAULT_STATUS.toUpperCase());
        }



        // VCS settings are written only when the properties ask for them; without the flag neither
        // VCS ON nor VCS OFF appears.
        DatabaseVcsConfigVO vcsConfig = database.getVcsConfig();
        if (vcsConfig != null && includeVcsConfiguration) {
            buffer.append("\n  VCS ON");

            // With a non-default configuration the whole connection block is written: URL, system,
            // remote database, credentials, environment and properties.
            if (!vcsConfig.isUseDefaultConfiguration()) {
                buffer.append(" (");
                buffer.append("\n    URL = ").append(surroundAndEscapeLiteral(vcsConfig.getUrl()));
                buffer.append("\n    SYSTEM = ").append(surroundAndEscapeLiteral(vcsConfig.getSystem()));

                buffer.append("\n    REMOTEDB = ").append(getIdentifier(vcsConfig.getRemoteDb(), generateProperties));

                // Pass-through wins over user and password, so no credentials are written when it
                // is set.
                if (vcsConfig.isUsePassThrough()) {
                    buffer.append("\n    USE_PASS_THROUGH");
                }

                else if (vcsConfig.isUseUserAndPassword() || vcsConfig.isUseKerberos()) {
                    // Kerberos still writes the user and password lines after the USE_KERBEROS
                    // marker.
                    if (vcsConfig.isUseKerberos()) {
                        buffer.append("\n    USE_KERBEROS");
                    }
                    buffer.append("\n    USER = ").append(surroundAndEscapeLiteral(vcsConfig.getUser()));
                    // A password already marked as encrypted is kept as stored; otherwise it is
                    // passed through unescapeOrEncryptForExport, and in both cases the result goes
                    // through resetIfRequired and is tagged ENCRYPTED.
                    final String pass = EncValueUtil.resetIfRequired(vcsConfig.isEncryptedPassword() ? vcsConfig.getPassword() : unescapeOrEncryptForExport(vcsConfig.getPassword()));
                    buffer.append("\n    PASSWORD = ").append(surroundAndEscapeLiteral(pass));
                    buffer.append(" ").append("ENCRYPTED");
                }
                if (vcsConfig.isRedefineEnvironment()) {
                    buffer.append("\n    ENVIRONMENT = ").append(getIdentifier(vcsConfig.getEnvironment(), generateProperties));
                }
                buffer.append(buildPropertiesVQL(vcsConfig, generateProperties));

                buffer.append("\n  )");
            }
            else if (vcsConfig.isRedefineEnvironment() || vcsConfig.isRedefineRemoteDbName()) {
                buffer.append(" (");
                if (vcsConfig.isRedefineRemoteDbName()) {
                    buffer.append("\n    REMOTEDB = ").append(getIdentifier(vcsConfig.getRemoteDb(), generateProperties));
                }
                if (vcsConfig.isRedefineEnvironment()) {
                    buffer.append("\n    ENVIRONMENT = ").append(getIdentifier(vcsConfig.getEnvironment(), generateProperties));
                }
                buffer.append(buildPropertiesVQL(vcsConfig, generateProperties));

                buffer.append("\n  )");
            }
        }
        else if (includeVcsConfiguration && database.isIncludeDefaultValuesInVQL()) {
            buffer.append("\n  VCS OFF");
        }

        // When no CREATE carries the authentication clause, it goes here; unlike the CREATE path,
        // local authentication is written explicitly as AUTHENTICATION LOCAL.
        if (ADMIN.equalsIgnoreCase(database.getName()) || !database.isGenerateCreateStatement()) {
            //AUTHENTICATION
            if (database.useLDAPAuthentication()) {
                buffer.append(getAuthenticationLDAP( database, generateProperties));
            }
            else {
                buffer.append("\n  AUTHENTICATION LOCAL");
            }
        }

        // The vault block is written only for a non-default configuration; the helper returns its
        // text without a leading newline, so one is added here.
        if (!isDefaultServerConfiguration(database.getVaultConfig())) {
            buffer.append('\n').append(specificVaultConfigToVQL(database.getVaultConfig(), "    ", generateProperties));
        }

        if (database.getOdbcAuthenticationType() != null) {
            buffer.append("\n  ODBC AUTHENTICATION ").append(database.getOdbcAuthenticationType());
        }

        // Cache maintenance settings are left out entirely in cluster mode, whatever the other
        // flag says.
        final boolean includeDBCacheMaintenance = !VDBObject2VQLConverterUtil.cluster(properties) && VDBObject2VQLConverterUtil.includeDatabaseCacheMaintenanceProperties(properties);
        final DatabaseCacheConfigVO cacheVO = database.getCacheConfig();
        if (cacheVO != null && includeDBCacheMaintenance) {
            if (cacheVO.isStatusOn()) {
                buffer.append("\n  CACHE ON (");
            }
            else {
                buffer.append("\n  CACHE OFF (");
            }
            // Maintenance is on unless stated, so only the OFF case is written.
            if (!cacheVO.isMaintenance()) {
                buffer.append("\n    MAINTENANCE OFF");
            }
            // A period of zero or less writes no MAINTAINERPERIOD line.
            if (cacheVO.getMaintainerPeriod() > 0) {
                buffer.append("\n    MAINTAINERPERIOD ").append(cacheVO.getMaintainerPeriod());
            }
            // Time to live maps 0 to "0", -1 to "NOEXPIRE" and any other value to its decimal
            // text, so 3600 gives "TIMETOLIVE 3600".
            final long ttl = cacheVO.getTimeToLive();
            String ttlText = "";
            if (ttl == 0L) {
                ttlText = "0";
            }
            else if (ttl == -1L) {
                ttlText = "NOEXPIRE";
            }
            else {
                ttlText = Long.toString(ttl);
            }
            buffer.append("\n    TIMETOLIVE ").append(ttlText);

            // A custom cache data source with a non-blank name is written as DATASOURCE <name>
            // DATABASE <db>, plus optional target catalog and schema; with a blank name it falls
            // back to DATASOURCE CUSTOM.
            if (database.isCustomCacheDataSource()) {
                if (database.getCacheConfig() != null && StringUtils.isNotBlank(database.getCacheConfig().getDataSourceName())) {
                    buffer.append("\n    DATASOURCE ")
                            .append(getIdentifier(database.getCacheConfig().getDataSourceName(), generateProperties))
                            .append(" DATABASE ")
                            .append(getIdentifier(database.getCacheConfig().getDatabaseDataSourceName(), generateProperties));
                    // Catalog and schema are written as quoted literals, each followed by ESCAPE
                    // when its own escape flag is set.
                    if (StringUtils.isNotBlank(database.getCacheConfig().getCatalogDataSourceName())) {
                        buffer.append("\n    TARGET_CATALOG ")
                                .append(surroundAndEscapeLiteral(database.getCacheConfig().getCatalogDataSourceName()))
                                .append(database.getCacheConfig().isCatalogEscapeDataSourceName() ? " ESCAPE" : StringUtils.EMPTY);
                    }

                    if (StringUtils.isNotBlank(database.getCacheConfig().getSchemaDataSourceName())) {
                        buffer.append("\n    TARGET_SCHEMA ")
                                .append(surroundAndEscapeLiteral(database.getCacheConfig().getSchemaDataSourceName()))
                                .append(database.getCacheConfig().isSchemaEscapeDataSourceName() ? " ESCAPE" : StringUtils.EMPTY);
                    }
                }
                else {
                    buffer.append("\n    DATASOURCE CUSTOM");
                }
            }
            else {
                buffer.append("\n    DATASOURCE DEFAULT");
            }
            buffer.append("\n  )");
        }
        else if (includeDBCacheMaintenance && database.isIncludeDefaultValuesInVQL()) {
            buffer.append("\n  CACHE DEFAULT");
        }


        final DatabaseSwapConfigVO swapVO = database.getSwapConfig();

        // The MEMORYCONFIG block is written when there is a swap configuration and at least one
        // value differs from the defaults or defaults are requested; for example swap off, result
        // size 0 and query size 500 without defaults gives a block holding only "MAXQUERYSIZE
        // 500".
        if (swapVO != null && ( swapVO.isStatusOn() || swapVO.getMaxResultSize() > 0 || swapVO.getMaxQuerySize() > 0 || database.isIncludeDefaultValuesInVQL())) {
            /* memoryconfig */
            buffer.append("\n  MEMORYCONFIG (");

            if (swapVO.isStatusOn())
            {
                buffer.append("\n    SWAP ON (");
                buffer.append("\n      SWAPSIZE ").append(swapVO.getMaxMemorySize());
                buffer.append("\n      SWAPBLOCKSIZE ").append(swapVO.getMaxBlockSize());
                buffer.append("\n    )");
            }
            else if (database.isIncludeDefaultValuesInVQL()){
                buffer.append("\n    SWAP OFF (");
                buffer.append("\n      SWAPSIZE ").append(swapVO.getMaxMemorySize());
                buffer.append("\n      SWAPBLOCKSIZE ").append(swapVO.getMaxBlockSize());
                buffer.append("\n    )");
            }

            if (swapVO.getMaxResultSize() > 0 || database.isIncludeDefaultValuesInVQL()) {

                buffer.append("\n    MAXRESULTSIZE ").append(swapVO.getMaxResultSize());
            }

            if (swapVO.getMaxQuerySize() > 0  || database.isIncludeDefaultValuesInVQL()) {
                buffer.append("\n    MAXQUERYSIZE ").append(swapVO.getMaxQuerySize());
            }
            buffer.append("\n  )");
        }
        else if (database.isIncludeDefaultValuesInVQL() && swapVO == null){
            buffer.append("\n  MEMORYCONFIG DEFAULT");
        }

        // The Boolean is three-state: null writes nothing, true writes ALWAYS and false writes
        // DIRECT_QUERIES_ONLY.
        if (database.getCheckViewRestrictionAlways() != null) {
            buffer.append("\n  CHECK_VIEW_RESTRICTIONS " + (database.getCheckViewRestrictionAlways() ? "ALWAYS" : "DIRECT_QUERIES_ONLY"));
        }

        // Grant privileges for "admin" go in the ALTER statement, as it has no CREATE statement
        if (ADMIN.equals(database.getName()) && VDBObject2VQLConverterUtil.includeUserPrivileges(properties)) {
            buffer.append(getGrantPrivileges(database, generateProperties));
        }

        // Inserting the name first and then the keyword at position 0 leaves "ALTER DATABASE
        // <name>" in front of the clauses, each of which starts with its own newline.
        if (buffer.length() > 0) {
            buffer.insert(0, getIdentifier(database.getName(), generateProperties));
            buffer.insert(0, "ALTER DATABASE ");
            alterVQLS.add(buffer.toString());
        }

        if (creationVQL.length() > 0){
            vqls.add(creationVQL.toString());
        }

        // Alter statements follow the drop and create statements, with the charset statement ahead
        // of the main ALTER.
        vqls.addAll(alterVQLS);

        return vqls;
    }

    /**
     * Renders the VCS properties map as "PROPERTIES (k=v, k=v)" on its own indented line, with
     * keys and values quoted by surroundAndEscapeDSOrWrapperLiteralNotITP; a null or empty map
     * gives an empty string, and pairs follow the map's iteration order.
     */
    public static String buildPropertiesVQL(final DatabaseVcsConfigVO vcsConfig, final boolean generateProperties) {

        final StringBuilder buffer = new StringBuilder();
        if (MapUtils.isNotEmpty(vcsConfig.getProperties())) {
            buffer.append("\n    ").append("PROPERTIES (");
            for (final Iterator<Map.Entry<String, String>> it = vcsConfig.getProperties().entrySet().iterator(); it.hasNext(); ) {
                final Map.Entry<String, String> entry = it.next();
                final String key = entry.getKey();
                final String value = entry.getValue();

                buffer.append(surroundAndEscapeDSOrWrapperLiteralNotITP(key, generateProperties)).
                    append('=').
                    append(surroundAndEscapeDSOrWrapperLiteralNotITP(value, generateProperties));

                // The comma goes only between pairs, so a single entry gives "PROPERTIES (k=v)"
                // with no trailing separator.
                if (it.hasNext()) {
                    buffer.append(", ");
                }
            }
            buffer.append(')');
        }

        return buffer.toString();
    }

    /**
     * Returns an empty string when LDAP authentication is off, so callers can append the result
     * without checking first.
     */
    private static String getAuthenticationLDAP(final DatabaseVO database, final boolean generateProperties) {
        final StringBuffer finalbuffer = new StringBuffer();
        if (database.useLDAPAuthentication()) {
            finalbuffer.append("\n  ");
            finalbuffer.append("AUTHENTICATION LDAP " + getIdentifier(database.getLDAPDatasourceDB(), generateProperties) + "." + getIdentifier(database.getLDAPDatasource(), generateProperties));
            finalbuffer.append("\n    USERBASE = ");
            final List<String> userBaseList = database.getUserBaseList();
            // A null user base list leaves "USERBASE = " with nothing after it; list items are
            // joined with a comma and no space.
            if (userBaseList != null) {
                for (int i = 0; i < userBaseList.size(); i++) {
                    if (i != 0) {
                        finalbuffer.append(",");
                    }
                    finalbuffer.append(surroundAndEscapeLiteral(userBaseList.get(i), generateProperties));
                }
            }
            finalbuffer.append("\n    USERATTRIBUTENAME = " + surroundAndEscapeLiteral(database.getUserName(), generateProperties));
            finalbuffer.append("\n    USERSEARCH = " + surroundAndEscapeLiteral(database.getUserSearch(), generateProperties));
            finalbuffer.append("\n    ROLEBASE = ");
            final List<String> roleBaseList = database.getRoleBaseList();
            // Role base values are joined the same way as user base values, and a null list also
            // writes nothing after the equals sign.
            if (roleBaseList != null) {
                for (int i = 0; i < roleBaseList.size(); i++) {
                    if (i != 0) {
                        finalbuffer.append(",");
                    }
                    finalbuffer.append(surroundAndEscapeLiteral(roleBaseList.get(i), generateProperties));
                }
            }
            finalbuffer.append("\n    ROLEATTRIBUTENAME = " + surroundAndEscapeLiteral(database.getRoleName(), generateProperties));
            finalbuffer.append("\n    ROLESEARCH = " + surroundAndEscapeLiteral(database.getRoleSearch(), generateProperties));
            // Both trailing options are bare keywords written only when their flags are set.
            if (database.searchRolesWithDataSourceCredentials()) {
                finalbuffer.append("\n    ROLESSEARCHAUTHENTICATION");
            }
            if (database.addAllUsersRole()) {
                finalbuffer.append("\n    WITH_ALLUSERS_ROLE");
            }
        }
        return finalbuffer.toString();
    }

    /**
     * Builds one indented GRANT line per user in the privileges map; for example CONNECT and WRITE
     * give "GRANT  CONNECT, WRITE TO <user>" (the first separator adds a second space), and a user
     * with no privilege set gives no line at all.
     */
    private static String getGrantPrivileges(final DatabaseVO database, final boolean generateProperties) {
        final StringBuffer finalbuffer = new StringBuffer();
        boolean appendbuffer;
        final String indent = "    ";

        if (database.getPrivileges() != null && !database.getPrivileges().isEmpty()) {
            final Iterator<String> iterPrivileges = database.getPrivileges().keySet().iterator();
            while (iterPrivileges.hasNext()) {
                StringBuffer buffer = new StringBuffer("\n");
                buffer.append(indent).append("GRANT ");
                final String userName = iterPrivileges.next();
                appendbuffer = false;
                final DatabaseConfigVO config = database.getPrivileges().get(userName);
                // The separator turns into a comma after the first privilege, so privileges are
                // listed in a fixed order with commas only between them.
                String separator = " ";
                if (config.isConnectPrivilege()) {
                    appendbuffer = true;
                    buffer.append(separator + "CONNECT");
                    separator = ", ";
                }
                if (config.isCreatePrivilege()) {
                    appendbuffer = true;
                    buffer.append(separator + "CREATE");
                    separator = ", ";
                }
                if (config.isExecutePrivilege()) {
                    appendbuffer = true;
                    buffer.append(separator + "EXECUTE");
                    separator = ", ";
                }
                if (config.isWritePrivilege()) {
                    appendbuffer = true;
                    buffer.append(separator + "WRITE");
                    separator = ", ";
                }
                // File privilege is a Boolean that may be null; null counts as not granted.
                if (null != config.isFilePrivilege() && config.isFilePrivilege()) {
                    appendbuffer = true;
                    buffer.append(separator + "FILE");
                    separator = ", ";
                }
                // The TO clause is always built, but the line is appended to the result only when
                // appendbuffer shows at least one privilege was granted.
                buffer.append(" TO " + getIdentifier(userName, generateProperties));
                if (appendbuffer) {
                    finalbuffer.append(buffer);
                }
            }
        }
        return finalbuffer.toString();
    }

    /**
     * Returns an empty string for the default server configuration; otherwise it returns a
     * CREDENTIALS_VAULT block indented by prefix, with the status inside and an optional nested
     * PROVIDER block.
     */
    private static String specificVaultConfigToVQL(final SpecificVaultConfigVO config, final String prefix, final boolean generateProperties) {
        final StringBuilder sb = new StringBuilder();

        if (!isDefaultServerConfiguration(config)) {
            sb.append(prefix).append("CREDENTIALS_VAULT (");

            sb.append('\n').append(prefix).append("    ").append("STATUS = ").append(databaseVaultStatusStr(config.getStatus()));
            if (config.getVaultProvider() != null) {
                sb.append('\n').append(prefix).append("    ").append("PROVIDER (");
                // The provider text is indented two levels (eight spaces) beyond prefix, one level
                // deeper than the PROVIDER line.
                sb.append('\n').append(vaultProviderToVQL(config.getVaultProvider(), prefix + "    " + "    ", generateProperties));
                sb.append('\n').append(prefix).append("    ").append(")");
            }

            sb.append('\n').append(prefix).append(')');
        }

        return sb.toString();
    }

    /**
     * Maps the integer status to a keyword: 2 gives OFF, 1 gives ON and any other value, including
     * 0 or negatives, gives DEFAULT.
     */
    private static String databaseVaultStatusStr(final int status) {
        if (status == 2) {
            return "OFF";
        }
        else if (status == 1) {
            return "ON";
        }
        else {
            return "DEFAULT";
        }
    }

}
