/*
 * Procedure-column variant of a wrapper register that adds one nullable Integer column type,
 * written by setColumnMetadata and read by getColumnType.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.jdbc;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class WrapperMetaRegisterProcedureColumnRawVO extends WrapperMetaRegisterRawVO
    implements IWrapperMetaProcedureColumn {

    private static final long serialVersionUID = -2462431091510949558L;

    private Integer columnType;



  public void setColumnMetadata(Integer columnType) {
    this.columnType = columnType;
  }

  public Integer getColumnType() {
    return columnType;
  }



}
