/*
 * Double-dispatch entry point for parameter values: an implementation calls back the visitor
 * overload for its own class, as the route value does with visite(this).
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOInterpolationVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.MyWrapperParameterValueVOVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;

import java.io.Serializable;

/**
 * Value of a parameter of a custom wrapper or data source, visited by its kind.
 */
public interface MyWrapperParameterValueVO extends Serializable {

    /**
     * Plain visit; it declares no checked exception.
     */
    void accept(MyWrapperParameterValueVOVisitor visitor);

    /**
     * Visit for interpolation; a failure surfaces as MyWrapperVOInterpolatorException.
     */
    void accept(MyWrapperParameterValueVOInterpolationVisitor visitor) throws MyWrapperVOInterpolatorException;
}
