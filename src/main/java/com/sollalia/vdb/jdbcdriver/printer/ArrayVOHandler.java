/*
 * Turns an array description into a JDBC result set that lists the fields of the array's element
 * type, one row per field. Each row holds the field name, its type name, and an SQL type code,
 * decimals and precision taken from the field's "source" properties, followed by the array's own
 * name and the ARRAY code. The properties are read through getPropertyValue, which hides missing
 * maps, keys and values behind a null.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.TableFieldPropertyVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ArrayVOHandler implements MessageVOHandler {

    /** (non-Javadoc)
     * @see MessageVOHandler#format(java.sql.Statement, com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO)
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        ArrayVO array = (ArrayVO) msg;

        // CONTENT
        final List<Object[]> tuples = new LinkedList<Object[]>();

        // METADATA
        final Field[] fields;
        final int fieldIndex; // number of columns of each row
        // Seven columns; each row array below is sized from fields.length, so adding a column here
        // also widens every row.
        fields = new Field[7];
        Object[] row;
        RegisterValueVO value;
        String propValue;

        fields[0] = new Field("field", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("typecode", "int");
        fields[3] = new Field("typedecimals", "int");
        fields[4] = new Field("typeprecision", "int");
        fields[5] = new Field("containername", "text");
        fields[6] = new Field("containertype", "int");

        fieldIndex = fields.length;
        String arrayName = array.getName();

        // The array's type must be a RegisterVO, or the cast throws ClassCastException; with no
        // elements the result set has the metadata but no rows.
        for (RegisterValueVO registerValueVO : ((RegisterVO)array.getArrayTypeVO()).getElements()) {
            row = new Object[fieldIndex];
            value = registerValueVO;

            row[0] = value.getName();
            row[1] = value.getTypeVO().getName();

            // CALCULATING THE SQL TYPE CODE:
            propValue = getPropertyValue(value.getProperties(), "sourcetypeid");
            // A stored type id wins: a "sourcetypeid" value of "12" gives row[2] = 12, and a
            // non-numeric value makes Integer.valueOf throw NumberFormatException.
            if (propValue != null) {
                row[2] = Integer.valueOf(propValue);
            } else {
                // Without a stored id, nested arrays map to ARRAY and nested registers to STRUCT;
                // any other type leaves the type code column null.
                if (value.getTypeVO() instanceof ArrayVO) {
                    row[2] = Types.ARRAY;
                } else if (value.getTypeVO() instanceof RegisterVO) {
                    row[2] = Types.STRUCT;
                }
            }

            // CALCULATING TYPE DECIMALS
            propValue = getPropertyValue(value.getProperties(), "sourcetypedecimals");
            // Decimals and precision stay null when the property is absent, so callers must accept
            // nulls in these int columns.
            if (propValue != null) {
                row[3] = Integer.valueOf(propValue);
            }

            // CALCULATING THE PRECISION:
            propValue = getPropertyValue(value.getProperties(), "sourcetypesize");
            if (propValue != null) {
                row[4] = Integer.valueOf(propValue);
            }

            // ARRAY NAME
            row[5] = arrayName;

            // ARRAY TYPE
            row[6] = Types.ARRAY;

            tuples.add(row);
        }

        // The linked list is copied into an ArrayList, the list type the result set constructor
        // takes.
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

    /**
     * Gets the value of the given property
     *
     * @param propertiesMap
     *            Element with all the properties
     * @param propertyName
     *            Property name selected
     * @return String Value of this value
     */
    private static String getPropertyValue(final Map<String, TableFieldPropertyVO> propertiesMap, final String propertyName) {
        // The result is null when the map is null, when the key is absent or when the property has
        // no value; otherwise it is the literal's string.
        final String ret;
        final Object property;

        if (propertiesMap == null) {
            ret = null;
        } else {
            property = propertiesMap.get(propertyName);
            if (property != null && ((TableFieldPropertyVO) property).getValue() != null) {
                // The property value must be a SimpleLiteralVO, or this cast throws
                // ClassCastException.
                ret = ((SimpleLiteralVO) ((TableFieldPropertyVO)property).getValue()).getValue();
            } else {
                ret = null;
            }
        }

        return ret;
    }
}
