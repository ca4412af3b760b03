/*
 * Describes an array type by its name, an optional mapping, a register type it refers to and a
 * flag marking it as a simple type. It takes part in type visitors through accept and prints all
 * four values in toString.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.gstype.visitor.GSTypeVOVisitor;

public class GSArrayTypeVO implements GSCompoundTypeVO {

	protected final static long serialVersionUID = -912141376595962770L;
	
	private String name;
    /**
     * Not set by the constructor, so it is null until setMapping is called.
     */
    private String mapping;
    private GSRegisterTypeVO register;
    private boolean simpleType = false;
    
    
    public GSArrayTypeVO(String name, GSRegisterTypeVO register, boolean simpleType) {
        super();
        this.name = name;
        this.register = register;
        this.simpleType = simpleType;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public GSRegisterTypeVO getRegister() {
        return register;
    }

    public void setRegister(GSRegisterTypeVO register) {
        this.register = register;
    }

    public boolean isSimpleType() {
        return simpleType;
    }

    public void setSimpleType(boolean simpleType) {
        this.simpleType = simpleType;
    }

    @Override
    public void accept(GSTypeVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public String getMapping() {
        return mapping;
    }

    @Override
    public void setMapping(String mapping) {
        this.mapping = mapping;
    }
    
    @Override
    public String toString(){
        // A null name, mapping or register prints as "null", and the register is printed through
        // its own toString.
        return "Name: "+this.name+" Mapping; "+this.mapping+" Is Simple Type: "+this.simpleType+" Register: "+this.register;
    }

    
}
