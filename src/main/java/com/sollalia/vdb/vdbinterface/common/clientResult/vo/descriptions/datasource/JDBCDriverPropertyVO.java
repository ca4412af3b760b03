package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

import java.io.Serializable;

/**
 * A property passed to the JDBC driver of a data source. Its value is a literal, or an expression
 * that the server evaluates when it connects.
 */
public class JDBCDriverPropertyVO implements Serializable {

    private static final long serialVersionUID = 2235419618718853254L;

    /**
     * All three are final and set once in the constructor; the name has no getter and shows only
     * in toString.
     */
    private final String name;
    private final String value;
    private final boolean expression;

    public JDBCDriverPropertyVO(String name, String value, boolean expression) {
        this.name = name;
        this.value = value;
        this.expression = expression;
    }

    public String getValue() {
        return value;
    }

    public boolean isExpression() {
        return expression;
    }

    @Override
    public String toString() {
        // E.g. name ssl and value true print ssl=true; an expression prints as written,
        // unevaluated.
        return name + "=" + value;
    }
}
