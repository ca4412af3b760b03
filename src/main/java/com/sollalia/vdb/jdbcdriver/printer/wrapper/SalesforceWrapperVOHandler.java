/*
 * Renders a Salesforce wrapper description as a seven-column, one-row JDBC result set. Column
 * definitions and row values are both filled with running indexes in the same order. That puts the
 * object name and SOQL sentence at 4 and 5 and the converted output schema map at 6.
 */
package com.sollalia.vdb.jdbcdriver.printer.wrapper;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.jdbcdriver.printer.BasicVOHandler;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * MessageVO printer for Salesforce Wrapper
 *
 *
 * 
 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.SalesforceWrapperVO
 */
public class SalesforceWrapperVOHandler extends WrapperVOHandler {


  /**
   * Must match the seven assignments in each index run below, because the field array and the row
   * array are both sized from it.
   */
  private static final int NUM_COLUMNS = 7;


  @Override
  public ResultSet format(Statement statement, MessageVO msg)
      throws SQLException {

    // Cast message
    SalesforceWrapperVO wp = (SalesforceWrapperVO) msg;

    // Build field for Salesforce main content
    Field[] fields = new Field[NUM_COLUMNS];
    // After the last assignment fieldIndex is 7, one past the end; it is not read again, so the
    // extra increment does no harm.
    int fieldIndex = 0;
    fields[fieldIndex++] = new Field("name", "text");
    fields[fieldIndex++] = new Field("type", "text");
    fields[fieldIndex++] = new Field("datasource database", "text");
    fields[fieldIndex++] = new Field("datasource name", "text");
    fields[fieldIndex++] = new Field("object name", "text");
    fields[fieldIndex++] = new Field("soql sentence", "text");
    fields[fieldIndex++] = new Field("output schema", "register");

    // Build row
    ArrayList<Object[]> rows = new ArrayList<Object[]>();
    Object[] row = new Object[NUM_COLUMNS];
    // The list keeps a reference to the array, so the values written after this add are part of
    // the returned row.
    rows.add(row);
    int rowFieldIndex = 0;
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getName());
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getType());
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp
            .getDataSourceDatabase());
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getDataSourceName());
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getObjectName());
    row[rowFieldIndex++] = BasicVOHandler.replaceNull(wp.getSoqlSentence());
    // The final increment leaves rowFieldIndex at 7, which is never read; the register cell gets
    // convertMetadata's map, or null without metadata.
    row[rowFieldIndex++] = convertMetadata(wp.getMetadata());

    return new VDBJDBCResultSet(statement, fields, rows, null);
  }
}
