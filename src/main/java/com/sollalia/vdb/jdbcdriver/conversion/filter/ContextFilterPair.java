package com.sollalia.vdb.jdbcdriver.conversion.filter;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;

public class ContextFilterPair {

    /**
     * Non-final statics; reassigning them changes the keys for every caller.
     */
    public static String I18N_KEY = "i18n";
    public static String QUERYLIMIT_KEY = "_querylimit";

    private String pairContextClause = null;
    private String contextKey = null;

    /**
     * Creates a pair key-value for context filter.
     * 
     * @param contextKey   key for the pair
     * @param contextValue value for the pair
     */
    public ContextFilterPair (String contextKey, String contextValue) {
        this.contextKey = contextKey;
        // The key is quoted without escaping, so only fixed keys such as those above belong here;
        // the value is escaped.
        this.pairContextClause = "'" + contextKey +"' = " + UtilConverter.surroundAndEscapeLiteral(contextValue);
    }

    /**
     * Gets the pair of values that compose a context filter.
     * 
     * @return the pair of values that compose a context filter
     */
    public String getPairContextClause() {
        return this.pairContextClause;
    }

    /**
     * Gets the key of a context filter.
     * 
     * @return the key of a context filter
     */
    public String getContextKey() {
        return this.contextKey;
    }

}
