/*
 * Boolean literal whose value is kept as a string in the simple literal base. It reports type
 * BOOLEAN, dispatches to the visitor's BooleanVO overload, and copies both its value and its name.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

public class BooleanVO extends SimpleLiteralVO{

    protected static final long serialVersionUID = 4049072726859984952L;

    public BooleanVO(final String value){
        super(value);
    }

    @Override
    public int getType(){

        return FunctionParameterVO.BOOLEAN;
    }

    @Override
    public LiteralVO copy() {
        final BooleanVO bool = new BooleanVO(getValue());

        // The name is copied only when it is set; otherwise the copy's name stays as the
        // constructor left it.
        if(getName() != null){
            bool.setName(new String(getName()));
        }

        return bool;
    }

    @Override
    public void accept(final FunctionVisitor visitor) {

        visitor.visite(this);
    }
}
