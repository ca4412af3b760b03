/*
 * A simple literal that holds a number as text, reports the NUMBER type code, sends the visitor to
 * its number case and can copy itself.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

public class NumberVO extends SimpleLiteralVO {

    protected final static long serialVersionUID = 3257288032699757111L;

    public NumberVO(String value){
        super(value);
    }

    @Override
    public int getType() {
        return FunctionParameterVO.NUMBER;
    }

    @Override
    public LiteralVO copy() {
        NumberVO number = new NumberVO(this.getValue());
        if (this.getName() != null) {
            // The name is copied only when one is set, so a copy of an unnamed number stays
            // unnamed.
            number.setName(new String(this.getName()));
        }
        return number;
    }

    @Override
    public void accept(FunctionVisitor visitor) {
        visitor.visite(this);
    }


}
