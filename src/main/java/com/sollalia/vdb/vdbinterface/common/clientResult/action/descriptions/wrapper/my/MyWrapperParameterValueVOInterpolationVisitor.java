/*
 * Declares one resolving step for each of the eight kinds of wrapper parameter value, with the
 * same overloads as MyWrapperParameterValueVOVisitor. Unlike that visitor, every method here
 * declares MyWrapperVOInterpolatorException, so a failed resolution stops the walk and must be
 * caught or declared by the caller. Adding a value kind means adding an overload here and in every
 * implementor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my.exception.MyWrapperVOInterpolatorException;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterBooleanValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDecimalValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDoubleValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterFloatValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterIntegerValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterLongValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterRouteValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterStringValueVO;

/**
 * Visitor that resolves (interpolates) the parameter values of custom wrappers; it may fail with MyWrapperVOInterpolatorException.
 */
public interface MyWrapperParameterValueVOInterpolationVisitor {

    /**
     * Java chooses among these overloads by the argument's compile-time type. A caller that holds
     * a value under a wider declared type reaches the specific method only if the value calls back
     * with itself.
     */
    void visite(MyWrapperParameterStringValueVO stringValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterRouteValueVO routeValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterBooleanValueVO booleanValue) throws MyWrapperVOInterpolatorException;

    /**
     * Each numeric kind has its own overload, so integer, long, float, double and decimal values
     * can each be resolved with their own rules and never share one handler by accident.
     */
    void visite(MyWrapperParameterIntegerValueVO integerValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterLongValueVO longValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterFloatValueVO floatValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterDoubleValueVO doubleValue) throws MyWrapperVOInterpolatorException;

    void visite(MyWrapperParameterDecimalValueVO decimalValue) throws MyWrapperVOInterpolatorException;
}
