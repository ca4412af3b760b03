/*
 * Flattens a ModifiedElementsVO into eleven text columns, one for each list it carries. Modified
 * and erroneous views, renamed elements and removed elements each take their own columns. The
 * lists are walked side by side with one iterator each, so row n holds the n-th entry of every
 * list. The number of rows equals the length of the longest list. Lists that run out sooner fill
 * their cells with empty strings, and when every list is empty the result set has its columns but
 * no rows.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ElementReferenceVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.ModifiedElementsVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database.RenamedElementVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts a {@link ModifiedElementsVO} object into a ResultSet
 * that lists the modified, erroneous, renamed and removed elements.
 */
public class ModifiedElementsVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        ModifiedElementsVO modified = (ModifiedElementsVO) msg;
        // The position of each field here must match the row index its iterator writes below; a
        // column that is added or moved needs both the field and the cell index changed, and both
        // arrays resized.
        Field[] fields = new Field[11];
        List<Object[]> tuples = new LinkedList<Object[]>();
        fields[0] = new Field("modified views", "text");
        fields[1] = new Field("erroneous views", "text");
        fields[2] = new Field("renamed datasources", "text");
        fields[3] = new Field("renamed wrappers", "text");
        fields[4] = new Field("renamed types", "text");
        fields[5] = new Field("renamed views", "text");
        fields[6] = new Field("removed datasources", "text");
        fields[7] = new Field("removed wrappers", "text");
        fields[8] = new Field("removed views", "text");
        fields[9] = new Field("removed types", "text");
        fields[10] = new Field("removed procedures", "text");
        // Each collection is read once into its own iterator; the iterators advance independently,
        // at most one step per row.
        Iterator<ElementReferenceVO> modifiedViews = modified.getModifiedViewNames().iterator();
        Iterator<ElementReferenceVO> erroneousViews = modified.getErroneousViewNames().iterator();
        // Renamed elements contribute only their old name; no column shows the new name of a
        // RenamedElementVO.
        Iterator<RenamedElementVO> renamedDataSources = modified.getRenamedElements().getDataSources().iterator();
        Iterator<RenamedElementVO> renamedWrappers = modified.getRenamedElements().getWrappers().iterator();
        Iterator<RenamedElementVO> renamedTypes = modified.getRenamedElements().getTypes().iterator();
        Iterator<RenamedElementVO> renamedViews = modified.getRenamedElements().getViews().iterator();
        Iterator<String> removedDataSources = modified.getRemovedElements().getDataSourceNames().iterator();
        Iterator<String> removedWrappers = modified.getRemovedElements().getWrapperNames().iterator();
        Iterator<String> removedViews = modified.getRemovedElements().getViewNames().iterator();
        Iterator<String> removedTypes = modified.getRemovedElements().getTypeNames().iterator();
        Iterator<String> removedProcedures = modified.getRemovedElements().getStoredProcedureNames().iterator();
        // The loop runs while any list still has entries. Example: two modified views, no
        // erroneous views and three removed types give three rows, and the modified views column
        // reads v1, v2 and then an empty string.
        while (modifiedViews.hasNext() || erroneousViews.hasNext()
                || renamedDataSources.hasNext() || renamedWrappers.hasNext()
                || renamedTypes.hasNext() || renamedViews.hasNext()
                || removedDataSources.hasNext() || removedWrappers.hasNext()
                || removedViews.hasNext() || removedTypes.hasNext()
                || removedProcedures.hasNext()) {
            Object[] row = new Object[11];
            // Each cell needs its own hasNext test because the loop condition only proves that
            // some list has more; calling next on an exhausted iterator would throw
            // NoSuchElementException.
            if (modifiedViews.hasNext()) {
                row[0] = modifiedViews.next().toString();
            } else {
                row[0] = "";
            }
            if (erroneousViews.hasNext()) {
                row[1] = erroneousViews.next().toString();
            } else {
                row[1] = "";
            }
            if (renamedDataSources.hasNext()) {
                row[2] = renamedDataSources.next().getOldName().toString();
            } else {
                row[2] = "";
            }
            if (renamedWrappers.hasNext()) {
                row[3] = renamedWrappers.next().getOldName().toString();
            } else {
                row[3] = "";
            }
            if (renamedTypes.hasNext()) {
                row[4] = renamedTypes.next().getOldName().toString();
            } else {
                row[4] = "";
            }
            if (renamedViews.hasNext()) {
                row[5] = renamedViews.next().getOldName().toString();
            } else {
                row[5] = "";
            }
            // Removed elements are already plain names, so they go into the cell without toString.
            if (removedDataSources.hasNext()) {
                row[6] = removedDataSources.next();
            } else {
                row[6] = "";
            }
            if (removedWrappers.hasNext()) {
                row[7] = removedWrappers.next();
            } else {
                row[7] = "";
            }
            if (removedViews.hasNext()) {
                row[8] = removedViews.next();
            } else {
                row[8] = "";
            }
            if (removedTypes.hasNext()) {
                row[9] = removedTypes.next();
            } else {
                row[9] = "";
            }
            if (removedProcedures.hasNext()) {
                row[10] = removedProcedures.next();
            } else {
                row[10] = "";
            }
            tuples.add(row);
        }
        // The linked list of rows is copied into an ArrayList before being handed to the result
        // set.
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }
}
