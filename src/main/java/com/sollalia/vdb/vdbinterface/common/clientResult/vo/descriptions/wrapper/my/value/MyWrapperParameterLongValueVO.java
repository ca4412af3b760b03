/*
 * Holds a named Long parameter value and its environment-dependence flag in the generic parent.
 * The accept pair implements double dispatch, so plain and interpolation visitors each run their
 * long-specific visite overload. The interpolation visitor may throw
 * MyWrapperVOInterpolatorException to the caller.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

public class MyWrapperParameterLongValueVO extends AbstractMyWrapperParameterValueVO<Long> {

    protected static final long serialVersionUID = 2295296429466945366L;

    /**
     * Passes false for envDependent.
     */
    public MyWrapperParameterLongValueVO(String name, Long value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterLongValueVO(String name, Long value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        // Resolves to the visite overload declared for this class.
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        visitor.visite(this);
    }

}
