/*
 * Appends a context clause setting 'i18n' to the configured default for SELECT, SELECT INTO, IDU
 * and batch IDU queries.
 */
package com.sollalia.vdb.jdbcdriver.conversion.filter;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

public class AddI18nContextFilter extends QueryFilter {

    private String defaultI18n;

    public AddI18nContextFilter(String defaultI18n) {
        super(QUERY_SELECT, QUERY_SELECTINTO, QUERY_IDU, QUERY_BATCH_IDU);
        this.defaultI18n = defaultI18n;
    }

    @Override
    protected String applyFilter(String query, String queryAux) {
        String result = query;
        // Case-sensitive substring test on the clean query, so either word appearing anywhere
        // prevents the append.
        if (queryAux.indexOf("context") == -1 && queryAux.indexOf("trace") == -1) {
            result += " context ('i18n' = " + UtilConverter.surroundAndEscapeLiteral(this.defaultI18n) + " )";
        }
        return result;
    }

}
