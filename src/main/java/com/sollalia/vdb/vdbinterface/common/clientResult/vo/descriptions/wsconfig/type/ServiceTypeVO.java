/*
 * Abstract base for service-type values that extends VDBObject and requires each subclass to
 * supply its own copy and text form.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public abstract class ServiceTypeVO extends VDBObject{

	protected static final long serialVersionUID = 8739115452543063196L;

	public abstract Object copy();
	
	public abstract String toString();

	
}
