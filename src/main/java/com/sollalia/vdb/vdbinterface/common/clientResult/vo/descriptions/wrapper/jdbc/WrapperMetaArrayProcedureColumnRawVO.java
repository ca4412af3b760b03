/*
 * Describes an array-typed procedure column by pairing the metadata inherited from
 * WrapperMetaArrayRawVO with a column type code. The copying constructor reads each listed
 * property from an existing array description through its getters and writes it through this
 * object's setters. It takes the column type from its own argument, so getColumnType returns
 * exactly that value, null included.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;

public class WrapperMetaArrayProcedureColumnRawVO extends WrapperMetaArrayRawVO implements IWrapperMetaProcedureColumn {

    private static final long serialVersionUID = -2844626075627096699L;

    /**
     * Written only by setColumnMetadata and read unchanged by getColumnType; it stays null after
     * the default constructor.
     */
    private Integer columnType;

    /**
     * Default constructor.
     */
    public WrapperMetaArrayProcedureColumnRawVO(){
        super();
    }

    /**
     * Constructs the object with the parameters specified.
     *
     * @param origin Metadata basic information.
     * @param columnType Column Type.
     */
    public WrapperMetaArrayProcedureColumnRawVO(final WrapperMetaArrayRawVO origin, final Integer columnType){
        super();

        // origin must not be null, or this first getter call throws NullPointerException before
        // any field is set.
        this.setAutoIncrement(origin.isAutoIncrement());
        // The type comes from the argument rather than from origin.
        this.setColumnMetadata(columnType);
        this.setEscape(origin.isEscape());
        this.setExtern(origin.isExtern());
        this.setIsCursorField(origin.getIsCursorField());
        this.setIsTableField(origin.getIsTableField());
        this.setMetaRegister(origin.getMetaRegister());
        this.setMandatoryStatus(origin.isMandatoryStatus());
        this.setMapping(origin.getMapping());
        this.setMaxLength(origin.getMaxLength());
        this.setName(origin.getName());
        this.setNullable(origin.isNullable());
        this.setParameterIndex(origin.getParameterIndex());
        this.setPropertiesMap(origin.getPropertiesMap());
        this.setSearchStatus(origin.isSearchStatus());
        this.setSortable(origin.getSortable());
        this.setSqlFragment(origin.isSqlFragment());
        this.setUpdateable(origin.isUpdateable());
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
}
