/*
 * Turns a command description into VQL by returning its stored command text unchanged as the only
 * entry of a new list. The five-argument toVQL delegates to the seven-argument one. Neither form
 * reads the drop, create-or-replace, chown, description, properties or database-name arguments, so
 * the output depends only on the command text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.vqlobjects;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommandVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * Converts {@link com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects.VQLCommandVO}
 * description to VQL<br/>
 */
public class Command2VQLConverter implements VDBObject2VQLConverter {
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
					  HashMap<String,String> description) throws InvalidVDBObjectException {
		// Passes null for the properties object and the database name, which the seven-argument
		// form never reads.
		return  toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, description, null, null);
	}

	@Override
	public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
					  HashMap<String,String> description, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {

		// Throws ClassCastException if the object is not a VQLCommandVO.
		VQLCommandVO c = (VQLCommandVO) vdbObject;
		
		List<String> vqls = new LinkedList<String>();		
		
		// The command text is added exactly as stored, with no escaping and no terminator
		// appended.
		vqls.add(c.getCommand());
		return vqls;
	}
}
