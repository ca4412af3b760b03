/*
 * Holds an ordered list of function parameter values that together form one argument of a
 * function, and hands itself to a function visitor through accept.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.util.LinkedList;
import java.util.List;

public final class FunctionParameterValueVO extends VDBObject {

    protected final static long serialVersionUID = 3616732673125660977L;

    private List<FunctionParameterVO> values;

    public FunctionParameterValueVO(){
        // The no-argument form starts with an empty LinkedList, so addValue works at once.
        this.values = new LinkedList<FunctionParameterVO>();
    }

    public FunctionParameterValueVO(List<FunctionParameterVO> values){
        // The given list is stored as is, not copied, so later changes by the caller show here; a
        // null list makes addValue and any visitor walk over the values fail.
        this.values = values;
    }

    public List<FunctionParameterVO> getValues() {
        return values;
    }

    public void setValues(List<FunctionParameterVO> values) {
        this.values = values;
    }

    public void addValue(FunctionParameterVO value) {
        this.values.add(value);
    }

    public void accept(FunctionVisitor visitor) {
        visitor.visite(this);
    }
}
