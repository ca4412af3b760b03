/*
 * Holds one entry of a listing: a name, type, database and optional description, which are all set
 * independently through setters. getDescription builds a readable label from whichever of these
 * are present, and toString returns that label. The getters for type and description substitute
 * values when fields are null, while getName and getDatabase return the raw fields.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.listing;

import java.io.Serializable;

public class ListElementVO implements Serializable {

    protected static final long serialVersionUID = 3978984353852568888L;

    private String _name = null;
    private String _type = null;
    private String database = null;
    private String _description = null;
    
    public ListElementVO () {}
    
    public void setName (String name) {
        _name = name;
    }

    public String getName () {
        return _name;
    }

    public void setType (String value) {
        _type = value;
    }

    public String getType () {
    	// A missing type is reported as an empty string rather than null.
    	if (_type == null) return "";
        return _type;
    }

    public void setDescription (String description) {
        _description = description;
    }

    /**
     * An explicit description always wins; otherwise the label grows with the fields present, e.g.
     * name "t1", type "view" and no database gives "t1(view)", and adding database "db" gives
     * "t1(type=view, database=db)".
     */
    public String getDescription () {
        if (this._description == null) {
            if (this._type == null) {
                // Without a type, the database is ignored even if set, and the result is null when
                // the name is also unset.
                return this._name;
            } 
            if (this.database == null) {
                return this._name + "(" + this._type + ")";
            } else {
                return this._name + "(type=" + this._type + ", database=" + this.database + ")";
            }
        } else {
            return this._description;
        }
    }

    @SuppressWarnings("unused")
    private String getId () {
    	if (this._type == null) {
    		return this._name;
    	}
        return this.database + "." + this._name + "." + this._type;
    }

	public String getDatabase() {
		return database;
	}

	public void setDatabase(String database) {
		this.database = database;
	}

	@Override
	public String toString() {
		return this.getDescription();
	}
    
}
