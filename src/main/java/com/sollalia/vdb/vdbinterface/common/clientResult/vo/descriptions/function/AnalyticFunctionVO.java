/*
 * Function description with extra analytic state: two syntax flags and an optional over clause.
 * copy extends the base copy with these three values and copies the over clause deeply.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import java.util.List;

public class AnalyticFunctionVO  extends FunctionVO{

    protected static final long serialVersionUID = -7936364036959273832L;

    private boolean withinSyntax;

    private boolean withOverClause;

    private OverClauseVO overClause = null;

    public AnalyticFunctionVO (){

    }

    /**
     * Sets only the name, the parameters and the over clause; withOverClause stays false until
     * setWithOverClause is called.
     */
    public AnalyticFunctionVO (final String name, final List<FunctionParameterValueVO> parameters, final OverClauseVO overClause){
        super(name, parameters);
        this.overClause = overClause;
    }

    /**
     * @return the overClause
     */
    public OverClauseVO getOverClause() {
        return this.overClause;
    }

    /**
     * @param overClause the overClause to set
     */
    public void setOverClause(final OverClauseVO overClause) {
        this.overClause = overClause;
    }

    public boolean isWithinSyntax() {

        return this.withinSyntax;
    }

    public void setWithinSyntax(final boolean withinSyntax) {

        this.withinSyntax = withinSyntax;
    }

    public boolean isWithOverClause() {

        return this.withOverClause;
    }

    public void setWithOverClause(final boolean withOverClause) {

        this.withOverClause = withOverClause;
    }

    @Override
    public FunctionParameterVO copy() {

        final AnalyticFunctionVO function = new AnalyticFunctionVO();
        // cloneValues fills in the base state before the analytic fields are added.
        cloneValues(function);

        function.setWithinSyntax(isWithinSyntax());
        function.setWithOverClause(isWithOverClause());
        // A null over clause stays null; otherwise the copy gets its own over clause, so edits to
        // it do not reach the original.
        function.setOverClause(this.overClause != null ? this.overClause.copy() : null);
        return function;
    }

}
