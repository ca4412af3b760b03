package com.sollalia.vdb.jdbcdriver.conversion.filter;

import com.sollalia.vdb.jdbcdriver.VDBJDBCStatement;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

/**
 * QueryFilters are used to modify queries passed by the user before they are sent to the server.
 */
public abstract class QueryFilter {

    // ~ Static Constants -------------------------------------------------------------

    protected static final int QUERY_ALL = 0;
    protected static final int QUERY_SELECT = 1;
    protected static final int QUERY_SELECTINTO = 2;
    protected static final int QUERY_IDU = 10;
    protected static final int QUERY_BATCH_IDU = 100;

    // ~ Fields ------------------------------------------------------------------------

    protected int[] filterScope;

    // ~ Constructors ------------------------------------------------------------------

    public QueryFilter(int... filterScope) {
        this.filterScope = filterScope;
    }

    // ~ Public methods ----------------------------------------------------------------

    public String filter(String query, String cleanQuery) {
        if (isApplicable(cleanQuery)) {
            return applyFilter(query, cleanQuery);
        } else {
            return query;
        }
    }

    /**
     * Applies the QueryFilter to a query.
     * 
     * @param query Query in which the filter is applied.
     * @return the filtered query.
     */
    protected abstract String applyFilter(String query, String cleanQuery);

    // ~ Private methods ---------------------------------------------------------------

    private boolean isApplicable(String cleanQuery) {
        // A filter applies if any of its scopes matches; an empty scope list matches nothing.
        for (int scope : filterScope) {
            if (isApplicable(scope, cleanQuery)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isApplicable(int scope, String cleanQuery) {
        if (QUERY_ALL == scope) {
            return true;
        }

        switch (scope) {
            case QUERY_SELECT:
                return UtilConverter.isSelectStatement(cleanQuery);
            case QUERY_SELECTINTO:
                return VDBJDBCStatement.isSelectIntoStatement(cleanQuery);
            case QUERY_IDU:
                return VDBJDBCStatement.isIDUStatement(cleanQuery);
            case QUERY_BATCH_IDU:
                return VDBJDBCStatement.isBatchIDUStatement(cleanQuery);
            // Unknown scope codes are treated as applicable, so a typo widens a filter rather than
            // disabling it.
            default:
                return true;
        }
    }

    /**
     * Removes leading comments from the query. It only supports comments of the style /*
     * .. *\/ but not single-line comments of the style --
     * 
     **/
    @SuppressWarnings("unused")
    private static String cleanComments(String query) {
        String localQuery = query.trim();
        int beginComment, endComment;
        String before, after;

        while (localQuery.startsWith("/*")) {
            beginComment = localQuery.indexOf("/*");
            endComment = localQuery.indexOf("*/");

            if (endComment == -1) {
                break;
            }

            before = localQuery.substring(0, beginComment);
            after = localQuery.substring(endComment + 2, localQuery.length());

            localQuery = before + after;
            localQuery = localQuery.trim();
        }

        return localQuery;
    }
}
