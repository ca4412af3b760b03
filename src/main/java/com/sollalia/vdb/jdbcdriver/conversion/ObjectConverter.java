/*
 * Declares the conversions a result set needs to turn one column value, already received from the
 * server, into each Java type a JDBC getter can return, with one abstract method per target type.
 * Every method takes the same three inputs: the 1-based column index, the raw value and the
 * column's VDP type. An implementation can therefore choose its conversion from the VDP type
 * rather than from the value alone. The date and time methods also take a Calendar. The class
 * holds no state, and each method may fail with SQLException when the value cannot become the
 * requested type.
 */
package com.sollalia.vdb.jdbcdriver.conversion;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.io.InputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Clob;
import java.sql.Date;
import java.sql.NClob;
import java.sql.SQLException;
import java.sql.SQLXML;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Calendar;

/**
 * Converts the value of a column, as received from the server, to the Java type asked for by a
 * ResultSet getter. Positions are 1-based column indexes; type is the VDP type of the column.
 * Values are never null here: result sets handle SQL NULL before converting.
 */
public abstract class ObjectConverter {

    public abstract Array convertArray(int position, Object value, TypeVO type) throws SQLException;

    /**
     * Target type left to the implementation; this is the form for a getter that names no class.
     */
    public abstract Object convertObject(int position, Object value, TypeVO type) throws SQLException;

    /**
     * The raw Class parameter lets the caller ask for any target class; which classes are
     * supported, and what happens for the others, is up to the implementation.
     */
    public abstract Object convertObject(int position, Object value, TypeVO type, Class desiredClass) throws SQLException;

    public abstract SQLXML convertSQLXML(int position, Object value, TypeVO type) throws SQLException;

    public abstract String convertString(int position, Object value, TypeVO type) throws SQLException;

    public abstract InputStream convertAsciiStream(int position, Object value, TypeVO type) throws SQLException;

    public abstract InputStream convertBinaryStream(int position, Object value, TypeVO type) throws SQLException;

    public abstract InputStream convertUnicodeStream(int position, Object value, TypeVO type) throws SQLException;

    public abstract Reader convertCharacterStream(int position, Object value, TypeVO type) throws SQLException;

    public abstract Blob convertBlob(int position, Object value, TypeVO type) throws SQLException;

    public abstract Clob convertClob(int position, Object value, TypeVO type) throws SQLException;

    public abstract NClob convertNClob(int position, Object value, TypeVO type) throws SQLException;

    public abstract BigDecimal convertBigDecimal(int position, Object value, TypeVO type) throws SQLException;

    /**
     * The primitive getters from here to convertDouble return primitives, which cannot express SQL
     * NULL, so the null check has to happen in the caller before any of them runs.
     */
    public abstract boolean convertBoolean(int position, Object value, TypeVO type) throws SQLException;

    public abstract byte convertByte(int position, Object value, TypeVO type) throws SQLException;

    public abstract byte[] convertBytes(int position, Object value, TypeVO type) throws SQLException;

    public abstract short convertShort(int position, Object value, TypeVO type) throws SQLException;

    public abstract int convertInt(int position, Object value, TypeVO type) throws SQLException;

    public abstract long convertLong(int position, Object value, TypeVO type) throws SQLException;

    public abstract float convertFloat(int position, Object value, TypeVO type) throws SQLException;

    public abstract double convertDouble(int position, Object value, TypeVO type) throws SQLException;

    /**
     * The Calendar is the one handed to the JDBC getter that takes one; JDBC uses its time zone to
     * build the date, time or timestamp. The same holds for convertTime and convertTimestamp.
     */
    public abstract Date convertDate(int position, Object value, TypeVO type, Calendar calendar) throws SQLException;

    public abstract Time convertTime(int position, Object value, TypeVO type, Calendar calendar) throws SQLException;

    public abstract Timestamp convertTimestamp(int position, Object value, TypeVO type, Calendar calendar) throws SQLException;

    public abstract URL convertURL(int position, Object value, TypeVO type) throws SQLException;
}
