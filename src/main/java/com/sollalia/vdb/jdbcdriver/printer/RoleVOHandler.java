package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.role.RoleVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts a {@link RoleVO} object in a {@link ResultSet}
 */
public class RoleVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        RoleVO role = (RoleVO) msg;
        List<Object[]> tuples = new LinkedList<Object[]>();
        Field[] fields = getSchema();
        addRoleRow(role, tuples);
        return new VDBJDBCResultSet(statement, fields, new ArrayList<Object[]>(tuples), null);
    }

    /**
     * Adds a row to tuples list with a given RoleVO
     * @param role RoleVO object.
     * @param tuples Tuple list.
     */
    public static void addRoleRow(RoleVO role, List<Object[]> tuples) {
        Object[] baseRow = new Object[3];
        baseRow[0] = role.getName();
        baseRow[1] = role.getDescription();
        if (role.getRoles() != null && !role.getRoles().isEmpty()) {
            for (String roleName : role.getRoles()) {
                // Each row is a clone so setting the roles cell does not overwrite rows already
                // added.
                Object[] row = baseRow.clone();
                row[2] = roleName;
                tuples.add(row);
            }
        } else {
            baseRow[2] = "";
            tuples.add(baseRow);
        }
    }

    /**
     * Builds the schema of the ResultSet.
     * @return An array of fields, the schema.
     */
    public static Field[] getSchema() {
        Field[] fields = new Field[3];
        fields[0] = new Field("name", "text");
        fields[1] = new Field("description", "text");
        fields[2] = new Field("roles", "text");
        return fields;
    }
}
