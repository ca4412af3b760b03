package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * WS Wrapper route plan representation
 * 
 */
public class WSRoutePlanVO extends AbstractRoutePlanVO
{

    /**
     * Serial Version UID
     */
	protected static final long serialVersionUID = -5748090391757993522L;

	/**
	 * WSDL source of web service.
	 */
	private String wsdlURI;

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public int getType()
	{
		// Type code 3 identifies a WS route. It must stay unique among the route plan types and
		// stable for anything that reads it.
		return 3;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(final ExecutionPlanVisitor visitor)
	{
		// Declared here so the visitor receives the WSRoutePlanVO overload and not the one for the
		// base route type.
		visitor.visite(this);
	}

	/**
	 * Getter to wsdlURI property.
	 * 
	 * @return <b>java.lang.String</b> with the WSDL source of the web service.
	 */
	public String getWsdlURI()
	{
		return wsdlURI;
	}

	/**
	 * Setter to wsdlURI property.
	 * 
	 * @param wsdlURI
	 *            the wsdlURI WSDL source of the web service.
	 */
	public void setWsdlURI(final String wsdlURI)
	{
		// The WSDL location is stored as a plain string; it is neither parsed nor checked to be a
		// valid URI.
		this.wsdlURI = wsdlURI;
	}

}
