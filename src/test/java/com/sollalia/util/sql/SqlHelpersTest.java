/*
 * Exercises the SQL helpers against one in-memory H2 database. Every action goes through
 * PlainActionProcessor: counting runs as a non-transactional action, and inserts run as
 * transactional actions that take their key from the sequence-backed identifier generator. A
 * transactional action can throw after its insert, which shows that the processor rolls the work
 * back and rethrows the same exception. Both tests read the row count before and after, so they do
 * not depend on each other's rows.
 */
package com.sollalia.util.sql;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.exceptions.ModelException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.h2.jdbcx.JdbcDataSource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Plain transactional/non-transactional actions, identifier generators and closing helpers on H2. */
class SqlHelpersTest {

    /**
     * Shared by every test; DB_CLOSE_DELAY=-1 keeps the in-memory database alive between
     * connections, so the schema made in createSchema survives until the JVM ends.
     */
    private static final JdbcDataSource DS = new JdbcDataSource();

    /**
     * A model-level failure that the insert action can throw after writing its row.
     */
    private static final class NotAllowedException extends ModelException {
        private static final long serialVersionUID = 1L;

        NotAllowedException() {
            super("not allowed");
        }
    }

    @BeforeAll
    static void createSchema() throws Exception {
        DS.setURL("jdbc:h2:mem:utilsql;DB_CLOSE_DELAY=-1");
        try (Connection c = DS.getConnection(); Statement s = c.createStatement()) {
            s.execute("CREATE TABLE account (id BIGINT PRIMARY KEY, name VARCHAR(20))");
            s.execute("CREATE SEQUENCE account_seq");
        }
    }

    /**
     * The processor returns Object, hence the Integer cast; the finally block closes the result
     * set before its statement, and both helpers are handed null when prepareStatement itself
     * failed.
     */
    private static int count() throws Exception {
        return (Integer) PlainActionProcessor.process(DS, (NonTransactionalPlainAction) c -> {
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                ps = c.prepareStatement("SELECT COUNT(*) FROM account");
                rs = ps.executeQuery();
                rs.next();
                return rs.getInt(1);
            } catch (SQLException e) {
                throw new InternalErrorException(e);
            } finally {
                GeneralOperations.closeResultSet(rs);
                GeneralOperations.closeStatement(ps);
            }
        });
    }

    /**
     * Returns an action that takes the next identifier for the account entity on the action's own
     * connection, inserts the row, and only then throws failure when one is given, so the row
     * exists inside the transaction that must be undone.
     */
    private static TransactionalPlainAction insert(String name, ModelException failure) {
        return c -> {
            final long id = new SequenceNativeEntityIdentifierGenerator().nextIdentifier(c, "account");
            try (PreparedStatement ps = c.prepareStatement("INSERT INTO account VALUES (?, ?)")) {
                ps.setLong(1, id);
                ps.setString(2, name);
                ps.executeUpdate();
            } catch (SQLException e) {
                throw new InternalErrorException(e);
            }
            if (failure != null) {
                throw failure;
            }
            return id;
        };
    }

    @Test
    void transactionalActionCommitsAndUsesTheSequence() throws Exception {
        final int before = count();
        final long first = (Long) PlainActionProcessor.process(DS, insert("a", null));
        final long second = (Long) PlainActionProcessor.process(DS, insert("b", null));
        // Consecutive calls draw consecutive sequence values, for example 7 and then 8.
        assertEquals(first + 1, second);
        assertEquals(before + 2, count());
    }

    @Test
    void failingTransactionalActionRollsBackAndRethrows() throws Exception {
        final int before = count();
        final NotAllowedException failure = new NotAllowedException();
        // assertSame proves that the caller gets the very object thrown inside the action, not a
        // wrapper.
        assertSame(failure, assertThrows(NotAllowedException.class, () -> PlainActionProcessor.process(DS, insert("c", failure))));
        // An unchanged count shows that the insert made before the throw was rolled back.
        assertEquals(before, count());
    }
}
