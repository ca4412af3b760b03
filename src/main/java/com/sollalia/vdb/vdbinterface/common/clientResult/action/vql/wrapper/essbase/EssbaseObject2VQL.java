/*
 * Builds VQL statements that recreate an Essbase data source or an Essbase wrapper from their
 * description objects. The seven-argument toVQL stores the property holder and database name in
 * fields, then dispatches on the object's runtime type to the data source or wrapper builder,
 * passing flags read from the properties map. Each builder returns, in this order, an optional
 * DROP, one CREATE statement and an optional CHOWN. Both builders read the fields, so typed
 * overloads called directly see whatever the last dispatching call stored, or null on a fresh
 * instance.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.essbase;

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
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.EssbaseDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.EssbaseWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Genera un script VQL partir de un objeto del tipo EssbaseDataSourceVO o EssbaseWrapperVO
 */
public class EssbaseObject2VQL implements VDBObject2VQLConverter {

	/**
	 * Set on each call of the seven-argument toVQL and passed to the property extractor when
	 * values become variables; the five-argument entry point sets it to null.
	 */
	private VQLPropertiesVO vqlProperties;
	/**
	 * Database name handed to the property extractor and, for wrappers, to the data source
	 * identifier; it is reset on each dispatching call.
	 */
	private String dbName;
	
	public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties) throws InvalidVDBObjectException {
		// Delegates with no property holder and no database name, so both fields are cleared
		// before building.
		return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, (VQLPropertiesVO)null, null);
	}
	
	public List<String> toVQL(final VDBObject vdbObject, final boolean dropSentence, final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties, final VQLPropertiesVO vqlProperties, final String dbName) throws InvalidVDBObjectException {
		// Stored first because the typed builders read these fields rather than taking them as
		// parameters.
		this.vqlProperties = vqlProperties;
		this.dbName = dbName;
		final List<String> vqlList = new ArrayList<String>();
		// Data sources get the full properties map so the internal ID and clear-password flags can
		// be read there; wrappers get only flags derived from it, and write no ID clause.
		if( vdbObject instanceof EssbaseDataSourceVO) {
			vqlList.addAll(this.toVQL((EssbaseDataSourceVO)vdbObject, dropSentence,
					createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isGenerateProperties(properties),
					vdbObject.isHideEnvSpecificPropertyValues(), properties));
		}else if( vdbObject instanceof EssbaseWrapperVO ) {
			vqlList.addAll(this.toVQL((EssbaseWrapperVO)vdbObject, dropSentence,
					createOrReplace, chownSentence,
					VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),
					VDBObject2VQLConverterUtil.isGenerateProperties(properties),
					vdbObject.isHideEnvSpecificPropertyValues()));
		}else {
			// Any other type is rejected, including null, since instanceof is false for null.
			throw new InvalidVDBObjectException(vdbObject, "Object not is a EssbaseDataSourceVO object");
		}
		return vqlList;
	}
	
	/**
	 * Genera un script VQL partir de un objeto del tipo EssbaseDataSourceVO
	 */
	public List<String> toVQL(final EssbaseDataSourceVO dataSourceVO, final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence) {
		// Plain form: no property variables and no masking of environment values.
		return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false);
	}
	
	public List<String> toVQL(final EssbaseDataSourceVO dataSourceVO, final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence, final boolean generateProperties,
			final boolean hideEnvSpecValues) {
		return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence,
				generateProperties, hideEnvSpecValues, null);
	}
	
	public List<String> toVQL(final EssbaseDataSourceVO dataSourceVO, final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence, final boolean generateProperties,
			final boolean hideEnvSpecValues, final Map<String, String> properties) {
		// Statements are listed in execution order: DROP, CREATE, then CHOWN.
		final List<String> vqls = new LinkedList<String>();
		if (dropSentence) {
			// IF EXISTS lets the script run on a server where the data source is absent.
			vqls.add("DROP DATASOURCE ESSBASE IF EXISTS " + 
						UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
		}
		
        StringBuilder buffer = new StringBuilder();

		final String replace = (createOrReplace ? " OR REPLACE" : "");
		buffer.append("CREATE").append(replace).append(
				" DATASOURCE ESSBASE " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
		// The ID clause needs both the include-internal-IDs flag and a non-blank ID.
		if( VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId()) ) {
			buffer.append('\n').append("    ").append(
 					"ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
 		}
		// A null folder or the root folder "/" is left out, so objects at the root carry no FOLDER
		// clause.
		if (dataSourceVO.getFolder() != null && !"/".equals(dataSourceVO.getFolder())) {
			buffer.append("\n    FOLDER = "
							+ UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
		}
		// DATABASEVERSION is always written, escaped without the generateProperties flag.
		buffer.append("\n    DATABASEVERSION="
				+ UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getDatabaseVersion()));
		String uri = "";
		// With generateProperties the URI becomes whatever the extractor returns for the URI key;
		// otherwise it is masked with asterisks when environment values are hidden, and the mask
		// is escaped and written in place of the real URI.
		if (generateProperties) {
			uri = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO, "URI",
					dataSourceVO.getUri(), vqlProperties, !hideEnvSpecValues);
		} else {
			uri = hideEnvSpecValues ? "********" : dataSourceVO.getUri(); 	
		}
		buffer.append("\n    URI=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(uri));
		// USERNAME takes the same two paths as the URI.
		String userName = "";
		if (generateProperties) {
			userName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
					"USERNAME", dataSourceVO.getUserName(), vqlProperties, !hideEnvSpecValues);
		} else {
			userName = hideEnvSpecValues ? "********" : dataSourceVO.getUserName();
		}
		buffer.append("\n    USERNAME=" + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(userName));
		// A null stored password becomes empty and is neither masked nor reset; a non-null one is
		// either masked or passed through resetIfRequired with the clear-password flag.
		String password = dataSourceVO.getUserPassword();
		if (password == null) {
			password = "";
		} else {
			password = hideEnvSpecValues ? "********" : EncValueUtil.resetIfRequired(password,
					VDBObject2VQLConverterUtil.useClearPassword(properties));
		}
		// The ENCRYPTED suffix is dropped when the properties ask for a clear password, so the
		// keyword matches the form of the value written.
		String userPasswordEncrypted = VDBObject2VQLConverterUtil.useClearPassword(properties)
				? "" : "ENCRYPTED";
		// The password and its ENCRYPTED suffix can both become properties, under the USERPASSWORD
		// and USERPASSWORD.ENCRYPTED keys.
		if (generateProperties) {
			password = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
					"USERPASSWORD", password, vqlProperties, !hideEnvSpecValues);
			userPasswordEncrypted = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForDS(dbName, dataSourceVO,
					"USERPASSWORD.ENCRYPTED", userPasswordEncrypted, vqlProperties, !hideEnvSpecValues);
		}
		// When the object flags an empty password the clause is an empty literal, whatever value
		// was computed above.
		if (password != null && !dataSourceVO.isEmptyUserPassword()) {
			buffer.append("\n    USERPASSWORD=")
					.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(password)).append(" ")
					.append(userPasswordEncrypted);
		} else {
			buffer.append("\n    USERPASSWORD=''");
		}
		// The transfer rate factor is written unquoted, in its string form, only when set.
		if( dataSourceVO.getTransferRate() != null ) {
			buffer.append('\n').append("    ").append(
					"TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
		}
		// Null or zero-length descriptions produce no DESCRIPTION clause.
		if (dataSourceVO.getElementDescription()!=null && dataSourceVO.getElementDescription().length() > 0) {
			buffer.append("\n    DESCRIPTION="
							+ UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
		}
		
		// Create source configuration
		buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO
				.getModifiedSourceConfigurationVO()));
		
		// The CREATE text, including the source configuration, is a single list entry.
		vqls.add(buffer.toString());
		
		// Para el chown
		if (chownSentence && dataSourceVO.getOwner() != null
        		&& !dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**")){
			// Reached only when chown is requested and the owner is set and is not the
			// **NO_OWNER** marker, compared ignoring case; a fresh builder is used because the
			// CREATE text is already stored.
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
			buffer.append(" DATASOURCE ESSBASE ").append(
					UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
			// LASTMODIFICATIONUSER is optional and follows the same marker rule as the owner, read
			// from the element properties.
			if (chownSentence
					&& dataSourceVO.getElementProperties()
							.getLastUserModifier() != null
					&& !dataSourceVO.getElementProperties()
							.getLastUserModifier()
							.equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties()
						.getLastUserModifier(), generateProperties));
			}
			vqls.add(buffer.toString());
		}
		return vqls;
	}

	
	/**
	 * Genera un script VQL partir de un objeto del tipo EssbaseWrapperVO
	 */
	public List<String> toVQL(final EssbaseWrapperVO wrapperVO, final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence,
			final boolean withDropTypesWrappers) {
		// Plain form: no property variables and no masking.
		return this.toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence,
				withDropTypesWrappers, false, false);
	}
	
	public List<String> toVQL(final EssbaseWrapperVO wrapperVO, final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence,
			final boolean withDropTypesWrappers, final boolean generateProperties, final boolean hideEnvSpecValues) {
		// Same statement order as for data sources: DROP, CREATE, CHOWN.
		final List<String> vqls = new LinkedList<String>();
		if (dropSentence) {
			vqls.add("DROP WRAPPER ESSBASE IF EXISTS " + 
						UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE" );
		}
		
        // argc numbers the MessageFormat placeholders and is advanced in the same order the
        // matching values are added to arguments, so placeholder {n} lines up with
        // arguments.get(n).
        int argc = 0;

        final List<String> arguments = new ArrayList<String>();
        StringBuilder buffer = new StringBuilder();

		final String replace = (createOrReplace ? " OR REPLACE" : "");
		buffer.append("CREATE").append(replace)
				.append(" WRAPPER ESSBASE {" + (argc++) + "}");
		// Example: with a folder and no generateProperties, the name is {0}, folder {1}, data
		// source {2}, server {3}, application {4} and cube {5}.
		arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
		if (wrapperVO.getFolder() != null && !"/".equals(wrapperVO.getFolder())) {
			buffer.append('\n').append("    ")
					.append("FOLDER = {" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
		}
		buffer.append('\n').append("    ")
				.append("DATASOURCENAME={" + (argc++) + "}");
		// The data source identifier uses the stored dbName, so it depends on the field set by the
		// dispatching call.
		arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, dbName, generateProperties));

		// With generateProperties the server name is written directly instead of as a placeholder
		// and argc is not advanced, so later indices shift down by one; with no folder the
		// application becomes {2} and the cube {3}.
		if (generateProperties) {
			String serverName = VQLPropertiesExtractorUtil.getVariableAndExtractPropertyForWrapper(dbName, wrapperVO.getType(),
					wrapperVO.getName(), wrapperVO.getFolder(), "SERVERNAME", wrapperVO.getServerName(),
					vqlProperties, !hideEnvSpecValues);
			buffer.append('\n').append("    ").append(UtilConverter.getStrKeyValuePair("SERVERNAME",
					UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(serverName)));
		} else {
			buffer.append('\n').append("    ")
					.append("SERVERNAME={" + (argc++) + "}");
			// Hidden environment values replace the server name with asterisks before escaping is
			// applied.
			arguments.add(hideEnvSpecValues ? "********" : UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getServerName(), generateProperties));
		}
		// NONAPSSERVERNAME is a bare keyword appended to the end of the SERVERNAME line.
		if (wrapperVO.isNonApsServerName()){
			buffer.append(" NONAPSSERVERNAME");
		}
			buffer	.append('\n').append("    ")
					.append("APPLICATIONNAME={" + (argc++) + "}");
		arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getApplicationName(), generateProperties));
		buffer.append('\n').append("    ")
				.append("CUBENAME={" + (argc++) + "}");
		arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getCubeName(), generateProperties));
		// A non-empty MDX sentence selects the query form, optional XMLAMODE then MDXSENTENCE;
		// otherwise the three dimension flags are written. With a folder and no
		// generateProperties, XMLAMODE is {6} and MDXSENTENCE {7}, or MDXSENTENCE is {6} when
		// XMLAMODE is not included.
		if (wrapperVO.getMdxSentence() != null && !"".equals(wrapperVO.getMdxSentence())) {
			if (wrapperVO.isIncludeXmlaMode()) {
				buffer.append('\n').append("    ")
						.append("XMLAMODE={").append(argc++).append('}');
				arguments.add(wrapperVO.isXmlaMode() ? "TRUE" : "FALSE");
			}

			buffer.append('\n').append("    ")
					.append("MDXSENTENCE={" + (argc++) + "}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getMdxSentence(), generateProperties));
		} else {
			// Boolean options are written as literal TRUE or FALSE, not quoted.
			buffer.append('\n').append("    ")
					.append("INCLUDEEMPTYROWS={" + (argc++) + "}");
			arguments.add(wrapperVO.isIncludeEmptyRows() ? "TRUE" : "FALSE");

			buffer.append('\n').append("    ")
					.append("DIMENSIONALIASFIELDS={" + (argc++) + "}");
			arguments.add(wrapperVO.getIncludeAliasFields() ? "TRUE" : "FALSE");

			buffer.append('\n').append("    ")
					.append("DIMENSIONCOMMENTSFIELDS={" + (argc++) + "}");
			arguments.add(wrapperVO.getIncludeCommentsFields() ? "TRUE" : "FALSE");
		}
		
		final StringBuilder vql = new StringBuilder();
		// Placeholders are filled here in one pass; the output schema and later clauses are
		// appended after formatting, so MessageFormat never parses their text.
		vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));
		// OUTPUTSCHEMA is written only when metadata is present; the visitor walks the metadata
		// and collects its VQL with a four-space indent.
		if (wrapperVO.getMetadata() != null) {
			vql.append('\n').append("    ")
					.append("OUTPUTSCHEMA (");

			// Añadimos todos los atributos a la salida
			final EssbaseWrapperMetaRawValue2VQLVisitor visitor = new EssbaseWrapperMetaRawValue2VQLVisitor(generateProperties,
					"    ");
			wrapperVO.getMetadata().accept(visitor);
			vql.append(visitor.getVQL());
			vql.append('\n').append("    ")
					.append(")");

		}

		// Create source configuration
		vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

		// WITH DROP TYPES WRAPPERS goes last on the CREATE statement, after the source
		// configuration.
		if (withDropTypesWrappers) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}
		

		vqls.add(vql.toString());
		
        // Se añade el CHOWN si el wrapper tiene propietario
        // LASTMODIFICATIONUSER es opcional
        if (chownSentence && wrapperVO.getOwner() != null
        		&& !wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**")){
			// Same owner rule as for data sources, but the last modification user is read from the
			// wrapper itself.
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
			buffer.append(" WRAPPER ESSBASE ").append(
					UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
			if (chownSentence
					&& wrapperVO.getLastModificationUser() != null
					&& !wrapperVO.getLastModificationUser()
							.equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO
						.getLastModificationUser(), generateProperties));
			}
			vqls.add(buffer.toString());
        }
		return vqls;

	}

	
}
