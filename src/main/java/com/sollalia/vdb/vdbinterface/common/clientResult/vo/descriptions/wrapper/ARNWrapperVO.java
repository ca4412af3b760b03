package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import java.util.List;

/**
 * Indexed search wrapper: the handler that answers it and the words filtered out of its main
 * terms.
 */
public class ARNWrapperVO extends WrapperVO {

    protected static final long serialVersionUID = -8950366925467036307L;

    private String handlerName;
    private List<String> filterMainTermsWords;

    public String getHandlerName() {
        return handlerName;
    }

    public List<String> getFilterMainTermsWords() {
        return filterMainTermsWords;
    }

    /**
     * The caller's list is kept, not copied, so later changes to that list show through the
     * getter. The field is null until set.
     */
    public void setFilterMainTermsWords(List<String> filterMainTermsWords) {
        this.filterMainTermsWords = filterMainTermsWords;
    }
}
