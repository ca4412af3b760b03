/*
 * Runs an action on a connection taken from a DataSource and closes the connection afterwards. The
 * non-transactional form just executes the action and closes. The transactional form turns off
 * auto-commit, runs under serializable isolation and commits, rolling back whenever the commit was
 * not reached. In both forms an SQLException becomes InternalErrorException.
 */
package com.sollalia.util.sql;

import com.sollalia.util.exceptions.InternalErrorException;
import com.sollalia.util.exceptions.ModelException;
import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

public final class PlainActionProcessor {

	private static final SollaliaLog log = SollaliaLogger.getSollaliaLogger(PlainActionProcessor.class.getName());
	
	// Utility class. Cannot be instantiated.
	private PlainActionProcessor(){}

	public static final Object process(final DataSource dataSrc,
			final NonTransactionalPlainAction action) throws ModelException,
			InternalErrorException {

		Connection con = null;
		try {

			con = dataSrc.getConnection();
			return action.execute(con);

		} catch (SQLException ex) {

			throw new InternalErrorException(ex);

		} finally {

			GeneralOperations.closeConnection(con);

		}
	}

	public static final Object process(final DataSource dataSrc,
			final TransactionalPlainAction action) throws ModelException,
			InternalErrorException {

		Connection con = null;
		boolean commited = false;
		try {

			con = dataSrc.getConnection();
			con.setAutoCommit(false);
			// 8 is JDBC's Connection.TRANSACTION_SERIALIZABLE.
			con.setTransactionIsolation(8);

			Object result = action.execute(con);

			con.commit();
			// Set only after commit succeeds, so any earlier failure, including one in commit
			// itself, leads to rollback in finally.
			commited = true;

			return result;

		} catch (SQLException ex) {

			throw new InternalErrorException(ex);

		} catch (ModelException | InternalErrorException ex) {
			
			// These pass through unchanged; only other exception types are wrapped.
			throw ex;
			
		} catch (Exception ex){
			
			throw new InternalErrorException(ex);
			
		} finally {

			if (con != null) {
				if (!commited) {
					try {
						con.rollback();
					} catch (Exception e) {
						log.error("Unexpected exception trying to rollback: ",
								e);
						log.warn("The previous exception will be ignored");
					}
				}
				// Rollback and close failures are logged and swallowed, so they do not replace an
				// exception already propagating.
				try {
					con.close();
				} catch (Exception e) {
					log.error(
							"Unexpected exception trying to close the connection: ",
							e);
					log.warn("The previous exception will be ignored");
				}
			}
			}
	}

}
