/*
 * Builds the text of a GET_STATS_FOR_FIELDS query that selects per-field statistics columns for
 * one view. The mode, database, view and field names all pass through
 * UtilConverter.surroundAndEscapeLiteral before being appended.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

import java.util.Iterator;
import java.util.Set;

public class ViewStatsUtil {
	
	private ViewStatsUtil() {
	}
	
	/**
	 * Generates a query to retrieve statistics for the given fields using the given 
	 * mode.
	 * @param statsMode
	 * @param database
	 * @param viewName
	 * @param fields 
	 * @return Query Value. Not null.
	 */
    public static String getVqlToGatherViewStats(final String statsMode, final String database, final String viewName, final Set<String> fields) {
		StringBuilder getStatsForFieldsQuery = new StringBuilder();
		getStatsForFieldsQuery.append("SELECT \"field\", \"is_table_stat\", \"last_updated\", \"row_count\", \"avg_size\", ");
		getStatsForFieldsQuery.append("\"min_value\", \"max_value\", \"num_distinct\", \"num_nulls\" FROM GET_STATS_FOR_FIELDS(");
		getStatsForFieldsQuery.append(UtilConverter.surroundAndEscapeLiteral(statsMode));
		getStatsForFieldsQuery.append(',');
		getStatsForFieldsQuery.append(UtilConverter.surroundAndEscapeLiteral(database));
		getStatsForFieldsQuery.append(',');
		getStatsForFieldsQuery.append(UtilConverter.surroundAndEscapeLiteral(viewName));
		getStatsForFieldsQuery.append(",{");
		// Each field becomes ROW(<escaped name>,NULL,NULL), separated by ", ", in the set's
		// iteration order. For example, fields a and b give two ROW entries joined by one
		// separator, and an empty set yields "{}". A null set throws NullPointerException.
		for (Iterator<String> it = fields.iterator(); it.hasNext();) {
			String field = it.next();
			getStatsForFieldsQuery.append("ROW(").append(UtilConverter.surroundAndEscapeLiteral(field)).append(",NULL,NULL)");
			if(it.hasNext()) getStatsForFieldsQuery.append(", ");
		}
		// This closes the field array and appends the four fixed boolean arguments.
		getStatsForFieldsQuery.append("},true, false, false, false)");
		return getStatsForFieldsQuery.toString();
    }
}
