package com.sollalia.vdb.jdbcdriver.conversion;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.jdbcdriver.VDBJDBCConnection;
import com.sollalia.vdb.jdbcdriver.VDBJDBCStatement;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Map;

/**
 * Maps VDP type names to java.sql.Types codes. Type names are compared case-insensitively: the
 * lookup uses the lower-cased name and catalog matches use equalsIgnoreCase.
 */
public class TypeUtil {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.jdbcdriver.conversion.TypeUtil");

    /**
     * Null name gives Types.NULL. Simple types are resolved without touching the server; only
     * compound types cost up to three LIST TYPES queries, run in order array, register,
     * enumerated, each stopping at the first match.
     */
    public static int getSQLType(String typeName, VDBJDBCConnection conn, Map<String, Object> fieldPropertie) {
        if (typeName == null) {
            return Types.NULL;
        }

        String type = typeName.toLowerCase();
        Integer sqlType = JDBCTypeUtil.getSimpleSQLType(type, fieldPropertie);
        if (sqlType != null) {
            return sqlType;
        }

        // arrays and register
        if (isArrayType(type, conn)) {
            // 2003 is Types.ARRAY and 2002 below is Types.STRUCT; register types are reported as
            // structs.
            return 2003;
        }
        if (isRegisterType(type, conn)) {
            return 2002;
        }
        // Enumerated types map to VARCHAR, which is also the fallback, so this check changes no
        // result but still costs a server round trip.
        if (isEnumeratedType(type, conn)){
            return Types.VARCHAR;
        }

        // TODO: It's better to return OTHER,but, why it return VARCAHR?
        return Types.VARCHAR;

    }

    private static boolean isArrayType(String typeName, VDBJDBCConnection conn) {
        return isCompoundType("ARRAY", typeName, conn);
    }

    /**
     * Checks if the given type is a Register Type.
     *
     * @param typeName
     * @return true is the typeName is a Register Type, false otherwise
     */
    private static boolean isRegisterType(String typeName, VDBJDBCConnection conn) {
        return isCompoundType("REGISTER", typeName, conn);
    }

    /**
     * Checks if the given type is a enumerated Type.
     * 
     * @param typeName
     * @return true is the typeName is a enumerated Type, false otherwise
     */
    private static boolean isEnumeratedType(String typeName, VDBJDBCConnection conn) {
        return isCompoundType("ENUMERATED", typeName, conn);
    }

    /**
     * Checks if the given type is a enumerated, or a register type.
     * 
     * @param compoundType
     * @param typeName
     * @return true is the typeName is a enumerated, Array or Register Type, false
     *         otherwise
     */
    private static boolean isCompoundType(String compoundType, String typeName, VDBJDBCConnection conn) {
        if (compoundType != null) {
            try (VDBJDBCStatement stmt = new VDBJDBCStatement(conn);
                ResultSet rs = stmt.executeQuery("LIST TYPES " + compoundType)) {
                while (rs.next()) {
                    String t = rs.getString(1);
                    if (typeName.equalsIgnoreCase(t)) {
                        return true;
                    }
                }
            } catch (SQLException e) {
                return false;
            }
        }
        return false;
    }

}
