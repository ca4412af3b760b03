/*
 * Carries the VQL statements for a repository revision in separate lists: added or modified,
 * deleted, globally deleted, server configuration, privileges, and users and roles, plus a VQL
 * properties object. Every field is filled through its setter and returned as the same instance
 * that was passed in. toString hands the whole object to VDBObject2VQLConverterUtil.toStringVQL,
 * so the text it produces is defined by that converter.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vcs;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.VDBObject2VQLConverterUtil;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.InvalidVDBObjectException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VQLPropertiesVO;

import java.util.List;

public class GetRevisionVO extends VDBObject {
	private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(GetRevisionVO.class);
	
	protected static final long serialVersionUID = -1524766089463756054L;

	private List<String> vqlStatementsAddedAndModified;
	private List<String> vqlStatementsDeleted;
	private List<String> vqlStatementsDeletedGlobal;
	private List<String> vqlServerConfig;
	private List<String> vqlPrivileges;
	private List<String> vqlUsersAndRoles;
	private VQLPropertiesVO vqlProperties = null;

	public List<String> getVqlServerConfig() {
		return vqlServerConfig;
	}

	/**
	 * Setters keep the passed list itself, so later changes the caller makes to it are visible
	 * through the getter.
	 */
	public void setVqlServerConfig(List<String> vqlServerConfig) {
		this.vqlServerConfig = vqlServerConfig;
	}

	public List<String> getVqlPrivileges() {
		return vqlPrivileges;
	}

	public void setVqlPrivileges(List<String> vqlPrivileges) {
		this.vqlPrivileges = vqlPrivileges;
	}

	public List<String> getVqlStatementsAddedAndModified() {
		return vqlStatementsAddedAndModified;
	}

	public void setVqlStatementsAddedAndModified(
			List<String> vqlStatementsAddedAndModified) {
		this.vqlStatementsAddedAndModified = vqlStatementsAddedAndModified;
	}

	public List<String> getVqlStatementsDeleted() {
		return vqlStatementsDeleted;
	}

	public void setVqlStatementsDeleted(List<String> vqlStatementsDeleted) {
		this.vqlStatementsDeleted = vqlStatementsDeleted;
	}

	public List<String> getVqlStatementsDeletedGlobal() {
		return vqlStatementsDeletedGlobal;
	}

	public void setVqlStatementsDeletedGlobal(List<String> vqlStatementsGlobal) {
		this.vqlStatementsDeletedGlobal = vqlStatementsGlobal;
	}

	public List<String> getVqlUsersAndRoles() {
		return vqlUsersAndRoles;
	}

	public void setVqlUsersAndRoles(List<String> vqlUsersAndRoles) {
		this.vqlUsersAndRoles = vqlUsersAndRoles;
	}

	public VQLPropertiesVO getVqlProperties() {
		return vqlProperties;
	}

	public void setVqlProperties(VQLPropertiesVO vqlProperties) {
		this.vqlProperties = vqlProperties;
	}

	/**
	 * Never lets InvalidVDBObjectException escape. The exception is logged at debug level, and its
	 * message is returned in place of the VQL text.
	 */
	@Override
	public String toString() {
		try {
			return VDBObject2VQLConverterUtil.toStringVQL(this, true);
		} catch (InvalidVDBObjectException e) {
			logger.debug("toString()", e);
			return e.getMessage();
		}
	}

}
