/*
 * Turns a TypeVO message into a JDBC result set with one text column and exactly one row holding
 * the type's name, so the description can be read through the standard ResultSet interface.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public class TypeVOHandler implements MessageVOHandler
{

    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException
    {
        // Throws ClassCastException if msg is any other MessageVO type.
        TypeVO type = (TypeVO) msg;

        Field[] fields = new Field[1];
        fields[0] = new Field("name", "text");

        ArrayList<Object[]> rows = new ArrayList<Object[]>();
        Object[] row = new Object[1];

        row[0] = type.getName();

        rows.add(row);

        return new VDBJDBCResultSet(statement, fields, rows, null);
    }

}
