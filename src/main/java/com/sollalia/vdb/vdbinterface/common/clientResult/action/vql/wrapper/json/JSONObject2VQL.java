/*
 * Turns a JSON wrapper or JSON data source description into an ordered list of VQL statements: an
 * optional DROP, one CREATE, then an optional CHOWN. The generic toVQL stores the VQL properties
 * and database name in instance fields and then picks a typed overload by the object's class. The
 * typed overloads read those fields when building the DATASOURCENAME, ROUTE and infrastructure
 * clauses, so calling them directly uses whatever the last generic call stored, or null before any
 * such call. A wrapper's output schema is rendered by JSONWrapperMetaRawValue2VQLVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.json;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.JSONDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JSONWrapperVO;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class JSONObject2VQL implements VDBObject2VQLConverter {

	/**
	 * Written by the seven-argument toVQL and read by the typed overloads instead of being passed
	 * to them; null until that call runs, and overwritten by each generic call.
	 */
	private VQLPropertiesVO _vqlProperties = null;
	private String _dbName = null;

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
		// Delegates with no VQL properties and no database name, so both fields become null for
		// the typed overload that follows.
		return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence,
			boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

		// These must be set before dispatch, because the typed overloads below read them from the
		// fields.
		this._vqlProperties = vqlProperties;
		this._dbName = dbName;
		List<String> vqlList = new ArrayList<>();

		if (vdbObject instanceof JSONWrapperVO) {
			// Drop-types and generate-properties flags are both read from the properties map.
			vqlList.addAll(this.toVQL((JSONWrapperVO)vdbObject, dropSentence,
					createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties),VDBObject2VQLConverterUtil.isGenerateProperties(properties), properties));

		} else if (vdbObject instanceof JSONDataSourceVO) {
			// The data source path takes its hide-environment-values flag from the object itself
			// rather than from the properties map.
			vqlList.addAll(this.toVQL((JSONDataSourceVO)vdbObject, dropSentence,
					createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), properties));

		} else {
			// Any other class ends up here, including a null object, since instanceof is false for
			// null.
			throw (new InvalidVDBObjectException(vdbObject, "Object not is a JSONWrapperVO nor JSONDataSourceVO object"));
		}
		return vqlList;
	}

	//******** Wrapper JSON ********
	public List<String> toVQL(JSONWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers) {
		// Short form: identifiers are rendered without property generation and no properties map
		// is used.
		return this.toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false, null);
	}

	public List<String> toVQL(JSONWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace,
			boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties, Map<String, String> properties) {

		// Statements are added in execution order: DROP, CREATE, CHOWN.
		List<String> vqls = new LinkedList<String>();

		//*** Drop Wrapper JSON
		if (dropSentence) {
			// CASCADE also drops whatever depends on the wrapper.
			vqls.add("DROP WRAPPER JSON IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
		}

		//*** Create Wrapper JSON
		int argc = 0;
		// Holds MessageFormat arguments in the same order as the {n} placeholders numbered by
		// argc. With a folder the name is {0}, the folder {1} and the data source {2}; without a
		// folder the data source becomes {1}.
		List<String> arguments = new ArrayList<>();
		// Wrapper JSON {0}
		StringBuilder buffer = new StringBuilder();
		// The leading space keeps "CREATE OR REPLACE" correctly spaced, and the empty value leaves
		// plain "CREATE".
		String replace = (createOrReplace) ? " OR REPLACE" : "";
		buffer.append("CREATE").append(replace).append(" WRAPPER JSON {"+(argc++)+"}");
		arguments.add(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
		// FOLDER {1}
		if ((wrapperVO.getFolder() != null) && (!"/".equals(wrapperVO.getFolder()))) {
			// A null folder or the root "/" produces no FOLDER clause.
			buffer.append('\n').append("    ").append("FOLDER = {"+(argc++)+"}");
			arguments.add(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
		}
		// DATASOURCENAME
		buffer.append('\n').append("    ").append("DATASOURCENAME={"+(argc++)+"}");
		// The data source identifier depends on _dbName, which was set by the generic toVQL.
		arguments.add(UtilConverter.getDatasourceIdentifier(wrapperVO, _dbName, generateProperties));


		// Only the fixed head goes through MessageFormat, and the arguments are substituted
		// without being parsed. Every clause below is appended afterwards, so quotes or braces in
		// its text are never read as format syntax.
		StringBuilder vql = new StringBuilder();
		// Formatted buffer
		vql.append(MessageFormat.format(buffer.toString(), arguments.toArray()));

		// TUPLEROOT
		if(wrapperVO.getTupleRoot()!=null && wrapperVO.getTupleRoot().length()>0) {
			// A null or empty tuple root is skipped.
			vql.append('\n').append("    ").append("TUPLEROOT " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getTupleRoot(), generateProperties));
		}

		// DATAROUTEWRAPPER
		if (wrapperVO.getDataRouteWrapper()!=null) {
			// The route is rendered with the wrapper's type, name and folder. Hiding of
			// environment-specific values is always false on this path, unlike in the data source
			// path.
			vql.append('\n').append("    ").append("ROUTE " + UtilConverter.toVQL(wrapperVO.getDataRouteWrapper(), true, generateProperties, false, _vqlProperties, _dbName, wrapperVO.getType(), wrapperVO.getName(), null, wrapperVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false, true));
		}

		//IGNORE ERRORS
		if(wrapperVO.getIgnoreRouteErrors()) {
			// Written only when the flag is true, so the value is always TRUE.
			vql.append('\n').append("    ").append("IGNORE_ROUTE_ERRORS = ").append(String.valueOf(wrapperVO.getIgnoreRouteErrors()).toUpperCase());
		}

		//OPENAPI3_OPERATION_ID
		if(wrapperVO.getOpenAPI3OperationId() != null) {
			// This uses the escaping overload that takes no generateProperties flag.
			vql.append('\n').append("    ").append("OPENAPI3_OPERATION_ID " + (UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getOpenAPI3OperationId())));
		}

		//*** Metada
		if (wrapperVO.getMetadata() != null) {
			vql.append('\n').append("    ").append("OUTPUTSCHEMA (");
			// The visitor starts at four spaces, and each nested field adds four more. Its result
			// begins with a newline, so the fields start on the line after "OUTPUTSCHEMA (".
			JSONWrapperMetaRawValue2VQLVisitor visitor = new JSONWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
			// accept dispatches into the visitor's visite methods, and the finished text stays in
			// the visitor until getVQL reads it.
			wrapperVO.getMetadata().accept(visitor);

			vql.append(visitor.getVQL());
			vql.append('\n').append("    ").append(")");
		}

		//*** Source Configuration
		vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

		//*** WITH DROP TYPES WRAPPERS
		if (withDropTypesWrappers) {
			// This clause is appended to the same CREATE statement, not added as a separate
			// statement.
			vql.append(" WITH DROP TYPES WRAPPERS");
		}
		vqls.add(vql.toString());

		//*** CHOWN
		if ((chownSentence) && (wrapperVO.getOwner() != null) && (!wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
			// CHOWN is emitted only when requested and when the owner is non-null and not the
			// "**NO_OWNER**" marker, compared case-insensitively. The buffer is reused for this
			// separate statement.
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
			buffer.append(" WRAPPER JSON ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
			// The last modification user is added only when it is set and is not the same marker.
			if (wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
			}
			vqls.add(buffer.toString());
		}

		// The list holds one to three statements, and it always holds the CREATE.
		return vqls;
	}

	//******** Data Source JSON ********
	public List<String> toVQL(JSONDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence) {
		// Short form: no property generation, no hiding of environment values, and no properties
		// map, so internal IDs are never included.
		return this.toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
	}

	public List<String> toVQL(JSONDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean generateProperties, boolean hideEnvSpecValues, Map<String, String> properties) {

		List<String> vqls = new LinkedList<String>();

		//*** Drop Data Source JSON
		if (dropSentence) {
			// The data source counterpart of the wrapper DROP, also with CASCADE.
			vqls.add("DROP DATASOURCE JSON IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
		}

		//*** Create Data Source JSON
		StringBuilder buffer = new StringBuilder();
		String replace = (createOrReplace) ? " OR REPLACE" : "";
		// Unlike the wrapper path, the head is built directly, without MessageFormat placeholders.
		buffer.append("CREATE").append(replace).append(" DATASOURCE JSON ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

		//ID
		if(VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
			// The ID is included only when the properties ask for internal IDs and the ID is not
			// blank. It is escaped with surroundAndEscapeLiteral, unlike the other literals.
			buffer.append('\n').append("    ").append("ID = " + UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
		}
		// FOLDER
		if ((dataSourceVO.getFolder() != null) && (!"/".equals(dataSourceVO.getFolder()))) {
			// A null folder or the root "/" is omitted, as for wrappers.
			buffer.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
		}

		// DATAROUTE / OPENAPI3
		if (dataSourceVO.getDataRoute()!=null) {
			// A plain ROUTE takes precedence. The OPENAPI3 block is written only when there is no
			// data route and both the OpenAPI route and the default base-view configuration are
			// present; otherwise neither clause appears.
			buffer.append('\n').append("    ").append("ROUTE " + UtilConverter.toVQL(dataSourceVO.getDataRoute(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), null, dataSourceVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false));
		} else if (dataSourceVO.getOpenApi3Route() != null && dataSourceVO.getDefaultConfBaseView() != null) {
			// This builds a nested block: OPENAPI3 at four spaces, its two sections at eight, and
			// their contents at twelve. Each section closes on its own line.
			buffer.append('\n').append("    ").append("OPENAPI3 (").append('\n');
			buffer.append("        ").append("DOCUMENT_ACCESS_CONFIGURATION (").append('\n');
			buffer.append("            ").append(UtilConverter.toVQL(dataSourceVO.getOpenApi3Route(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "DOCUMENT_ACCESS_CONFIGURATION", dataSourceVO.getFolder(), "            ", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false, false, true)).append('\n');
			buffer.append("        ").append(')');
			buffer.append('\n').append("        ").append("DEFAULT_CONFIGURATION_FOR_BASE_VIEWS (").append('\n');
			buffer.append("            ").append("ROUTE ").append(UtilConverter.toVQL(dataSourceVO.getDefaultConfBaseView(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "DEFAULT_CONFIGURATION_FOR_BASE_VIEWS", dataSourceVO.getFolder(), "            ", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false)).append('\n');
			buffer.append("        ").append(')');
			buffer.append('\n').append("    ").append(')');
		}

		//IGNOR ERRORS
		if(dataSourceVO.getIgnoreRouteErrors()) {
			// As in the wrapper path, the clause only ever shows TRUE.
			buffer.append('\n').append("    ").append("IGNORE_ROUTE_ERRORS = ").append(String.valueOf(dataSourceVO.getIgnoreRouteErrors()).toUpperCase());
		}

		// TRANSFER
		if (dataSourceVO.getTransferRate()!=null) {
			// The transfer rate is appended through its string form, without quoting.
			buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
		}

		// Decorated infrastructureData
		buffer.append(DataInfrastructure2VQL.toVQL(dataSourceVO, _dbName, generateProperties, hideEnvSpecValues, _vqlProperties));

		// DESCRIPTION
		if ((dataSourceVO.getElementDescription() != null) && (dataSourceVO.getElementDescription().length() > 0)) {
			// A null or empty description produces no clause.
			buffer.append('\n').append("    ").append("DESCRIPTION = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
		}

		//*** Source Configuration
		buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));
		// The CREATE statement is now complete and is added after any DROP.
		vqls.add(buffer.toString());

		//*** CHOWN
		if ((chownSentence) && (dataSourceVO.getOwner() != null) && (!dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
			// The owner check matches the wrapper path. Here the last modifier is read from
			// getElementProperties(), which is dereferenced directly, so it must be non-null
			// whenever CHOWN is generated.
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
			buffer.append(" DATASOURCE JSON ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));
			if (dataSourceVO.getElementProperties().getLastUserModifier() != null && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
			}
			vqls.add(buffer.toString());
		}
		// The list holds one to three statements in the order DROP, CREATE, CHOWN.
		return vqls;
	}

}
