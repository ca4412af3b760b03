/*
 * Turns SAP ERP data source and wrapper value objects into ordered lists of VQL statements: an
 * optional DROP, one CREATE (optionally OR REPLACE) and an optional CHOWN. The interface entry
 * point stores the VQL properties collector and database name in fields and then dispatches on the
 * runtime type to the data-source or wrapper builder. Those builders and the private property
 * helpers read the two fields instead of taking them as parameters, so the type-specific public
 * overloads use whatever the last entry call stored, or null on a fresh instance. Data-source
 * statements are built by appending indented clause lines to a StringBuilder. Wrapper statements
 * use MessageFormat placeholders filled from a parallel argument list. Each value can be written
 * raw, masked with asterisks, or replaced by a property variable.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.saperp;

import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil.useClearPassword;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.addUserAndPasswordProperties;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.getDatasourceIdentifier;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.getIdentifier;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.getStrKeyValuePair;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP;
import static com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter.surroundAndEscapeLiteral;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.VaultConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.DataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPERPDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPERPWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SAPERPObject2VQL implements VDBObject2VQLConverter {

    /**
     * Collector handed to VQLPropertiesExtractorUtil and VaultConverter so that extracted property
     * variables are recorded; only the seven-argument entry point assigns it.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Database name used when building property variables and the wrapper's data source
     * identifier; null whenever the five-argument entry point was used.
     */
    private String dbName;

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
        // Passes null for both the collector and the database name, so the fields are overwritten
        // with null for this conversion.
        return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties,
                              VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // Must be assigned before dispatch because every builder and helper below reads these
        // fields, and a previous call's values would otherwise leak into this one.
        this.vqlProperties = vqlProperties;
        this.dbName = dbName;

        final List<String> vqlList = new ArrayList<String>();
        // Data sources get the generate-properties flag, the object's own hide flag and the
        // options map. Wrappers get the drop-types-wrappers and generate-properties flags but
        // neither the hide flag nor the options map.
        if (vdbObject instanceof SAPERPDataSourceVO) {
            vqlList.addAll(this.toVQL((SAPERPDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties),
                    vdbObject.isHideEnvSpecificPropertyValues(), properties));
        } else if (vdbObject instanceof SAPERPWrapperVO){
            vqlList.addAll(this.toVQL((SAPERPWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence,
                    VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
                    VDBObject2VQLConverterUtil.isGenerateProperties(properties) ));
        } else {
            // Any other object type is rejected before anything is added to the list.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a SAPERPDataSourceVO object");
        }

        return vqlList;
    }

    /**
     * Method to transform a SAPERPDataSourceVO to a String VQL representation.
     *
     * @param dataSourceVO VO to transform.
     * @param dropSentence Include drop sentence in result.
     * @param createOrReplace Generate a CREATE OR REPLACE sentence.
     * @param chownSentence Include chown sentence in result.
     * @return result.
     */
    public List<String> toVQL(SAPERPDataSourceVO dataSourceVO, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence) throws InvalidVDBObjectException {
        // Defaults to no property variables and no masking, and passes a null options map, so the
        // internal id and clear password checks receive null.
        return this.toVQL(dataSourceVO, dropSentence, createOrReplace,
                chownSentence, false, false, null);
    }

    /**
     * Method to transform a SAPERPDataSourceVO to a String VQL representation.
     *
     * @param dataSourceVO        VO to transform.
     * @param dropSentence        Include drop sentence in result.
     * @param createOrReplace     Generate a CREATE OR REPLACE sentence.
     * @param chownSentence       Include chown sentence in result.
     * @param generateProperties  Flag to generate properties variables
     * @param hideEnvSpecValues Hide environment specific values
     * @return result.
     */
    public List<String> toVQL(SAPERPDataSourceVO dataSourceVO, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues)
                throws InvalidVDBObjectException {
        // Same as the four-flag overload but with the caller's property and masking flags; the
        // options map is still null.
        return this.toVQL(dataSourceVO, dropSentence, createOrReplace,
                    chownSentence, generateProperties, hideEnvSpecValues, null);
    }

    /**
     * Method to transform a SAPERPDataSourceVO to a String VQL representation.
     *
     * @param dataSourceVO        VO to transform.
     * @param dropSentence        Include drop sentence in result.
     * @param createOrReplace     Generate a CREATE OR REPLACE sentence.
     * @param chownSentence       Include chown sentence in result.
     * @param generateProperties  Flag to generate properties variables
     * @param hideEnvSpecValues Hide environment specific values
     * @param properties Map with extra options
     * @return result.
     */
    public List<String> toVQL(SAPERPDataSourceVO dataSourceVO, boolean dropSentence,
            boolean createOrReplace, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties)
                throws InvalidVDBObjectException {
        // Statement order in the list is fixed: DROP first, then CREATE, then CHOWN, so a script
        // built from it removes the old element before recreating it.
        final List<String> vqls = new LinkedList<String>();

        if (dropSentence) {
            vqls.add("DROP DATASOURCE SAPERP IF EXISTS "
                    + getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
        }

        StringBuilder buffer = new StringBuilder();
        final String replace = createOrReplace ? " OR REPLACE" : "";
        // For example, createOrReplace true gives the header "CREATE OR REPLACE DATASOURCE SAPERP
        // " followed by the identifier; every later clause starts on a new line with a four-space
        // indent.
        buffer.append("CREATE").append(replace).append(" DATASOURCE SAPERP " +  getIdentifier(dataSourceVO.getName(), generateProperties));

        // The ID clause needs both the includeInternalIds option from the map and a non-blank
        // internal id.
        if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            buffer.append('\n').append("    ").append("ID = " + surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }
        // A null folder or the root folder "/" produces no FOLDER clause.
        if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = " + surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
        }

        final VaultConfigurationVO vconfVO = dataSourceVO.getVaultConfigurationVO();
        // VAULT_SECRET is written only for a non-blank secret name; the vault configuration object
        // itself is reused further down.
        if (vconfVO != null && StringUtils.isNotBlank(vconfVO.getSecretName())){
            buffer.append("\n    ").append(getStrKeyValuePair("VAULT_SECRET", vconfVO.getSecretName()));
        }
        // SYSTEMNAME is written unconditionally, unlike the optional clauses around it, taking one
        // of three forms: a property variable, the mask, or the raw value.
        String systemName = "";
        if (generateProperties) {
            systemName = VQLPropertiesExtractorUtil
                .getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "SYSTEMNAME",
                    dataSourceVO.getSystemName(), this.vqlProperties, !hideEnvSpecValues);
        }
        else {
            systemName = hideEnvSpecValues ? "********" : dataSourceVO.getSystemName();
        }
        buffer.append('\n').append("    ").append("SYSTEMNAME = " + surroundAndEscapeDSOrWrapperLiteralNotITP(systemName));

        // SAPROUTER and LANGUAGE are skipped when blank, so empty values never reach the
        // statement.
        if (StringUtils.isNotBlank(dataSourceVO.getSapRouter())) {
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "SAPROUTER", dataSourceVO.getSapRouter());
        }


        if (StringUtils.isNotBlank(dataSourceVO.getLanguage())) {
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "LANGUAGE", dataSourceVO.getLanguage());
        }

        // The connection type picks the addressing clauses. DIRECT writes HOSTNAME, CLIENTID and
        // SYSTEMNUMBER even when their values are null or empty. LOGON_LOAD_BALANCED always writes
        // MESSAGE_HOST, SID and CLIENTID, and adds MESSAGE_SERVICE and GROUP only when they are
        // non-empty.
        if (SAPERPDataSourceVO.ConnectionType.DIRECT.equals(dataSourceVO.getConnType())) {
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "HOSTNAME", dataSourceVO.getHostName());
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "CLIENTID", dataSourceVO.getClientID());
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "SYSTEMNUMBER", dataSourceVO.getSystemNumber());
        } else if (SAPERPDataSourceVO.ConnectionType.LOGON_LOAD_BALANCED.equals(dataSourceVO.getConnType())) {
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "MESSAGE_HOST", dataSourceVO.getMsgHostName());
            if (null != dataSourceVO.getMsgHostService() && !"".equals(dataSourceVO.getMsgHostService())) {
                addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                    "MESSAGE_SERVICE", dataSourceVO.getMsgHostService());
            }
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "SID", dataSourceVO.getSid());
            if (null != dataSourceVO.getGroup() && !"".equals(dataSourceVO.getGroup())) {
                addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                    "GROUP", dataSourceVO.getGroup());
            }
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "CLIENTID", dataSourceVO.getClientID());
        } else {
            // A null connection type fails both equals checks, so it also ends here with an
            // exception and no statements are returned.
            throw new InvalidVDBObjectException(dataSourceVO, "Unknown connection type");
        }

        // Three credential layouts follow: a username is set; no username but Kerberos with a
        // vault configuration; or neither, which is left to the shared user and password helper.
        boolean useKerberos = dataSourceVO.isUseKerberos();
        if (dataSourceVO.getUserName() != null && !"".equals(dataSourceVO.getUserName())) {

        	// Extra indent for lines nested inside a parenthesised group; it becomes four spaces
        	// once a group opens, giving eight-space lines in total.
        	String tab = StringUtils.EMPTY;
        	if(useKerberos){
        	    // USE_KERBEROS is written whenever the Kerberos flag is set, whether or not a
        	    // vault configuration exists.
        	    buffer.append("\n").append("    ").append("USE_KERBEROS");
        	}

        	if(dataSourceVO.isWithUserCredentials()){
        	    // This opening parenthesis is closed by the matching check after both credential
        	    // branches.
        	    buffer.append("\n").append("    ").append("WITH PASS-THROUGH SESSION CREDENTIALS ( ");
        	    // Tab
                tab = "    ";
        	}
        	// Kerberos with a vault configuration writes its own parenthesised group, closed just
        	// before the else. When pass-through credentials are also on, this group sits inside
        	// the pass-through one.
        	if(dataSourceVO.isUseKerberos() && dataSourceVO.getVaultConfigurationVO() != null){
        	    buffer.append('\n').append("    ").append(" ( ");
        	    // Tab
                tab = "    ";

                // If it is from vault, print secret field key
                final boolean hasVault = vconfVO!= null;
                // When the Kerberos name configuration says it comes from the vault, the value is
                // rendered by VaultConverter; otherwise the username is used as a variable, mask
                // or raw value.
                final boolean krbNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getKrbNameConf());
                if (!krbNameFromVault) {
                    String krbName;
                    if (generateProperties) {
                        krbName = VQLPropertiesExtractorUtil
                            .getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
                                "KRB_USERNAME",
                                dataSourceVO.getUserName(), this.vqlProperties, !hideEnvSpecValues);
                    }
                    else {
                        krbName = hideEnvSpecValues ? "********" : dataSourceVO.getUserName();
                    }
                    buffer.append('\n').append("    ").append(tab).append(getStrKeyValuePair("KRB_USERNAME", krbName));
                }
                else {
                    buffer.append('\n').append("    ").append(tab).append("KRB_USERNAME"
                        + " = " + VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues,
                            "KRB_USERNAME", dbName,
                        		dataSourceVO, this.vqlProperties, vconfVO.getKrbNameConf()));
                }

                // The Kerberos password follows the same vault-or-local choice as the name.
                final boolean krbPwdFromVault = hasVault && VaultConfigurationVO.isFromVault(vconfVO.getKrbPwdConf());
                if (!krbPwdFromVault) {
                    // With no local password, no KRB_USERPASSWORD line is written at all.
                    if (StringUtils.isNotEmpty(dataSourceVO.getUserPassword())) {
                        // Masking wins over the stored password; otherwise EncValueUtil adjusts
                        // the value according to the clear password option. The ENCRYPTED suffix
                        // is dropped only when clear passwords are requested.
                        String krbUsrPassword = hideEnvSpecValues ? "********" :
                            EncValueUtil.resetIfRequired(dataSourceVO.getUserPassword(), VDBObject2VQLConverterUtil.useClearPassword(properties));
                        String krbPasswordEncrypted = useClearPassword(properties) ? "" : "ENCRYPTED";
                        // With property generation, the password and its ENCRYPTED suffix each
                        // become separate variables, so both can differ per environment.
                        if (generateProperties) {
                            krbUsrPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                                dataSourceVO, "KRB_USERPASSWORD", krbUsrPassword, this.vqlProperties, !hideEnvSpecValues);
                            krbPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                                dataSourceVO, "KRB_USERPASSWORD.ENCRYPTED", krbPasswordEncrypted, this.vqlProperties, !hideEnvSpecValues);
                        }

                        // A null value, possible here after substitution, is written as an empty
                        // literal and the ENCRYPTED suffix is left out.
                        if (krbUsrPassword != null) {
                            buffer.append('\n').append("    ").append(tab).append(getStrKeyValuePair("KRB_USERPASSWORD", krbUsrPassword))
                                    .append(' ').append(krbPasswordEncrypted);
                        } else {
                            buffer.append('\n').append("    ").append(tab).append("KRB_USERPASSWORD" +" = ''");
                        }
                    }
                }
                else {
                    buffer.append('\n').append("    ").append(tab).append("KRB_USERPASSWORD"
                        + " = " + VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues,
                            "KRB_USERPASSWORD", dbName,
                            dataSourceVO, this.vqlProperties, vconfVO.getKrbPwdConf()));

                }
                buffer.append('\n').append("    ").append(" ) ");

        	} else {
        	    // Reached for non-Kerberos sources and for Kerberos without a vault configuration.
        	    // With a vault configuration, the shared helper writes the credentials using a
        	    // fixed four-space indent, so the pass-through tab is not applied.
        	    if (dataSourceVO.getVaultConfigurationVO() != null) {
                    addUserAndPasswordProperties(
                        buffer, "    ", dbName, dataSourceVO, generateProperties,
                        hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties);
        	    }
        	    else {
                    // Local credentials are written as USERNAME and USERPASSWORD lines, both
                    // indented by the current tab.
                    String userName = StringUtils.EMPTY;
                    if (generateProperties) {
                        userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                                dataSourceVO, "USERNAME", dataSourceVO.getUserName(), this.vqlProperties, !hideEnvSpecValues);
                    }
                    else {
                        userName = hideEnvSpecValues ? "********" : dataSourceVO.getUserName();
                    }
                    buffer.append('\n').append("    ") .append(tab).append("USERNAME" + " = " + surroundAndEscapeDSOrWrapperLiteralNotITP(userName));

                    String password = dataSourceVO.getUserPassword();
                    String userPassword = StringUtils.EMPTY;
                    // A null password becomes an empty literal unless masking is on; the mask is
                    // used whenever hideEnvSpecValues is set, whatever the stored value.
                    if (password==null) {
                        userPassword = hideEnvSpecValues ? "********" : StringUtils.EMPTY;
                    } else {
                        userPassword = hideEnvSpecValues ?
                                "********":EncValueUtil.resetIfRequired(password, VDBObject2VQLConverterUtil.useClearPassword(properties));
                    }
                    // With clear passwords the suffix is empty, so the statement ends with a
                    // trailing space after the literal.
                    String userPasswordEncrypted = useClearPassword(properties) ? "" : "ENCRYPTED";
                    if (generateProperties) {
                        userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                                dataSourceVO, "USERPASSWORD", userPassword, this.vqlProperties, !hideEnvSpecValues);
                        userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
                                dataSourceVO, "USERPASSWORD.ENCRYPTED", userPasswordEncrypted, this.vqlProperties, !hideEnvSpecValues);
                    }
                    buffer.append('\n').append("    ").append(tab).append("USERPASSWORD" + " = ")
                    .append(surroundAndEscapeDSOrWrapperLiteralNotITP(userPassword)).append(" ").append(userPasswordEncrypted);
        	    }
            }

        	// This closes the parenthesis opened for pass-through credentials, after either
        	// credentials branch. It must stay tied to the same condition or the statement
        	// becomes unbalanced.
        	if(dataSourceVO.isWithUserCredentials()){
        	    // Opened by the same pass-through condition above, so the parentheses stay
        	    // balanced.
        	    buffer.append("\n").append("    ").append(") ");
        	}

        	// In this branch SAP_APP_SERVER goes through the text helper, so it can be substituted
        	// or masked.
        	if (StringUtils.isNotEmpty(dataSourceVO.getSapAppServerUrl())) {
        	    addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
        	        "SAP_APP_SERVER", dataSourceVO.getSapAppServerUrl());
        	}
        } else if(useKerberos && dataSourceVO.getVaultConfigurationVO() != null){
            // With no username, Kerberos with vault writes its fields through UtilConverter. The
            // secret and user arguments are null and the two flags are false, so
            // generateProperties and hideEnvSpecValues are not passed on.
            buffer.append("\n    USE_KERBEROS");
        	UtilConverter.addVaultKerberosConfiguration(buffer, vconfVO, dbName,
        	    dataSourceVO, null/*vaultSecret*/, null/*vaultUser*/, false, false);

            if(StringUtils.isNotEmpty(dataSourceVO.getSapAppServerUrl())){
                // Here the application server URL is written directly, never as a property
                // variable or mask.
                buffer.append("\n    SAP_APP_SERVER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getSapAppServerUrl()));
            }
        } else {
        	// With no username and no Kerberos vault setup, the shared helper decides which user
        	// and password lines, if any, to write.
        	addUserAndPasswordProperties(
        	    buffer, "    ", dbName, dataSourceVO, generateProperties, hideEnvSpecValues,
        	    VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties);
        }

        // Security properties
        if (StringUtils.isNotEmpty(dataSourceVO.getSncPartnerName())) {
            // The whole SNC block is gated on the partner name alone, so the library is written
            // even when empty. SNC_QOP is numeric and passed with both flags false, so it is
            // always raw; for example, 3 gives "SNC_QOP = 3".
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "SNC_LIBRARY", dataSourceVO.getSncLibrary());
            addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
                "SNC_PARTNER_NAME", dataSourceVO.getSncPartnerName());
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                "SNC_QOP", dataSourceVO.getSncQop());
        }

        // Only MAX_ACTIVE gates the pool block. The other four values are written even when null
        // and then appear as the text null, for example "MAX_IDLE = null".
        if (dataSourceVO.getMaxActive() != null) {
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                    "MAX_ACTIVE", dataSourceVO.getMaxActive());
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                    "MAX_IDLE", dataSourceVO.getMaxIdle());
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                    "MAX_WAIT", dataSourceVO.getMaxWait());
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                    "MIN_EVICTABLE_IDLE_TIME", dataSourceVO.getMinEvictableIdleTimeMillis());
            addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
                    "TIME_BETWEEN_EVICTION", dataSourceVO.getTimeBetweenEvictionRunsMillis());
        }

        // The size check guarantees that the first next() call succeeds. The first pair is written
        // without a separator and each later pair is prefixed with ", ", giving PROPERTIES (k1=v1,
        // k2=v2) in the map's iteration order.
        if (dataSourceVO.getProperties() != null && dataSourceVO.getProperties().size() > 0) {
            buffer.append('\n').append("    ").append("PROPERTIES (");

            final Iterator<String> keys = dataSourceVO.getProperties().keySet().iterator();
            String key = keys.next();
            // Keys are escaped without property substitution, while values can become variables
            // when generateProperties is set.
            buffer.append(surroundAndEscapeDSOrWrapperLiteralNotITP(key)).append("=")
                    .append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getProperties().get(key), generateProperties));

            while (keys.hasNext()) {
                key = keys.next();
                buffer.append(", ").append(surroundAndEscapeDSOrWrapperLiteralNotITP(key))
                        .append("=").append(surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getProperties().get(key), generateProperties));
            }

            buffer.append(")");
        }

        // Others
        if (dataSourceVO.getTransferRate() != null) {
            // The transfer rate is concatenated unquoted, using the value's own string form.
            buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
        }

        // DESCRIPTION is skipped for null or zero-length text.
        if (dataSourceVO.getElementDescription()!=null && dataSourceVO.getElementDescription().length()>0) {
            buffer.append('\n').append("    ").append("DESCRIPTION = " + surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
        }

        // ** Source Configuration **
        buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

        // The CREATE statement is added only after the source configuration clauses have been
        // appended to it.
        vqls.add(buffer.toString());

        // ** CHOWN **
        if (chownSentence) {
            // CHOWN needs an owner other than the placeholder "**NO_OWNER**", compared ignoring
            // case, and starts a fresh buffer because the CREATE text is already stored.
            if (dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
                buffer = new StringBuilder();
                buffer.append("CHOWN ").append(getIdentifier(dataSourceVO.getOwner(), generateProperties));
                buffer.append(" DATASOURCE SAPERP ").append(getIdentifier(dataSourceVO.getName(), generateProperties));

                // LASTMODIFICATIONUSER is added only for a real last modifier; element properties
                // must be non-null here, or this line throws.
                if (chownSentence && dataSourceVO.getElementProperties().getLastUserModifier() != null && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
                    buffer.append(" LASTMODIFICATIONUSER ")
                            .append(getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
                }

                vqls.add(buffer.toString());
            }
        }

        return vqls;
    }

    /**
     * Method to transform a SAPERPWrapperVO to a String VQL representation.
     *
     * @param wrapperVO             VO to transform.
     * @param dropSentence          Include drop sentence in result.
     * @param createOrReplace       Generate a CREATE OR REPLACE sentence.
     * @param chownSentence         Include chown sentence in result.
     * @param withDropTypesWrappers Append WITH DROP TYPES WRAPPERS to the sentence.
     * @return result.
     */
    public List<String> toVQL(SAPERPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers) {
        // Defaults to writing literal values rather than property variables.
        return this.toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false);
    }

    /**
     * Method to transform a SAPERPWrapperVO to a String VQL representation.
     *
     * @param wrapperVO             VO to transform.
     * @param dropSentence          Include drop sentence in result.
     * @param createOrReplace       Generate a CREATE OR REPLACE sentence.
     * @param chownSentence         Include chown sentence in result.
     * @param withDropTypesWrappers Append WITH DROP TYPES WRAPPERS to the sentence.
     * @param generateProperties    Flag to generate properties variables
     * @return result.
     */
    public List<String> toVQL(SAPERPWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) {
        final List<String> vqls = new LinkedList<String>();

        if (dropSentence) {
            vqls.add("DROP WRAPPER SAPERP IF EXISTS " + getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
        }

        // Each placeholder appended to the pattern takes the current argc and pushes exactly one
        // argument, keeping index and list position aligned. With a folder and a commit flag, {0}
        // is the name, {1} the folder, {2} the data source, {3} the BAPI and {4} the commit flag.
        final List<String> arguments = new ArrayList<String>();

        StringBuilder buffer = new StringBuilder();
        final String replace = createOrReplace ? " OR REPLACE" : "";
        int argc = 0;
        // The post-increment writes {0} and leaves argc at 1 for the next clause.
        buffer.append("CREATE").append(replace).append(" WRAPPER SAPERP {" + (argc++) + "}");
        arguments.add(getIdentifier(wrapperVO.getName(), generateProperties));

        if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
            buffer.append('\n').append("    ").append("FOLDER = {" + (argc++) + "}");
            arguments.add(surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
        }

        buffer.append('\n').append("    ").append("DATASOURCENAME = {" + (argc++) + "}");
        // The data source identifier is resolved with the dbName field set by the entry point.
        arguments.add(getDatasourceIdentifier(wrapperVO, dbName, generateProperties));

        buffer.append('\n').append("    ").append("BAPINAME = {" + (argc++) + "}");
        arguments.add(surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getBapiName(), generateProperties));

        // WITH_COMMIT is optional: a null Boolean omits it, and true or false is written as TRUE
        // or FALSE.
        if (wrapperVO.isWithCommit() != null) {
            buffer.append('\n').append("    ").append("WITH_COMMIT = {" + (argc++) + "}");
            arguments.add(String.valueOf(wrapperVO.isWithCommit()).toUpperCase());
        }

        StringBuilder vql = new StringBuilder();
        // MessageFormat reads quotes and braces in the pattern as syntax, so the pattern must hold
        // only fixed text and placeholders. String arguments are inserted verbatim, which keeps
        // escaped quotes in values intact.
        vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

        // The output schema is appended after formatting, so its text is never processed by
        // MessageFormat. The visitor renders the metadata tree with a four-space indent.
        if (wrapperVO.getMetadata() != null) {
            vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
            // metadata
            SAPERPWrapperMetaRawValue2VQLVisitor visitor = new SAPERPWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
            wrapperVO.getMetadata().accept(visitor);
            vql.append(visitor.getVQL());

            vql.append('\n').append("    ").append(")");
        }

        vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

        // This clause closes the CREATE statement and comes after the source configuration.
        if (withDropTypesWrappers) {
            vql.append(" WITH DROP TYPES WRAPPERS");
        }

        vqls.add(vql.toString());

        if (chownSentence) {
            // This mirrors the data source CHOWN, but takes the last modifier directly from the
            // wrapper value object.
            if (wrapperVO.getOwner() != null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
                buffer = new StringBuilder();
                buffer.append("CHOWN ").append(getIdentifier(wrapperVO.getOwner(), generateProperties));
                buffer.append(" WRAPPER SAPERP ").append(getIdentifier(wrapperVO.getName(), generateProperties));

                if (chownSentence && wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
                    buffer.append(" LASTMODIFICATIONUSER ").append(getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
                }

                vqls.add(buffer.toString());
            }
        }

        return vqls;
    }


    /**
     * Convenience form with no extra indent before the standard four spaces.
     */
    private void addTextDatasourceProperty(DataSourceVO dataSourceVO,
            final boolean generateProperties, boolean hideEnvSpecValues,
            final StringBuilder buffer, final String propertyName,
            final String propertyValue) {
        addTextDatasourceProperty(dataSourceVO, generateProperties,
            hideEnvSpecValues, buffer, propertyName, propertyValue, StringUtils.EMPTY);
    }

    /**
     * The tab goes before the fixed four-space indent. The value is substituted, masked or used
     * raw, then quoted and escaped; for example, hidden HOSTNAME gives "HOSTNAME = " followed by
     * the quoted mask.
     */
    private void addTextDatasourceProperty(DataSourceVO dataSourceVO,
            final boolean generateProperties, boolean hideEnvSpecValues,
            final StringBuilder buffer, final String propertyName,
            final String propertyValue, String tab) {
        String propertyValueStr = StringUtils.EMPTY;
        if (generateProperties) {
            propertyValueStr = VQLPropertiesExtractorUtil
                    .getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
                            propertyName, propertyValue, this.vqlProperties, !hideEnvSpecValues);
        }
        else {
            propertyValueStr = hideEnvSpecValues ? "********" : propertyValue;
        }

        buffer.append('\n').append(tab).append("    ")
                .append(propertyName + " = " + surroundAndEscapeDSOrWrapperLiteralNotITP(propertyValueStr));
    }

    /**
     * Add numeric datasource property to buffer
     *
     * @param dataSourceVO        VO to transform.
     * @param generateProperties  Flag to generate properties variables
     * @param hideEnvSpecValues Hide environment specific values
     * @param buffer Buffer where property is append
     * @param propertyName Property name
     * @param propertyValue Property value
     */
    private void addNumericDatasourceProperty(DataSourceVO dataSourceVO, final boolean generateProperties, boolean hideEnvSpecValues,
                                              final StringBuilder buffer, final String propertyName, final Number propertyValue) {
        // Numeric values are written unquoted, and a null Number becomes the text null. Every
        // caller in this class passes both flags as false, so only the raw branch runs.
        String propertyValueStr = StringUtils.EMPTY;
        if (generateProperties) {
            propertyValueStr = VQLPropertiesExtractorUtil
                    .getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
                            propertyName, String.valueOf(propertyValue), this.vqlProperties, !hideEnvSpecValues);
        }
        else {
            propertyValueStr = hideEnvSpecValues ? "********" : String.valueOf(propertyValue);
        }

        buffer.append('\n').append("    ")
                .append(propertyName + " = " + propertyValueStr);
    }
}
