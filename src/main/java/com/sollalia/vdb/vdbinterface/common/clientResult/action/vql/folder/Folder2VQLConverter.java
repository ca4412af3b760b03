/*
 * Turns a folder description into VQL: one CREATE FOLDER statement with the full folder path and
 * optional description, followed by a CHOWN statement when ownership output is requested and an
 * owner is known. The short overload delegates to the long one with null VQL properties and
 * database name. The generateProperties flag derived from the properties map is passed to every
 * escaping call.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.folder;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.util.UtilConverter;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.folder.FolderVO;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class Folder2VQLConverter implements VDBObject2VQLConverter {

	@Override
	public List<String> toVQL(VDBObject vdbObject, boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties) throws InvalidVDBObjectException {
		return toVQL(vdbObject, dropSentence, createOrReplace, chownSentence, properties, null, null);
	}

	@Override
	public List<String> toVQL(VDBObject vdbObject,
			boolean dropSentence, boolean createOrReplace, boolean chownSentence, HashMap<String, String> properties, VQLPropertiesVO vqlProperties, String dbName) throws InvalidVDBObjectException {
		final boolean generateProperties = VDBObject2VQLConverterUtil.isGenerateProperties(properties);
		List<String> vqls = new LinkedList<String>();
		StringBuffer buffer = null;
		FolderVO folderVO = (FolderVO)vdbObject;
		// Keeps the path up to and including its last slash and appends the folder name. Path /a/b
		// with name c gives /a/c, and a path with no slash gives just c, because lastIndexOf
		// returns -1 and substring(0, 0) is empty.
		int endParent = folderVO.getPath().lastIndexOf('/');
		String casePath = null;
		if (endParent<folderVO.getPath().length()){
			casePath = folderVO.getPath().substring(0, endParent + 1);
		}
		casePath = casePath + folderVO.getName();

		buffer = new StringBuffer();
		String replace = "";
		// No DROP statement is emitted; a requested drop is folded into OR REPLACE instead.
		if(dropSentence || createOrReplace)
			replace = " OR REPLACE";
		buffer.append("CREATE").append(replace).append(" FOLDER ");
		buffer.append(UtilConverter.surroundAndEscapeLiteral(casePath, generateProperties));
		if (folderVO.getElementDescription()!=null && folderVO.getElementDescription().length()>0) {
			buffer.append(" DESCRIPTION ");
			buffer.append(UtilConverter.surroundAndEscapeLiteral(folderVO.getElementDescription(), generateProperties));
		}
		buffer.append(" ");

		vqls.add(buffer.toString());
		// The owner must be set, must differ from the **NO_OWNER** marker ignoring case, and must
		// not be flagged deleted. getElementProperties is only reached when chownSentence is true.
		if (chownSentence && folderVO.getElementProperties().getUserCreator() != null && !folderVO.getElementProperties().getUserCreator().equalsIgnoreCase("**NO_OWNER**")
				&& !folderVO.getElementProperties().isOwnerDeleted()) {

			buffer = new StringBuffer();
			buffer.append("CHOWN ").append(UtilConverter.getIdentifier(folderVO.getElementProperties().getUserCreator(), generateProperties));

			buffer.append(" FOLDER ").append(UtilConverter.surroundAndEscapeLiteral(casePath, generateProperties));

			// The last modifier is added only when set and not the marker, and it is not checked
			// for deletion.
			if (folderVO.getElementProperties().getLastUserModifier() != null && !folderVO.getElementProperties().getLastUserModifier().equalsIgnoreCase("**NO_OWNER**")) {
				buffer.append(" LASTMODIFICATIONUSER ").append(UtilConverter.getIdentifier(folderVO.getElementProperties().getLastUserModifier(), generateProperties));
			}
			vqls.add(buffer.toString());
		}
		return vqls;
	}

}
