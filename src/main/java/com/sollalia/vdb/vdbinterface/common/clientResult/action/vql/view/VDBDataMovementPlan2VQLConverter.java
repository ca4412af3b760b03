/*
 * Builds one VQL clause for a data-movement plan: "DATAMOVEMENTPLAN =" or "MPPMOVEMENTPLAN =",
 * then one " view : target" entry for each view. The interface overloads cast the object and wrap
 * the clause in a one-element list. The public static overloads fill in defaults (mppMovementPlan
 * false, switchOffToDefault false) and chain down to the five-argument builder. That builder walks
 * the views in sorted key order and hands each per-view plan to the private formatter. A database
 * qualifier is added only when a view or its target lives in a database other than dbName.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import org.apache.commons.collections4.MapUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.DataMovementExecutionPlan;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewDataMovementExecutionPlan;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class VDBDataMovementPlan2VQLConverter implements VDBObject2VQLConverter {

	public VDBDataMovementPlan2VQLConverter() {
	}

	@Override
	public List<String> toVQL(final VDBObject vdbObject,final boolean dropSentence,
            final boolean createOrReplace, final boolean chownSentence,final HashMap<String, String> properties)
            throws InvalidVDBObjectException {

		// Passes null for dbName. A view reference that carries a database then always gets
		// qualified, because equalsIgnoreCase(null) is false.
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

	@Override
	public List<String> toVQL(final VDBObject vdbObject,final boolean dropSentence,
            final boolean createOrReplace, final boolean chownSentence, final HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
			throws InvalidVDBObjectException {

		// The cast throws ClassCastException when given any other kind of VDBObject.
		final DataMovementExecutionPlan dataMovementPlan = (DataMovementExecutionPlan) vdbObject;
		final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		return Arrays.asList(VDBDataMovementPlan2VQLConverter.toVQL(dataMovementPlan, generateProperties, dbName));
	}

	public static String toVQL(final DataMovementExecutionPlan dataMovementPlan, final boolean generateProperties, String dbName) {
		return VDBDataMovementPlan2VQLConverter.toVQL(dataMovementPlan, generateProperties, dbName, false);
	}

    public static String toVQL(final DataMovementExecutionPlan dataMovementPlan, final boolean generateProperties, String dbName, boolean mppMovementPlan) {
		return VDBDataMovementPlan2VQLConverter.toVQL(dataMovementPlan, generateProperties, dbName, mppMovementPlan, false);
	}

	public static String toVQL(final DataMovementExecutionPlan dataMovementPlan, final boolean generateProperties, final String dbName, final boolean mppMovementPlan, final boolean switchOffToDefault) {
		// A null plan or an empty view map yields an empty string rather than a bare prefix with
		// no entries.
		if(dataMovementPlan == null || MapUtils.isEmpty(dataMovementPlan.getDataMovementsByView())) {
			return new String();
		}

		final String additional = mppMovementPlan ? "MPPMOVEMENTPLAN =" : "DATAMOVEMENTPLAN =";
		final StringBuilder sb = new StringBuilder(additional);
		// Copying into a TreeMap orders the views by their key ordering, so output is stable
		// whatever map the plan holds. The keys must be comparable for the copy to succeed.
		for(final Map.Entry<ElementReferenceVO, List<ViewDataMovementExecutionPlan>> dataMoves : new TreeMap<>(dataMovementPlan.getDataMovementsByView()).entrySet()) {
			final List<ViewDataMovementExecutionPlan> viewDataMoves =
					dataMoves.getValue();
			String viewName = UtilConverter.getIdentifier(dataMoves.getKey().getName(),
					generateProperties);
			// The view's database is compared case-insensitively here, while the target's database
			// further down uses case-sensitive equals.
			if(dataMoves.getKey().getDatabase() != null && !dataMoves.getKey().getDatabase().equalsIgnoreCase(dbName)) {
				viewName = UtilConverter.getIdentifier(dataMoves.getKey().getDatabase(),
						generateProperties) +"."+viewName;
			}
			sb.append(" ").append(viewName).append(" : ");
			// A single non-null plan is written bare, as in " v1 : OFF". Otherwise each plan gets
			// its own parentheses, as in " v1 : (OFF)(ds1)". A null entry, including a lone null,
			// renders as "()".
			if(viewDataMoves.size() == 1 && viewDataMoves.get(0) != null) {
				sb.append(VDBDataMovementPlan2VQLConverter.toVQL(viewDataMoves.get(0), generateProperties, dbName, switchOffToDefault));
			} else {
				for(final ViewDataMovementExecutionPlan viewDataMove : viewDataMoves) {
					sb.append("(");
					if(viewDataMove != null) {
						final String dm = VDBDataMovementPlan2VQLConverter.toVQL(viewDataMove, generateProperties, dbName, switchOffToDefault);
						// Skipping a "()" result keeps an inactive plan under switchOffToDefault
						// at "()" instead of "(())".
						if (!"()".equals(dm)) {
							sb.append(dm);
						}
					}
					sb.append(")");
				}
			}
		}
		return sb.toString();
	}

	private static String toVQL(final ViewDataMovementExecutionPlan viewDataMove,
			final boolean generateProperties, final String dbName, final boolean switchOffToDefault) {

		// An inactive plan short-circuits before the target type is read. In the single-plan
		// branch the "()" form is appended directly.
		if(!viewDataMove.isActive()) {
			return (switchOffToDefault ? "()" : "OFF");
		}
		// An MPP target renders only the keyword, with no datasource name.
		if (viewDataMove.getTargetType().equals(ViewDataMovementExecutionPlan.DataMovementTargetTypeVO.MPP_TARGET)) {
			return "ON";
		}
		else {
			final StringBuilder result = new StringBuilder();
			// Only datasource targets get the upper-cased datasource type in front, so type "jdbc"
			// and name "ds1" give "JDBC ds1". Other non-MPP targets give just the name.
			if(ViewDataMovementExecutionPlan.DataMovementTargetTypeVO.DATASOURCE_TARGET.equals(viewDataMove.getTargetType())) {
				result.append(viewDataMove.getDatasourceType().toUpperCase())
				.append(" ");
			}

			if(viewDataMove.getDatasourceName().getDatabase() != null && !viewDataMove.getDatasourceName().getDatabase().equals(dbName)) {
				result.append(UtilConverter.getIdentifier(viewDataMove.getDatasourceName().getDatabase(), generateProperties)).append(".");
			}

			result.append(UtilConverter.getIdentifier(viewDataMove.getDatasourceName().getName(), generateProperties));
			return result.toString();
		}
	}
}
