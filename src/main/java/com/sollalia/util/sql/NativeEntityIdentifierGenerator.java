package com.sollalia.util.sql;

import com.sollalia.util.exceptions.InternalErrorException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Generates entity identifiers from the database's own sequences; subclasses name the sequence of
 * each entity.
 */
public abstract class NativeEntityIdentifierGenerator {

    protected abstract String getSequenceName(String entityName);

    /**
     * Query that returns the next value of the sequence (SQL standard form by default).
     */
    protected String getNextValueQuery(String sequenceName) {
        // The name is concatenated as is, so it must already be a valid identifier.
        return "SELECT NEXT VALUE FOR " + sequenceName;
    }

    public long nextIdentifier(Connection connection, String entityName) throws InternalErrorException {
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.createStatement();
            resultSet = statement.executeQuery(getNextValueQuery(getSequenceName(entityName)));
            // An empty result becomes an SQLException, so callers get the same
            // InternalErrorException.
            if (!resultSet.next()) {
                throw new SQLException("No value returned by the sequence of " + entityName);
            }
            return resultSet.getLong(1);
        } catch (SQLException e) {
            throw new InternalErrorException(e);
        } finally {
            // Nested finally: the statement is closed even if closing the result set throws.
            try {
                GeneralOperations.closeResultSet(resultSet);
            } finally {
                GeneralOperations.closeStatement(statement);
            }
        }
    }
}
