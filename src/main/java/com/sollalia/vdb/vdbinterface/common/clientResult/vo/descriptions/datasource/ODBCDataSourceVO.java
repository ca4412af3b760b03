/*
 * Extends the JDBC data source description with an ODBC DSN and a free-text property string, and
 * adds both as two labelled lines after the parent's text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.datasource;

public class ODBCDataSourceVO extends JDBCDataSourceVO {

    protected static final long serialVersionUID = 3257291309776713524L;

    private String properties;
    private String dsn;


    public String getProperties() {
        return properties;
    }

    public void setProperties(String properties) {
        this.properties = properties;
    }

    public String getDsn() {
        return dsn;
    }

    public void setDsn(String dsn) {
        this.dsn = dsn;
    }

    @Override
    public String toString() {
        // Unset values appear as 'null', because plain string concatenation is used.
        return super.toString() +
               "DSN: '" + dsn +
               "'\nProperties: '" + properties + "'\n";
    }

}
