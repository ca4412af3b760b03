/*
 * Immutable holder for a repaired query and its explanation, plus a flag recording
 * view-information exclusion. All values are fixed at construction and read back through getters.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.llm;

import java.io.Serializable;

/**
 * The response produced by asking LLM for to repair a query
 */
public class FixedQueryLlmResponseVO implements Serializable {

    private static final long serialVersionUID = -7210209931333613177L;

    private final String queryExplain;
    private final String fixedQuery;
    private final boolean withViewInformationExclusion;


    /**
     * The constructor takes the fixed query before the explanation, which is the reverse of the
     * field order, so callers must pass arguments in this order.
     */
    public FixedQueryLlmResponseVO(final String fixedQuery, final String queryExplain, final boolean withViewInformationExclusion) {
        this.fixedQuery = fixedQuery;
        this.queryExplain = queryExplain;
        this.withViewInformationExclusion = withViewInformationExclusion;
    }

    public String getQueryExplain() {
        return this.queryExplain;
    }

    public String getFixedQuery() {
        return this.fixedQuery;
    }

    public boolean isWithViewInformationExclusion() {
        return this.withViewInformationExclusion;
    }

}
