package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

import java.io.Serializable;

/**
 * A type of a GS module: simple type, register or array.
 */
public interface GSTypeVO extends Serializable {

    String getName();

    void setName(String name);

    String getMapping();

    void setMapping(String mapping);

    /**
     * Each implementation calls the visite overload of its own class.
     */
    void accept(GSTypeVOVisitor visitor);
}
