package com.sollalia.vdb.jdbcdriver.conversion.filter;

/**
 * Removes the semicolons (and the blanks around them) that end a query, i.e.: turns
 * "SELECT * FROM t ;" into "SELECT * FROM t". Semicolons inside the query are kept.
 */
public class RemoveSemicolonFilter extends QueryFilter {

    public RemoveSemicolonFilter() {
        super(QUERY_ALL);
    }

    @Override
    protected String applyFilter(String query, String cleanQuery) {
        int end = query.length();
        // Trims any mix of trailing ';' and blanks. For example, "x ; ;" gives "x", and a query
        // made only of ';' gives an empty string.
        while (end > 0 && (query.charAt(end - 1) == ';' || Character.isWhitespace(query.charAt(end - 1)))) {
            end--;
        }
        // When there is nothing to trim, the same String is returned.
        return end == query.length() ? query : query.substring(0, end);
    }
}
