package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

/**
 * A simple type of a GS module, represented by its Java class.
 */
public class GSSimpleTypeVO implements GSTypeVO {

    protected static final long serialVersionUID = -4650343787263981650L;

    private String name;
    private String mapping;
    private Class<?> clazz;

    public GSSimpleTypeVO(String name, Class<?> clazz) {
        this.name = name;
        this.clazz = clazz;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getMapping() {
        return this.mapping;
    }

    @Override
    public void setMapping(String mapping) {
        this.mapping = mapping;
    }

    public Class<?> getClazz() {
        return this.clazz;
    }

    @Override
    public void accept(GSTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String toString() {
        return "Name: " + this.name + " Mapping: " + this.mapping + " Class: " + (this.clazz != null ? this.clazz.getName() : null);
    }
}
