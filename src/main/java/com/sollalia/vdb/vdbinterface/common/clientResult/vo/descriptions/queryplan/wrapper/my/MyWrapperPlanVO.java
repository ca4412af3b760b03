package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.my;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.ExecutionPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.WrapperPlanVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.my.value.MyWrapperParameterValueVO;

import java.util.List;
import java.util.Map;

/**
 * Execution plan node of a user defined wrapper, holding its parameters and
 * custom info to be shown in the query execution plan.
 * 
 */
public final class MyWrapperPlanVO extends WrapperPlanVO {
    
    /**
     * Fixed so serialized forms stay compatible across both sides.
     */
    protected static final long serialVersionUID = -7323141030402987559L;
    
    /** Integrator parameters */
    private Map<String, MyWrapperParameterValueVO> parameters;
    
    /**
     * Key-value pairs shown as extra info in the plan; null until set, and stored without copying.
     */
    private Map<String, String> customInfo;
    
    /**
     * Creates a MyWrapperPlanVO.
     */
    public MyWrapperPlanVO() {
        // Fields start null, so consumers must handle null parameters and custom info.
        super();
    }
    
    /**
     * Returns the integrator parameters
     * 
     * @return The parameters of the user defined wrapper
     */
    public Map<String, MyWrapperParameterValueVO> getParameters() {
        return parameters;
    }
    
    /**
     * Sets the integrator parameters
     * 
     * @param parameters
     *            The parameters of the user defined wrapper
     */
    public void setParameters(final Map<String, MyWrapperParameterValueVO> parameters) {
        this.parameters = parameters;
    }
    
    /**
     * Returns the custom info object that the user provide with the wrapper.
     *
     * @return The custom info object that the user provide with the wrapper.
     */
    public Map<String, String> getCustomInfo() {
        return customInfo;
    }

    /**
     * Sets the custom info object that the user provide with the wrapper.
     *
     * @param customInfo The custom info object that the user provide with the wrapper.
     */
    public void setCustomInfo(final Map<String, String> customInfo) {
        this.customInfo = customInfo;
    }

    /**
     * {@inheritDoc}
     */
    public int getType() {
        // Wrapper type code; it has the same value as SAPERP_ROUTE_PLAN, but the two numberings
        // are separate.
        return 7;
    }
    
    public void accept(final ExecutionPlanVisitor vis) {
        vis.visite(this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ExecutionPlanVO> getSubExecutionPlans() {
        // A user defined wrapper node is always a leaf, and returns null rather than an empty
        // list, so callers must check for null.
        return null;
    }

}
