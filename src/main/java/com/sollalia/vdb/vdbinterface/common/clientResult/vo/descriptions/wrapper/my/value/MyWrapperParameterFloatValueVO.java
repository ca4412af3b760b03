/*
 * Holds a named Float parameter value and an environment-dependence flag, both kept in the generic
 * parent. Double dispatch through the two accept methods lets each visitor kind reach its
 * float-specific visite overload. The interpolation visitor may throw
 * MyWrapperVOInterpolatorException to the caller.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

public class MyWrapperParameterFloatValueVO extends AbstractMyWrapperParameterValueVO<Float> {

    protected static final long serialVersionUID = -9125070997032930387L;

    /**
     * Delegates with envDependent set to false.
     */
    public MyWrapperParameterFloatValueVO(String name, Float value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterFloatValueVO(String name, Float value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        // Calls the visite overload taking this class, so the visitor needs no instanceof checks.
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        visitor.visite(this);
    }

}
