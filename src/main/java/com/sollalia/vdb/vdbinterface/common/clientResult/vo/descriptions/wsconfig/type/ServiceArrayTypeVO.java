/*
 * Array type of a service output: its name is the inherited name, and a single register describes
 * the layout of its elements.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.type;

/**
 * An array of registers returned by a web service operation.
 */
public class ServiceArrayTypeVO extends ServiceTypeVO {

    protected static final long serialVersionUID = -8305474722052541168L;

    private final ServiceRegisterTypeVO arrayRegister;

    public ServiceArrayTypeVO(String arrayName, ServiceRegisterTypeVO arrayRegister) {
        setName(arrayName);
        this.arrayRegister = arrayRegister;
    }

    public String getArrayName() {
        // The array name is only the inherited name, so setName changes it too.
        return getName();
    }

    public ServiceRegisterTypeVO getArrayRegister() {
        return this.arrayRegister;
    }

    @Override
    public Object copy() {
        // Deep copy: the register is copied as well, so editing the copy leaves this array
        // untouched; a null register stays null.
        return new ServiceArrayTypeVO(getName(), this.arrayRegister != null ? (ServiceRegisterTypeVO) this.arrayRegister.copy() : null);
    }

    @Override
    public String toString() {
        // A null register prints as null, e.g. items: Array of (null).
        return getName() + ": Array of (" + this.arrayRegister + ")";
    }
}
