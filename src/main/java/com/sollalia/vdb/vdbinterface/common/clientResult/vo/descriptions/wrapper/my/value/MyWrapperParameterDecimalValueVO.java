/*
 * Holds a named BigDecimal parameter value and its environment-dependence flag in the generic
 * parent. Each accept overload calls back into the matching visitor's visite method with this
 * exact type. This is how plain visitors and interpolation visitors select their decimal handling.
 * Interpolation failures surface as MyWrapperVOInterpolatorException.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

import java.math.BigDecimal;

public class MyWrapperParameterDecimalValueVO extends AbstractMyWrapperParameterValueVO<BigDecimal> {

    protected static final long serialVersionUID = -3470367701395558479L;

    /**
     * Shortcut that passes false for envDependent, so the value is treated as fixed across
     * environments.
     */
    public MyWrapperParameterDecimalValueVO(String name, BigDecimal value) {
        this(name, value, false);
    }
    
    public MyWrapperParameterDecimalValueVO(String name, BigDecimal value, boolean envDependent) {
        super(name, value, envDependent);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        // The call resolves to the BigDecimal overload of visite at compile time, because this has
        // the concrete type here.
        visitor.visite(this);
    }

}
