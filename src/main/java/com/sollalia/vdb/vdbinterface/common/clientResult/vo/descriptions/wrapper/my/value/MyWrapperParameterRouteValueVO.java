/*
 * Wraps a RouteVO as a named parameter value and sends both visitor kinds to the overload for
 * route values, so callers dispatch on the value's kind through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.RouteVO;

/**
 * Route parameter value (a file, FTP or HTTP location).
 */
public class MyWrapperParameterRouteValueVO extends AbstractMyWrapperParameterValueVO<RouteVO> {

    protected static final long serialVersionUID = 3326183318232604787L;

    public MyWrapperParameterRouteValueVO(String name, RouteVO value) {
        // Route values are always built with envDependent false, so isEnvDependent is false for
        // every instance.
        super(name, value, false);
    }

    @Override
    public void accept(MyWrapperParameterValueVOVisitor visitor) {
        visitor.visite(this);
    }

    @Override
    public void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException {
        // A MyWrapperVOInterpolatorException thrown by the visitor reaches the caller unchanged.
        visitor.visite(this);
    }
}
