/*
 * Plan node for a Salesforce wrapper step. It adds only an API type string to the routed wrapper
 * data it inherits, returns its own fixed type code, and passes itself to the visitor's visite
 * overload for this class.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.salesforce;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

public class SalesforceWrapperPlanVO extends RoutedWrapperPlanVO {

    protected static final long serialVersionUID = -1990521365263479667L;

    private String apiType;
    
    @Override
    public int getType() {
        return 18;
    }

    @Override
    public void accept(ExecutionPlanVisitor visitor) {
        visitor.visite(this);
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }
}
