/*
 * Converts values from a query result into the objects a JDBC caller expects, guided by the TypeVO
 * set before each call. The caller sets the type, calls convert, then reads getResult. Maps become
 * VDBJDBCStruct, or raw bytes when typed blob. Lists become VDBJDBCArray. Long or Date values of
 * date and time types become java.sql objects through the shared date-time manager, and anything
 * else passes through unchanged. Nested fields and elements are converted by recursion, which
 * overwrites the type and result fields as it goes, so the type must be set again before each new
 * top-level value.
 */
package com.sollalia.vdb.jdbcdriver.conversion;

import com.sollalia.vdb.jdbcdriver.JDBCDateTimeManager;
import com.sollalia.vdb.jdbcdriver.VDBJDBCArray;
import com.sollalia.vdb.jdbcdriver.VDBJDBCStruct;
import com.sollalia.vdb.jdbcdriver.dao.DAOVDBProxy;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.BlobUtil;

import java.sql.SQLException;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Visitor methods to convert VO objects to JDBC types
 *
 */

public class ObjectJDBCVisitor {


  private TypeVO type = null;
  private Object result;
  private JDBCDateTimeManager dateTimeManager = DAOVDBProxy.getDateTimeManager();

  public ObjectJDBCVisitor() {
  }

  @SuppressWarnings("unchecked")
  public void convert(Object value) throws SQLException {

    if (value instanceof Map) {
      if ("blob".equals(type.getName())) {
        // A map typed as blob holds a serialized binary payload, which is unpacked into its bytes.
        result = BlobUtil.getBytesFromOptimSerialized(value);
      } else {
        convertRegister((Map<String, Object>) value);
      }
    } else if (value instanceof List) {
      convertArray((List<Object>) value);
    } else if (type != null && ("localdate".equals(type.getName())
        || "time".equals(type.getName())
        || "timestamp".equals(type.getName())
        || "timestamptz".equals(type.getName())
        || "date".equals(type.getName())
        ) && (value instanceof Long || value instanceof Date)) {
      //Date and time values become JDBC date/time objects instead of numbers
      result = null;
      // Only "time" and "localdate" get their own classes. "date", "timestamp" and "timestamptz"
      // all become Timestamp. With a null type this branch is skipped, so a Long stays a Long.
      if ("time".equals(type.getName())) {
        result = dateTimeManager.getDateTimeObject(value, java.sql.Time.class, type, null);
      } else if ("localdate".equals(type.getName())) {
        result = dateTimeManager.getDateTimeObject(value, java.sql.Date.class, type, null);
      } else {
        result = dateTimeManager.getDateTimeObject(value, java.sql.Timestamp.class, type, null);
      }
    } else {
      result = value;
    }
  }

  @SuppressWarnings("unchecked")
  public void convertRegister(Map<String, Object> value) throws SQLException {

    // The linked map keeps fields in the order they were added, which is the description's order
    // or the source map's iteration order.
    final Map<String, Object> values = new LinkedHashMap<String, Object>();
    String regType = "register";

    // With a register description, its element list decides the fields, so a field missing from
    // the map still appears with a null value. Without one, every map entry is taken as it is.
    // Keys are lower-cased either way.
    if (type instanceof RegisterVO) {
      regType = type.getName();
      List<RegisterValueVO> elements = ((RegisterVO) type).getElements();
      for (RegisterValueVO regValue : elements) {
        // This overwrites the shared type field, so after the loop it holds whatever the last
        // nested conversion left there, not the register type.
        type = regValue.getTypeVO();
        String fName = regValue.getName();
        String fieldName = fName.toLowerCase();
        Object regVal = value.get(fName);
        if (regVal != null) {
          convert(regVal);
          values.put(fieldName, getResult());
        } else {
          values.put(fieldName, null);
        }
      }
    } else {
      for (Map.Entry<String, Object> entry : value.entrySet()) {
        String fieldName = entry.getKey().toLowerCase();
        Object regVal = entry.getValue();
        if (regVal != null) {
          convert(regVal);
          values.put(fieldName, getResult());
        } else {
          values.put(fieldName, null);
        }
      }
    }

    // The struct is named after the register type, or "register" when no description was set.
    this.result = new VDBJDBCStruct(values, regType);
  }

  @SuppressWarnings("unchecked")
  public void convertArray(List<Object> value) throws SQLException {

    List<Object> convertedValues = new LinkedList<>();
    TypeVO arrayType = null;
    // When the type is not an ArrayVO, elements are converted with a null type, so no date
    // conversion applies, and the array's type name is empty.
    if (type instanceof ArrayVO) {
      arrayType = ((ArrayVO) type).getArrayTypeVO();
    }

    for (Object val : value) {
      if (val != null) {
        // The element type is reset for every element because converting a nested element can
        // change the type field.
        type = arrayType;
        convert(val);
        convertedValues.add(getResult());
      } else {
        convertedValues.add(null);
      }
    }

    result = new VDBJDBCArray(convertedValues, arrayType != null ? arrayType.getName() : "");
  }

  public TypeVO getType() {
    return type;
  }

  public void setType(TypeVO type) {
    this.type = type;
  }

  public Object getResult() {
    return result;
  }


}
