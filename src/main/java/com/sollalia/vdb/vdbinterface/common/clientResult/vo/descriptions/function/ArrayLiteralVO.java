/*
 * Literal that holds a list of other literals, which is rendered and compared through its text
 * form. copy rebuilds the list element by element, and accept sends the visitor to its
 * ArrayLiteralVO overload.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class ArrayLiteralVO extends LiteralVO {

    protected static final long serialVersionUID = 3904679366670432312L;
    private List<LiteralVO> values;

    public ArrayLiteralVO(final List<LiteralVO> values){

        // Keeps the caller's list itself, so later changes to that list show through getValues.
        this.values = values;
    }

    @Override
    public int getType(){

        // ARRAYLITERAL equals SIMPLELITERAL, so this value alone cannot tell an array apart from a
        // simple literal.
        return FunctionParameterVO.ARRAYLITERAL;
    }

    @Override
    public void accept(final FunctionVisitor visitor) {

        visitor.visite(this);
    }

    public List<LiteralVO> getValues(){

        return this.values;
    }

    @Override
    public boolean equals(final Object o){

        if(o instanceof ArrayLiteralVO){

            // Two arrays are equal when toString gives them the same VQL text.
            return toString().equals(o.toString());
        }else{

            return false;
        }
    }

    @Override
    public LiteralVO copy() {

        final List<LiteralVO> values = new LinkedList<>();

        final Iterator<LiteralVO> it = getValues().iterator();

        while (it.hasNext()) {

            final LiteralVO value = it.next();
            // Each element is copied through its own copy method, so the new array shares no
            // literal objects with this one.
            values.add(value.copy());
        }

        return new ArrayLiteralVO(values);
    }
}
