/*
 * Refers to another view by name, database and view type, without holding the view itself. The
 * name is stored through the parent's setName, while the type and database are kept here. equals
 * and hashCode both use exactly these three values, so two wrappers built from the same triple
 * match in hash-based collections. toString prints only the name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.Objects;

/**
 * Simple object used to be a reference to another view.
 *
 */
public class ViewWrapperVO extends VDBObject {

    /**
     * Object type.
     *
     */
    public static enum ViewType {
        /**
         * Each constant's toString returns the same text as its name(), so either one gives the
         * label.
         */
        BASE {
            @Override
            public String toString() { return "BASE";}
        },
        SUMMARY {
            @Override
            public String toString() { return "SUMMARY";}
        },
        SELECT {
            @Override
            public String toString() { return "SELECT";}
        },
        PROJECT {
            @Override
            public String toString() { return "PROJECT";}
        },
        JOIN {
            @Override
            public String toString() { return "JOIN";}
        },
        UNION {
            @Override
            public String toString() { return "UNION";}
        },
        MINUS {
            @Override
            public String toString() { return "MINUS";}
        },
        INTERSECT {
            @Override
            public String toString() { return "INTERSECT";}
        },
        FLATTEN {
            @Override
            public String toString() { return "FLATTEN";}
        },
        GROUPBY {
            @Override
            public String toString() { return "GROUPBY";}
        },
        STOREDPROCEDURE {
            @Override
            public String toString() { return "STOREDPROCEDURE";}
        },
        INTERFACE {
            @Override
            public String toString() { return "INTERFACE";}
        };
    };

    protected static final long serialVersionUID = -1430382293155172032L;

    /**
     * The type has no setter and stays fixed after construction. The database name can change, but
     * it takes part in equals and hashCode, so changing it on a wrapper already used as a hash key
     * breaks lookups.
     */
    private ViewType type 		= null;
    private String databaseName = null;

    /**
     * The constructor of the object requires the name of the referenced view.
     *
     * @param viewName
     * @param type
     * @param databaseName
     */
    public ViewWrapperVO(String viewName, ViewType type, String databaseName) {
        super();
        setName(viewName);
        this.type = type;
        this.databaseName = databaseName;
    }

    /**
     * The getter for the database name where this wrapper belongs.
     *
     * @return the database name where this wrapper belongs
     */
    public String getDatabaseName() {
        return databaseName;
    }

    /**
     * Sets the database name where this wrapper belongs.
     *
     * @param databaseName
     */
    public void setDatabaseName(String databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * Getter for the type.
     *
     * @return the type
     */
    public ViewType getType() {
        return type;
    }

    @Override
    public String toString() {
        return getName();
    }

    public static String getViewName(ViewWrapperVO viewWrapper) {
        // Gives null for a null wrapper instead of throwing.
        return viewWrapper == null ? null : viewWrapper.getName();
    }

    @Override
	public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Each null field hashes as 0, so a wrapper with all three null hashes to 29791 (1, then
        // 31, 961, 29791). The type term uses the enum's identity hash, so hash values can differ
        // between JVM runs.
        result = prime * result + ((getName() == null) ? 0 : getName().hashCode());
        result = prime * result + ((getDatabaseName() == null) ? 0 : getDatabaseName().hashCode());
        result = prime * result + ((type == null) ? 0 : type.hashCode());
        return result;
    }

    @Override
	public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The class must match exactly, so a subclass instance never equals a plain wrapper, even
        // with the same triple.
        if (getClass() != obj.getClass()) {
            return false;
        }
        ViewWrapperVO other = (ViewWrapperVO) obj;
        if (!Objects.equals(super.getName(), other.getName())) {
            return false;
        }

        if (!Objects.equals(getDatabaseName(), other.getDatabaseName())) {
            return false;
        }
        // Enum constants are singletons, so comparing references is enough.
        if (type != other.type) {
            return false;
        }
        return true;
    }
}
