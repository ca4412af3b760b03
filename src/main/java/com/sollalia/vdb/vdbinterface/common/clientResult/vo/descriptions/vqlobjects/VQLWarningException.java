/*
 * Is thrown with a list of VQL warning objects instead of a message, and the base exception is
 * built with no arguments. The list reference is kept as passed and returned unchanged by the
 * getter.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.vqlobjects;

import com.sollalia.vdb.exception.AbstractVDPInternalException;

import java.util.List;

/**
 * Exception that carries the warnings generated while setting stored VQL.
 */
public class VQLWarningException extends AbstractVDPInternalException{
	
	protected static final long serialVersionUID = 4275037110523739611L;
	
	private final List<VQLWarningVO> vqlWarnings;
	
	public VQLWarningException(List<VQLWarningVO> vqlWarnings) {
		super();
		this.vqlWarnings = vqlWarnings;
	}

	public List<VQLWarningVO> getVqlWarnings() {
		return vqlWarnings;
	}
}
