/*
 * Implements the object-to-VQL converter contract for dependency containers by producing no
 * statements at all. Both overloads ignore every argument and return a fresh empty LinkedList, so
 * callers receive a mutable list they can add to, and the declared InvalidVDBObjectException is
 * never thrown here.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.container;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class DependencyContainer2VQLConverter implements VDBObject2VQLConverter {

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties) throws InvalidVDBObjectException {
		return new LinkedList<String>();
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence,
			HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName)
			throws InvalidVDBObjectException {
		return new LinkedList<String>();
	}

}
