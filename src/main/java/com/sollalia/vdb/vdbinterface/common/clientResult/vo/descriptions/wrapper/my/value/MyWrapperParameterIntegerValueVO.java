/*
 * Holds a named Integer parameter value and an environment-dependence flag in the generic parent.
 * Each accept overload hands this object to its visitor's Integer-specific visite method, so plain
 * visitors and interpolation visitors both dispatch on the concrete value class.
 * MyWrapperVOInterpolatorException from interpolation propagates unchanged.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

public class MyWrapperParameterIntegerValueVO extends AbstractMyWrapperParameterValueVO<Integer> {

    protected static final long serialVersionUID = -6444810978087239269L;

    /**
     * envDependent is false when this shorter constructor is used.
     */
    public MyWrapperParameterIntegerValueVO(String name, Integer value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterIntegerValueVO(String name, Integer value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        // The static type of this selects the Integer overload of visite.
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        visitor.visite(this);
    }

}
