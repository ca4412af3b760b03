/*
 * Pairs an exception name with a list of commands, forming one handler block of a VQL stored
 * procedure. StoredProcedureVO keeps these blocks in its exceptionsList. The class does not extend
 * StoredProcedureCommandVqlVO, so it has no accept and is never visited as a command.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.List;

public class StoredProcedureExceptionDefinitionVO extends VDBObject
{

	private static final long serialVersionUID = 5650824799598334462L;
	private String exceptionName;
	private List<StoredProcedureCommandVqlVO> commands;


	public String getExceptionName()
	{
		return exceptionName;
	}

	public void setExceptionName(String excepctionName)
	{
		this.exceptionName = excepctionName;
	}

	public List<StoredProcedureCommandVqlVO> getCommands()
	{
		return commands;
	}

	public void setCommands(List<StoredProcedureCommandVqlVO> commands)
	{
		this.commands = commands;
	}

	@Override
	public String toString()
	{
		return "StoredProcedureExceptionDefinition{" +
		        "exceptionName='" + exceptionName + '\'' +
		        ", commands=" + commands +
		        '}';
	}
}
