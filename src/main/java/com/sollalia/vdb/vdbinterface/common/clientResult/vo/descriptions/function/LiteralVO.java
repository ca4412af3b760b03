/*
 * Base for literal function parameters: each must supply its own copy, and all share a hash taken
 * from their toString text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

public abstract class LiteralVO extends FunctionParameterVO {

     protected final static long serialVersionUID = -3814618395516710879L;

     @Override
     public int hashCode() {
         return this.toString().hashCode();
     }


     public abstract LiteralVO copy();
}
