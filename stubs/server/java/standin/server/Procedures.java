/*
 * Stand-in for the query server (the real one is a whole host program that is not rebuilt here):
 * Java bodies of the sample stored procedures that stubs/server/init.sql declares as H2 aliases.
 * A procedure's IN parameters are the alias arguments; its OUT parameters are the columns of the
 * result it returns, and a column named like an argument makes that argument INOUT. H2 names the
 * arguments P1, P2, ... in their order.
 */
package standin.server;

import org.h2.tools.SimpleResultSet;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public final class Procedures {

    private Procedures() {
    }

    /** IN p1, IN p2; OUT sum. */
    public static ResultSet add(Connection c, Integer a, Integer b) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("sum", Types.INTEGER, 10, 0);
        if (!isColumnList(c)) {
            rs.addRow(a == null || b == null ? null : a + b);
        }
        return rs;
    }

    /** INOUT p1 (the value, doubled); OUT text (the doubled value as text). */
    public static ResultSet twice(Connection c, Integer value) throws SQLException {
        SimpleResultSet rs = new SimpleResultSet();
        rs.addColumn("p1", Types.INTEGER, 10, 0);
        rs.addColumn("text", Types.VARCHAR, 20, 0);
        if (!isColumnList(c)) {
            rs.addRow(value == null ? null : value * 2, value == null ? null : String.valueOf(value * 2));
        }
        return rs;
    }

    /** H2 calls a procedure once with this connection, only to learn its columns. */
    private static boolean isColumnList(Connection c) throws SQLException {
        return c.getMetaData().getURL().startsWith("jdbc:columnlist:");
    }
}
