/*
 * Turns MongoDB wrapper and data source value objects into lists of VQL statements. The public
 * interface entry point stores the VQL properties and database name in instance fields, dispatches
 * on the object's runtime type, and hands off to the wrapper builder or the data source builder,
 * which read those fields later. Each builder returns, in order, an optional DROP, the main
 * CREATE, CREATE OR REPLACE or ALTER statement, and an optional CHOWN. Static helpers build the
 * CONNECTION and AUTHENTICATION clauses. Those clauses take each value from vault configuration or
 * from property extraction, or mask it as "********" when environment-specific values are hidden.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.mongodb;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.catalog.sc.vo.SourceConfigurationBean;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.epv.provider.VaultProviderVQLUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.VaultConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.MongoDBDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.auth.MongoDBAuthenticationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.SpecificVaultConfigVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.epv.VaultConfigurationVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBConnectionInfoVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.MongoDBWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Class for convert the elements of MongoDB objects to VQL language.
 */
public class MongoDBObject2VQL implements VDBObject2VQLConverter {

    /**
     * Set on every call of the seven-argument toVQL and read by the data source builder for
     * property extraction; the five-argument overload sets it to null.
     */
    private VQLPropertiesVO vqlProperties;
    /**
     * Set together with vqlProperties and overwritten on each interface call; it feeds the
     * DATASOURCENAME identifier of a wrapper and every property extraction of a data source.
     */
    private String dbName;

	/**
	 * Chooses the leading verb of the main statement; ALTER also drops the FOLDER, DATASOURCENAME
	 * and ID lines, changes how the source configuration is rendered and lets a disabled
	 * authentication produce AUTHENTICATION ( OFF ).
	 */
	public static enum DESC_TYPE{
		CREATE, CREATE_OR_REPLACE, ALTER;
	}
	
	public MongoDBObject2VQL() {
		super();
	}
	
	/**
	 * Passes null for both vqlProperties and dbName, so any values left by an earlier call are
	 * cleared before conversion.
	 */
	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
		return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}
	
	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
                              HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
        // Both values are kept on the instance because the data source builder and its helpers
        // read them from the fields rather than receiving them as arguments.
        this.vqlProperties =  vqlProperties;
        this.dbName = dbName;
        List<String> vqlList = new ArrayList<String>();
        // The interface path never produces ALTER: createOrReplace true maps to CREATE_OR_REPLACE,
        // false to CREATE.
        if (vdbObject instanceof MongoDBWrapperVO){
            vqlList.addAll(this.toVQL((MongoDBWrapperVO)vdbObject, dropSentence, 
            		createOrReplace ? DESC_TYPE.CREATE_OR_REPLACE : DESC_TYPE.CREATE, chownSentence, 
            				VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
            				VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
        } else if (vdbObject instanceof MongoDBDataSourceVO){
            // The data source path takes the hide flag from the object itself and passes a null
            // SourceConfigurationBean, which is only consulted for ALTER.
            vqlList.addAll(this.toVQL((MongoDBDataSourceVO)vdbObject, dropSentence, 
            		createOrReplace ? DESC_TYPE.CREATE_OR_REPLACE : DESC_TYPE.CREATE, chownSentence,
            				VDBObject2VQLConverterUtil.isGenerateProperties(properties),
            				vdbObject.isHideEnvSpecificPropertyValues(), properties,
                            null));
        } else {
            // Any other object type, including null, ends here.
            throw new InvalidVDBObjectException(vdbObject, "Object not is a MongoDBWrapperVO nor MongoDBDataSourceVO object");
        }
		
		return vqlList;
	}

	/**
	 * Keeps generateProperties false, so names are rendered as plain identifiers.
	 */
	public List<String> toVQL(MongoDBWrapperVO wrapperVO, boolean dropSentence,
			DESC_TYPE descType, boolean chownSentence, boolean withDropTypesWrappers) {
		return this.toVQL(wrapperVO, dropSentence, descType, chownSentence, withDropTypesWrappers, false);
	}
	
	/**
	 * Builds the wrapper header with MessageFormat placeholders and then appends the remaining
	 * clauses as literal text. For example, CREATE with folder "/sales" gives the pattern "CREATE
	 * WRAPPER MONGODB {0}\n    FOLDER = {1}\n    DATASOURCENAME={2}" with three arguments.
	 */
	public List<String> toVQL(MongoDBWrapperVO wrapperVO, boolean dropSentence, DESC_TYPE descType, boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties) {
		
		List<String> result = new LinkedList<String>();
		
        // Counts the placeholders; every appended {n} must be matched by an arguments.add in the
        // same order, or the formatted header shifts values.
        int argc = 0;
        List<String> arguments = new ArrayList<String>();
        StringBuilder buffer = new StringBuilder();

		
		// Put first in the list so the old wrapper is removed before the create statement runs.
		if (dropSentence) {
			result.add("DROP WRAPPER MONGODB IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
		}
		
		switch (descType) {
		case ALTER:
			buffer.append("ALTER");
			break;
		case CREATE:
			buffer.append("CREATE");
			break;
		case CREATE_OR_REPLACE:
			buffer.append("CREATE OR REPLACE");
			break;
		default:
			break;
		}
		
		buffer.append(" WRAPPER MONGODB {")
				.append(argc ++).append('}');
		arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
		// ALTER keeps only the name, since folder and data source cannot be written in that form
		// here.
		if(!DESC_TYPE.ALTER.equals(descType)) {
			// A null folder or the root "/" writes no FOLDER line.
			if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())){
				buffer.append('\n')
				.append("    ").append("FOLDER = {").append(argc++).append('}');
	            arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
			}
	        buffer.append('\n')
			        .append("    ").append("DATASOURCENAME={").append(argc++).append('}');
			arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));
		}
		
		StringBuilder vql = new StringBuilder();
		// Only the header goes through MessageFormat; every later clause is appended after
		// formatting.
		vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

		// DATABASE and COLLECTION are written for every wrapper, with no null check.
		vql.append('\n').append("    ").append("DATABASE = ").append(
				UtilConverter.surroundAndEscapeLiteral(wrapperVO.getMongoDBDatabase()));
		
		vql.append('\n').append("    ").append("COLLECTION = ").append(
				UtilConverter.surroundAndEscapeLiteral(wrapperVO.getCollection()));
		
		if (wrapperVO.getPipeline() != null) {
			vql.append('\n').append("    ").append("PIPELINE = ").append(
					UtilConverter.surroundAndEscapeLiteral(wrapperVO.getPipeline()));
		}
		
		// A limit of -1 or below omits the clause; 0 is still written.
		if (wrapperVO.getLimitDocuments() > -1) {
			vql.append('\n').append("    ").append("LIMITDOCUMENTS = ")
					.append(wrapperVO.getLimitDocuments());
		}
		
		// The visitor walks the metadata tree and produces the column definitions, indented by
		// four spaces, between OUTPUTSCHEMA ( and the closing parenthesis.
		if (wrapperVO.getMetadata() != null) {
			vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
			//create an instance of the visitor
			MongoDBWrapperMetaRawValue2VQLVisitor visitor = 
					new MongoDBWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
			//apply the visitor to the metadata
			wrapperVO.getMetadata().accept(visitor);
			//get the corresponding VQL statement
			vql.append(visitor.getVQL());
			vql.append('\n').append("    ").append(')');
		}
		
	      // modified source config info
		vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));
        
		// Appended after the source configuration so the option ends the main statement.
		if (withDropTypesWrappers) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}
		
		result.add(vql.toString());
		
		// chown
		if (chownSentence && wrapperVO.getOwner() != null && !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
			// Reached only when chown is requested and an owner other than the "**NO_OWNER**"
			// marker is set (case-insensitive); the header buffer is replaced, not reused.
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
			buffer.append(" WRAPPER MONGODB ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
			// The last modification user gets the same marker check, and is left out when absent.
			if (wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
			}	
			result.add(buffer.toString());
		}	
		return result;
	}
	
	/**
	 * Both overloads fix generateProperties and hideEnvSpecValues to false.
	 */
	public List<String> toVQL(MongoDBDataSourceVO dataSourceVO, boolean dropSentence,
		DESC_TYPE descType, boolean chownSentence, Map<String,String> properties) {
	    return this.toVQL(dataSourceVO, dropSentence, descType, chownSentence, false, false, properties, null);
	}

    public List<String> toVQL(MongoDBDataSourceVO dataSourceVO, boolean dropSentence,
                              DESC_TYPE descType, boolean chownSentence, Map<String,String> properties, SourceConfigurationBean bean) {
        return this.toVQL(dataSourceVO, dropSentence, descType, chownSentence, false, false, properties, bean);
    }
	/**
	 * Main statement order is: verb and name, ID and FOLDER (not for ALTER), CONNECTION,
	 * AUTHENTICATION, data infrastructure, POOL, DESCRIPTION, source configuration. DROP comes
	 * before it and CHOWN after it.
	 */
	public List<String>toVQL(MongoDBDataSourceVO dataSourceVO, boolean dropSentence,
			DESC_TYPE descType, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String,String> properties, SourceConfigurationBean bean) {
		
		List<String> vqls = new LinkedList<String>();
		
		if (dropSentence) {
			vqls.add("DROP DATASOURCE MONGODB IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
		}
		
		StringBuilder buffer = new StringBuilder();
		
		switch (descType) {
		case ALTER:
			buffer.append("ALTER");
			break;
		case CREATE:
			buffer.append("CREATE");
			break;
		case CREATE_OR_REPLACE:
			buffer.append("CREATE OR REPLACE");
			break;
		default:
			break;
		}
		
		buffer.append(" DATASOURCE MONGODB " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
		
		if(!DESC_TYPE.ALTER.equals(descType)) {
			
			// The ID line is written only when the properties ask for internal ids and the id is
			// not blank; it is preceded by an empty line.
			if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
				buffer.append('\n').append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
			}		
	
			if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
				buffer.append('\n').append("    ").append("FOLDER = ")
				.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
			}
		
		}
		
		// Reads vqlProperties and dbName from the fields set by the interface call.
		buffer.append(connectionParameters2VQL(dataSourceVO.getConnectionInfo(), this.dbName, dataSourceVO.getType(), dataSourceVO.getName(), dataSourceVO.getFolder(), this.vqlProperties, generateProperties, hideEnvSpecValues, VDBObject2VQLConverterUtil.useClearPassword(properties), descType));
		
		// The clear-password decision is read from the properties again here, just as for the
		// connection clause.
		buffer.append(authentication2VQL(dataSourceVO, hideEnvSpecValues, generateProperties, VDBObject2VQLConverterUtil.useClearPassword(properties), this.vqlProperties, properties, this.dbName, dataSourceVO.getName(), dataSourceVO.getType(), dataSourceVO.getFolder(), descType));
		
		buffer.append(DataInfrastructure2VQL.toVQL(dataSourceVO, this.dbName, generateProperties, hideEnvSpecValues, this.vqlProperties)); 
		
		// All five pool values are written as plain numbers, with no range check.
		if (dataSourceVO.getPoolConfiguration() != null) {
			buffer.append('\n').append("    ").append("POOL (").append('\n')
				.append("        ").append("MAXACTIVE = ")
					.append(dataSourceVO.getPoolConfiguration().getMaxActive()).append('\n')
				.append("        ").append("MINACTIVE = ")
					.append(dataSourceVO.getPoolConfiguration().getMinActive()).append('\n')
				.append("        ").append("CONNECTTIMEOUT = ")
					.append(dataSourceVO.getPoolConfiguration().getConnectTimeout()).append('\n')
				.append("        ").append("SOCKETTIMEOUT = ")
					.append(dataSourceVO.getPoolConfiguration().getSocketTimeout()).append('\n')
				.append("        ").append("WAITQUEUETIMEOUT = ")
					.append(dataSourceVO.getPoolConfiguration().getWaitQueueTimeout()).append('\n')
				.append("    ").append(')');
		}
		
		// A null or empty description writes no line.
		if (dataSourceVO.getElementDescription() != null && !dataSourceVO.getElementDescription().isEmpty()) {
			buffer.append('\n').append("    ").append("DESCRIPTION = ").append(UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getElementDescription()));
		}
		
		// ALTER renders the source configuration against the given bean with the extra argument 1;
		// the other types render only the modified configuration.
		if (descType.equals(DESC_TYPE.ALTER)) {
		    buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO(), bean, 1));
		} else {
		    buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));
		}
		
		vqls.add(buffer.toString());
		
		// chown
		if (chownSentence && dataSourceVO.getOwner() != null && !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
			// Unlike the wrapper, the last modifier comes from the element properties, not from a
			// field of the value object.
			StringBuilder bufferChown = new StringBuilder();
			bufferChown.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
			bufferChown.append(" DATASOURCE MONGODB ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
			if (dataSourceVO.getElementProperties().getLastUserModifier() != null && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
				bufferChown.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
			}	
			vqls.add(bufferChown.toString());
		}	
		
		return vqls;
	}
	
	/**
	 * Renders only the AUTHENTICATION clause of the given settings. It wraps them in a new data
	 * source whose name and database are "__", passes "__" as database, name, type and folder,
	 * disables property generation and hiding, and uses an empty VQLPropertiesVO.
	 */
	public static String authentication2VQL(MongoDBAuthenticationVO authenticationVO, boolean clearPassword, DESC_TYPE descType) {
		MongoDBDataSourceVO mongoDBDataSourceVO = new MongoDBDataSourceVO();
		mongoDBDataSourceVO.setAuthenticationVO(authenticationVO);
		mongoDBDataSourceVO.setName("__");
		mongoDBDataSourceVO.setDatabase("__");
		return authentication2VQL(mongoDBDataSourceVO, false, false, clearPassword, new VQLPropertiesVO(), null, "__", "__", "__", "__", descType);
	}
	
	/**
	 * Emits the whole AUTHENTICATION ( ... ) block when authentication is enabled. Each value
	 * comes from the vault, from a property variable, or from the stored or masked value.
	 */
	private static String authentication2VQL(MongoDBDataSourceVO dataSourceVO, boolean hideEnvSpecValues, boolean generateProperties, boolean clearPassword,
			VQLPropertiesVO vqlProperties, Map<String, String> properties, String dbName, String dsName, String dsType, String dsFolder, DESC_TYPE descType) {
		StringBuilder buffer = new StringBuilder();
		MongoDBAuthenticationVO authenticationVO = dataSourceVO.getAuthenticationVO();
        // The authentication object is dereferenced directly, so every data source passed in must
        // carry one.
        VaultConfigurationVO vaultConfVO = authenticationVO.getVaultConfigurationVO();
        boolean hasVault = vaultConfVO != null;
		if (authenticationVO.isAuthEnabled()) {
			buffer.append('\n').append("    ").append("AUTHENTICATION (");
			if (authenticationVO.getMongoDBAuthDatabase() != null) {
				String authDatabase = "";
				// With generateProperties the literal is replaced by a variable reference
				// extracted into vqlProperties; the last argument is the inverse of the hide flag.
				if (generateProperties) {
					authDatabase = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
							dsType, dsName, dsFolder, "AUTH_DATABASE", authenticationVO.getMongoDBAuthDatabase(), vqlProperties,
							!hideEnvSpecValues);
				} else {
					// Without property generation, hidden values are written as "********".
					authDatabase = hideEnvSpecValues ? "********" : authenticationVO.getMongoDBAuthDatabase();
				}
				buffer.append('\n').append("        ").append("AUTH_DATABASE = ").append(UtilConverter.surroundLiteral(authDatabase));
			}
			
			// USE_KERBEROS in parentheses is only possible together with passthrough session
			// credentials.
			if (authenticationVO.isWithUserCredentials()) {
				buffer.append('\n').append("        ").append("WITH PASSTHROUGH SESSION CREDENTIALS");
				if(authenticationVO.isUseKerberosWithUserCredentials()) {
					buffer.append(" ( USE_KERBEROS )");
				}
			}

			// VAULT_SECRET
            if(hasVault && StringUtils.isNotBlank(vaultConfVO.getSecretName())) {
                // VAULT_SECRET is written only when a vault configuration exists and its secret
                // name is not blank.
                String vaultSecret;
                if(generateProperties) {
                    vaultSecret = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
							"VAULT_SECRET", vaultConfVO.getSecretName(), vqlProperties, !hideEnvSpecValues);
                } else {
                    vaultSecret = hideEnvSpecValues ? "********" : vaultConfVO.getSecretName();
                }
                buffer.append('\n').append("        ").append(UtilConverter.getStrKeyValuePair("VAULT_SECRET", vaultSecret));
            }

            // Entered when a user name is present or when any vault configuration exists, even if
            // neither user nor password actually comes from the vault.
            if ((authenticationVO.getUserName() != null && !authenticationVO.getUserName().isEmpty()) || vaultConfVO != null) {

                // VAULT Current status extracted into a VALUE and FLAG used to create VQL statement
                boolean userNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vaultConfVO.getUserNameConf());
                // A vault-sourced user name is rendered by VaultConverter and appended raw;
                // otherwise it is quoted as a key-value pair.
                String user = "";
                if (!userNameFromVault) {
                    if(generateProperties) {
						user = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,dataSourceVO,
								"USERNAME", authenticationVO.getUserName(), vqlProperties, !hideEnvSpecValues);
                    } else {
						user = hideEnvSpecValues ?  "********" : authenticationVO.getUserName();
                    }
                } else {
                    user = VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "USERNAME", dbName, dataSourceVO, vqlProperties, vaultConfVO.getUserNameConf()).toString();
                }

                // Build VQL section line for USERNAME
                if (user != null) {
                    if (userNameFromVault) {
                        // User name from Vault
                        buffer.append('\n').append("        ").append("USERNAME = ").append(user);
                    } else {
                        // User from configuration or property
                        buffer.append('\n').append("        ").append(UtilConverter.getStrKeyValuePair("USERNAME", user));
                    }
                }

				// The password is written in clear only when the caller asks for clear passwords
				// and the stored value is not flagged as encrypted; BooleanUtils.isTrue treats a
				// null flag as false. Example: clearPassword true with flag TRUE gives false, so
				// the ENCRYPTED marker is kept.
				boolean isClearPassword = clearPassword && !BooleanUtils.isTrue(authenticationVO.isPasswordEncrypted());

				// VAULT Current status extracted into a VALUE and FLAG used to create VQL statement
                boolean userPasswordFromVault = vaultConfVO != null && VaultConfigurationVO.isFromVault(vaultConfVO.getPasswordConf());
				// A non-vault password is either masked or passed through
				// EncValueUtil.resetIfRequired with the clear decision; a null password becomes
				// "".
				String userPassword = null;
				if (!userPasswordFromVault) {
                    if(authenticationVO.getUserPwd() != null) {
                        userPassword = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(authenticationVO.getUserPwd(), isClearPassword);
                    } else {
                        userPassword = "";
                    }
				} else {
					userPassword = VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "USERPASSWORD", dbName, dataSourceVO, vqlProperties, vaultConfVO.getPasswordConf()).toString();
				}
				// The marker is appended after the value unless the password is written in clear.
				String userPasswordEncrypted = isClearPassword ? "" : "ENCRYPTED";

				// Both the password and its marker become property variables, under the keys
				// USERPASSWORD and USERPASSWORD.ENCRYPTED; vault-sourced passwords skip
				// extraction.
				if (generateProperties && !userPasswordFromVault) {
					userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
							 dataSourceVO, "USERPASSWORD", userPassword, vqlProperties, !hideEnvSpecValues);
					userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
							dataSourceVO, "USERPASSWORD.ENCRYPTED", userPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
				}		
					
				// A non-vault USERPASSWORD line is written only when the stored password is
				// non-empty, so a null or empty password produces no line even though a value was
				// computed.
				if(userPasswordFromVault) {
                    // User password from Vault
                    buffer.append('\n').append("        ").append("USERPASSWORD = ").append(userPassword);
                } else {
				    // User password from configuration or property
                    if (authenticationVO.getUserPwd() != null && StringUtils.isNotEmpty(authenticationVO.getUserPwd())) {
                        buffer.append('\n').append("        ").append(UtilConverter.getStrKeyValuePair("USERPASSWORD", userPassword)).append(' ').append(userPasswordEncrypted);
                    }
                }
			}
	
			// USE_KERBEROS is followed by the Kerberos user and then by the password or keytab.
			if (authenticationVO.isUseKerberos()) {
				buffer.append('\n').append("        ").append("USE_KERBEROS");

				// VAULT Current status extracted into a VALUE and FLAG used to create VQL statement
				boolean krbNameFromVault = hasVault && VaultConfigurationVO.isFromVault(vaultConfVO.getKrbNameConf());
				// A non-vault Kerberos name is written only when it is non-empty after masking or
				// extraction.
				if (!krbNameFromVault) {

                    String krbName;
                    if(generateProperties) {
						krbName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
								dataSourceVO, "KRB_USERNAME", authenticationVO.getKrbName(), vqlProperties, !hideEnvSpecValues);
                    } else {
                        krbName = hideEnvSpecValues ? "********" : authenticationVO.getKrbName();
                    }
                    if (StringUtils.isNotEmpty(krbName)) {
                        // Kerberos user from configuration or property
                        buffer.append('\n').append("        ").append(UtilConverter.getStrKeyValuePair("KRB_USERNAME", krbName));
                    }
				} else {
					// Kerberos user from Vault
					buffer.append('\n').append("        ").append("KRB_USERNAME = ").append(VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "KRB_USERNAME", dbName, dataSourceVO, vqlProperties, vaultConfVO.getKrbNameConf()));
				}

				// Password and keytab each get their own clear decision, based on their own
				// encrypted flags.
				boolean isKerberosClearPassword = clearPassword && !BooleanUtils.isTrue(authenticationVO.isKrbPasswordEncrypted());
				boolean isKerberosKeytabClear = clearPassword && !BooleanUtils.isTrue(authenticationVO.isKrbKeyTabContentsEncrypted());
				// VAULT Current status extracted into a VALUE and FLAG used to create VQL statement
				boolean krbPwdFromVault = hasVault && VaultConfigurationVO.isFromVault(vaultConfVO.getKrbPwdConf());

				// A non-null Kerberos password takes precedence over the keytab, even when empty.
				// Example: password "" with a keytab set selects "" and writes nothing.
				if (!krbPwdFromVault) {
					boolean withPassword = authenticationVO.getKrbPwd() != null;
					String krbCredentials = withPassword ? authenticationVO.getKrbPwd() : authenticationVO.getKrbKeyTabContents();
					if(StringUtils.isNotEmpty(krbCredentials)) {
						// The clear-password decision is the same one that sets the ENCRYPTED
						// marker below.
						String krbUsrPassword = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(krbCredentials, withPassword ? isKerberosClearPassword : isKerberosKeytabClear);
						// Example: a keytab with clearPassword false gives "ENCRYPTED"; a password
						// with clearPassword true and a null flag gives "".
						String krbPasswordEncrypted = withPassword ? (isKerberosClearPassword ? "" : "ENCRYPTED") : (isKerberosKeytabClear ? "" : "ENCRYPTED");
						if (generateProperties) {
							// The property keys follow the chosen credential, KRB_USERPASSWORD or
							// KRB_KEYTAB_FILE, plus .ENCRYPTED for the marker.
							krbUsrPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
								withPassword ? "KRB_USERPASSWORD" : "KRB_KEYTAB_FILE", krbUsrPassword, vqlProperties, !hideEnvSpecValues);
							krbPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
								withPassword ? "KRB_USERPASSWORD.ENCRYPTED" : "KRB_KEYTAB_FILE.ENCRYPTED", krbPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
						}
						// When extraction or masking leaves an empty value, an empty
						// KRB_USERPASSWORD literal is written with the marker.
						if (krbUsrPassword != null && !krbUsrPassword.isEmpty()) {
							// Kerberos password from configuration or property
							buffer.append('\n').append("        ").append(UtilConverter.getStrKeyValuePair(withPassword ? "KRB_USERPASSWORD" : "KRB_KEYTAB_FILE", krbUsrPassword)).append(' ').append(krbPasswordEncrypted);
						} else {
							// Kerberos empty password from configuration or property
							buffer.append('\n').append("        ").append("KRB_USERPASSWORD = '' ").append(krbPasswordEncrypted);
						}
					}
				} else {
					// Kerberos password from Vault
					buffer.append('\n').append("        ").append("KRB_USERPASSWORD = ").append(VaultConverter.fieldConfToVQL(generateProperties, hideEnvSpecValues, "KRB_USERPASSWORD", dbName, dataSourceVO, vqlProperties, vaultConfVO.getKrbPwdConf()));
				}

			}
			// The vault provider block goes inside AUTHENTICATION, after every credential line and
			// before the closing parenthesis.
			buffer.append(datasourceCredentialsVault2VQL(authenticationVO));

			// Closes the block opened by AUTHENTICATION (.
			buffer.append('\n').append("    ").append(" )");
		} else if(descType != null && descType.equals(DESC_TYPE.ALTER)){
			buffer.append('\n').append("    ").append("AUTHENTICATION ( OFF )");
		}
		// Otherwise no AUTHENTICATION clause is written
        
		return buffer.toString();
	}
	
	/**
	 * No property extraction and no masking; the null descType means a non-null properties map
	 * always writes a PROPERTIES clause.
	 */
	public static String connectionParameters2VQL( MongoDBConnectionInfoVO connectionInfo, boolean clearPassword ) {
        return connectionParameters2VQL( connectionInfo, null, null, null, null, null, false, false, clearPassword, null );
    }
	
    public static String connectionParameters2VQL(MongoDBConnectionInfoVO connectionInfo, String dbName, String dsType, String dsName, 
        String dsFolder, VQLPropertiesVO vqlProperties, boolean generateProperties, boolean hideEnvSpecValues, boolean clearPassword, DESC_TYPE descType) {
		StringBuilder buffer = new StringBuilder();
		// URI takes precedence over host and port. Host and port need a non-null host and a port
		// above 0; with neither, the CONNECTION block holds no address.
		buffer.append('\n').append("    ").append("CONNECTION (");
		if (connectionInfo.getUri() != null) {
			String uri = "";
			if (generateProperties) {
				uri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
						dsType, dsName, dsFolder, "URI", 
						connectionInfo.getUri(), vqlProperties, !hideEnvSpecValues);
			} else {
				uri = hideEnvSpecValues ? "********" : connectionInfo.getUri();
			}
			buffer.append('\n').append("        ").append("URI = ").append(UtilConverter.surroundAndEscapeLiteral(uri));
		} else if (connectionInfo.getHost() != null && connectionInfo.getPort() > 0){
			
			// Hiding masks both values; with generateProperties they are replaced by variables
			// extracted from the real values.
			String host = hideEnvSpecValues ? "********" : connectionInfo.getHost();
			String port = hideEnvSpecValues ? "********" : String.valueOf(connectionInfo.getPort());
			if (generateProperties) {
				host = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
						dsType, dsName, dsFolder, "HOST", 
						connectionInfo.getHost(), vqlProperties, !hideEnvSpecValues);				
				port = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName,
						dsType, dsName, dsFolder, "PORT", 
						String.valueOf(connectionInfo.getPort()), vqlProperties, !hideEnvSpecValues);				
			}
			// HOST is quoted and escaped, while PORT is written bare.
			buffer.append('\n').append("        ").append("HOST = ").append(UtilConverter.surroundAndEscapeLiteral(host)).append('\n')
				.append("        ").append("PORT = ").append(port);
		}
		
		// The TLS keyword alone turns on TLS; mutual authentication is appended by UtilConverter
		// into the same buffer at eight-space indent.
		if (connectionInfo.isTls()) {
			buffer.append('\n').append("        ").append("TLS");
			
			// SSL/user certificate
			if (connectionInfo.getMutualAuthenticationVO() != null) {
				buffer.append('\n').append("        ");
				UtilConverter.mutualAuthentication2VQL(buffer, connectionInfo.getMutualAuthenticationVO(), generateProperties, hideEnvSpecValues, clearPassword, vqlProperties, dbName, dsType, dsName, dsFolder,"        ", "CONNECTION", false);
			}
		}
		
		// custom connection properties
		if(connectionInfo.getConnectionProperties() != null 
		        && (!MapUtils.isEmpty(connectionInfo.getConnectionProperties()) 
		        || descType == null 
		        || !descType.equals(DESC_TYPE.CREATE) 
		        && !descType.equals(DESC_TYPE.CREATE_OR_REPLACE)) ) {
			// Because && binds tighter than ||, this runs for a non-null map that is non-empty, or
			// when descType is null or ALTER. So CREATE with an empty map writes nothing, while
			// ALTER writes an empty PROPERTIES ( ).
			buffer.append('\n').append("        ").append("PROPERTIES (").append('\n')
			.append(connectionPropertiesToString(connectionInfo.getConnectionProperties(), descType))
			.append("        ").append(')');
		}
		
		buffer.append('\n').append("    ").append(')');
		return buffer.toString();
	}
	
	private static String connectionPropertiesToString(
			Map<String, String> connectionProperties, DESC_TYPE descType) {
		// An empty map yields an empty body, which keeps the delete below from going past the
		// buffer's start.
		if (connectionProperties.isEmpty()) {
			return "";
		}

		StringBuilder result = new StringBuilder();
		for (Map.Entry<String, String> entry : connectionProperties.entrySet()) {
		    // Each entry is written as key=value, both escaped, followed by ", " and a newline, in
		    // the map's iteration order.
		    result.append("            ").append(UtilConverter.surroundAndEscapeLiteral(entry.getKey())).append('=')
		            .append(UtilConverter.surroundAndEscapeLiteral(entry.getValue())).append(", ").append('\n');
		}
		// Removes the three characters ", \n" after the last entry before adding the final
		// newline. Example: one entry gives "...=..., \n", which becomes "...=...\n".
		result.delete(result.length() - 3, result.length());
		return result.append('\n').toString();
	}

    /**
     * Writes CREDENTIALS_VAULT only when a data-source-specific vault configuration exists with
     * status 1, so the STATUS line here is always ON.
     */
    private static StringBuilder datasourceCredentialsVault2VQL(MongoDBAuthenticationVO authenticationVO) {
        StringBuilder datasourceVaultConfigurationBuilder = new StringBuilder();
        SpecificVaultConfigVO vaultConfigVO = authenticationVO.getSpecificVaultConfigVO();
        // status 1 means the vault is ON
        if (vaultConfigVO != null && vaultConfigVO.getStatus() == 1) {
            datasourceVaultConfigurationBuilder.append('\n').append("        ").append("CREDENTIALS_VAULT (")
                    .append('\n').append("            ").append("STATUS = ")
                    .append(vaultStatusStr(vaultConfigVO.getStatus())).append('\n').append("            ")
                    .append("PROVIDER (").append('\n');
            // With no provider, the PROVIDER ( ) block stays empty; otherwise the provider is
            // rendered at sixteen-space indent.
            if (vaultConfigVO.getVaultProvider() != null) {
				datasourceVaultConfigurationBuilder.append(
						VaultProviderVQLUtil.vaultProviderToVQL(authenticationVO.getSpecificVaultConfigVO().getVaultProvider(), 
						"                ", false));
            }
            datasourceVaultConfigurationBuilder.append('\n').append("            ").append(')').append('\n')
                    .append("        ").append(')');
        }
        return datasourceVaultConfigurationBuilder;
    }

    /**
     * Maps 2 to OFF, 1 to ON and every other value to DEFAULT.
     */
    private static String vaultStatusStr(int status) {
        if (status == 2) {
            return "OFF";
        } else if (status == 1) {
            return "ON";
        }else {
            return "DEFAULT";
        }
    }
}
