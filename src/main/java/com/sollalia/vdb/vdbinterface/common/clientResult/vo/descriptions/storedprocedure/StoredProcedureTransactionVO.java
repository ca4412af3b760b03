package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

/**
 * Transaction command (begin, commit or rollback) of a VQL stored procedure.
 */

public class StoredProcedureTransactionVO extends StoredProcedureCommandVqlVO
{

	/**
	 * The transaction phase is part of the serialized form, so it survives Java serialization.
	 */
	private static final long serialVersionUID = -5462365023926352373L;

	/**
	 * Phases a transaction command can stand for.
	 */
	public enum TransactionPhase
	{
		BEGIN_TRANSACTION, COMMIT, ROLLBACK
	}

	private TransactionPhase transaction;

	public TransactionPhase getTransaction()
	{
		return transaction;
	}

	public void setTransaction(TransactionPhase transaction)
	{
		this.transaction = transaction;
	}

	@Override
	public void accept(CommandVOVisitor commandVisitor)
	{
		commandVisitor.visite(this);
	}

	@Override
	public String toString()
	{
		return "StoredProcedureTransactionVO{" +
		        "transaction='" + getTransaction() + '\'' +
		        '}';
	}
}
