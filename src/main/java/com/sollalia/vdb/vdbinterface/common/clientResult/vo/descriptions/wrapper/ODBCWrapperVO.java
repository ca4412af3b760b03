package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

/**
 * Description of an ODBC wrapper: the same relation or SQL sentence as a JDBC wrapper (ODBC data
 * sources extend the JDBC ones likewise).
 */
public class ODBCWrapperVO extends JDBCWrapperVO {

    /**
     * Adds no fields; all state and accessors come from JDBCWrapperVO.
     */
    private static final long serialVersionUID = -2620566040263418806L;
}
