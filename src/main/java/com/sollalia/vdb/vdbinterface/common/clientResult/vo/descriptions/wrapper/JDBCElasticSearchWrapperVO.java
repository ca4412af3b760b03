/*
 * Adds no fields or behavior to JDBCWrapperVO; only its type differs.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

public class JDBCElasticSearchWrapperVO extends JDBCWrapperVO {

	private static final long serialVersionUID = -4290909452622983202L;

}
