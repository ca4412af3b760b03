/*
 * Immutable holder for a plain-text LLM answer together with a flag recording view-information
 * exclusion. Both values are set once in the constructor and only read afterwards.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.llm;

import java.io.Serializable;

/**
 * A plain text response produced by an LLM
 */
public class SimpleLlmResponseVO implements Serializable {

    private static final long serialVersionUID = 1725108102016168291L;

    private final String llmResponse;
    private final boolean withViewInformationExclusion;

    public SimpleLlmResponseVO(final String llmResponse, final boolean withViewInformationExclusion) {
        this.llmResponse = llmResponse;
        this.withViewInformationExclusion = withViewInformationExclusion;
    }

    public String getLlmResponse() {
        return this.llmResponse;
    }

    public boolean isWithViewInformationExclusion() {
        return this.withViewInformationExclusion;
    }

}
