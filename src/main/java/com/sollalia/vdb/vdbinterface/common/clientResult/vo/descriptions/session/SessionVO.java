/*
 * Holds the state of a client session: a user name, a database name, an i18n string and whether a
 * transaction is active. Every field starts unset, with null strings and a false flag, and is
 * filled through setters. toString renders the fields as four labelled lines.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.session;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class SessionVO extends VDBObject {
	protected static final long serialVersionUID = 3762820406603952180L;

	private String _userName;
    private String _databaseName;
    private boolean _transactionActive;
    /**
     * Shown under the I18N label in toString and, like the two name fields, treated as absent
     * there when null or empty.
     */
    private String i18n;

    public SessionVO() {
        super();
    }
    
    public boolean isTransactionActive() {
        return _transactionActive;
    }

    public void setTransactionActive(boolean active) {
        this._transactionActive = active;
    }

    public String getUserName() {
        return _userName;
    }

    public void setUserName(String userName) {
        this._userName = userName;
    }

    public String getDatabaseName() {
        return _databaseName;
    }

    public void setDatabaseName(String databaseName) {
        this._databaseName = databaseName;
    }
    
    /**
     * @return the i18n
     */
    public String getI18n() {
        return i18n;
    }

    /**
     * @param i18n the i18n to set
     */
    public void setI18n(String i18n) {
        this.i18n = i18n;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#toString()
     */
    public String toString() {
        // Each string field prints as (none) when it is null or empty, so a user name of "" gives
        // the line User: (none). The boolean prints as true or false, and every line, the last one
        // included, ends with a newline.
        String result = "User: ";
        if (!(_userName == null || "".equals(_userName))) {
            result = result + _userName;
        } else {
            result = result + "(none)";
        }
        result = result + "\nDatabase: ";
        if (!(_databaseName == null || "".equals(_databaseName))) {
            result = result + _databaseName;
        } else {
            result = result + "(none)";
        }
        result = result + "\nI18N: ";
        if (!(i18n == null || "".equals(i18n))) {
            result = result + this.i18n;
        } else {
            result = result + "(none)";
        }
        result = result + "\nActive Transaction: ";
        result = result + _transactionActive;
        return result + "\n";
    }
}
