/*
 * Holds a named Double parameter value with an environment-dependence flag, stored by the generic
 * parent. The accept overloads send this object to the visite overload for doubles on either a
 * plain visitor or an interpolation visitor. The interpolation path may throw
 * MyWrapperVOInterpolatorException back to the caller.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

public class MyWrapperParameterDoubleValueVO extends AbstractMyWrapperParameterValueVO<Double> {

    protected static final long serialVersionUID = -5559628192009773748L;

    /**
     * envDependent defaults to false through the three-argument constructor.
     */
    public MyWrapperParameterDoubleValueVO(String name, Double value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterDoubleValueVO(String name, Double value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        // Overload resolution on the concrete class picks the double-specific visite method.
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        visitor.visite(this);
    }

}
