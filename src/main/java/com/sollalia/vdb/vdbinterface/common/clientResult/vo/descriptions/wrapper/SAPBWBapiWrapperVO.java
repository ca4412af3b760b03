package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * SAP BW wrapper read through BAPIs: a cube or a query of it, or an MDX sentence.
 */
public class SAPBWBapiWrapperVO extends AbstractMultidimensionalWrapperVO {

    protected static final long serialVersionUID = -4488093766271011652L;

    private String queryName;
    /**
     * All three flags start false; only technicalKeysValues has a setter in this class.
     */
    private boolean dimensionKeyFields = false;
    private boolean currentDimensionMembers = false;
    private boolean technicalKeysValues = false;

    @Override
    public MDB_WRAPPER_TYPE getMDBWrapperType() {
        return MDB_WRAPPER_TYPE.SAPBW_BAPI;
    }

    public String getQueryName() {
        return queryName;
    }

    /**
     * Whether the key of each dimension is added as a field.
     */
    public boolean isDimensionKeyFields() {
        return dimensionKeyFields;
    }

    public boolean isCurrentDimensionMembers() {
        return currentDimensionMembers;
    }

    public boolean isTechnicalKeysValues() {
        return technicalKeysValues;
    }

    public void setTechnicalKeysValues(boolean technicalKeysValues) {
        this.technicalKeysValues = technicalKeysValues;
    }
}
