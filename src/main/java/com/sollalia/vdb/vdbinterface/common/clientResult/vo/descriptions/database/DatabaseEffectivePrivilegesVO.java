/*
 * Pairs a database name, kept as the inherited VDBObject name, with the DatabaseConfigVO that
 * holds its privileges. The constructor sets both values, and copy() rebuilds the object from the
 * same two.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.user.DatabaseConfigVO;

/**
 * Class that represents an effective privilege
 */
public class DatabaseEffectivePrivilegesVO extends VDBObject implements ICloneable<DatabaseEffectivePrivilegesVO>{

    private static final long serialVersionUID = 2709371325638947511L;

    private DatabaseConfigVO databaseConfigVO;

    public DatabaseEffectivePrivilegesVO(final String databaseName, final DatabaseConfigVO databaseConfigVO) {
        setName(databaseName);
        this.databaseConfigVO = databaseConfigVO;
    }

    public DatabaseConfigVO getDatabaseConfigVO() {
        return databaseConfigVO;
    }

    public void setDatabaseConfigVO(final DatabaseConfigVO databaseConfigVO) {
        this.databaseConfigVO = databaseConfigVO;
    }

    /**
     * Prints only the config; the database name is not included.
     */
    @Override
    public String toString() {
        return "DatabaseEffectivePrivilegesVO{" +
            "databaseConfigVO=" + databaseConfigVO +
            '}';
    }

    /**
     * Shallow copy: the new object receives the same DatabaseConfigVO reference, so a change made
     * through either object's config is seen by both.
     */
    @Override
    public DatabaseEffectivePrivilegesVO copy() {
        return new DatabaseEffectivePrivilegesVO(this.getName(), this.getDatabaseConfigVO());
    }
}
