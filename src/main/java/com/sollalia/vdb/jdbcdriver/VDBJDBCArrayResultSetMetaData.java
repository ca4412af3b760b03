/*
 * Describes the two-column result set an array is read through: column 1 is "index" of type
 * INTEGER, and column 2 is "value" of the SQL type given at construction. Column lookups accept
 * only 1 and 2 and throw SQLException otherwise. Most other methods return fixed answers for any
 * column number. The case-sensitivity and sign answers depend only on the element SQL type.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.List;

public class VDBJDBCArrayResultSetMetaData implements ResultSetMetaData {

    private int sqlType;
    /**
     * First element of the data, used to report the value column's Java class. It stays null for a
     * null or empty list, and also when the first element is itself null.
     */
    private Object dataSample;

    public VDBJDBCArrayResultSetMetaData(final int sqlType, final List<Object> data) {
        this.sqlType = sqlType;
        // Only the first element is sampled, so a list of mixed classes reports the class of
        // element 0.
        if (data != null && !data.isEmpty()) {
            this.dataSample = data.get(0);
        }
    }

    @Override
    public String getCatalogName(final int column) throws SQLException {
        return "";
    }

    @Override
    public String getColumnClassName(final int column) throws SQLException {
        if (column == 1) {
            return "java.lang.Integer";
        } else if (column == 2) {
            if (this.dataSample != null) {
                // Example: data [3.5, 2.0] reports java.lang.Double.
                return this.dataSample.getClass().getName();
            } else {
                return "java.lang.Object";
            }
        }
        throw new SQLException(
                "Error in method getColumnClassName();" + "the index is not valid: " + column + ". Max index = 2");
    }

    @Override
    public int getColumnCount() throws SQLException {
        return 2;
    }

    @Override
    public int getColumnDisplaySize(final int column) throws SQLException {
        // Size, precision and scale carry no information and are always 0.
        return 0;
    }

    @Override
    public String getColumnLabel(final int column) throws SQLException {
        return this.getColumnName(column);
    }

    @Override
    public String getColumnName(final int column) throws SQLException {
        if (column == 1) {
            return "index";
        } else if (column == 2) {
            return "value";
        }
        throw new SQLException(
                "Error in method getColumnName();" + "the index is not valid: " + column + ". Max index = 2");
    }

    @Override
    public int getColumnType(final int column) throws SQLException {
        if (column == 1) {
            return Types.INTEGER;
        } else if (column == 2) {
            return this.sqlType;
        }
        throw new SQLException(
                "Error in method getColumnType();" + "the index is not valid: " + column + ". Max index = 2");
    }

    /**
     * Column 2 reports a Java class name, the same text as getColumnClassName, while column 1
     * reports the fixed name "Integer".
     */
    @Override
    public String getColumnTypeName(final int column) throws SQLException {
        if (column == 1) {
            return "Integer";
        } else if (column == 2) {
            if (this.dataSample != null) {
                return this.dataSample.getClass().getName();
            } else {
                return "java.lang.Object";
            }
        }
        throw new SQLException(
                "Error in method getColumnTypeName();" + "the index is not valid: " + column + ". Max index = 2");
    }

    @Override
    public int getPrecision(final int column) throws SQLException {
        return 0;
    }

    @Override
    public int getScale(final int column) throws SQLException {
        return 0;
    }

    @Override
    public String getSchemaName(final int column) throws SQLException {
        return "";
    }

    @Override
    public String getTableName(final int column) throws SQLException {
        return "";
    }

    @Override
    public boolean isAutoIncrement(final int column) throws SQLException {
        return false;
    }

    /**
     * The column argument is not consulted, so both columns answer by the value type. Example:
     * with sqlType VARCHAR, column 1 also reports true even though it is INTEGER.
     */
    @Override
    public boolean isCaseSensitive(final int column) throws SQLException {
        switch (this.sqlType) {
            // non case sensitive types
            case Types.BIGINT:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
            // These JDBCTypeUtil constants serve as case labels, so they must stay compile-time
            // int constants distinct from the Types values listed.
            case JDBCTypeUtil.INTERVAL_YEAR_MONTH:
            case JDBCTypeUtil.INTERVAL_DAY_SECOND:
                return false;
            default:
                return true;
        }
    }

    @Override
    public boolean isCurrency(final int column) throws SQLException {
        return false;
    }

    @Override
    public boolean isDefinitelyWritable(final int column) throws SQLException {
        return false;
    }

    @Override
    public int isNullable(final int column) throws SQLException {
        return ResultSetMetaData.columnNullableUnknown;
    }

    @Override
    public boolean isReadOnly(final int column) throws SQLException {
        return true;
    }

    @Override
    public boolean isSearchable(final int column) throws SQLException {
        return true;
    }

    @Override
    public boolean isSigned(final int column) throws SQLException {

        // Like isCaseSensitive, this ignores the column. Only the seven numeric types answer true;
        // dates, times, intervals and every unlisted type fall to false.
        switch (this.sqlType) {
            // signed types
            case Types.BIGINT:
            case Types.DECIMAL:
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DOUBLE:
                return true;
            // non signed types
            case Types.DATE:
            case Types.TIME:
            case Types.TIMESTAMP:
            case Types.TIMESTAMP_WITH_TIMEZONE:
            case JDBCTypeUtil.INTERVAL_YEAR_MONTH:
            case JDBCTypeUtil.INTERVAL_DAY_SECOND:
            default:
                return false;
        }
    }

    @Override
    public boolean isWritable(final int column) throws SQLException {
        return false;
    }

    @Override
    public <T> T unwrap(final Class<T> iface) throws SQLException {
        // Returns this object cast when iface is this class or one of its supertypes, for example
        // ResultSetMetaData.class. Any other interface throws.
        if (this.isWrapperFor(iface)) {
            return (T) this;
        } else {
            throw new SQLException("Class is not a wrapper for " + iface.getName());
        }
    }

    @Override
    public boolean isWrapperFor(final Class<?> iface) throws SQLException {
        return iface.isAssignableFrom(this.getClass());
    }
}
