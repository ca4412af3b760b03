package com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.gs;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.wrapper.jdbc.JDBCWrapperMetaRawValue2VQLVisitor;

/**
 * Output schema visitor of search server wrappers: their fields are written like those of JDBC
 * wrappers, as the ODBC visitor does.
 */
public class GSWrapperMetaRawValue2VQLVisitor extends JDBCWrapperMetaRawValue2VQLVisitor {

    /**
     * Adds nothing to the JDBC visitor; both arguments go straight to its constructor.
     */
    public GSWrapperMetaRawValue2VQLVisitor(boolean generateProperties, String indentText) {
        super(generateProperties, indentText);
    }
}
