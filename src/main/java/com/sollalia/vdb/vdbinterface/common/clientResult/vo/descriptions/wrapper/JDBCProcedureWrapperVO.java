/*
 * Describes a JDBC stored procedure as a wrapper. The constructors fill the inherited identity
 * fields (type, data source, catalog, schema, names) plus the procedure folder and specific name,
 * then set up the procedure's columns. The first constructor keeps the given register as it is.
 * The others pass it through setColumnsMetadata, which converts each field with
 * rawValueVO2ProcedureColumnRawValueVO into a procedure-column VO carrying a JDBC parameter type
 * and a mandatory flag. getMetadata exposes those columns in a fresh register, and setMetadata is
 * refused, so columns can only be set through a constructor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc.WrapperMetaArrayProcedureColumnRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc.WrapperMetaRegisterProcedureColumnRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc.WrapperMetaSimpleProcedureColumnRawVO;

import java.sql.DatabaseMetaData;
import java.util.Map;

/**
 * Wrapper JDBC Procedure VO
 *
 */
public class JDBCProcedureWrapperVO extends JDBCWrapperVO {
  /**
   * Used only to report fields that the conversion could not turn into a procedure column.
   */
  private static final SollaliaLog logger = SollaliaLogger
      .getSollaliaLogger("com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.JDBCProcedureWrapperVO");

  /**
   * Keys of the per-field property maps passed to the constructors; only PARAMETER_TYPE is read in
   * this class.
   */
  public enum ColumnTypesProperties {
    PARAMETER_TYPE,
    FROMFLATTEN
  }

  /**
   * Procedure Columns Information
   */
  private WrapperMetaRegisterRawVO procedureColumns;
  /**
   * Folder and specific name are stored here and exposed only through getters; the other identity
   * values go to the parent's setters.
   */
  private String procedureFolder;
  private String specificName;
  private static final long serialVersionUID = -4177021306550519161L;

  /**
   * Creates a new JDBCProcedureWrapperVO instance.
   * @param type
   * @param dataSourceName
   * @param dataSourceDatabase
   * @param originalName
   * @param catalogName
   * @param schemaName
   * @param folderName
   * @param specificName
   * @param name
   * @param procedureColumns
   */
  public JDBCProcedureWrapperVO(final String type,
      final String dataSourceName, final String dataSourceDatabase,
      final String originalName,
      final String catalogName, final String schemaName,
      final String folderName, final String specificName,
      final String name, final WrapperMetaRegisterRawVO procedureColumns) {
    // The caller's register object itself is kept and renamed to PROCEDURECOLUMNS, not copied, and
    // its fields are not converted into procedure columns. A null register fails with
    // NullPointerException on the rename.
    super();

    setType(type);
    setDataSourceName(dataSourceName);
    setDataSourceDatabase(dataSourceDatabase);
    // originalName goes to setName while name goes to setRelationName, the same split as in every
    // constructor.
    setName(originalName);
    setCatalogName(catalogName);
    setSchemaName(schemaName);
    this.procedureFolder = folderName;
    this.specificName = specificName;
    setRelationName(name);
    this.procedureColumns = procedureColumns;
    this.procedureColumns.setName("PROCEDURECOLUMNS");
  }

  /**
   * Creates a new JDBCProcedureWrapperVO instance.
   * @param type
   * @param dataSourceName
   * @param dataSourceDatabase
   * @param originalName
   * @param catalogName
   * @param schemaName
   * @param folderName
   * @param specificName
   * @param name
   * @param procedureColumns
   * @param values
   */
  public JDBCProcedureWrapperVO(final String type,
      final String dataSourceName, final String dataSourceDatabase,
      final String originalName,
      final String catalogName, final String schemaName,
      final String folderName, final String specificName,
      final String name, final WrapperMetaRegisterRawVO procedureColumns,
      final Map<String, Map<ColumnTypesProperties, Object>> values) {

    super();
    setType(type);
    setDataSourceName(dataSourceName);
    setDataSourceDatabase(dataSourceDatabase);
    setName(originalName);
    setCatalogName(catalogName);
    setSchemaName(schemaName);
    this.procedureFolder = folderName;
    this.specificName = specificName;
    setRelationName(name);
    // Passes 0 as the type for fields with no PARAMETER_TYPE entry; 0 equals
    // DatabaseMetaData.procedureColumnUnknown.
    setColumnsMetadata(procedureColumns, values, 0);
  }
  
  public JDBCProcedureWrapperVO(final String type,
	      final String dataSourceName, final String dataSourceDatabase,
	      final String originalName,
	      final String catalogName, final String schemaName,
	      final String folderName, final String specificName,
	      final String name, final WrapperMetaRegisterRawVO procedureColumns,
	      final Map<String, Map<ColumnTypesProperties, Object>> values,
	      final int undefinedColumnTypeAs) {

	    super();
	    setType(type);
	    setDataSourceName(dataSourceName);
	    setDataSourceDatabase(dataSourceDatabase);
	    setName(originalName);
	    setCatalogName(catalogName);
	    setSchemaName(schemaName);
	    this.procedureFolder = folderName;
	    this.specificName = specificName;
	    setRelationName(name);
	    // Same as the previous constructor, except that the caller picks the type used for fields
	    // absent from values.
	    setColumnsMetadata(procedureColumns, values, undefinedColumnTypeAs);
	  }
  
  public JDBCProcedureWrapperVO(final String type, final String dataSourceName, final String dataSourceDatabase, final String originalName,
      final String catalogName, final String schemaName, final String folderName, final String specificName,
      final String name, final WrapperMetaRegisterRawVO procedureColumns, final Map<String, Map<ColumnTypesProperties, Object>> values, final int undefinedColumnTypeAs,
      final boolean escapeCatalog, final boolean escapeSchema, final boolean escapeName) {

    super();
    setType(type);
    setDataSourceName(dataSourceName);
    setDataSourceDatabase(dataSourceDatabase);
    setName(originalName);
    setCatalogName(catalogName);
    setSchemaName(schemaName);
    this.procedureFolder = folderName;
    this.specificName = specificName;
    setRelationName(name);
    setColumnsMetadata(procedureColumns, values, undefinedColumnTypeAs);
    // setColumnsMetadata does not read these escape flags, so setting them after the columns does
    // not change the converted columns.
    setCatalogNameEscape(escapeCatalog);
    setSchemaNameEscape(escapeSchema);
    setRelationNameEscape(escapeName);
  }

  /**
   * Transforms the procedureColumns WrapperMetaRawVOs into
   * ProcedureColumnMetaRawVOs
   * @param procedureColumns - {@link WrapperMetaRegisterRawVO}.
   * @param values - {@link Map}<{@link String}, {@link Map}<{@link ColumnTypesProperties}, {@link Object}>>.
   * @param undefinedColumnTypesAs - column type used for fields without an entry in values.
   */
  private void setColumnsMetadata(final WrapperMetaRegisterRawVO procedureColumns,
      final Map<String, Map<ColumnTypesProperties, Object>> values, final int undefinedColumnTypesAs) {

    // A new register replaces any previous one, so the input register is left unchanged and the
    // result holds only converted columns.
    this.procedureColumns = new WrapperMetaRegisterRawVO();
    this.procedureColumns.setName("PROCEDURECOLUMNS");

    WrapperMetaRawValueVO column;
    Map<ColumnTypesProperties, Object> value;
    // procedureColumns must not be null, and values must not be null whenever it has at least one
    // field, or this loop throws NullPointerException.
    for (final WrapperMetaRawValueVO field : procedureColumns.getMetaRawValues()) {

      value = values.get(field.getName());
      // A field whose entry lacks PARAMETER_TYPE is handled like a field without an entry.
      if (null != value && null != value.get(ColumnTypesProperties.PARAMETER_TYPE)) {
        // The PARAMETER_TYPE value must be an Integer; any other type fails here with
        // ClassCastException.
        column = rawValueVO2ProcedureColumnRawValueVO(field,
            (Integer) value.get(ColumnTypesProperties.PARAMETER_TYPE));

        // Column IN/IN-OUT are mandatory
        if ((((Integer) value.get(ColumnTypesProperties.PARAMETER_TYPE)).intValue() == DatabaseMetaData.procedureColumnIn)
            || (((Integer) value.get(ColumnTypesProperties.PARAMETER_TYPE)).intValue() == DatabaseMetaData.procedureColumnInOut)) {

          if (null != column) {
            column.setMandatoryStatus(true);
          } else {
            // The conversion returns null for field kinds other than array, register or simple;
            // the error is logged and processing continues.
            logger.error("NULL procedure column found");
          }

        } else {
          if (null != column) {
            column.setMandatoryStatus(false);
          } else {
            logger.error("NULL procedure column found");
          }
        }
     
        // Added even when null, so the register keeps one entry per input field, in input order.
        this.procedureColumns.add(column);
      } 
      else {
        // Fields without a usable entry get the caller-chosen type and are never mandatory,
        // whatever the source field said.
        column = rawValueVO2ProcedureColumnRawValueVO(field, undefinedColumnTypesAs);
        if (null != column) {
          column.setMandatoryStatus(false);
        } else {
          logger.error("NULL procedure column found");
        }

        this.procedureColumns.add(column);
      }
    }
  }
  
  @Override
  public WrapperMetaRegisterRawVO getMetadata() {

    // A new register holding the same column objects. Adding or removing entries on the result
    // leaves procedureColumns intact, but a change to a column is seen by both. The result's name
    // is not set here.
    final WrapperMetaRegisterRawVO metadata = new WrapperMetaRegisterRawVO();

    // copy the column data
    for (final WrapperMetaRawValueVO column : procedureColumns.getMetaRawValues()) {
      metadata.add(column);
    }

    return metadata;
  }

  /**
   * @deprecated
   * @throws UnsupportedOperationException
   */
  @Override
  @Deprecated
  public void setMetadata(WrapperMetaRegisterRawVO metadata) {
    // Always throws, since the columns are derived only in the constructors and cannot be
    // replaced.
    throw new UnsupportedOperationException();
  }

  /**
   * Returns procedureFolder.
   * @return {@link String} - procedureFolder.
   */
  public String getProcedureFolder() {
    return this.procedureFolder;
  }

  /**
   * Returns specificName.
   * @return {@link String} - specificName.
   */
  public String getSpecificName() {
    return this.specificName;
  }

  /**
   * Returns procedureColumns.
   * @return {@link WrapperMetaRegisterRawVO} - procedureColumns.
   */
  public WrapperMetaRegisterRawVO getProcedureColumns() {
      // Returns the internal register itself, not a fresh register as getMetadata does.
      return this.procedureColumns;
  }

  /**
   * Transforms a {@link WrapperMetaRawValueVO} into a procedure column raw VO
   * of the appropriate type adjusting the column metadata.
   * @param rawVO {@code WrapperMetaRawValueVO}
   * @param columnType the procedure column type
   * @return the procedure column raw VO, or null if the raw VO type is not supported
   */
  public static WrapperMetaRawValueVO rawValueVO2ProcedureColumnRawValueVO(final WrapperMetaRawValueVO rawVO,
                                                                        final Integer columnType) {
      // Picks the target class by the runtime type of rawVO, checking array, then register, then
      // simple. For any other type it returns null before copying anything.
      WrapperMetaRawValueVO result = null;

      if (rawVO instanceof WrapperMetaArrayRawVO) {
          final WrapperMetaArrayProcedureColumnRawVO _result = new WrapperMetaArrayProcedureColumnRawVO();
          // Cursor and table flags and the nested register are carried over; the nested register
          // object is shared, not copied.
          _result.setIsCursorField(((WrapperMetaArrayRawVO) rawVO).getIsCursorField());
          _result.setIsTableField(((WrapperMetaArrayRawVO) rawVO).getIsTableField());
          _result.setMetaRegister(((WrapperMetaArrayRawVO) rawVO).getMetaRegister());
          _result.setColumnMetadata(columnType);
          _result.setExtern(((WrapperMetaArrayRawVO) rawVO).isExtern());
          result = _result;
      } else if (rawVO instanceof WrapperMetaRegisterRawVO) {
          final WrapperMetaRegisterProcedureColumnRawVO _result = new WrapperMetaRegisterProcedureColumnRawVO();
          // Keeps the id and adds every child field object as it is, so the children are shared
          // with rawVO.
          _result.setId(((WrapperMetaRegisterRawVO) rawVO).getId());
          for (WrapperMetaRawValueVO field : ((WrapperMetaRegisterRawVO) rawVO).getMetaRawValues()) {
              _result.add(field);
          }
          _result.setColumnMetadata(columnType);
          _result.setExtern(((WrapperMetaRegisterRawVO) rawVO).isExtern());
          result = _result;
      } else if (rawVO instanceof WrapperMetaSimpleRawVO) {
          final WrapperMetaSimpleProcedureColumnRawVO _result = new WrapperMetaSimpleProcedureColumnRawVO();
          // Copies the simple-field details: default and null values, foreign keys, indexes,
          // remark, data type and flags.
          _result.setDefaultValue(((WrapperMetaSimpleRawVO) rawVO).getDefaultValue());
          _result.setFkNames(((WrapperMetaSimpleRawVO) rawVO).getFkNames());
          _result.setIndexesNames(((WrapperMetaSimpleRawVO) rawVO).getIndexesNames());
          _result.setNullValue(((WrapperMetaSimpleRawVO) rawVO).getNullValue());
          _result.setRemark(((WrapperMetaSimpleRawVO) rawVO).getRemark());
          _result.setType(((WrapperMetaSimpleRawVO) rawVO).getType());
          
          final WrapperMetaSimpleRawVO rawSimpleVO = (WrapperMetaSimpleRawVO) rawVO;

          _result.setColumnMetadata(columnType);
          _result.setExtern(rawSimpleVO.isExtern());
          _result.setExternWhereExpression(rawSimpleVO.isExternWhereExpression());
          _result.setMeasure(rawSimpleVO.isMeasure());
          _result.setPrimaryKey(rawSimpleVO.isPrimaryKey());
          _result.setVariable(rawSimpleVO.isVariable());
          result = _result;
      } else {
          return null;
      }

      // Fields common to every kind are copied once here, after the kind-specific branch.
      result.setMapping(rawVO.getMapping());
      result.setMaxLength(rawVO.getMaxLength());
      result.setName(rawVO.getName());
      {
        // Indexes are copied only when positive: null or 0 leaves the result's own default, while
        // 3 is copied as 3.
        if (null != rawVO.getParameterIndex() && rawVO.getParameterIndex() > 0) {
          result.setParameterIndex(rawVO.getParameterIndex());
        } 
      }
      {
        if (null != rawVO.getResultSetIndex() && rawVO.getResultSetIndex() > 0) {
          result.setResultSetIndex(rawVO.getResultSetIndex());
        } 
      }
      result.setPropertiesMap(rawVO.getPropertiesMap());
      result.setSortable(rawVO.getSortable());

      result.setAutoIncrement(rawVO.isAutoIncrement());
      result.setGeneratedColumn(rawVO.isGeneratedColumn());
      result.setEscape(rawVO.isEscape());
      // This copies the source's mandatory status; setColumnsMetadata then overwrites it based on
      // the parameter type.
      result.setMandatoryStatus(rawVO.isMandatoryStatus());
      result.setNullable(rawVO.isNullable());
      result.setSearchStatus(rawVO.isSearchStatus());
      result.setSqlFragment(rawVO.isSqlFragment());
      result.setUpdateable(rawVO.isUpdateable());

      return result;
  }
}
