/*
 * Holds a named Boolean parameter value and a flag for whether it depends on the environment, all
 * kept in the abstract parent. The two accept methods give double dispatch: each calls the
 * visitor's visite overload for this concrete class. A plain visitor, or an interpolation visitor
 * that may throw MyWrapperVOInterpolatorException, can then handle booleans in a method of its own
 * without type checks.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

/**
 * Boolean parameter value.
 */
public class MyWrapperParameterBooleanValueVO extends AbstractMyWrapperParameterValueVO<Boolean> {

    protected static final long serialVersionUID = 5550979027292959647L;

    /**
     * The two-argument form marks the value as not environment dependent.
     */
    public MyWrapperParameterBooleanValueVO(String name, Boolean value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterBooleanValueVO(String name, Boolean value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        visitor.visite(this);
    }

    /**
     * Any MyWrapperVOInterpolatorException thrown by the visitor passes straight up to the caller.
     */
    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        visitor.visite(this);
    }
    
}
