/*
 * Plan node for an XML wrapper that adds to RoutedWrapperPlanVO only its type code and its
 * ExecutionPlanVisitor dispatch.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.xml;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an XML source; its route plans are its sub-plans.
 */
public class XMLWrapperPlanVO extends RoutedWrapperPlanVO {

    /**
     * Fixed so that serialized instances of this class remain compatible.
     */
    protected static final long serialVersionUID = -4418201937465502191L;

    @Override
    public int getType() {
        // Inherited constant that lets code reading a plan recognise an XML wrapper node by
        // getType.
        return XML_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // The static type XMLWrapperPlanVO of this binds the call to the XML overload of visite.
        vis.visite(this);
    }
}
