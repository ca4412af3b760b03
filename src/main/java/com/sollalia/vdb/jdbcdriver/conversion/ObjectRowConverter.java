/*
 * Turns raw column values of a result row into the Java types that JDBC getters ask for. The
 * constructor gives each column position, counted from 1, a default conversion derived from its
 * field's type name, and convertObject applies it when no target class is requested. Most typed
 * converters first pass the value through the one ObjectJDBCVisitor held by this instance, using
 * doAccept, and then cast or parse its result. A visitor result is valid only until the next
 * conversion. Failures are rethrown as SQLException, usually carrying only the message.
 */
package com.sollalia.vdb.jdbcdriver.conversion;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.DurationWrapper;
import com.sollalia.vdb.jdbcdriver.JDBCDateTimeManager;
import com.sollalia.vdb.jdbcdriver.VDBJDBCBlob;
import com.sollalia.vdb.jdbcdriver.VDBJDBCClob;
import com.sollalia.vdb.jdbcdriver.VDBJDBCNClob;
import com.sollalia.vdb.jdbcdriver.VDBJDBCSQLXML;
import com.sollalia.vdb.jdbcdriver.dao.DAOVDBProxy;
import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.BlobUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.net.MalformedURLException;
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
import java.sql.Types;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class ObjectRowConverter extends ObjectConverter {
  private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.jdbcdriver.conversion.ObjectRowConverter");


  /**
   * Default conversion per column, used by convertObject when the caller names no target class.
   */
  private enum Conversion {
    NO_CONVERSION,
    DATE_CONVERSION,
    TIME_CONVERSION,
    TIMESTAMP_CONVERSION,
    TEXT_CONVERSION,
  }

  private ObjectJDBCVisitor visitor = null;
  private JDBCDateTimeManager dateTimeManager = DAOVDBProxy.getDateTimeManager();
  private SimpleDateFormat formatterForUtcTimestamps;

  /**
   * The formatter is created lazily on first use and reused afterwards. It prints milliseconds in
   * UTC, so a Timestamp at epoch 0 formats as 1970-01-01 00:00:00.000.
   */
  public SimpleDateFormat getFormatterForUtcTimestamps() {
    if (formatterForUtcTimestamps == null) {
      formatterForUtcTimestamps = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
      formatterForUtcTimestamps.setTimeZone(TimeZone.getTimeZone("UTC"));
    }
    return formatterForUtcTimestamps;
  }

  /**
   * Index i holds the conversion for column position i + 1.
   */
  private Conversion[] conversionsByPosition;

  public ObjectRowConverter(Field[] fields) {
    visitor = new ObjectJDBCVisitor();
    if (fields != null) {
      conversionsByPosition = new Conversion[fields.length];
      for (int i = 0; i < fields.length; i++) {
        Field field = fields[i];
        Conversion conversion = Conversion.NO_CONVERSION;
        switch (field.getVdpType().getName()) {
          case "localdate":
            conversion = Conversion.DATE_CONVERSION;
            break;
          case "time":
            conversion = Conversion.TIME_CONVERSION;
            break;
          case "timestamp":
          case "timestamptz":
            conversion = Conversion.TIMESTAMP_CONVERSION;
            break;
          // For "date" columns the source type id property decides the conversion: Types.DATE
          // gives a date, Types.TIME gives a time. Any other id, or no properties at all, leaves
          // NO_CONVERSION, and the visitor then turns Long or Date values into a Timestamp.
          case "date":
            if (field.getFieldProperties() != null) {
              Integer sourceTypeId = JDBCTypeUtil.getSourcePropertyValueFromProperties("sourcetypeid", field.getFieldProperties());
              if (sourceTypeId != null) {
                if (sourceTypeId.intValue() == Types.DATE) {
                  conversion = Conversion.DATE_CONVERSION;
                } else if (sourceTypeId.intValue() == Types.TIME) {
                  conversion = Conversion.TIME_CONVERSION;
                }
              }
            }
            break;
          case "intervaldaysecond":
          case "intervalyearmonth":
            // Interval columns keep their raw value. convertObject turns a DurationWrapper into
            // its nanoseconds before reaching this lookup.
            conversion = Conversion.NO_CONVERSION;
            break;
          default:
            conversion = Conversion.NO_CONVERSION;
        }
        conversionsByPosition[i] = conversion;
      }
    } else {
      // Without fields every position is out of range, so convertObject always falls back to the
      // visitor.
      conversionsByPosition = new Conversion[0];
    }
  }

  // Array

  @Override
  public Array convertArray(int position, Object value, TypeVO type) throws SQLException {
    // The visitor builds a VDBJDBCArray, converting each element with the element type of an
    // ArrayVO.
    if (value instanceof List) {
      doAccept(value, type);
      return (Array) visitor.getResult();
    } else
      throw new SQLException("SQL Type conversion from "
          + value.getClass().getName() + " to Array is not allowed.");
  }

  // Object

  @Override
  public Object convertObject(int position, Object value, TypeVO type) throws SQLException {
    return convertObject(position, value, type, null);
  }

  @Override
  public Object convertObject(int position, Object value, TypeVO type, Class desiredClass) throws SQLException {

    // if conversion to a bean type is requested, use the explicit method
    if (desiredClass == BigDecimal.class) {
      // Each explicitly requested class is handled by its dedicated converter.
      return convertBigDecimal(position, value, type);

    } else if (desiredClass == String.class) {
      return convertString(position, value, type);

    } else if (desiredClass == Boolean.class) {
      return convertBoolean(position, value, type);

    } else if (desiredClass == Integer.class) {
      return convertInt(position, value, type);

    } else if (desiredClass == Long.class) {
      return convertLong(position, value, type);

    } else if (desiredClass == Float.class) {
      return convertFloat(position, value, type);

    } else if (desiredClass == Double.class) {
      return convertDouble(position, value, type);

    } else if (desiredClass == Date.class) {
      return convertDate(position, value, type, null);

    } else if (desiredClass == Time.class) {
      return convertTime(position, value, type, null);

    } else if (desiredClass == Timestamp.class) {
      return convertTimestamp(position, value, type, null);

    } else if (desiredClass == Blob.class) {
      return convertBlob(position, value, type);

    } else if (desiredClass == Clob.class) {
      return convertClob(position, value, type);

    } else if (desiredClass == NClob.class) {
      return convertNClob(position, value, type);

    } else if (desiredClass == Array.class) {
      return convertArray(position, value, type);

    } else if (!(value instanceof Long || value instanceof java.util.Date || value instanceof DurationWrapper) || desiredClass == null) {
      if (value instanceof DurationWrapper) {
        // A DurationWrapper becomes its nanosecond count. For an interval column, which has no
        // conversion set, that Long is then returned unchanged by the visitor.
        value = ((DurationWrapper)value).getNanoseconds();
      } else if (desiredClass != null) {
        //no other conversions are allowed when a desired class is given
        throw new SQLException("unsupported conversion to " + type);
      }
      //without a desired class, apply the conversion configured for the column
      Conversion conversion = null;
      // Positions are counted from 1. A position of 0 or beyond the field count leaves the
      // conversion null, so the visitor handles the value.
      if (position > 0 && position <= conversionsByPosition.length) {
        conversion = conversionsByPosition[position -1];
      }

      if (Conversion.DATE_CONVERSION.equals(conversion)) {
        return convertDate(position, value, type, null);
      } else if (Conversion.TIME_CONVERSION.equals(conversion)) {
        return convertTime(position, value, type, null);
      } else if (Conversion.TIMESTAMP_CONVERSION.equals(conversion)) {
        return convertTimestamp(position, value, type, null);
      } else if (Conversion.TEXT_CONVERSION.equals(conversion)) {
        return convertString(position, value, type);
      } else {
        // no conversion configured, let the visitor handle the value
        doAccept(value, type);
        return visitor.getResult();
      }
    } else {
      // Reached only with a Long, java.util.Date or DurationWrapper value and a class not listed
      // above, which is left to the date-time manager.
      return dateTimeManager.getDateTimeObject(value, desiredClass, type, null );
    }
  }

  // DataTypes

  @Override
  public SQLXML convertSQLXML(int columnIndex, Object o, TypeVO vdpType)
      throws SQLException {
    // Null stays null; any other value is wrapped as its text.
    if (o == null) {
      return null;
    } else {
      try {
        return new VDBJDBCSQLXML(String.valueOf(o));
      } catch (Exception e) {
        throw new SQLException(e.getMessage(), e);
      }
    }
  }

  // stream

  @Override
  public String convertString(int position, Object value, TypeVO type) throws SQLException {
    String string = null;

    // Strings are returned as they are, whatever the column type.
    if (value instanceof String) {
      string = (String) value;
    } else if ("intervalyearmonth".equals(type.getName())
            || "intervaldaysecond".equals(type.getName())) {
      // For interval types only Long and DurationWrapper values produce a literal; any other value
      // leaves the result null.
      if (value instanceof Long) {
        string = dateTimeManager.getIntervalLiteral((Long) value, type);
      } else if (value instanceof DurationWrapper) {
        string = dateTimeManager.getIntervalLiteral((DurationWrapper) value, type);
      }
    } else if ("timestamp".equals(type.getName()) && value instanceof Timestamp) {
      // Only "timestamp" values that are already Timestamp objects get the UTC format. Other
      // values go through the visitor's toString.
      string = getFormatterForUtcTimestamps().format(value);
    } else {
      doAccept(value, type);
      string = visitor.getResult().toString();
    }
    return string;
  }

  @Override
  public InputStream convertAsciiStream(int position, Object value, TypeVO type)
      throws SQLException {
    // byte arrays are read as blobs instead of being turned into text
    if (value instanceof byte[]) {
      // Byte arrays are read through a blob instead of being turned into text.
      return convertBlob(position, value, type).getBinaryStream();
    }
    doAccept(value, type);
    // Text is encoded with the platform default charset.
    byte[] bts = visitor.getResult().toString().getBytes();
    return new ByteArrayInputStream(bts);
  }

  @Override
  public InputStream convertBinaryStream(int position, Object value,
      TypeVO type) throws SQLException {

    if (value instanceof byte[]) {
      return convertBlob(position, value, type).getBinaryStream();
    }

    if (value instanceof Map) {
      Map m = (Map) value;
      // A map holding a "blob" key is unwrapped and its content streamed. Other maps fall through
      // to their visitor text.
      if (m.containsKey("blob")) {
        return convertBinaryStream(position, m.get("blob"), type);
      }
    }

    doAccept(value, type);
    byte[] bts = visitor.getResult().toString().getBytes();
    return new ByteArrayInputStream(bts);
  }

  @Override
  public Blob convertBlob(int position, Object value, TypeVO type)
      throws SQLException {

    String contentType = null;
    Object returnValue = value;

    if (value instanceof Map) {
      logger.trace("Converting blob value");

      // A map is taken as a serialized blob payload, and its bytes and content type are extracted.
      // A plain byte array keeps a null content type.
      returnValue = BlobUtil.getBytesFromOptimSerialized(value);
      contentType = BlobUtil.getContentTypeFromOptimSerialized(value);
    }

    if (returnValue instanceof byte[]) {
      return new VDBJDBCBlob((byte[]) returnValue, contentType);
    } else
      throw new SQLException("SQL Type conversion from "
          + value.getClass().getName() + " to Blob is not allowed.");
  }

  @Override
  public BigDecimal convertBigDecimal(int position, Object value, TypeVO type) throws SQLException {
    try {
      if (value instanceof BigDecimal) {
        return (BigDecimal) value;
      } else {
        doAccept(value, type);
        // Non-decimal values are parsed from the visitor's text, so a Double 1.5 gives "1.5" and
        // then BigDecimal 1.5.
        return new BigDecimal(visitor.getResult().toString());
      }
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }   
  }
  
  @Override
  public boolean convertBoolean(int position, Object value, TypeVO type) throws SQLException {    
    try {
      if (value instanceof Boolean) {
        return (Boolean) value;
      } else if ("1".equalsIgnoreCase(value.toString())) {
        return Boolean.TRUE;
      } else {
        doAccept(value, type);
        return Boolean.parseBoolean(visitor.getResult().toString());
      }
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public byte convertByte(int position, Object value, TypeVO type) throws SQLException {
    doAccept(value, type);
    String string = visitor.getResult().toString();
    // The text must be a whole number within the byte range; anything else is an invalid mapping.
    try {
      // The text must be a whole number from -128 to 127. "128" or "1.0" raise SQLException.
      return Byte.parseByte(string);
    } catch (NumberFormatException e) {
      throw new SQLException("Invalid mapping to BYTE.");
    }
  }

  @Override
  public byte[] convertBytes(int position, Object value, TypeVO type) throws SQLException {
    doAccept(value, type);
    Object obj = visitor.getResult();
    // Byte arrays from the visitor are returned as they are; anything else becomes its text in the
    // platform default charset.
    if (obj instanceof byte[])
      return (byte[])obj;
    else
      return obj.toString().getBytes();
  }

  @Override
  public Reader convertCharacterStream(int position, Object value, TypeVO type)
      throws SQLException {
    doAccept(value, type);
    return new StringReader(visitor.getResult().toString());
  }

  @Override
  public Clob convertClob(int position, Object value, TypeVO type)
      throws SQLException {
    try {
      // String.valueOf turns a null value into the text "null".
      return new VDBJDBCClob(String.valueOf(value));
    } catch (Exception e) {
      throw new SQLException(e.getMessage(), e);
    }
  }

  @Override
  public double convertDouble(int position, Object value, TypeVO type) throws SQLException {
    try {
      double d = 0;
      if (value instanceof Double) {
        // Double values are returned directly. Others are parsed from their text, so an Integer 3
        // gives 3.0.
        d = (Double) value;
      } else {
        doAccept(value, type);
        d = Double.parseDouble(visitor.getResult().toString());
      }
      return d;
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public float convertFloat(int position, Object value, TypeVO type) throws SQLException {
    try {
      float f = 0;      
      if (value instanceof Float) {
        f = (Float) value;
      } else {
        doAccept(value, type);
        f = Float.parseFloat(visitor.getResult().toString());
      }
      return f;
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public int convertInt(int position, Object value, TypeVO type) throws SQLException {
    try {
      int i = 0;
      if (value instanceof Integer) {
        // Other values must render as an int literal: a Long 5 gives 5, while "5.0" or a Long
        // beyond the int range raises SQLException.
        i = (Integer) value;
      } else {
        doAccept(value, type);
        i = Integer.parseInt(visitor.getResult().toString());
      }
      return i;
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public long convertLong(int position, Object value, TypeVO type) throws SQLException {
    try {
      long l = 0;
      if (value instanceof Long) {
        l = ((Long) value).longValue();
      } else if (value instanceof DurationWrapper) {
        // A duration is read as its nanosecond count.
        l = ((DurationWrapper) value).getNanoseconds();
      } else {
        doAccept(value, type);
        l = Long.parseLong(visitor.getResult().toString());
      }
      return l;
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public NClob convertNClob(int position, Object value, TypeVO type)
      throws SQLException {
    try {
      return new VDBJDBCNClob(String.valueOf(value));
    } catch (Exception e) {
      throw new SQLException(e.getMessage(), e);
    }
  }

  @Override
  public short convertShort(int position, Object value, TypeVO type) throws SQLException {
    doAccept(value, type);
    try {
      // The text must be a whole number from -32768 to 32767.
      return Short.parseShort(visitor.getResult().toString());
    } catch (Exception e) {
      throw new SQLException(e.getMessage());
    }
  }

  // Date and Time

  @Override
  public Date convertDate(int position, Object value, TypeVO type, Calendar calendar)
      throws SQLException {
    try {
      if (value instanceof Long 
           || value instanceof java.util.Date) {
        return (Date)dateTimeManager.getDateTimeObject(value, Date.class, type, calendar);
      } else {
        doAccept(value, type);
        // Any other value must render as epoch milliseconds, so "0" gives the Date at epoch 0. The
        // calendar is not applied here.
        return new Date(Long.valueOf(visitor.getResult().toString()).longValue());
      }
    } catch (Exception e) {
      // The exception is logged at trace level, and only its message is kept in the SQLException.
      logger.trace(e);
      throw new SQLException(e.getMessage());
    }
  }
  
  @Override
  public Timestamp convertTimestamp(int position, Object value, TypeVO type, Calendar calendar) throws SQLException {
    try {
      if (value instanceof Long 
          || value instanceof java.util.Date) {
        return (Timestamp)dateTimeManager.getDateTimeObject(value, Timestamp.class, type, calendar);
      } else {
        doAccept(value, type);
        Object date = null;
        Object visitorResult = visitor.getResult();
        // A visitor result that is already a java.sql.Date or Timestamp is passed on. Any other
        // result must be epoch-millisecond text, which is then handed to the date-time manager
        // with the calendar.
        if (visitorResult instanceof Date || visitorResult instanceof Timestamp) {
          date = visitorResult;
        } else {
          date = Long.valueOf(visitor.getResult().toString());  
        }       
        return (Timestamp)dateTimeManager.getDateTimeObject(date, Timestamp.class, type, calendar);
      }
    } catch (Exception e) {
      logger.trace(e);
      throw new SQLException(e.getMessage());
    }
  }
  
  @Override
  public Time convertTime(int position, Object value, TypeVO type, Calendar calendar) throws SQLException {
    try {
      if (value instanceof Long
           || value instanceof java.util.Date) {
        return (Time) dateTimeManager.getDateTimeObject(value, Time.class, type, calendar);
      } else {
        doAccept(value, type);
        // Text is parsed as epoch milliseconds, and the calendar is not applied.
        Object date = new Time(Long.valueOf(visitor.getResult().toString()).longValue());
        return (Time)date;
      }      
    } catch (Exception e) {
      logger.trace(e);
      throw new SQLException(e.getMessage());
    }
  }

  // Other

  @Override
  public URL convertURL(int position, Object value, TypeVO type)
      throws SQLException {
    doAccept(value, type);
    try {
      // The visitor's text must be a well-formed URL, otherwise the parse error is rethrown as
      // SQLException.
      return new URL(visitor.getResult().toString());
    } catch (MalformedURLException e) {
      throw new SQLException(e.getMessage());
    }
  }

  @Override
  public InputStream convertUnicodeStream(int position, Object value,
      TypeVO type) throws SQLException {
    doAccept(value, type);
    // Text is encoded with the platform default charset.
    byte[] bts = visitor.getResult().toString().getBytes();
    return new ByteArrayInputStream(bts);
  }

  private void doAccept(Object value, TypeVO type) throws SQLException {
    // The type is set before every conversion because the visitor overwrites its type field while
    // walking nested values.
    visitor.setType(type);
    visitor.convert(value);
  }
 

}
