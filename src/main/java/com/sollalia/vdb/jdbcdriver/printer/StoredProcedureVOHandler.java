/*
 * Lists the parameters of a StoredProcedureVO, one row per parameter in the order getParameters
 * returns them, giving name, type and direction as text.
 */
package com.sollalia.vdb.jdbcdriver.printer;

import com.sollalia.vdb.jdbcdriver.VDBJDBCResultSet;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.MessageVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure.StoredProcedureVO;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Converts a {@link StoredProcedureVO} object into a {@link ResultSet}
 */
public class StoredProcedureVOHandler implements MessageVOHandler {

    /**
     * {@inheritDoc}
     */
    @Override
    public ResultSet format(Statement statement, MessageVO msg) throws SQLException {
        StoredProcedureVO procedure = (StoredProcedureVO) msg;
        ArrayList<Object[]> tuples = new ArrayList<Object[]>();
        Field[] fields = new Field[3];
        fields[0] = new Field("name", "text");
        fields[1] = new Field("type", "text");
        fields[2] = new Field("direction", "text");
        for (StoredProcedureParameterVO param : procedure.getParameters()) {
            Object[] row = new Object[3];
            row[0] = param.getName();    
            // The type cell takes the value of getVDPType unchanged.
            row[1] = param.getVDPType();
            // Direction is compared against the IN and OUT constants with ==; any other code, not
            // only an in-out one, is labelled INOUT.
            if (param.getDirection() == StoredProcedureParameterVO.DIRECTION_IN) {
                row[2] = "IN";
            } else if (param.getDirection() == StoredProcedureParameterVO.DIRECTION_OUT) {
                row[2] = "OUT";
            } else {
                row[2] = "INOUT";           
            }
            tuples.add(row);
        }
        return new VDBJDBCResultSet(statement, fields, tuples, null);
    }
}
