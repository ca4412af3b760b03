/*
 * Walks a condition or function tree and sets one view name, given at construction, on every field
 * it reaches. Condition nodes pass the walk on to their operands or subconditions, functions to
 * each of their parameter lists and, for condition functions, to their condition, and parameter
 * lists to each of their values. Literal and subfield nodes end the walk without any change. The
 * view name is the only state, so one instance can be reused for any number of trees that take the
 * same view.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ANDConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.NOTConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.ORConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.SimpleConditionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.condition.visitor.ConditionVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.ArrayLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.BooleanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.ConditionFunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FieldVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.NumberVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.RegisterLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SimpleLiteralVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldIndexVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.SubFieldNameVO;

import java.util.Iterator;

/**
 * This visitor sets the viewName for the fields that has been used in a condition.
 */
public class SetFieldViewNameVisitor implements ConditionVisitor, FunctionVisitor{
    
    /**
     * Stays null with the default constructor, so fields visited then get a null view name.
     */
    private String viewName = null;
    
    /**
     * The default constructor
     */
    public SetFieldViewNameVisitor() {
        
    }
    
    /**
     * The constructor of the class
     * 
     * @param newViewName
     */
    public SetFieldViewNameVisitor( String newViewName) {
        this.viewName = newViewName;
    }

    @Override
    public void visite(SimpleConditionVO sc) {
        
        // The left side is visited before each right-side value; unlike the AND and OR cases there
        // is no null check here, so both the left side and the right-side list must be set.
        sc.getLeft().accept(this);
        Iterator it = sc.getRigths().iterator();
        while (it.hasNext()){
            ((FunctionParameterVO)it.next()).accept(this);           
        }
    }

    @Override
    public void visite(ANDConditionVO ANDCondition) {
        // A null subcondition list is treated as having none, so nothing beneath it is visited.
        if (ANDCondition.getSubConditions() != null){
            Iterator it = ANDCondition.getSubConditions().iterator();
            while (it.hasNext()){
                ((ConditionVO)it.next()).accept(this);
            }
        }
        
    }

    @Override
    public void visite(NOTConditionVO NOTCondition) {
        // The single subcondition must be set, since it is called without a null check.
        NOTCondition.getSubCondition().accept(this);
        
    }

    @Override
    public void visite(ORConditionVO ORCondition) {
        // As with AND, a null subcondition list is skipped.
        if (ORCondition.getSubConditions() != null){
            Iterator it = ORCondition.getSubConditions().iterator();
            while (it.hasNext()){
                ((ConditionVO)it.next()).accept(this);
            }
        }
        
    }

    @Override
    public void visite(FunctionVO functionVO) {
        // Every parameter list of the function is walked first, and each element is cast to
        // FunctionParameterValueVO before its accept is called.
        Iterator it = functionVO.getParameters().iterator();
        while (it.hasNext()){
            ((FunctionParameterValueVO)it.next()).accept(this);
        }
        
        // Only condition functions carry a nested condition; when present it is walked after the
        // parameters, so fields inside it get the view name too.
        if ((functionVO instanceof ConditionFunctionVO)&&(((ConditionFunctionVO)functionVO).getCondition() != null)){
            ((ConditionFunctionVO)functionVO).getCondition().accept(this);
        }
    }

    @Override
    public void visite(FunctionParameterValueVO parameterValueVO) {
        // Each value is sent through its own accept, so nested functions and fields reach their
        // matching visite case.
        Iterator it = parameterValueVO.getValues().iterator();
        while (it.hasNext()){
            ((FunctionParameterVO)it.next()).accept(this);
        }       
    }

    /**
     * Literals hold no fields, so there is nothing to set.
     */
    @Override
    public void visite(BooleanVO booleanVO) {
        
    }

    @Override
    public void visite(SimpleLiteralVO simpleLiteralVO) {
        
    }

    @Override
    public void visite(RegisterLiteralVO registerLiteralVO) {
        
    }
    
    @Override
    public void visite(ArrayLiteralVO arrayLiteralVO) {
        
    }

    @Override
    public void visite(NumberVO numberVO) {
        
    }

    /**
     * this method is the method that actually provides the viewName to the field.
     */
    @Override
    public void visite(FieldVO fieldVO) {
        // This overwrites any view name the field already had, and sets null when the visitor was
        // built without one.
        fieldVO.setViewName(this.viewName);
        
    }

    /**
     * Subfield nodes are left as they are, and the walk stops there.
     */
    @Override
    public void visite(SubFieldIndexVO subFieldIndexVO) {
        
    }

    @Override
    public void visite(SubFieldNameVO subFieldNameVO) {
     
    }

}
