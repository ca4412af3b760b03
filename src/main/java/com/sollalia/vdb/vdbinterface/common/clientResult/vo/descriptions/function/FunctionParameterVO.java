/*
 * Base type for everything that can appear as a function parameter: functions, fields and
 * literals. Each subclass reports a type code, accepts a FunctionVisitor for double dispatch, and
 * provides a copy. toString and its overloads render the parameter as VQL text through a new
 * Function2VQLVisitor.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

public abstract class FunctionParameterVO extends VDBObject implements ICloneable<FunctionParameterVO> {

    protected static final long serialVersionUID = -8228477841503539859L;

    public static final int FUNCTION = 0;

    public static final int FIELD = 1;

    public static final int SIMPLELITERAL = 2;

    /**
     * REGISTERLITERAL, ARRAYLITERAL and CONTAINSLITERAL all share SIMPLELITERAL's value 2, so
     * getType alone cannot tell these literal kinds apart.
     */
    public static final int REGISTERLITERAL = SIMPLELITERAL;

    public static final int ARRAYLITERAL = SIMPLELITERAL;

    public static final int CONTAINSLITERAL = SIMPLELITERAL;

    public static final int NUMBER = 3;

    public static final int BOOLEAN = 4;

    public abstract int getType();

    public abstract void accept(FunctionVisitor visitor);

    @Override
    public String toString(){

        return new Function2VQLVisitor().toVQL(this);
    }

    /**
     * Passes its flags to the visitor constructor; each call builds a new visitor, so calls share
     * no rendering state.
     */
    public String toString(final boolean withBrackets){
        return new Function2VQLVisitor(true, withBrackets).toVQL(this);
    }

    public String toString (final boolean withBrackets, final boolean quoteViewAndFieldsNames){
        return new Function2VQLVisitor(true, withBrackets, quoteViewAndFieldsNames).toVQL(this);
    }

    /**
     * Declared abstract again, so every concrete subclass must supply its own copy that returns a
     * FunctionParameterVO.
     */
    @Override
    public abstract FunctionParameterVO copy();
}
