package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.WrapperPropertiesVisitor;

/**
 * Base of the properties of the statement (select, insert, update, delete) that a wrapper runs.
 */
public abstract class WrapperPropertiesVO extends VDBObject {

    protected static final long serialVersionUID = -1306468150373125934L;

    /**
     * This lets a visitor handle each statement type through its own visite overload, without
     * instanceof checks.
     */
    public abstract void accept(WrapperPropertiesVisitor visitor);
}
