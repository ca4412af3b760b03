package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.saperp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * SAP ERP Wrapper route plan representation
 * 
 */
public class SAPERPRoutePlanVO extends AbstractRoutePlanVO
{
    /**
     * Serial Version UID.
     */
	protected static final long serialVersionUID = -6804059827899599768L;

	// sap erp specific data

	/**
	 * System to connect
	 */
	private String systemName;
	/**
	 * Host
	 */
	private String hostName;
	/**
	 * Client ID
	 */
	private String clientID;
	/**
	 * System Number
	 */
	private String systemNumber;
	/**
	 * User name
	 */
	private String userName;

	/**
	 * Host name to get the messages
	 */
	private String msgHostName;
	/**
	 * Host service to get the messages
	 */
	private String msgHostService;
	/**
	 * SID of system
	 */
	private String sid;
	/**
	 * MGroup
	 */
	private String group;
	/**
	 * SAPRouter information
	 */
	private String saprouter;
	/**
	 * Language parameter of the connection
	 */
	private String language;
	// SNC (secure network communication) data
	/**
	 * SNC - partner name of the SAP system
	 */
	private String sncPartnerName = null;
	/**
	 * SNC - name of the application
	 */
	private String sncMyName = null;
	/**
	 * SNC - quality of protection
	 */
	private Integer sncQop = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public int getType()
	{
		// Fixed type code for the SAP ERP route. It has to stay unique among route types (3 is WS,
		// 11 is SAP BW BAPI), because readers of the plan use it to tell the kinds apart.
		return 7;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(final ExecutionPlanVisitor visitor)
	{
		// Kept in this subclass so that overload resolution picks the visitor method for
		// SAPERPRoutePlanVO and not the one for the abstract route.
		visitor.visite(this);
	}

	/**
	 * Getter to systemName property.
	 * 
	 * @return <b>java.lang.String</b> with the systemName.
	 */
	public String getSystemName()
	{
		// Returned as stored; null until set, since nothing in this class gives it a default.
		return systemName;
	}

	/**
	 * Setter to systemName property.
	 * 
	 * @param systemName
	 *            the systemName to set
	 */
	public void setSystemName(final String systemName)
	{
		this.systemName = systemName;
	}

	/**
	 * Getter to hostName property.
	 * 
	 * @return <b>java.lang.String</b> with the hostName.
	 */
	public String getHostName()
	{
		return hostName;
	}

	/**
	 * Setter to hostName property.
	 * 
	 * @param hostName
	 *            the hostName to set
	 */
	public void setHostName(final String hostName)
	{
		// No validation is done, so null or empty host names are kept exactly as given.
		this.hostName = hostName;
	}

	/**
	 * Getter to clientID property.
	 * 
	 * @return <b>java.lang.String</b> with the clientID.
	 */
	public String getClientID()
	{
		return clientID;
	}

	/**
	 * Setter to clientID property.
	 * 
	 * @param clientID
	 *            the clientID to set
	 */
	public void setClientID(final String clientID)
	{
		this.clientID = clientID;
	}

	/**
	 * Getter to systemNumber property.
	 * 
	 * @return <b>java.lang.String</b> with the systemNumber.
	 */
	public String getSystemNumber()
	{
		return systemNumber;
	}

	/**
	 * Setter to systemNumber property.
	 * 
	 * @param systemNumber
	 *            the systemNumber to set
	 */
	public void setSystemNumber(final String systemNumber)
	{
		this.systemNumber = systemNumber;
	}

	/**
	 * Getter to userName property.
	 * 
	 * @return <b>java.lang.String</b> with the userName.
	 */
	public String getUserName()
	{
		// The user name is part of the serialized plan data; no credential other than the name is
		// stored here.
		return userName;
	}

	/**
	 * Setter to userName property.
	 * 
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(final String userName)
	{
		this.userName = userName;
	}


	/**
	 * Getter to msgHostName property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getMsgHostName()
	{
		// Message host name and service are set separately, and neither setter checks or clears
		// the other.
		return msgHostName;
	}

	/**
	 * Setter to msgHostName property.
	 * 
	 * @param msgHostName
	 *            the msgHostName to set
	 */
	public void setMsgHostName(final String msgHostName)
	{
		this.msgHostName = msgHostName;
	}

	/**
	 * Getter to msgHostService property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getMsgHostService()
	{
		return msgHostService;
	}

	/**
	 * Setter to msgHostService property.
	 * 
	 * @param msgHostService
	 *            the msgHostService to set
	 */
	public void setMsgHostService(final String msgHostService)
	{
		this.msgHostService = msgHostService;
	}

	/**
	 * Getter to sid property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getSid()
	{
		return sid;
	}

	/**
	 * Setter to sid property.
	 * 
	 * @param sid
	 *            the sid to set
	 */
	public void setSid(final String sid)
	{
		this.sid = sid;
	}

	/**
	 * Getter to group property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getGroup()
	{
		return group;
	}

	/**
	 * Setter to group property.
	 * 
	 * @param group
	 *            the group to set
	 */
	public void setGroup(final String group)
	{
		this.group = group;
	}

	/**
	 * Getter to saprouter property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getSaprouter()
	{
		return saprouter;
	}

	/**
	 * Setter to saprouter property.
	 * 
	 * @param saprouter
	 *            the saprouter to set
	 */
	public void setSaprouter(final String saprouter)
	{
		this.saprouter = saprouter;
	}

	/**
	 * Getter to language property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getLanguage()
	{
		return language;
	}

	/**
	 * Setter to language property.
	 * 
	 * @param language
	 *            the language to set
	 */
	public void setLanguage(final String language)
	{
		this.language = language;
	}

	/**
	 * Getter to sncPartnerName property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getSncPartnerName()
	{
		// The SNC values default to null, and null marks that no SNC setting was given.
		return sncPartnerName;
	}

	/**
	 * Setter to sncPartnerName property.
	 * 
	 * @param sncPartnerName
	 *            the sncPartnerName to set
	 */
	public void setSncPartnerName(final String sncPartnerName)
	{
		this.sncPartnerName = sncPartnerName;
	}

	/**
	 * Getter to sncMyName property.
	 * 
	 * @return <b>java.lang.String</b>
	 */
	public String getSncMyName()
	{
		return sncMyName;
	}

	/**
	 * Setter to sncMyName property.
	 * 
	 * @param sncMyName
	 *            the sncMyName to set
	 */
	public void setSncMyName(final String sncMyName)
	{
		this.sncMyName = sncMyName;
	}

	/**
	 * Getter to sncQop property.
	 * 
	 * @return <b>java.lang.Integer</b>
	 */
	public Integer getSncQop()
	{
		// Boxed Integer, so null can mean "not set", which a primitive 0 could not express.
		return sncQop;
	}

	/**
	 * Setter to sncQop property.
	 * 
	 * @param sncQop
	 *            the sncQop to set
	 */
	public void setSncQop(final Integer sncQop)
	{
		this.sncQop = sncQop;
	}
}
