/*
 * Base type for the commands in a VQL stored procedure body. It carries an identifier name and an
 * accept method that does nothing, which subclasses override so that a CommandVOVisitor is called.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.storedprocedure.CommandVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class StoredProcedureCommandVqlVO extends VDBObject
{
	protected static final long serialVersionUID = -7903874308438093534L;

	private String identifierName;

	public String getIdentifierName()
	{
		return identifierName;
	}

	public void setIdentifierName(String identifierName)
	{
		this.identifierName = identifierName;
	}

	// The base command does nothing when visited; subclasses dispatch to the visitor.
    public void accept(CommandVOVisitor commandVisitor)
	{
    }

	/**
	 * Prints only the identifier. The subclasses shown override this method and leave
	 * identifierName out.
	 */
	@Override
	public String toString()
	{
		return "StoredProcedureCommandVqlVO{" +
		        "identifierName='" + identifierName + '\'' +
		        '}';
	}
}
