/*
 * Turns a base view description into the ordered list of VQL statements that recreate it:
 * statements for its internal types, an optional DROP VIEW, one CREATE TABLE built clause by
 * clause, an optional CHOWN and an optional CREATE TRIGGER. The seven-argument toVQL stores the
 * VQL properties and database name in instance fields and delegates to a private builder. That
 * builder relies on shared helper classes for fields, folders, keys, indexes and search methods.
 * The static helpers for create-table templates, cache status and triggers take all their inputs
 * as arguments, so other converters can call them directly.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VQLPropertiesExtractorUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource.CreateTableTemplateVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger.TriggerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.BaseViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class BaseView2VQLConverter implements VDBObject2VQLConverter {

	/**
	 * Set on each call of the seven-argument toVQL and read by baseViewToVQL for internal types
	 * and table templates; the five-argument toVQL sets both to null, so an instance keeps the
	 * values of its last call.
	 */
	private VQLPropertiesVO vqlProperties;
	private String dbName;

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties) throws InvalidVDBObjectException {
		// With null properties and database name, the property-extraction branch in
		// createTableTemplateToVql is never taken.
		return this.toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
			throws InvalidVDBObjectException {
		this.vqlProperties = vqlProperties;
		this.dbName = dbName;
		BaseViewVO baseView = (BaseViewVO) vdbObject;
		return baseViewToVQL(baseView, chownSentence, dropSentence, createOrReplace,
				VDBObject2VQLConverterUtil.isGenerateProperties(properties), properties);
	}

	private List<String> baseViewToVQL(BaseViewVO baseView, boolean chownSentence, boolean dropSentence,
			boolean createOrReplace, boolean generateProperties, HashMap<String, String> properties)
			throws InvalidVDBObjectException {

		// Statements are kept in execution order: internal type statements, then DROP, then CREATE
		// TABLE, then CHOWN, then the trigger.
		List<String> vqls = new LinkedList<String>();

		String dropViewVQL = "DROP VIEW IF EXISTS " + UtilConverter.getIdentifier(baseView.getName(), generateProperties)
				+ " CASCADE";

		StringBuilder vql = new StringBuilder();
		String replace = createOrReplace ? " OR REPLACE" : "";
		boolean hasSearchMethods = CollectionUtils.isNotEmpty(baseView.getSearchMethods());
		// cache mode 2 is FULL
		boolean materialized = (baseView.getCacheMode() == 2) && (hasSearchMethods == false);
		String modifier = "MATERIALIZED";
		// TEMPORARY only replaces the modifier word, so a temporary view that does not meet the
		// materialized rule still gets a plain CREATE TABLE.
		if (baseView.isTemporary()) {
			modifier = "TEMPORARY";
		}
		vql.append("CREATE" + replace + (materialized ? " " + modifier : "") + " TABLE "
				+ UtilConverter.getIdentifier(baseView.getName(), generateProperties));

		// The ID clause needs both the includeInternalIds property and a non-blank internal id.
		if (VDBObject2VQLConverterUtil.includeInternalIds(properties)
				&& StringUtils.isNotBlank(baseView.getInternalId())) {
			vql.append(" ID = " + UtilConverter.surroundAndEscapeLiteral(baseView.getInternalId(), generateProperties));
		}

		if (!materialized) {
			// Omit I18N clause for materialized tables
			vql.append(" I18N " + UtilConverter.getIdentifier(baseView.getI18n(), generateProperties));
		}

		// Print table fields
		AbstractBaseView2VQLConverterUtil.appendFields(vql, baseView, generateProperties);

		// Emitted only together with OR REPLACE and when the properties ask for it.
		if (createOrReplace && VDBObject2VQLConverterUtil.isWithDropTypesWrappers(properties)) {
			vql.append(" WITH DROP TYPES WRAPPERS");
		}

		// Print internal type fields
		vqls.addAll(VDBObject2VQLConverterUtil.toVQL(AbstractBaseView2VQLConverterUtil.getTypeVOs(baseView, dbName),
				dropSentence, createOrReplace, false, properties, vqlProperties, dbName));

		if (dropSentence) {
			vqls.add(dropViewVQL);
		}

		AbstractBaseView2VQLConverterUtil.appendFolder(vql, baseView, generateProperties);
		AbstractBaseView2VQLConverterUtil.appendDescription(vql, baseView, generateProperties);
		AbstractBaseView2VQLConverterUtil.appendPrimaryKey(vql, baseView, generateProperties);
		AbstractBaseView2VQLConverterUtil.appendViewTags(vql, baseView, generateProperties);
		if (!materialized) {
			// Cache, batch size and time-to-live clauses are written only for non-materialized
			// views.
			vql.append("\n    " + cacheStatusToVQL(baseView));
			Long batchSizeInCache = baseView.getBatchSizeInCache();
			if (batchSizeInCache != null) {
				// A null batch size omits the clause, zero maps to DEFAULT, and any other value is
				// written as is, e.g. 500 gives BATCHSIZEINCACHE 500.
				if (batchSizeInCache == 0) {
					vql.append("\n    BATCHSIZEINCACHE DEFAULT");
				} else {
					vql.append("\n    BATCHSIZEINCACHE ").append(batchSizeInCache.toString());
				}
			}
			long ttl = baseView.getTtlInCache();
			String ttlText = "";
			// Zero maps to DEFAULT and -1 to NOEXPIRE; any other value, e.g. 3600, is written as
			// the number.
			if (ttl == 0) {
				ttlText = "DEFAULT";
			} else if (ttl == -1) {
				ttlText = "NOEXPIRE";
			} else {
				ttlText = Long.toString(ttl);
			}
			vql.append("\n    TIMETOLIVEINCACHE ").append(ttlText);
		}
		// Template names are always included here, giving the plural CREATE_TABLE_TEMPLATES
		// keyword; the view and stored properties allow masking or property extraction of
		// parameter defaults.
		vql.append(getCreateTableTemplateVql(baseView, generateProperties, dbName, vqlProperties,
				baseView.getCreateCacheTableTemplate(), baseView.getCreateRemoteTableTemplate(), true, "    "));
		// Only a swap status other than DEFAULT, compared ignoring case, adds a SWAP clause.
		if (!"DEFAULT".equalsIgnoreCase(baseView.getSwapStatus())) {
			vql.append("\n    SWAP ").append(baseView.getSwapStatus());
		}

		// Zero or negative sizes leave SWAPSIZE and MAXRESULTSIZE out.
		if (baseView.getSwapMaxSize() > 0) {
			vql.append("\n    SWAPSIZE ").append(baseView.getSwapMaxSize());
		}

		if (baseView.getResultMaxSize() > 0) {
			vql.append("\n    MAXRESULTSIZE " + baseView.getResultMaxSize());
		}

		SearchMethod2VQLConverterUtil.appendSearchMethods(vql, baseView, generateProperties);
		AbstractBaseView2VQLConverterUtil.appendIndexes(vql, baseView, generateProperties);
		AbstractBaseView2VQLConverterUtil.appendDelegateStatsQuery(vql, baseView);
		if (!baseView.isGetTableStats()) {
			vql.append("\n").append("    ").append("GET_TABLE_STATS = false");
		}
		AbstractBaseView2VQLConverterUtil.appendStatGenerationMode(vql, baseView);
		AbstractBaseView2VQLConverterUtil.appendCheckViewRestrictionAlways(vql, baseView);
		AbstractBaseView2VQLConverterUtil.appendUsingIndirectAccess(vql, baseView);
		if (baseView.getDataLoadQuery() != null) {
			vql.append("\n").append("    ").append("DATA_LOAD_QUERY = "
					+ UtilConverter.surroundAndEscapeLiteral(baseView.getDataLoadQuery()));
		}
		vqls.add(vql.toString().replaceAll("    ", "    "));


		// CHOWN needs the flag, a set creator and a creator other than the **NO_OWNER** marker,
		// compared ignoring case; LASTMODIFICATIONUSER is only added inside it, under the same
		// check on the last modifier.
		if (chownSentence && baseView.getElementProperties().getUserCreator() != null
				&& !baseView.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")) {
			StringBuilder buffer = new StringBuilder();
			buffer = new StringBuilder();
			buffer.append("CHOWN ").append(UtilConverter
					.getIdentifier(baseView.getElementProperties().getUserCreator(), generateProperties));
			buffer.append(" VIEW ").append(UtilConverter.getIdentifier(baseView.getName(), generateProperties));
			if (chownSentence && baseView.getElementProperties().getLastUserModifier() != null
					&& !baseView.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter
						.getIdentifier(baseView.getElementProperties().getLastUserModifier(), generateProperties));
			}
			vqls.add(buffer.toString());
		}

		if (baseView.getTrigger() != null) {
			vqls.addAll(triggersToVQL(baseView.getTrigger()));
		}
		return vqls;
	}

	/**
	 * With no view or property context, parameter defaults are never masked or turned into
	 * properties.
	 */
	public static String getCreateTableTemplateVql(CreateTableTemplateVO createCacheTableTemplate,
			CreateTableTemplateVO createRemoteTableTemplate, boolean includeTemplateName, String tab) {
		return getCreateTableTemplateVql(null, false, null, null, createCacheTableTemplate, createRemoteTableTemplate,
				includeTemplateName, tab);
	}

	/**
	 * Returns an empty string when both templates are null. Otherwise it wraps them in one
	 * indented block, using CREATE_TABLE_TEMPLATES with names or CREATE_TABLE_TEMPLATE without,
	 * and puts a comma between the entries only when both produced text.
	 */
	public static String getCreateTableTemplateVql(ViewVO view, boolean generateProperties, String databaseName,
			VQLPropertiesVO vqlProperties, CreateTableTemplateVO createCacheTableTemplate,
			CreateTableTemplateVO createRemoteTableTemplate, boolean includeTemplateName, String tab) {
		StringBuilder vql = new StringBuilder();
		if ((createCacheTableTemplate != null) || (createRemoteTableTemplate != null)) {
			vql.append('\n').append(tab).append("CREATE_TABLE_TEMPLATE");
			if (includeTemplateName) {
				vql.append('S');
			}
			vql.append(" (");
			String createCacheTableTemplateVql = createTableTemplateToVql(view, createCacheTableTemplate,
					generateProperties, databaseName, vqlProperties, includeTemplateName, tab);
			String createRemoteTableTemplateVql = createTableTemplateToVql(view, createRemoteTableTemplate,
					generateProperties, databaseName, vqlProperties, includeTemplateName, tab);
			vql.append(createCacheTableTemplateVql);
			if (StringUtils.isNotEmpty(createCacheTableTemplateVql)
					&& StringUtils.isNotEmpty(createRemoteTableTemplateVql)) {
				vql.append(",");
			}
			vql.append(createRemoteTableTemplateVql);
			vql.append('\n').append(tab).append(')');
		}
		return vql.toString();
	}

	/**
	 * Returns an empty string for a null template. Otherwise it writes the quoted template on a
	 * line indented by two tabs, preceded by its name when requested, then an optional DEFAULT
	 * list of parameter values.
	 */
	public static String createTableTemplateToVql(ViewVO view, CreateTableTemplateVO createTableTemplate,
			boolean generateProperties, String databaseName, VQLPropertiesVO vqlProperties,
			boolean includeTemplateName, String tab) {
		StringBuilder vql = new StringBuilder();
		if (createTableTemplate != null) {
			vql.append('\n').append(tab).append(tab);
			if (includeTemplateName) {
				vql.append(createTableTemplate.getTemplateName()).append(" = ");
			}
			vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(createTableTemplate.getCreateTableTemplate(),
					generateProperties));
			if (MapUtils.isNotEmpty(createTableTemplate.getParametersDefaultValues())) {
				vql.append(" DEFAULT(");
				for (Map.Entry<String, String> entry : createTableTemplate.getParametersDefaultValues().entrySet()) {
					String parameterName = entry.getKey();
					// When the view hides environment-specific values, every default becomes the
					// mask before it is written or passed to property extraction.
					String parameterDefaultValue = ((view != null && view.isHideEnvSpecificPropertyValues()))
							? "********"
							: entry.getValue();
					vql.append(UtilConverter.surroundAndEscapeDSOrWrapperLiteralNotITP(parameterName, generateProperties))
							.append(" = ");
					if (generateProperties && databaseName != null && vqlProperties != null && view != null) {
						String propertyName = "CREATE_TABLE_TEMPLATE."
								+ createTableTemplate.getTemplateName() + ".PARAMETER."
								+ parameterName;
						String propertyForParameterDefaultValue = VQLPropertiesExtractorUtil
								.getVariableAndExtractPropertyForWrapper(databaseName, view.getType(), view.getName(),
										view.getFolder(), propertyName, parameterDefaultValue, vqlProperties,
										(!view.isHideEnvSpecificPropertyValues()));
						vql.append(UtilConverter.surroundLiteral(propertyForParameterDefaultValue));
					} else {
						vql.append(UtilConverter
								.surroundAndEscapeDSOrWrapperLiteralNotITP(parameterDefaultValue));
					}
					vql.append(", ");
				}
				// Removes the trailing comma and space of the last entry; the map is non-empty
				// here, so parameters p1 and p2 end as DEFAULT(p1 = v1, p2 = v2), with each part
				// quoted by UtilConverter.
				vql.setLength(vql.length() - 2);
				vql.append(')');
			}
		}
		return vql.toString();
	}

	/**
	 * Mode 0 and unknown modes give OFF. Mode 1 gives PARTIAL with optional EXACT and PRELOAD,
	 * e.g. both flags give CACHE PARTIAL EXACT PRELOAD. Mode 2 gives FULL, optionally INCREMENTAL
	 * with its quoted condition and NO_DELEGATE_CONDITIONS_TO_SOURCE when delegation is off.
	 */
	public static String cacheStatusToVQL(ViewVO view) {
		StringBuilder status = new StringBuilder("CACHE ");
		switch (view.getCacheMode()) {
		case 0:
			status.append("OFF");
			break;
		case 1:
			status.append("PARTIAL");
			if (view.isCacheExact()) {
				status.append(" EXACT");
			}
			if (view.isCacheExplicit()) {
				status.append(" PRELOAD");
			}
			break;
		case 2:
			status.append("FULL");
			if (view.isCacheIncremental()) {
				status.append(" INCREMENTAL ")
						.append(UtilConverter.surroundAndEscapeLiteral(view.getCacheIncrementalQueryCondition()));
				if (!view.isCacheIncrementalDelegateConditionsToSource()) {
					status.append(" NO_DELEGATE_CONDITIONS_TO_SOURCE ");
				}
			}
			break;
		default:
			status.append("OFF");
			break;
		}
		return status.toString();
	}

	/**
	 * Always returns one statement. Trigger, view and procedure names are appended without
	 * identifier handling; for example, an instead-of-global select trigger t on v calling p gives
	 * CREATE TRIGGER t INSTEAD OF GLOBAL SELECT ON v CALL p.
	 */
	public static List<String> triggersToVQL(TriggerVO trigger) {
		List<String> vqls = new ArrayList<String>(1);
		StringBuilder sb = new StringBuilder("CREATE TRIGGER ");
		sb.append(trigger.getName());
		if (trigger.getTriggerType().equals(TriggerVO.TYPE_INSTEAD_OF_GLOBAL)) {
			sb.append(" INSTEAD OF GLOBAL");
		}
		if (trigger.getAffectedOperation().equals(TriggerVO.OPERATION_SELECT)) {
			sb.append(" SELECT");
		}
		sb.append(" ON ").append(trigger.getViewName()).append(" CALL ").append(trigger.getProcedureName());
		vqls.add(sb.toString());
		return vqls;
	}
}
