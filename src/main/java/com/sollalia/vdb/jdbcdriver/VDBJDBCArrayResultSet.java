package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Result set of the elements of an array, as java.sql.Array.getResultSet defines it: one row per
 * element, with the 1-based index of the element in column 1 and the element in column 2.
 */
public class VDBJDBCArrayResultSet extends VDBJDBCResultSet {

    private final int sqlType;

    private final List<Object> values;

    public VDBJDBCArrayResultSet(List values, int sqlType) throws SQLException {
        // Rows come from a static helper because nothing of this object can be used before super
        // returns.
        super(null, new Field[] { new Field("index", "int"),
                new Field("value", new TypeVO(JDBCTypeUtil.getVDPTypeFromSQL(sqlType)), null) },
                toRows(values), null, false);
        this.sqlType = sqlType;
        this.values = values;
    }

    private static List<Object[]> toRows(List values) {
        List<Object[]> rows = new ArrayList<Object[]>(values.size());
        // The index is 1-based: values [a, b, c] give rows (1, a), (2, b), (3, c).
        int index = 1;
        for (Object value : values) {
            rows.add(new Object[] { index++, value });
        }
        return rows;
    }

    @Override
    public ResultSetMetaData getMetaData() throws SQLException {
        checkOpen();
        // A new metadata object is built on every call from the element type and values.
        return new VDBJDBCArrayResultSetMetaData(this.sqlType, this.values);
    }
}
