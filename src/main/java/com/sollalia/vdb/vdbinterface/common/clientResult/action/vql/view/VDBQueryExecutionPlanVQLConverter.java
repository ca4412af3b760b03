/*
 * Renders a query execution plan as one VQL clause: "QUERYPLAN =" followed by " view : METHOD
 * ORDER" entries, or "QUERYPLAN = { }" when the plan is null or lists no views. The interface
 * overloads cast the object and wrap the clause in a one-element list. The two-argument static
 * overload fixes generateProperties to false. Views appear in the iteration order of getViewNames,
 * and each view's plans come from getViewPlans.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.QueryExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewExecutionPlanVO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class VDBQueryExecutionPlanVQLConverter implements VDBObject2VQLConverter {

	public VDBQueryExecutionPlanVQLConverter() {
	}

	@Override
	public List toVQL(final VDBObject vdbObject,final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence,final HashMap properties)
            throws InvalidVDBObjectException {

		// Passes null for dbName, which leaves every view name unqualified in the static builder.
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
    }

	@Override
	public List toVQL(final VDBObject vdbObject,final boolean dropSentence,
			final boolean createOrReplace, final boolean chownSentence,final HashMap properties, VQLPropertiesVO vqlProperties, String dbName)
			throws InvalidVDBObjectException {

		final QueryExecutionPlanVO queryPlan = (QueryExecutionPlanVO) vdbObject;
		final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		return Arrays.asList(VDBQueryExecutionPlanVQLConverter.toVQL(queryPlan, generateProperties, dbName));
	}

	public static String toVQL(final QueryExecutionPlanVO queryPlan, String dbName) {
		return toVQL(queryPlan, false, dbName);
	}

	public static String toVQL(final QueryExecutionPlanVO queryPlan, final boolean generateProperties, String dbName) {

		final StringBuilder sb = new StringBuilder("QUERYPLAN =");
		// A null plan and an empty view list both produce "QUERYPLAN = { }".
		if(queryPlan != null && !queryPlan.getViewNames().isEmpty()) {
			final Iterator iter = queryPlan.getViewNames().iterator();

			while(iter.hasNext()) {
				final ElementReferenceVO viewName = (ElementReferenceVO) iter.next();
				final String identifier = UtilConverter.getIdentifier(viewName.getName(), generateProperties);

				String prefix = "";
				// The prefix is added only when dbName is non-null and differs case-sensitively
				// from the view's database. With a null dbName no view is ever qualified, which is
				// the reverse of the data-movement converter.
				if(dbName != null && !dbName.equals(viewName.getDatabase())) {
					prefix = UtilConverter.getIdentifier(viewName.getDatabase(), generateProperties) + ".";
				}

				sb.append(" ").append(prefix).append(identifier).append(" : ");
				final List viewPlans = queryPlan.getViewPlans(viewName);
				// One plan is written bare, as in " v1 : A B". Several plans are each
				// parenthesised, as in " v1 : (A B)(C D)". An empty list leaves nothing after the
				// colon.
				if(viewPlans.size() == 1) {
					sb.append(toVQL((ViewExecutionPlanVO)viewPlans.get(0)));
				} else {
					for(final Iterator iter1 = viewPlans.iterator(); iter1.hasNext();) {
						sb.append("(");
						final ViewExecutionPlanVO viewPlan = (ViewExecutionPlanVO)iter1.next();
						sb.append(toVQL(viewPlan));
						sb.append(")");
					}
				}
			}
		} else {
			sb.append(" { }");
		}
		return sb.toString();
	}

	/**
	 * Joins the method type and the order type with one space.
	 */
	private static String toVQL(final ViewExecutionPlanVO viewPlan) {
		if(viewPlan != null) {
			final StringBuffer sb = new StringBuffer();
			sb.append(viewPlan.getStringMethodType());
			sb.append(" ");
			sb.append(viewPlan.getStringOrderType());
			return sb.toString();
		}
		// A null plan becomes a single space, so inside a multi-plan list it shows as "( )".
		return " ";
	}
}
