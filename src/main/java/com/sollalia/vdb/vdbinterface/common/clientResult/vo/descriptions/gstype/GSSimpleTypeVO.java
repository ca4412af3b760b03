/*
 * Describes a simple GS module type by its name, its mapping and the Java class behind it, and
 * takes part in GSTypeVOVisitor dispatch by calling the overload for simple types.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.common.ModuleTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

/**
 * A simple type of a GS module, represented by its Java class.
 */
public class GSSimpleTypeVO extends ModuleTypeVO implements GSTypeVO {

    protected static final long serialVersionUID = -4650343787263981650L;

    private Class<?> clazz;

    public Class<?> getClazz() {
        return this.clazz;
    }

    @Override
    public void accept(GSTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String toString() {
        // Prints the class by its fully qualified name, or null when no class is set, e.g. "Name:
        // x Mapping: y Class: java.lang.String".
        return "Name: " + getName() + " Mapping: " + getMapping() + " Class: " + (this.clazz != null ? this.clazz.getName() : null);
    }
}
