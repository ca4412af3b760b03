/*
 * Builds VQL for a global trigger. A shared body holds the name, the optional INSTEAD OF GLOBAL
 * and SELECT keywords, and an ON ANY or ON USER_AGENT target. That body is reused by an optional
 * DROP TRIGGER statement and by the CREATE TRIGGER statement, which adds CALL procedure ON
 * database. The seven-argument overload delegates to the five-argument one, and createOrReplace,
 * chownSentence and properties are never read.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.trigger;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger.GlobalTriggerVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.trigger.TriggerVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GlobalTrigger2VQLConverter implements VDBObject2VQLConverter {

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties)
			throws InvalidVDBObjectException {
		List<String> vqls = new ArrayList<>();
		GlobalTriggerVO trigger = (GlobalTriggerVO) vdbObject;
		// The trigger name starts the shared body as is, without passing through getIdentifier.
		StringBuilder commonBuilder = new StringBuilder(trigger.getName());
		// Only these exact type and operation constants add keywords; any other value contributes
		// nothing to the body.
		if (trigger.getTriggerType().equals(TriggerVO.TYPE_INSTEAD_OF_GLOBAL)) {
			commonBuilder.append(" INSTEAD OF GLOBAL");
		}
		if (trigger.getAffectedOperation().equals(TriggerVO.OPERATION_SELECT)) {
			commonBuilder.append(" SELECT");
		}
		commonBuilder.append(" ON ");
		// A null user agent targets ANY; otherwise the agent is written as a literal escaped by
		// surroundAndEscapeLiteral.
		if (trigger.getUserAgent() == null) {
			commonBuilder.append("ANY");
		} else {
			commonBuilder.append("USER_AGENT ").append(UtilConverter.surroundAndEscapeLiteral(trigger.getUserAgent()));
		}
		String commonVQL = commonBuilder.toString();
		// The DROP is added to the list before the CREATE, so running the list in order drops the
		// trigger before recreating it.
		if (dropSentence) {
			String dropVQL = "DROP TRIGGER " + commonVQL;
			vqls.add(dropVQL);
		}
		// The procedure name and database are concatenated as they are, with no identifier
		// escaping.
		String createVQL = "CREATE TRIGGER " + commonVQL + " CALL " + trigger.getProcedureName() + " ON "
				+ trigger.getDatabase();
		vqls.add(createVQL);
		return vqls;
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties,
			VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties);
	}


}
