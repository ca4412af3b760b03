package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.sapbwbapi;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.visitor.ExecutionPlanVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.queryplan.wrapper.route.AbstractRoutePlanVO;

/**
 * SAP BW BAPI Wrapper route plan representation
 * 
 */
public class SAPBWBapiRoutePlanVO extends AbstractRoutePlanVO
{

    /**
     * Serial Version UID
     */
	protected static final long serialVersionUID = -2143979233195030334L;

	
    // router sap
	/**
	 * Host
	 */
	private String hostName;
	/**
	 * User name
	 */
	private String userName;
	/**
	 * MDX Sentence
	 */
	private String mdxSentence;
	/**
	 * Client ID
	 */
	private String clientID;
	/**
	 * System Number
	 */
	private String systemNumber;
	/**
	 * System Name
	 */
	private String systemName;
	/**
	 * Message Host name
	 */
	private String msgHostName;
	/**
	 * Message Host Service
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
	 * Getter to hostName property.
	 * 
	 * @return <b>java.lang.String</b> with the hostName.
	 */
	public String getHostName()
	{
		// Returned as stored; null until a caller sets it, since no constructor or default fills
		// it in.
		return hostName;
	}

	/**
	 * Setter to hostName property.
	 * 
	 * @param hostName
	 *            the hostname to set
	 */
	public void setHostName(final String hostName)
	{
		// Stored as given with no check, so null or an empty host name is kept and shown as is in
		// the plan.
		this.hostName = hostName;
	}

	/**
	 * Getter to userName property.
	 * 
	 * @return <b>java.lang.String</b> with the userName.
	 */
	public String getUserName()
	{
		// The user name travels with the plan description when it is serialized; no password field
		// is kept in this class.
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
	 * Getter to mdxSentence property.
	 * 
	 * @return <b>java.lang.String</b> with the mdxSentence.
	 */
	public String getMdxSentence()
	{
		// The MDX sentence is held as plain text exactly as set, with no parsing or validation
		// here.
		return mdxSentence;
	}

	/**
	 * Setter to mdxSentence property.
	 * 
	 * @param mdxSentence
	 *            the mdxSentence to set
	 */
	public void setMdxSentence(final String mdxSentence)
	{
		// Replaces any earlier sentence; a null value is accepted and later returned unchanged.
		this.mdxSentence = mdxSentence;
	}

	/**
	 * Getter to clientID property.
	 * 
	 * @return <b>java.lang.String</b> with the clientID.
	 */
	public String getClientID()
	{
		// Client ID, system number and system name are kept as strings, so leading zeros in values
		// such as "001" survive.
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
	 * Getter to systemName property.
	 * 
	 * @return <b>java.lang.String</b> with the systemName.
	 */
	public String getSystemName()
	{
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
	 * Getter to msgHostService property.
	 * 
	 * @return <b>java.lang.String<b> with the MsgHostService
	 */
	public String getMsgHostService()
	{
		// Message host name and service are independent fields; setting one never clears or checks
		// the other.
		return msgHostService;
	}

	/**
	 * Setter to msgHostService property.
	 * 
	 * @param msgHostService
	 *            the MsgHostService to set
	 */
	public void setMsgHostService(final String msgHostService)
	{
		this.msgHostService = msgHostService;
	}

	/**
	 * Getter to msgHostName property.
	 * 
	 * @return <b>java.lang.String</b> with the msgHost
	 */
	public String getMsgHostName()
	{
		return msgHostName;
	}

	/**
	 * Setter to msgHostName property.
	 * 
	 * @param msgHost
	 *            the msgHost to set
	 */
	public void setMsgHostName(final String msgHost)
	{
		// The parameter is named msgHost but it fills the msgHostName field read by
		// getMsgHostName.
		this.msgHostName = msgHost;
	}

	/**
	 * Getter to group property.
	 * 
	 * @return <b>java.lang.String</b> with the group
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
	 * Getter to sid property.
	 * 
	 * @return <b>java.lang.String</b> with the sid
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
	 * Getter to language property.
	 * 
	 * @return <b>java.lang.String</b> with the language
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
	 * Getter to saprouter property.
	 * 
	 * @return <b>java.lang.String</b> with the saprouter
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
	 * Getter to sncPartnerName property.
	 * 
	 * @return <b>java.lang.String</b> with the sncPartnerName
	 */
	public String getSncPartnerName()
	{
		// The SNC fields start out null, and null means no SNC value was recorded for this route.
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
	 * @return <b>java.lang.String</b> with the sncMyName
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
	 * @return <b>java.lang.Integer</b> with the sncQop
	 */
	public Integer getSncQop()
	{
		// Boxed Integer, so that an unset quality of protection stays null and is not confused
		// with 0.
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

	/**
	 * {@inheritDoc}
	 * 
	 */
	@Override
	public int getType()
	{
		// Fixed type code that tells this route apart from the other route plan types; it must
		// stay distinct from 7 (SAP ERP) and 3 (WS) and must not change once clients depend on it.
		return 11;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void accept(final ExecutionPlanVisitor visitor)
	{
		// Double dispatch: the static type of this is SAPBWBapiRoutePlanVO, so the visitor
		// overload for this class is chosen at compile time. Moving this call into the superclass
		// would bind it to the parent overload instead.
		visitor.visite(this);
	}
}
