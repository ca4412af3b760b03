/*
 * Turns XML wrapper and XML data source description objects into lists of VQL statements: an
 * optional DROP, a CREATE statement built clause by clause, and an optional CHOWN. The generic
 * toVQL entry point stores the VQL properties and database name in instance fields. It then
 * dispatches on the object's runtime type to one of two builders, which read those fields when
 * rendering routes and data infrastructure. The shorter overloads skip that entry point, so they
 * reuse whatever the last generic call stored, or null on a fresh instance; concurrent calls on
 * one instance share these fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.xml;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.DataInfrastructure2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.SourceConfigurationVO2VQL;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.XMLDataSourceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.XMLWrapperVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class XMLObject2VQL implements VDBObject2VQLConverter {

	/**
	 * Overwritten by the seven-argument toVQL on each call and passed on to route rendering and
	 * DataInfrastructure2VQL; it stays null when the caller supplies none.
	 */
	private VQLPropertiesVO _vqlProperties = null;
	/**
	 * Set alongside _vqlProperties and used to resolve the data source identifier and routes
	 * within a database.
	 */
	private String _dbName = null;

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties)
			throws InvalidVDBObjectException {
		// Passes null for both the VQL properties and the database name, so a call through this
		// overload also clears whatever an earlier call left in the fields.
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
			throws InvalidVDBObjectException {

		// These must be assigned before dispatching, because the type-specific builders read the
		// fields instead of taking them as parameters.
		_vqlProperties = vqlProperties;
		_dbName = dbName;

		List<String> vqlList = new ArrayList<String>();
		if (vdbObject instanceof XMLWrapperVO) {
			// The drop-types and generate-properties flags are derived from the properties map,
			// while the hide flag comes from the object itself.
			vqlList.addAll(toVQL((XMLWrapperVO) vdbObject, dropSentence, createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties), VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), properties));
		} else if (vdbObject instanceof XMLDataSourceVO) {
			// Data sources have no WITH DROP TYPES WRAPPERS suffix, so that flag is not computed
			// here.
			vqlList.addAll(toVQL((XMLDataSourceVO) vdbObject, dropSentence, createOrReplace, chownSentence, VDBObject2VQLConverterUtil.isGenerateProperties(properties), vdbObject.isHideEnvSpecificPropertyValues(), properties));
		} else {
			// Any other type ends up here, and so does a null object, because instanceof is false
			// for null.
			throw new InvalidVDBObjectException(vdbObject, "Object not is a XMLWrapperVO nor XMLDataSourceVO object");
		}

		return vqlList;
	}

	/**
	 * Uses generateProperties false, hideEnvSpecValues false and a null properties map, and leaves
	 * the stored fields as they are.
	 */
	public List<String> toVQL(XMLWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers) {
		return toVQL(wrapperVO, dropSentence, createOrReplace, chownSentence, withDropTypesWrappers, false
				, false, null);
	}

	public List<String> toVQL(XMLWrapperVO wrapperVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean withDropTypesWrappers, boolean generateProperties
			, boolean hideEnvSpecValues, Map<String, String> properties) {

		// Statements are added in execution order: DROP first, then CREATE, then CHOWN last, since
		// ownership can only be changed on an object that exists.
		List<String> vqls = new LinkedList<String>();

		// drop if requested
		if (dropSentence) {
			// CASCADE also removes dependent objects, so dropping this wrapper can remove views
			// built on it.
			vqls.add("DROP WRAPPER XML IF EXISTS " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties) + " CASCADE");
		}

		StringBuilder vql = new StringBuilder();
		// For example, with createOrReplace true and name w1, the statement starts as "CREATE OR
		// REPLACE WRAPPER XML" followed by the identifier for w1.
		String replace = createOrReplace ? " OR REPLACE" : "";

		vql.append("CREATE").append(replace).append(" WRAPPER XML " + UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));

		// A null folder and the root folder "/" both omit the FOLDER clause.
		if ((wrapperVO.getFolder() != null) && (!"/".equals(wrapperVO.getFolder()))) {
			vql.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getFolder(), generateProperties));
		}

		// DATASOURCENAME is emitted unconditionally, unlike the optional clauses around it.
		vql.append('\n').append("    ").append("DATASOURCENAME=" + UtilConverter.getDatasourceIdentifier(wrapperVO, _dbName, generateProperties));

		// An empty tuple root is treated like a missing one.
		if ((wrapperVO.getTupleRoot() != null) && (wrapperVO.getTupleRoot().length() > 0)) {
			vql.append('\n').append("    ").append("TUPLEROOT " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getTupleRoot(), generateProperties));
		}

		// dataRoute
		if (wrapperVO.getDataRouteWrapper() != null) {
			// The wrapper's type, name and folder are passed to the route renderer, and the
			// clear-password choice is read from the properties map.
			vql.append('\n').append("    ").append("ROUTE " +
					UtilConverter.toVQL(wrapperVO.getDataRouteWrapper(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, wrapperVO.getType(), wrapperVO.getName(), null, wrapperVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false, true));
		}

		// The clause is written only when the flag is true, so its value always renders as
		// IGNORE_ROUTE_ERRORS = TRUE.
		if (wrapperVO.getIgnoreRouteErrors()) {
			vql.append('\n').append("    ").append("IGNORE_ROUTE_ERRORS = ").append(String.valueOf(wrapperVO.getIgnoreRouteErrors()).toUpperCase());
		}

		if (wrapperVO.getOpenAPI3OperationId() != null) {
			vql.append('\n').append("    ").append("OPENAPI3_OPERATION_ID ").append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(wrapperVO.getOpenAPI3OperationId()));
		}

		if (wrapperVO.getMetadata() != null) {

			// The schema clause is opened here and closed after the visitor output, and the
			// visitor receives the same four-space indent used for the clauses.
			vql.append('\n').append("    ").append("OUTPUTSCHEMA (");

			// metadata
			XMLWrapperMetaRawValue2VQLVisitor visitor = new XMLWrapperMetaRawValue2VQLVisitor(generateProperties, "    ");
			// The metadata tree accepts the visitor, which builds up its VQL text during the walk,
			// so getVQL is read only afterwards.
			wrapperVO.getMetadata().accept(visitor);
			vql.append(visitor.getVQL());

			vql.append('\n').append("    ").append(")");
		}

		// The source configuration is appended before the optional suffix, so WITH DROP TYPES
		// WRAPPERS always ends the statement.
		vql.append(SourceConfigurationVO2VQL.toVQL(wrapperVO.getModifiedSourceConfigurationVO()));

		if (withDropTypesWrappers) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}

		vqls.add(vql.toString());

		// CHOWN is written only when requested and when the owner is neither null nor the
		// "**NO_OWNER**" marker, compared case-insensitively.
		if (chownSentence && (wrapperVO.getOwner() != null) && (!wrapperVO.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
			StringBuilder buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(wrapperVO.getOwner(), generateProperties));
			buffer.append(" WRAPPER XML ").append(UtilConverter.getIdentifier(wrapperVO.getName(), generateProperties));
			
			// The last modification user is appended only if present and not the "**NO_OWNER**"
			// marker; otherwise the statement ends after the wrapper name.
			if (wrapperVO.getLastModificationUser() != null && !wrapperVO.getLastModificationUser().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(wrapperVO.getLastModificationUser(), generateProperties));
			}
			
			vqls.add(buffer.toString());
		}

		// The list holds one to three statements, depending on the drop and chown flags and on the
		// owner.
		return vqls;
	}

	/**
	 * Like the wrapper shortcut, this does not touch the stored properties or database name.
	 */
	public List<String> toVQL(XMLDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence) {
		return toVQL(dataSourceVO, dropSentence, createOrReplace, chownSentence, false, false, null);
	}

	public List<String> toVQL(XMLDataSourceVO dataSourceVO, boolean dropSentence, boolean createOrReplace, boolean chownSentence, boolean generateProperties
			, boolean hideEnvSpecValues, Map<String, String> properties) {

		List<String> vqls = new LinkedList<String>();

		// drop if requested
		if (dropSentence) {
			vqls.add("DROP DATASOURCE XML IF EXISTS " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties) + " CASCADE");
		}

		StringBuilder buffer = new StringBuilder();
		String replace = createOrReplace ? " OR REPLACE" : "";

		buffer.append("CREATE").append(replace).append(" DATASOURCE XML " + UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

		// Both conditions must hold: the properties map must request internal ids, and isNotBlank
		// must accept the id, which rules out null, empty and whitespace-only ids.
		if (VDBObject2VQLConverterUtil.includeInternalIds(properties) && StringUtils.isNotBlank(dataSourceVO.getInternalId())) {
			buffer.append('\n').append("    ").append("ID = ").append(UtilConverter.surroundAndEscapeLiteral(dataSourceVO.getInternalId(), generateProperties));
		}

		// Folder
		if ((dataSourceVO.getFolder() != null) && (!"/".equals(dataSourceVO.getFolder()))) {
			buffer.append('\n').append("    ").append("FOLDER = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getFolder(), generateProperties));
		}

		// VALIDATE is only meaningful alongside a schema or DTD route, so this flag records
		// whether one of them was written.
		boolean includeValidateVQL = false;
		// A schema route takes precedence: when both a schema and a DTD route are set, only SCHEMA
		// is emitted.
		if (dataSourceVO.getSchemaRoute() != null) {
			includeValidateVQL = true;
			buffer.append('\n').append("    ").append("SCHEMA " +
					UtilConverter.toVQL(dataSourceVO.getSchemaRoute(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "SCHEMA.ROUTE", dataSourceVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false));
		} else if (dataSourceVO.getDtdRoute() != null) {
			includeValidateVQL = true;
			buffer.append('\n').append("    ").append("DTD " +
					UtilConverter.toVQL(dataSourceVO.getDtdRoute(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "DTD.ROUTE", dataSourceVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false));
		}

		// ROUTE and OPENAPI3 are mutually exclusive, and OPENAPI3 needs both its document route
		// and its default base-view route; with only one of them, neither clause appears.
		if (dataSourceVO.getDataRoute() != null) {
			buffer.append('\n').append("    ").append("ROUTE " +
					UtilConverter.toVQL(dataSourceVO.getDataRoute(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), null, dataSourceVO.getFolder(), "", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false));
		} else if (dataSourceVO.getOpenApi3Route() != null && dataSourceVO.getDefaultConfBaseView() != null) {
			// The block nests at 4, 8 and 12 spaces: OPENAPI3 contains
			// DOCUMENT_ACCESS_CONFIGURATION and DEFAULT_CONFIGURATION_FOR_BASE_VIEWS, and each
			// closes at its own indent.
			buffer.append('\n').append("    ").append("OPENAPI3 (").append('\n');
			buffer.append("        ").append("DOCUMENT_ACCESS_CONFIGURATION (").append('\n');
			buffer.append("            ").append(UtilConverter.toVQL(dataSourceVO.getOpenApi3Route(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "DOCUMENT_ACCESS_CONFIGURATION", dataSourceVO.getFolder(), "            ", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false, false, true)).append('\n');
			buffer.append("        ").append(')');

			buffer.append('\n').append("        ").append("DEFAULT_CONFIGURATION_FOR_BASE_VIEWS (").append('\n');
			buffer.append("            ").append("ROUTE ").append(UtilConverter.toVQL(dataSourceVO.getDefaultConfBaseView(), true, generateProperties, hideEnvSpecValues, _vqlProperties, _dbName, dataSourceVO.getType(), dataSourceVO.getName(), "DEFAULT_CONFIGURATION_FOR_BASE_VIEWS", dataSourceVO.getFolder(), "            ", true, VDBObject2VQLConverterUtil.useClearPassword(properties), false)).append('\n');
			buffer.append("        ").append(')');

			buffer.append('\n').append("    ").append(')');
		}

		if (dataSourceVO.getIgnoreRouteErrors()) {
			// As in the wrapper, this clause only ever renders as TRUE.
			buffer.append('\n').append("    ").append("IGNORE_ROUTE_ERRORS = ").append(String.valueOf(dataSourceVO.getIgnoreRouteErrors()).toUpperCase());
		}

		// Validate
		if (includeValidateVQL) {
			// For example, a schema route with isValidate false yields VALIDATE = FALSE, while a
			// data source with neither a schema nor a DTD route gets no VALIDATE clause at all.
			buffer.append('\n').append("    ").append("VALIDATE = " + String.valueOf(dataSourceVO.isValidate()).toUpperCase());
		}
		
		if (dataSourceVO.getTransferRate() != null) {
			// The rate is appended through string concatenation, which uses its own string form
			// without quoting.
			buffer.append('\n').append("    ").append("TRANSFER_RATE_FACTOR = " + dataSourceVO.getTransferRate());
		}

		// The data infrastructure text depends on the stored database name and VQL properties, so
		// those fields must already be set here.
		buffer.append(DataInfrastructure2VQL.toVQL(dataSourceVO, _dbName, generateProperties, hideEnvSpecValues, _vqlProperties));

		// A null or empty description is skipped; any other description is emitted as an escaped
		// literal.
		if ((dataSourceVO.getElementDescription() != null) && (dataSourceVO.getElementDescription().length() > 0)) {
			buffer.append('\n').append("    ").append("DESCRIPTION = " + UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(dataSourceVO.getElementDescription(), generateProperties));
		}

		buffer.append(SourceConfigurationVO2VQL.toVQL(dataSourceVO.getModifiedSourceConfigurationVO()));

		vqls.add(buffer.toString());

		if (chownSentence && (dataSourceVO.getOwner() != null) && (!dataSourceVO.getOwner().equalsIgnoreCase("**NO_OWNER**"))) {
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(dataSourceVO.getOwner(), generateProperties));
			buffer.append(" DATASOURCE XML ").append(UtilConverter.getIdentifier(dataSourceVO.getName(), generateProperties));

			// Unlike the wrapper builder, the last modifier is read from the element properties
			// instead of a direct getter.
			if (dataSourceVO.getElementProperties().getLastUserModifier() != null && !dataSourceVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(dataSourceVO.getElementProperties().getLastUserModifier(), generateProperties));
			}
			
			vqls.add(buffer.toString());
		}
		// As with wrappers, the result holds one to three statements in DROP, CREATE, CHOWN order.
		return vqls;
	}
}
