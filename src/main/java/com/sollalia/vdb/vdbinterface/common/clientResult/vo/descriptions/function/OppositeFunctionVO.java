/*
 * Builds the negation of a parameter as a multiplication: the function is named "*" and takes the
 * given parameter followed by a second parameter that holds only the number -1.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import java.util.ArrayList;

public class OppositeFunctionVO extends FunctionVO {

    protected static final long serialVersionUID = 6389661295582803526L;

    public OppositeFunctionVO() {
        setName("*");
    }

    public OppositeFunctionVO(FunctionParameterValueVO parameter) {
        super("*",new ArrayList<FunctionParameterValueVO>());
        this.getParameters().add(parameter);
        FunctionParameterValueVO parameterValue = new FunctionParameterValueVO(new ArrayList<FunctionParameterVO>());
        parameterValue.getValues().add(new NumberVO("-1"));
        this.getParameters().add(parameterValue);
    }

    @Override
    public FunctionParameterVO copy() {
        // The no-argument form only sets the name, so no second -1 parameter is built here; the
        // rest is left to cloneValues.
        OppositeFunctionVO function = new OppositeFunctionVO();
        cloneValues(function);
        return function;
    }
}
