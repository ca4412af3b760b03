package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

/**
 * Procedure-column view of a simple field: copies an existing field's metadata and adds the column
 * type, the flatten name, the not-in-view flag and the result set index.
 */
public class WrapperMetaSimpleProcedureColumnRawVO extends WrapperMetaSimpleRawVO implements IWrapperMetaProcedureColumn {

    private static final long serialVersionUID = -2590980547272912745L;

    private Integer columnType;

    private String fromflatten;
    private boolean notinview;

    /**
     * Default constructor.
     */
    public WrapperMetaSimpleProcedureColumnRawVO(){
        super();
    }

    /**
     * Constructs the object with the parameters specified.
     *
     * @param origin Metadata basic information.
     * @param columntype Column Type.
     * @param parentmapping Flatten name which the field belongs to.
     * @param notinview Flag indicating if the field is not in the view.
     * @param resultSetIndex Index of the result set the field belongs to.
    */
    public WrapperMetaSimpleProcedureColumnRawVO(final WrapperMetaSimpleRawVO origin, final Integer columntype,
    		final String parentmapping, final boolean notinview, final Integer resultSetIndex){
        // Properties are copied one by one, so a property added to the base class is lost here
        // unless it is also listed. Lists and the properties map are assigned as returned by
        // origin's getters, not rebuilt here.
        super();

        this.setAutoIncrement(origin.isAutoIncrement());
        this.setColumnMetadata(columntype);
        this.setDefaultValue(origin.getDefaultValue());
        this.setEscape(origin.isEscape());
        this.setExtern(origin.isExtern());
        this.setExternWhereExpression(origin.isExternWhereExpression());
        this.setFkNames(origin.getFkNames());
        // A null parentmapping means the field does not come from a flatten, because isFromFlatten
        // only checks for null.
        this.setFromFlatten(parentmapping);
        this.setIndexesNames(origin.getIndexesNames());
        this.setMandatoryStatus(origin.isMandatoryStatus());
        this.setMapping(origin.getMapping());
        this.setMaxLength(origin.getMaxLength());
        this.setMeasure(origin.isMeasure());
        this.setName(origin.getName());
        this.setNotInView(notinview);
        this.setNullable(origin.isNullable());
        this.setNullValue(origin.getNullValue());
        this.setParameterIndex(origin.getParameterIndex());
        this.setPrimaryKey(origin.isPrimaryKey());
        this.setPropertiesMap(origin.getPropertiesMap());
        this.setRemark(origin.getRemark());
        this.setResultSetIndex(resultSetIndex);
        this.setSearchStatus(origin.isSearchStatus());
        this.setSortable(origin.getSortable());
        this.setSqlFragment(origin.isSqlFragment());
        this.setType(origin.getType());
        this.setUpdateable(origin.isUpdateable());
        this.setVariable(origin.isVariable());
    }

    /**
     * Sets the column type with the parameter specified.
     *
     * @param type Column type.
     */
    @Override
    public void setColumnMetadata(final Integer type) {
        this.columnType = type;
    }

    /**
     * Returns the column type.
     *
     * @return Column type.
     */
    @Override
    public Integer getColumnType() {
        return this.columnType;
    }

    /**
     * Returns a boolean indicating if the field belongs to any flattened view.
     *
     * @return Flag indicating if the field belongs to any flattened view.
     */
    public boolean isFromFlatten() {
    	// Only null counts as "not flattened"; an empty string still reports true.
    	return fromflatten != null;
    }

    /**
     * Returns the flatten name which the field belongs to.
     *
     * @return Flatten name which the field belongs to.
     */
    public String getFromFlatten() {
    	return fromflatten;
    }

    /**
     * Sets the flatten name which the field belongs to.
     *
     * @param fromflatten Flatten name which the field belongs to.
     */
    public void setFromFlatten(final String fromflatten) {
    	this.fromflatten = fromflatten;
    }

    /**
     * Returns a boolean indicating if the field is not in the view.
     *
     * @return Flag indicating if the field is not in the view.
     */
	public boolean isNotInView() {
		return this.notinview;
	}

	/**
	 * Sets the notInView flag with the parameter specified.
	 *
	 * @param notinview Flag indicating if the field is not in the view.
	 */
	public void setNotInView(final boolean notinview) {
		this.notinview = notinview;
	}
}
