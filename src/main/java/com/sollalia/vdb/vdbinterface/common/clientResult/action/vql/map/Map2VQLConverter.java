/*
 * Turns a map description into VQL statements returned in execution order: an optional DROP MAP
 * ... IF EXISTS ... CASCADE, then a CREATE MAP statement listing each name/value pair. The map
 * type is inserted as given, the map name goes through getIdentifier and the pairs through
 * surroundAndEscapeLiteral, all with the generateProperties flag derived from the properties map.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.map;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.map.MapValueVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class Map2VQLConverter implements VDBObject2VQLConverter {

	@Override
	public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}

	@Override
	public List toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
		final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		MapVO map = (MapVO) vdbObject;

		List vqls = new LinkedList();
		StringBuffer sb = null;

		// Drop and OR REPLACE are independent here, so setting both flags produces a DROP followed
		// by CREATE OR REPLACE.
		if (dropSentence) {
			vqls.add("DROP MAP " + map.getMapType() + " IF EXISTS " + UtilConverter.getIdentifier(map.getName(), generateProperties) + " CASCADE");
		}

		sb = new StringBuffer("CREATE ");
		if (createOrReplace) {
			sb.append("OR REPLACE ");
		}

		sb.append("MAP " + map.getMapType() + " " + UtilConverter.getIdentifier(map.getName(), generateProperties));

		sb.append(" (\n");

		// Each pair goes on its own indented line with no separator between pairs, so values (a,1)
		// and (b,2) give two lines of the form name = value inside the parentheses. An empty value
		// list yields an opening parenthesis, a newline and a closing parenthesis.
		Iterator values = map.getValues().iterator();
		while (values.hasNext()) {
			MapValueVO mv = (MapValueVO) values.next();
			sb.append("    ");
			sb.append(UtilConverter.surroundAndEscapeLiteral(mv.getName(), generateProperties));
			sb.append(" = ");
			sb.append(UtilConverter.surroundAndEscapeLiteral(mv.getValue(), generateProperties));
			sb.append("\n");
		}

		sb.append(")");
		vqls.add(sb.toString());
		return vqls;
	}

}
