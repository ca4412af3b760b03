package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ldap;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

/**
 * Wrapper-level plan node for an LDAP source; its LDAP route plans are its sub-plans.
 */
public class LDAPWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = 1938475610293847561L;

    @Override
    public int getType() {
        return LDAP_WRAPPER_PLAN;
    }

    @Override
    public void accept(ExecutionPlanVisitor vis) {
        // This calls the overload for LDAPWrapperPlanVO. The overload is picked at compile time
        // from the static type of this, which is why each subclass repeats this method.
        vis.visite(this);
    }
}
