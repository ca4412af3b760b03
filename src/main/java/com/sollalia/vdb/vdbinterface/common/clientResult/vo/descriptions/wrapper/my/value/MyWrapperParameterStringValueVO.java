/*
 * Holds a named String parameter value together with two flags: whether the stored text is
 * encrypted and whether it may be encrypted. The environment-dependence flag is kept in the
 * generic parent. The accept overloads dispatch to each visitor's string-specific visite method.
 * toString keeps the parent's format for plain values and marks encrypted ones.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

/**
 * String parameter value, with flags telling whether it is encrypted and whether it can be encrypted.
 */
public class MyWrapperParameterStringValueVO extends AbstractMyWrapperParameterValueVO<String> {

    protected static final long serialVersionUID = 1805433865258394243L;

    protected boolean encrypted;

    protected boolean canBeEncrypted;

    /**
     * Sets envDependent to false and copies encrypted into canBeEncrypted. A value created
     * encrypted is therefore also encryptable, and a plain one is not.
     */
    public MyWrapperParameterStringValueVO(String name, String value, boolean encrypted) {
        this(name, value, encrypted, false, encrypted);
    }
    
    /**
     * The flags are stored independently, so this form can produce combinations the short form
     * cannot, such as not encrypted yet encryptable.
     */
    public MyWrapperParameterStringValueVO(String name, String value, boolean encrypted, boolean envDependent, boolean canBeEncrypted) {
        super(name, value, envDependent);
        this.encrypted = encrypted;
        this.canBeEncrypted = canBeEncrypted;
    }
    
    public boolean isEncrypted() {
        return this.encrypted;
    }
    
    public boolean canBeEncrypted() {
        return this.canBeEncrypted;
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        // Interpolation failures come back as MyWrapperVOInterpolatorException from the visitor.
        visitor.visite(this);
    }
    
    /**
     * When encrypted, the result is the stored value followed by " ENCRYPTED", so "xyz" prints as
     * "xyz ENCRYPTED". Otherwise the parent's toString is used unchanged.
     */
    @Override
    public String toString() {
        if (encrypted) {
            return getValue() + " ENCRYPTED";
        } else {
            return super.toString();
        }
    }

}
