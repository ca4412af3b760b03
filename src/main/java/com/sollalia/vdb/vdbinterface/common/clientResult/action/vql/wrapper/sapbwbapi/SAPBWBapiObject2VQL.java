/*
 * Builds ordered VQL statement lists that create SAP BW BAPI data sources and wrappers: an
 * optional DROP, then the CREATE statement, then an optional CHOWN. The seven-argument toVQL
 * stores the extra properties and database name in fields and then dispatches on the runtime type.
 * The property helpers and the wrapper's DATASOURCENAME read those fields, so calling the typed
 * overloads directly uses whatever the last dispatch stored, or null on a fresh instance. When
 * property generation is on, values go through
 * VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS along with the stored properties
 * object.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.sapbwbapi;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.util.EncValueUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.SAPBWBapiDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SAPBWBapiWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SAPBWBapiObject2VQL implements VDBObject2VQLConverter {

	/**
	 * Set by the seven-argument toVQL and handed to every property extraction; it stays null until
	 * that method runs.
	 */
	private VQLPropertiesVO vqlProperties;
	/**
	 * Used for property extraction and for the wrapper's data source identifier; it has the same
	 * lifetime as vqlProperties.
	 */
	private String dbName;

	/**
	 * The nulls passed on here overwrite any properties object or database name left by an earlier
	 * call.
	 */
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace,
			boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence,properties, null, null);
	}

	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties, VQLPropertiesVO vqlProperties,
			String dbName) throws InvalidVDBObjectException {
		// Both fields must be assigned before dispatch, because the builders and helpers read them
		// instead of taking them as parameters.
		this.vqlProperties = vqlProperties;
		this.dbName = dbName;
		List<String> vqlList = new ArrayList<String>();
		// For data sources, the generate flag comes from the properties map, the masking flag from
		// the object itself, and the whole map is forwarded for the internal-id and clear-password
		// options.
		if (vdbObject instanceof SAPBWBapiDataSourceVO) {
			vqlList.addAll(this.toVQL((SAPBWBapiDataSourceVO) vdbObject,
					dropSentence, createOrReplace, chownSentence,
					VDBObject2VQLConverterUtil.isGenerateProperties(properties),
					vdbObject.isHideEnvSpecificPropertyValues(), properties));
		} else if (vdbObject instanceof SAPBWBapiWrapperVO) {
			// Wrappers receive only the drop-types and generate flags, so wrapper output is never
			// masked.
			vqlList.addAll(this.toVQL((SAPBWBapiWrapperVO) vdbObject,
					dropSentence, createOrReplace, chownSentence,
					VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
					VDBObject2VQLConverterUtil.isGenerateProperties(properties)));
		} else {
			// A null vdbObject also ends up here, because instanceof is false for null.
			throw new InvalidVDBObjectException(vdbObject, "Object not is a SAPBWBAPIDataSourceVO object");
		}
		return vqlList;
	}

	/**
	 * Defaults: no property generation, no masking and a null properties map.
	 */
	public List<String> toVQL(SAPBWBapiDataSourceVO dataSourceVO, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence)
			throws InvalidVDBObjectException {
		return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
	}

	public List<String> toVQL(SAPBWBapiDataSourceVO dataSourceVO, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			boolean generateProperties, boolean hideEnvSpecValues)
			throws InvalidVDBObjectException {
		return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence,
				generateProperties, hideEnvSpecValues,null);
	}

    /**
     * Assembles a single CREATE DATASOURCE statement in buffer, one clause per line with
     * four-space indentation, in exactly the order the calls below run.
     */
    public List<String> toVQL(SAPBWBapiDataSourceVO dataSourceVO, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			boolean generateProperties, boolean hideEnvSpecValues,
			Map<String, String> properties)
			throws InvalidVDBObjectException {
		List<String> vqls = new LinkedList<String>();
		if (dropSentence) {
		    // With dropSentence, the DROP precedes the CREATE in the returned list.
		    vqls.add("DROP DATASOURCE SAPBWBAPI IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) +
		            " CASCADE");
		}
		StringBuilder buffer = new StringBuilder();
		// For example, createOrReplace=true yields "CREATE OR REPLACE DATASOURCE SAPBWBAPI "
		// followed by the identifier.
		String replace = createOrReplace ? " OR REPLACE": "";
		buffer.append("CREATE").append(replace).append(" DATASOURCE SAPBWBAPI " +
				UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

        // If internal id is included and not blank, add to ddl
        if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
            buffer.append('\n').append("    ")
                    .append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
        }

		// A null folder or the root folder "/" produces no FOLDER clause.
		if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
			buffer.append('\n').append("    ")
			.append("FOLDER = " +
					UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
							dataSourceVO.getFolder(), generateProperties));
		}
		// Adapter name and version pass false for both flags, so they are never extracted or
		// masked, even when the caller asks for that.
		this.addTextDatasourceProperty(dataSourceVO, false, false, buffer,
				"DATABASENAME", dataSourceVO.getAdapterName());
		this.addTextDatasourceProperty(dataSourceVO, false, false, buffer,
				"DATABASEVERSION", dataSourceVO.getAdapterVersion());
		this.addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
				"SYSTEMNAME", dataSourceVO.getSystemName());
		// SAPROUTER and LANGUAGE are skipped when null or empty; the helper has no such check, so
		// unguarded properties always emit a line, whatever their value.
		if(null != dataSourceVO.getSapRouter() && !"".equals(dataSourceVO.getSapRouter())) {
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"SAPROUTER", dataSourceVO.getSapRouter());
		}
		if(null != dataSourceVO.getLanguage() && !"".equals(dataSourceVO.getLanguage())) {
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"LANGUAGE", dataSourceVO.getLanguage());
		}
		// DIRECT writes HOSTNAME, CLIENTID and SYSTEMNUMBER; LOGON_LOAD_BALANCED writes
		// MESSAGE_HOST, an optional MESSAGE_SERVICE, SID, an optional GROUP and CLIENTID.
		if (SAPBWBapiDataSourceVO.ConnectionType.DIRECT == dataSourceVO.getConnType()) {
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"HOSTNAME", dataSourceVO.getHostName());
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"CLIENTID", dataSourceVO.getClientID());
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"SYSTEMNUMBER", dataSourceVO.getSystemNumber());
		} else if (SAPBWBapiDataSourceVO.ConnectionType.LOGON_LOAD_BALANCED == dataSourceVO.getConnType()) {
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"MESSAGE_HOST", dataSourceVO.getMsgHostName());
            if(null != dataSourceVO.getMsgHostService() && !"".equals(dataSourceVO.getMsgHostService())) {
				this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
						"MESSAGE_SERVICE", dataSourceVO.getMsgHostService());
			}
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"SID", dataSourceVO.getSid());

			if(null != dataSourceVO.getGroup() && !"".equals(dataSourceVO.getGroup())) {
				this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
						"GROUP", dataSourceVO.getGroup());
			}
			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"CLIENTID", dataSourceVO.getClientID());
		} else {
			// A null or any other connection type throws before anything reaches vqls, so even a
			// requested DROP is not returned.
			throw new InvalidVDBObjectException(dataSourceVO, "Unknown connection type");
		}

		// Without a user name, USE_KERBEROS, the password and SAP_APP_SERVER are all omitted.
		if (dataSourceVO.getUserName() != null && !"".equals(dataSourceVO.getUserName())) {
			String tab = "";
			if (dataSourceVO.isUseKerberos()) {
				buffer.append("\n").append("    ").append("USE_KERBEROS");
			}

			// Pass-through credentials wrap USERNAME and USERPASSWORD in parentheses; tab adds
			// four more spaces, so those lines start with eight spaces instead of four.
			if (dataSourceVO.isWithUserCredentials()) {
		        buffer.append("\n").append("    ").append("WITH PASS-THROUGH SESSION CREDENTIALS ( ");
		        tab = "    ";
			}

			this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
					"USERNAME", dataSourceVO.getUserName(), tab);

			String password = dataSourceVO.getUserPassword();
			String userPassword = "";
			// Masking takes precedence: with hideEnvSpecValues the password is always "********".
			// Otherwise a null password becomes "", and a non-null one goes through
			// EncValueUtil.resetIfRequired with the clear-password flag.
			if (password == null) {
				userPassword = hideEnvSpecValues ? "********" : "";
			} else {
				userPassword = hideEnvSpecValues ? "********" :
					EncValueUtil.resetIfRequired(password, VDBObject2VQLConverterUtil.useClearPassword(properties));
			}
			// The suffix is "ENCRYPTED" unless clear passwords are requested. With generation,
			// both the value and the suffix are extracted, under the keys USERPASSWORD and
			// USERPASSWORD.ENCRYPTED.
			String userPasswordEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties)?"":"ENCRYPTED";
			if (generateProperties) {
				userPassword = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(
						dbName, dataSourceVO, "USERPASSWORD", userPassword, vqlProperties,!hideEnvSpecValues);
				userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(
						dbName, dataSourceVO, "USERPASSWORD.ENCRYPTED", userPasswordEncrypted, vqlProperties,!hideEnvSpecValues);
			}
			// The suffix always follows a space, so in clear-password mode the line ends with a
			// trailing space.
			buffer.append('\n').append("    ").append(tab).append("USERPASSWORD = ").append(
					UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
							userPassword)).append(" ").append(userPasswordEncrypted);

			if (dataSourceVO.isWithUserCredentials()) {
				buffer.append("\n").append("    ").append(") ");
			}
			// SAP_APP_SERVER is written only inside the user-name block and only when the URL is
			// non-empty.
			if (StringUtils.isNotEmpty(dataSourceVO.getSapAppServerUrl())) {
				this.addTextDatasourceProperty(dataSourceVO, generateProperties,hideEnvSpecValues,  buffer,
						"SAP_APP_SERVER", dataSourceVO.getSapAppServerUrl());
			}
		}
		// Block size and the pool settings below are never extracted or masked; a null value is
		// printed as "null" by String.valueOf.
		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"READBLOCKSIZE", dataSourceVO.getBlockSize());

		// The SNC clauses appear only when a partner name is set; the library and QOP are then
		// written even when empty or null.
		if(StringUtils.isNotEmpty(dataSourceVO.getSncPartnerName())) {
			this.addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
					"SNC_LIBRARY", dataSourceVO.getSncLibrary());
			this.addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
					"SNC_PARTNER_NAME", dataSourceVO.getSncPartnerName());
			this.addNumericDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer,
					"SNC_QOP", dataSourceVO.getSncQop());
		}

		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"MAXACTIVE", dataSourceVO.getMaxActive());
		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"MAXIDLE", dataSourceVO.getMaxIdle());
		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"MAXWAIT", dataSourceVO.getMaxWait());
		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"MINEVICTABLEIDLETIME", dataSourceVO.getMinEvictableIdleTimeMillis());
		this.addNumericDatasourceProperty(dataSourceVO, false, false, buffer,
				"TIMEBETWEENEVICTION", dataSourceVO.getTimeBetweenEvictionRunsMillis());
		// The transfer rate is appended raw: it is not quoted, extracted or masked.
		if (dataSourceVO.getTransferRate() != null) {
			buffer.append('\n').append("    ").append(
			"TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
		}
		if (dataSourceVO.getElementDescription() != null && dataSourceVO.getElementDescription().length() > 0) {
			buffer.append('\n').append("    ").append(
			"DESCRIPTION = " +
			UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
		}

		// Any modified source configuration goes at the end of the CREATE statement.
		buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

		vqls.add(buffer.toString());

		// CHOWN is emitted only when requested and the owner is neither null nor "**NO_OWNER**"
		// (case-insensitive). LASTMODIFICATIONUSER is appended under the same rule, using the last
		// modifier from the element properties.
		if (chownSentence && dataSourceVO.getOwner() != null
				&& !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(
					UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
			buffer.append(" DATASOURCE SAPBWBAPI ").append(
					UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
			if(chownSentence && dataSourceVO.getElementProperties().getLastUserModifier() != null
					&& !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
			    buffer.append(" LASTMODIFICATIONUSER ").append(
			            UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
			}
			vqls.add(buffer.toString());
		}
		return vqls;
	}

	/**
	 * Builds the wrapper statement as a MessageFormat template with {n} placeholders plus a
	 * parallel arguments list. Argument strings are substituted verbatim, and the template text
	 * holds no apostrophes that MessageFormat would treat as quoting.
	 */
	public List<String> toVQL(SAPBWBapiWrapperVO wrapperVO, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence,
			boolean withDropTypesWrappers, boolean generateProperties) {
		List<String> vqls = new LinkedList<String>();
		if (dropSentence) {
		    vqls.add("DROP WRAPPER SAPBWBAPI IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) +
		            " CASCADE");
		}

		List<String> arguments = new ArrayList<String>();
		StringBuilder buffer = new StringBuilder();
		// Each placeholder's argc++ is paired with exactly one arguments.add, so {n} matches list
		// index n. For example, with no folder, the name is {0} and DATASOURCENAME is {1}.
		int argc = 0;
		String replace = createOrReplace ? " OR REPLACE": "";
		buffer.append("CREATE").append(replace).append(" WRAPPER SAPBWBAPI {" + (argc++) + "}");
		arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

		if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
			buffer.append('\n').append("    ")
			.append("FOLDER = {" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(),
					generateProperties));
		}
		buffer.append('\n').append("    ")
		.append("DATASOURCENAME = {" + (argc++) + "}");
		// The data source identifier uses the dbName field, so it depends on which dispatch call
		// ran last.
		arguments.add(UtilConverter.getDatasourceIdentifier(
				wrapperVO, dbName, generateProperties));

        // A non-empty MDX sentence replaces every schema, cube and member option; only the else
        // branch writes them.
        if (wrapperVO.getMdxSentence() != null && !"".equals(wrapperVO.getMdxSentence())) {
			buffer.append('\n').append("    ")
			.append("MDXSENTENCE = {" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
					wrapperVO.getMdxSentence(), generateProperties));
		} else {
			buffer.append('\n').append("    ")
			.append("SCHEMANAME = {" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getSchemaName(),
					generateProperties));
			buffer.append('\n').append("    ")
			.append("CUBENAME = {" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
					wrapperVO.getCubeName(), generateProperties));

			// QUERYNAME is skipped only when null; an empty query name is still written.
			if (wrapperVO.getQueryName() != null) {
				buffer.append('\n').append("    ")
				.append("QUERYNAME = {").append(argc++).append('}');
				arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(
						wrapperVO.getQueryName(), generateProperties));
			}
			// DIMENSIONKEYFIELDS, LEAFLEVELMEMBERSONLY and INCLUDEEMPTYROWS are always written, as
			// TRUE or FALSE.
			buffer
			.append('\n')
			.append("    ")
			.append("DIMENSIONKEYFIELDS = {" + (argc++)
					+ "}");
			arguments
			.add(wrapperVO.isDimensionKeyFields() ? "TRUE" : "FALSE");


			// CURRENT_DIMENSION_MEMBERS and TECHNICAL_KEYS_VALUES appear only when true, so their
			// argument is always "TRUE".
			if (wrapperVO.isCurrentDimensionMembers()) {
				buffer.append('\n').append("    ")
				.append("CURRENT_DIMENSION_MEMBERS = {" + (argc++) + "}");
				arguments.add(wrapperVO.isCurrentDimensionMembers() ? "TRUE" : "FALSE");
			}

			buffer.append('\n').append("    ").append(
					"LEAFLEVELMEMBERSONLY = {" + (argc++) + "}");
			arguments
			.add(wrapperVO.isLeafLevelsOnly() ? "TRUE" : "FALSE");
			buffer.append('\n').append("    ").append(
					"INCLUDEEMPTYROWS = {" + (argc++) + "}");
			arguments.add(wrapperVO.isIncludeEmptyRows() ? "TRUE" : "FALSE");

			if (wrapperVO.isTechnicalKeysValues()) {
				buffer.append('\n').append("    ").append(
						"TECHNICAL_KEYS_VALUES = {" + (argc++) + "}");

				arguments.add(wrapperVO.isTechnicalKeysValues() ? "TRUE" : "FALSE");
			}
		}
		StringBuilder vql = new StringBuilder();
		vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));
		// OUTPUTSCHEMA is appended after formatting, so braces or quotes produced by the metadata
		// visitor are not interpreted by MessageFormat.
		if (wrapperVO.getMetadata() != null) {
			vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
    		SAPBWBapiWrapperMetaRawValue2VQLVisitor visitor = new SAPBWBapiWrapperMetaRawValue2VQLVisitor(
    				generateProperties, "    ");
			wrapperVO.getMetadata().accept(visitor);
			vql.append(visitor.getVQL());
			vql.append('\n').append("    ").append(")");
		}

		vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

		// WITH DROP TYPES WRAPPERS follows the source configuration and closes the CREATE
		// statement.
		if (withDropTypesWrappers) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}

		vqls
		.add(vql.toString());

		// This follows the same CHOWN rule as data sources, but takes the wrapper's own last
		// modification user.
		if (chownSentence
				&& wrapperVO.getOwner() != null
				&& !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")) {
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(
					UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
			buffer.append(" WRAPPER SAPBWBAPI ").append(
					UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

			if (chownSentence && wrapperVO.getLastModificationUser() != null
					&& !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
			    buffer.append(" LASTMODIFICATIONUSER ").append(
			            UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
			}

			vqls.add(buffer.toString());
		}
		return vqls;
	}

    /**
     * Converts the value with String.valueOf before extraction or masking, so a null Number
     * becomes the text "null". The value is not quoted, unlike text properties.
     */
    private void addNumericDatasourceProperty(SAPBWBapiDataSourceVO dataSourceVO,
            boolean generateProperties, boolean hideEnvSpecValues, StringBuilder buffer, String propertyName,
            Number propertyValue) {
        String propertyValueStr = "";
        if (generateProperties) {
        	propertyValueStr = VQLPropertiesExtractorUtil.
            		getVariableAndExtractPropertyForDS(dbName, dataSourceVO, propertyName,
    				String.valueOf(propertyValue),vqlProperties,!hideEnvSpecValues);
        } else {
        	propertyValueStr = hideEnvSpecValues ? "********" : String.valueOf(propertyValue);
        }
        buffer.append('\n').append("    ").append(
      			propertyName +" = " + propertyValueStr);

    }

    /**
     * Text property with the standard four-space indent only.
     */
    private void addTextDatasourceProperty(SAPBWBapiDataSourceVO dataSourceVO,
            boolean generateProperties, boolean hideEnvSpecValues, StringBuilder buffer, String propertyName,
            String propertyValue) {
       addTextDatasourceProperty(dataSourceVO, generateProperties, hideEnvSpecValues, buffer, propertyName, propertyValue, "");
    }

	/**
	 * The tab goes before the standard indent. The chosen text, including the "********" mask or
	 * the extracted value, is always quoted and escaped.
	 */
	private void addTextDatasourceProperty(SAPBWBapiDataSourceVO dataSourceVO,
			boolean generateProperties, boolean hideEnvSpecValues, StringBuilder buffer,
			String propertyName, String propertyValue, String tab) {
		String propertyValueStr = "";
		if (generateProperties) {
        	propertyValueStr = VQLPropertiesExtractorUtil.
        		getVariableAndExtractPropertyForDS(dbName, dataSourceVO, propertyName, propertyValue,vqlProperties,!hideEnvSpecValues);
        } else {
        	propertyValueStr = hideEnvSpecValues ? "********" : propertyValue;
        }
		buffer.append('\n').append(tab).append("    ").append(
			propertyName +" = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(propertyValueStr));
	}
}
