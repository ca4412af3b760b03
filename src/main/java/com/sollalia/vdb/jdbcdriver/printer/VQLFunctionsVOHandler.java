/*
 * Formats a VQL-functions message as a three-column text result set of name, type and syntax.
 * Condition functions come first and aggregation functions after them, with one row for each
 * syntax a function declares.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction.VQLFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlfunction.VQLFunctionsVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

public class VQLFunctionsVOHandler implements MessageVOHandler {

    /**
     * Sizes both the field array and every row, so it must match the number of fields created in
     * format.
     */
    private static final int COLUMNS_COUNT = 3;

    @Override
    public ResultSet format( final Statement statement, final MessageVO msgVO ) throws SQLException {
        Field[] fields;
        int i = 0;

        fields = new Field[COLUMNS_COUNT];
        fields[i++] = new Field("name", "text");
        fields[i++] = new Field("type", "text");
        fields[i  ] = new Field("syntax", "text");


        // The cast expects this handler to be chosen only for a VQLFunctionsVO; any other
        // MessageVO raises ClassCastException.
        VQLFunctionsVO functionsList = (VQLFunctionsVO) msgVO;

        ArrayList<Object[]> rows  = new ArrayList<>();
        rows.addAll(processFunctionsList("Condition", functionsList.getConditionFunctions()));
        rows.addAll(processFunctionsList("Aggregation", functionsList.getAggregateFunctions()));

        return new VDBJDBCResultSet(statement, fields, rows, null);

    }

    private static List<Object[]> processFunctionsList(final String functionsType,
            final List<VQLFunctionVO> functionsList) {
        // Capacity is only the function count, and the list grows when a function has several
        // syntaxes.
        List<Object[]> rows = new ArrayList<>(functionsList.size());
        Object[] row;
        String functionName;
        String[] syntaxList;
        for (VQLFunctionVO function : functionsList) {

            functionName = function.getName();
            // A function may declare several syntaxes separated by '#'
            syntaxList = StringUtils.split(function.getSyntax(), '#');

            // StringUtils.split drops empty tokens, so "f(a)#f(a,b)" gives two rows both named f,
            // and an empty syntax string gives no row.
            for (String syntax : syntaxList) {
                row = new Object[COLUMNS_COUNT];
                int i = 0;
                row[i++] = functionName;
                row[i++] = functionsType ;
                row[i  ] = syntax;
                rows.add(row);
            }
        }
        return rows;
    }
}
