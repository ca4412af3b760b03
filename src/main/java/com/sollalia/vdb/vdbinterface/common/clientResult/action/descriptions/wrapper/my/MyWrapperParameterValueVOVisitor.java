/*
 * Declares one visit for each of the eight kinds of wrapper parameter value. None of the methods
 * declares a checked exception, so an implementor must handle failures itself or throw unchecked
 * ones. The failing variant is MyWrapperParameterValueVOInterpolationVisitor. Adding a value kind
 * breaks every implementor until it adds the new overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.action.descriptions.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterBooleanValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDecimalValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterDoubleValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterFloatValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterIntegerValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterLongValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterRouteValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterStringValueVO;

/**
 * Visitor of the parameter values of custom wrappers, one method per kind of value.
 */
public interface MyWrapperParameterValueVOVisitor {

    /**
     * The overload is chosen at compile time from the argument's declared type. A value held under
     * a wider type must dispatch to itself to reach its own method.
     */
    void visite(MyWrapperParameterStringValueVO stringValue);

    void visite(MyWrapperParameterRouteValueVO routeValue);

    void visite(MyWrapperParameterBooleanValueVO booleanValue);

    /**
     * The five numeric overloads keep integer, long, float, double and decimal values apart, so an
     * implementor can write each in its own format.
     */
    void visite(MyWrapperParameterIntegerValueVO integerValue);

    void visite(MyWrapperParameterLongValueVO longValue);

    void visite(MyWrapperParameterFloatValueVO floatValue);

    void visite(MyWrapperParameterDoubleValueVO doubleValue);

    void visite(MyWrapperParameterDecimalValueVO decimalValue);
}
