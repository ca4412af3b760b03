/*
 * Marks a command in a VQL stored procedure that raises an exception by name; the name is its only
 * data. accept hands the command to the visitor through the visite overload chosen for this class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;

public class StoredProcedureRaiseExceptionVO extends StoredProcedureCommandVqlVO
{

	private static final long serialVersionUID = -9136010791666948113L;

	private String exceptionName;


    public String getExceptionName()
	{
		return exceptionName;
	}

	public void setExceptionName(String exceptionName)
	{
		this.exceptionName = exceptionName;
	}

	@Override
	public void accept(CommandVOVisitor commandVisitor)
	{
		commandVisitor.visite(this);
	}

	@Override
	public String toString()
	{
		return "StoredProcedureRaiseExceptionVO{" +
		        "exceptionName='" + exceptionName + '\'' +
		        '}';
	}
}
