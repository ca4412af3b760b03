/*
 * Records the set of column names that a privilege covers, keeping them in insertion order. copy()
 * gives a new set, so changing the copy's set leaves the original unchanged.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.database;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.LinkedHashSet;
import java.util.Set;

public class ColumnPrivilegesVO extends VDBObject implements ICloneable<ColumnPrivilegesVO> {

    private static final long serialVersionUID = -3422748418600148525L;

    protected Set<String> affectedFields = new LinkedHashSet<>();

    public Set<String> getAffectedFields() {
        return this.affectedFields;
    }

    public void setAffectedFields(final Set<String> affectedFields) {
        this.affectedFields = affectedFields;
    }

    @Override
    public String toString() {
        return "Column privileges: " + this.affectedFields;
    }

    /**
     * If setAffectedFields was given null, building the LinkedHashSet here throws a
     * NullPointerException.
     */
    @Override
    public ColumnPrivilegesVO copy() {
        final ColumnPrivilegesVO view = new ColumnPrivilegesVO();
        view.setName(this.getName());
        view.setAffectedFields(new LinkedHashSet<>(this.getAffectedFields()));
        return view;
    }

    /**
     * A set that exists but has no entries counts as empty; a null set throws instead.
     */
    public boolean isEmpty() {
        return this.affectedFields.isEmpty();
    }
}
