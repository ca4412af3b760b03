/*
 * Two time units, SECOND and MINUTE, with no fields or behavior.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public enum RequestLimitTimeUnit {
	SECOND, MINUTE
}
