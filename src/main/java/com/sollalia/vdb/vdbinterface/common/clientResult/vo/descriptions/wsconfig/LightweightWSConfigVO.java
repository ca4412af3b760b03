package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 *
 * This class represents and limited and superficial description of a WS
 * configuration (USED TO LIST EXISTING WSCONFIGS)
 *
 */
public class LightweightWSConfigVO extends VDBObject implements WSConfigObjectWithAuthentication
{

  protected static final long serialVersionUID = -8863950418209595517L;
  
  /**
   * -1 means no authentication type has been set yet.
   */
  private int httpAuthenticationType = -1;
  private int soapAuthenticationType = -1;

  /**
   * New instances default to SOAP_REST_TYPE until a type is set.
   */
  private WSConfigVO.WSConfigTypeVO wsConfigType = WSConfigVO.WSConfigTypeVO.SOAP_REST_TYPE;
  
  private String elementDescription;
  
  /**
   * Constructor, creates a LightweightWSConfigVO
   */
  public LightweightWSConfigVO()
  {
    super();
  }

  /**
   * @return the WS config type
   */
  public WSConfigVO.WSConfigTypeVO getWsConfigType()
  {
    return this.wsConfigType;
  }

  /**
   * @param wsConfigType the WS config type to set in this LightweightWSConfigVO
   */
  public void setWsConfigType(WSConfigVO.WSConfigTypeVO wsConfigType)
  {
    this.wsConfigType = wsConfigType;
  }  
  
  /**
   * @return the element description
   */
  public String getElementDescription()
  {
    return elementDescription;
  }

  /**
   * @param elementDescription the element description to set in this LightweightWSConfigVO
   */
  public void setElementDescription(String elementDescription)
  {
    this.elementDescription = elementDescription;
  }

  /* (non-Javadoc)
   * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigObjectWithAuthentication#getHttpAuthenticationType()
   */
  @Override
  public int getHttpAuthenticationType()
  {
    return this.httpAuthenticationType;
  }

  /* (non-Javadoc)
   * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigObjectWithAuthentication#setHttpAuthenticationType(int)
   */
  @Override
  public void setHttpAuthenticationType(int httpAuthenticationType)
  {
    this.httpAuthenticationType = httpAuthenticationType;
  }

  /* (non-Javadoc)
   * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigObjectWithAuthentication#getSoapAuthenticationType()
   */
  @Override
  public int getSoapAuthenticationType()
  {
    return this.soapAuthenticationType;
  }

  /* (non-Javadoc)
   * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig.WSConfigObjectWithAuthentication#setSoapAuthenticationType(int)
   */
  @Override
  public void setSoapAuthenticationType(int soapAuthenticationType)
  {
    this.soapAuthenticationType = soapAuthenticationType;
  }
  
  /**
   * Being transient, userCreator is not serialized and comes back null after deserialization.
   */
  private transient String userCreator;
  
  public String getUserCreator()
  {
    return userCreator;
  }

  public void setUserCreator(String userCreator)
  {
    this.userCreator = userCreator;
  }
  
  @Override
  public String toString()
  {
    // wsConfigType and userCreator are left out of this text.
    return "LightweightWSConfigVO [httpAuthenticationType="
        + httpAuthenticationType + ", soapAuthenticationType="
        + soapAuthenticationType + ", getElementDescription()="
        + getElementDescription() + ", getName()=" + getName() + "]";
  }
    
}
