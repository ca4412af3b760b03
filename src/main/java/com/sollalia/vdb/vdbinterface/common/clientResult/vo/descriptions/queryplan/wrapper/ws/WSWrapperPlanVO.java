package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.RoutedWrapperPlanVO;

import java.util.List;

/**
 * WS Wrapper execution plan representation.
 * 
 */
public final class WSWrapperPlanVO extends RoutedWrapperPlanVO
{

    /**
     * Serial Version UID.
     */
    protected static final long serialVersionUID = 7856428857026093943L;

    /**
     * The name of the web service.
     */
    private String webServiceName;

    /**
     * The name of the operation.
     */
    private String operationName;

    /**
     * The list of parameters.
     */
    private List parameters;

    /**
     * {@inheritDoc}
     */
    @Override
    public int getType()
    {
	// Type code 6 marks a WS wrapper plan. It must not clash with the codes of other wrapper plan
	// types.
	return 6;
    }

    /**
     * Returns the name of the operation.
     * 
     * @return <b>java.lang.String</b> with the name of the operation.
     */
    public String getOperationName()
    {
	return operationName;
    }

    /**
     * Set the name of the operation.
     * 
     * @param operationName
     *            the name of the operation.
     */
    public void setOperationName(final String operationName)
    {
	this.operationName = operationName;
    }

    /**
     * Returns the parameters.
     * 
     * @return the parameters.
     */
    public List getParameters()
    {
	// Returns the same list that was set, not a copy. Changes the caller makes to it show up in
	// this plan. The list is a raw List, so element types are not checked.
	return parameters;
    }

    /**
     * Sets the parameters.
     * 
     * @param parameters
     *            the parameters.
     */
    public void setParameters(final List parameters)
    {
	// Keeps a reference to the caller's list, so later changes to that list are visible here. Null
	// is accepted.
	this.parameters = parameters;
    }

    /**
     * Returns the name of the web service.
     * 
     * @return <b>java.lang.String</b> with the name of the web service.
     */
    public String getWebServiceName()
    {
	return webServiceName;
    }

    /**
     * Sets the name of the web service.
     * 
     * @param webServiceName
     *            the name of the web service.
     */
    public void setWebServiceName(final String webServiceName)
    {
	this.webServiceName = webServiceName;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void accept(final ExecutionPlanVisitor visitor)
    {
	// Called from the final class, so the overload for WSWrapperPlanVO is always the one
	// dispatched.
	visitor.visite(this);
    }
}
