package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;

import java.io.Serializable;

/**
 * A projected expression of a view (a field, function or literal) with its optional alias.
 */
public class ProjectFunctionVO implements Serializable {

    private static final long serialVersionUID = -7320941786526003815L;

    private final FunctionParameterVO functionParameter;

    /**
     * Null when the expression is not renamed.
     */
    private final String alias;

    public ProjectFunctionVO(FunctionParameterVO functionParameter, String alias) {
        this.functionParameter = functionParameter;
        this.alias = alias;
    }

    public FunctionParameterVO getFunctionParameter() {
        return functionParameter;
    }

    public String getAlias() {
        return alias;
    }

    /**
     * The name of the projected column: the alias, else the VQL of the expression.
     */
    @Override
    public String toString() {
        // Only a null alias falls back, so an empty alias is printed as an empty name. With no
        // alias, functionParameter must be non-null, or this throws a NullPointerException.
        return alias != null ? alias : functionParameter.toString();
    }
}
