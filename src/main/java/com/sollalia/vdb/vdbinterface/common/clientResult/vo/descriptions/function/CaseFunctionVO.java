/*
 * Function description for a case construct. Its conditional flag is fixed when the object is
 * built and has no setter. copy passes the flag to a new instance, then copies the base values
 * with cloneValues.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

public class CaseFunctionVO extends FunctionVO {

    protected static final long serialVersionUID = 5331997819595032519L;
    private boolean conditional = false;

    public CaseFunctionVO (final boolean conditional){
        super();
        this.conditional = conditional;
    }

    public boolean isConditional() {

        return this.conditional;
    }

    @Override
    public FunctionParameterVO copy() {
        final CaseFunctionVO function = new CaseFunctionVO(this.conditional);
        super.cloneValues(function);
        return function;
    }

}
