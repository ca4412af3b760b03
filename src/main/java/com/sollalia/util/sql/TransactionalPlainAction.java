package com.sollalia.util.sql;

import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.exceptions.ModelException;

import java.sql.Connection;

/**
 * Work run by {@link PlainActionProcessor} inside one serializable transaction, committed when it
 * returns and rolled back when it throws.
 */
public interface TransactionalPlainAction {

    /**
     * Every statement run on this connection belongs to the transaction and is undone if this
     * throws.
     */
    Object execute(Connection connection) throws ModelException, InternalErrorException;
}
