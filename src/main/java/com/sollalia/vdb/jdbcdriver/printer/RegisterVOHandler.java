/*
 * Describes the fields of a RegisterVO as seven columns, one row per register element in the order
 * getElements returns them. Type code, decimals and precision come from the element's properties
 * through getPropertyValue and are parsed as integers. Every row names the register itself as its
 * container, with container type 2002.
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
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class RegisterVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        RegisterVO reg = (RegisterVO) msg;

        List<Object[]> tuples = new LinkedList<Object[]>();

        Field[] fields = new Field [7];
        fields[0] = new Field("field", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("typecode", "int");
        fields[3] = new Field("typedecimals", "int");
        fields[4] = new Field("typeprecision", "int");
        fields[5] = new Field("containername",  "text");
        fields[6] = new Field("containertype", "int");

        String regName = reg.getName();
        for(RegisterValueVO value : reg.getElements()){
            Object[] row = new Object[7];
            row[0] = value.getName();
            row[1] = value.getTypeVO().getName();
            String propValue = getPropertyValue(value.getProperties(), "sourcetypeid");
            // A sourcetypeid property takes precedence; without it, array types get 2003, register
            // types get 2002 and any other type leaves typecode null.
            if (propValue != null) {
                // Integer.valueOf throws NumberFormatException for a property value that is not a
                // whole number, which ends the whole format call.
                row[2] = Integer.valueOf(propValue);
            } else {
                if (value.getTypeVO() instanceof ArrayVO) {
                    row[2] = 2003;
                } else if(value.getTypeVO() instanceof RegisterVO){
                    row[2] = 2002;
                }
            }
            // Missing decimals or size properties leave typedecimals and typeprecision null.
            propValue = getPropertyValue(value.getProperties(), "sourcetypedecimals");
            if (propValue != null) {
                row[3] = Integer.valueOf(propValue);
            }
            propValue = getPropertyValue(value.getProperties(), "sourcetypesize");
            if (propValue != null) {
                row[4] = Integer.valueOf(propValue);
            }
            row[5] = regName;
            row[6] = 2002;
            tuples.add(row);
        }

        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

    /**
     * Returns the value of the property of a register column
     *
     * @param propertiesMap
     *            Properties of the register column
     * @param propertyName
     *            Name of the property to read
     * @return String representation of the value of the property. If the property
     *         is not found will return null.
     */
    private static String getPropertyValue(final Map<String, TableFieldPropertyVO> propertiesMap, final String propertyName) {

        // A column without a properties map reads as having no property at all.
        if (propertiesMap == null) {
            return null;
        }

        final TableFieldPropertyVO property = propertiesMap.get(propertyName);
        if (property != null) {

            // The property value is assumed to be a SimpleLiteralVO; any other value type makes
            // this cast throw ClassCastException.
            return ((SimpleLiteralVO) property.getValue()).getValue();
        }

        return null;
    }
}
