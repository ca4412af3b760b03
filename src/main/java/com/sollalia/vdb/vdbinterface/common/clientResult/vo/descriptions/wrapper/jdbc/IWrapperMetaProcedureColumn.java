package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc;

/**
 * An output schema node that is a column of a stored procedure, with its JDBC column type
 * (java.sql.DatabaseMetaData procedureColumnIn, procedureColumnOut...).
 */
public interface IWrapperMetaProcedureColumn {

    /**
     * Sets the value getColumnType returns; it is an Integer, so null is accepted.
     */
    void setColumnMetadata(Integer columnType);

    /**
     * The column type; null when unknown.
     */
    Integer getColumnType();
}
