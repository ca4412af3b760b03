/*
 * Holds a conditional block of a VQL stored procedure: one condition and a list of nested
 * commands. That list may itself contain When blocks, so the commands can form a tree. This class
 * does not override accept, so passing it to a visitor runs the base accept, which does nothing.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.storedprocedure;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;

import java.util.List;

/**
 *
 *	The class representing When command for stored procedures VQL
 *
 */
public class StoredProcedureCommandWhenVqlVO extends StoredProcedureCommandVqlVO
{
	private static final long serialVersionUID = 5454420548815783771L;
	private ConditionVO conditions;
	private List<StoredProcedureCommandVqlVO> commands;

	public ConditionVO getConditions() {
		return conditions;
	}

	public void setConditions(ConditionVO conditions) {
		this.conditions = conditions;
	}

	public List<StoredProcedureCommandVqlVO> getCommands() {
		return commands;
	}

	public void setCommands(List<StoredProcedureCommandVqlVO> commands) {
		this.commands = commands;
	}

	@Override
	public String toString()
	{
		return "StoredProcedureCommandWhenVqlVO{" +
		        "conditions=" + conditions +
                ", commands=" + commands +
		        '}';
	}
}
