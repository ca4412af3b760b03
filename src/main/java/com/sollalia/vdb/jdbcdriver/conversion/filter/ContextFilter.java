package com.sollalia.vdb.jdbcdriver.conversion.filter;

import com.sollalia.util.interpreter.parser.VQLContextLexer;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Appends a combined context clause built from keyed pairs; a later pair with the same key
 * replaces the earlier one.
 */
public class ContextFilter extends QueryFilter {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(ContextFilter.class);

    /**
     * HashMap, so the order of pairs inside the generated clause is not stable.
     */
    private Map<String, ContextFilterPair> contextFilterPairs = new HashMap<>();

    /**
     * Copy constructor; pairs are shared by reference, but the maps are separate, so later adds or
     * removes do not affect the source.
     */
    public ContextFilter(ContextFilter ctxFilter) {
        super(QUERY_SELECT, QUERY_SELECTINTO, QUERY_IDU, QUERY_BATCH_IDU);
        this.contextFilterPairs.putAll(ctxFilter.contextFilterPairs);
    }

    public ContextFilter() {
        super(QUERY_SELECT, QUERY_SELECTINTO, QUERY_IDU, QUERY_BATCH_IDU);
    }

    /**
     * Add a context filter to the pairs of context filters.
     * 
     * @param ctxFilterPair context filter to add
     */
    public void addContextFilterPair(ContextFilterPair ctxFilterPair) {
        contextFilterPairs.put(ctxFilterPair.getContextKey(), ctxFilterPair);
    }

    /**
     * Add a context filter to the pairs of context filters.
     * 
     * @param ctxFilter context filter to add
     */
    public void addContextFilter(ContextFilter ctxFilter) {
        contextFilterPairs.putAll(ctxFilter.contextFilterPairs);
    }

    /**
     * Remove one of the contexts used by the query.
     * 
     * @param key context to be removed
     */
    public void removeContextFilterPair(String key) {
        if (contextFilterPairs != null) {
            contextFilterPairs.remove(key);
        }
    }

    /**
     * Applies the ContextFilter to a query.
     */
    @Override
    protected String applyFilter(String query, String queryAux) {
        String result = query;
        // Starts as true so that if the lexer reads nothing the clause is not added.
        boolean hasContextOrTrace = true;
        // First check if the query has the context clause or trace clause. In this
        // case we must not add the context clause or it will generate an error.
        try (Reader reader = new StringReader(queryAux)) {
            VQLContextLexer lexer = new VQLContextLexer(reader);
            // Only the flag after the last token counts, so the lexer must keep it sticky once a
            // context or trace clause has been seen.
            while (lexer.yylex() != VQLContextLexer.YYEOF) {
                hasContextOrTrace = lexer.getHasContextOrTrace();
            }
        } catch (IOException e) {
            logger.error(e.getMessage(), e);
            // On a read error assume a clause is present: appending a second context clause would
            // make the query fail.
            hasContextOrTrace = true;
        }
        if (contextFilterPairs != null && !contextFilterPairs.isEmpty() && !hasContextOrTrace) {
            boolean addComma = false;
            StringBuilder sb = new StringBuilder();
            for (ContextFilterPair ctxFilterPair : contextFilterPairs.values()) {
                if (addComma) {
                    sb.append(", ");
                }
                sb.append(ctxFilterPair.getPairContextClause());
                addComma = true;
            }
            // Example with pairs i18n=es and _querylimit=10: query + " context ('i18n' = 'es',
            // '_querylimit' = '10' )", order depending on the map.
            result = query + " context (" + sb.toString() + " )";
        }
        return result;
    }

}
