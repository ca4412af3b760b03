/*
 * Models a subquery used as a function parameter. Alongside the inherited function state, it
 * carries a hierarchical view, that view's VQL text and a view plan. toString renders only the VQL
 * text in parentheses. copy shares the three view objects but clones the function state.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.HierarchicalViewVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view.ViewPlanVO;

public class SubSelectFunctionVO extends FunctionVO {
    
    protected static final long serialVersionUID = 5331997819595032519L;
    
    private HierarchicalViewVO hierarchicalView;
    private String viewVQL;
    private ViewPlanVO viewPlan;
    
    /**
     * The implicit FunctionVO() call runs first and sets the parameters to an empty list, so
     * addParameter works on new instances.
     */
    public SubSelectFunctionVO(HierarchicalViewVO hierarchicalView, String viewVQL, ViewPlanVO viewPlan){
        this.hierarchicalView = hierarchicalView;   
        this.viewVQL = viewVQL;    
        this.viewPlan = viewPlan;
    }

    public HierarchicalViewVO getHierarchicalViewVO (){
        return this.hierarchicalView;       
    }
    public String getViewVQL (){
        return this.viewVQL;       
    }
    public ViewPlanVO getViewPlan (){
        return this.viewPlan;       
    }

    @Override
    public FunctionParameterVO copy() {
        // The original and the copy share the three view references, and cloneValues then copies
        // the name, parameters, infix flag and modifier.
        SubSelectFunctionVO function = new SubSelectFunctionVO(this.hierarchicalView, this.viewVQL, this.viewPlan);
        cloneValues(function);
        return function;
    }
    
    @Override
    public String toString(){
        //Returns the function's vql representation.
        StringBuffer sb = new StringBuffer("(");
        // A viewVQL of "SELECT a FROM v" renders as "(SELECT a FROM v)", and a null value renders
        // as "(null)".
        sb.append(this.viewVQL);
        sb.append(")");
        
        return sb.toString();
    }
    
}
