package com.sollalia.util.sql;

import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.exceptions.ModelException;

import java.sql.Connection;

/**
 * Work run by {@link PlainActionProcessor} on a connection in auto-commit mode.
 */
public interface NonTransactionalPlainAction {

    /**
     * Each statement commits on its own, so a failure midway leaves earlier changes in place.
     */
    Object execute(Connection connection) throws ModelException, InternalErrorException;
}
