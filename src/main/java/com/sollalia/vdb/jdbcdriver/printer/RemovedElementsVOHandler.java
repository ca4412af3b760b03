/*
 * Lays out a RemovedElementsVO as five text columns, one per kind of removed element. The five
 * name lists are walked in step, so row n holds the n-th name from each list. There are as many
 * rows as the longest list has names. Shorter lists leave empty strings in their column, and five
 * empty lists give no rows.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RemovedElementsVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts a {@link RemovedElementsVO} object into a ResultSet
 * that lists the removed elements.
 */
public class RemovedElementsVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        RemovedElementsVO re = (RemovedElementsVO) msg;
        Field[] fields = new Field[5];
        List<Object[]> tuples = new LinkedList<Object[]>();
        fields[0] = new Field("removed datasources", "text");
        fields[1] = new Field("removed wrappers", "text");
        fields[2] = new Field("removed views", "text");
        fields[3] = new Field("removed types", "text");
        fields[4] = new Field("removed procedures", "text");
        Iterator<String> removedDataSources = re.getDataSourceNames().iterator();
        Iterator<String> removedWrappers = re.getWrapperNames().iterator();
        Iterator<String> removedViews = re.getViewNames().iterator();
        Iterator<String> removedTypes = re.getTypeNames().iterator();
        Iterator<String> removedProcedures = re.getStoredProcedureNames().iterator();
        // Example: one removed data source and two removed views give two rows; the second row is
        // empty strings except for the second view's name in the views column.
        while (removedDataSources.hasNext() || removedWrappers.hasNext()
                || removedViews.hasNext() || removedTypes.hasNext()
                || removedProcedures.hasNext()) {
            Object[] row = new Object[5];
            // Each column checks its own iterator, since the loop only guarantees that at least
            // one of the five still has a name left.
            if (removedDataSources.hasNext()) {
                row[0] = removedDataSources.next();
            } else {
                row[0] = "";
            }
            if (removedWrappers.hasNext()) {
                row[1] = removedWrappers.next();
            } else {
                row[1] = "";
            }
            if (removedViews.hasNext()) {
                row[2] = removedViews.next();
            } else {
                row[2] = "";
            }
            if (removedTypes.hasNext()) {
                row[3] = removedTypes.next();
            } else {
                row[3] = "";
            }
            if (removedProcedures.hasNext()) {
                row[4] = removedProcedures.next();
            } else {
                row[4] = "";
            }
            tuples.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null); 
    }
}
