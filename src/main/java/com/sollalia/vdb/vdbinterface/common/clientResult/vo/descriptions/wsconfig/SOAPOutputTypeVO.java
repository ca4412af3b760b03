/*
 * Describes a SOAP service output: a style code (RPC_STYLE or DOCUMENT_STYLE), an optional SOAP
 * over JMS configuration and an optional list of per-operation XSLT configurations, with the type
 * name fixed to SOAP through the base constructor. equals and hashCode both use the style and the
 * two parts, and copy yields a new object that shares the same JMS configuration and list
 * instances.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import java.util.List;

public class SOAPOutputTypeVO extends ServiceOutputTypeVO {

  protected static final long serialVersionUID = -4795019596906451858L;

  public static final String soapTypeName = "SOAP";

  public static final int RPC_STYLE = 0;
  public static final int DOCUMENT_STYLE = 1;

  /**
   * The DOCUMENT_STYLE default is always replaced, since the only constructor takes the style as
   * an argument.
   */
  private int style = DOCUMENT_STYLE;
  private SOAPJMSConfigurationVO soapJmsConfiguration = null;
  private List<SOAPXSLTConfigurationVO> soapXSLTConfigurations = null;

  /**
   * Constructor
   * 
   * @param style
   */
  public SOAPOutputTypeVO(final int style) {
    super(soapTypeName);
    this.style = style;
  }

  /**
   * @return Style
   */
  public int getStyle() {
    return this.style;
  }

  /**
   * @param style
   *          Style
   */
  public void setStyle(final int style) {
    this.style = style;
  }

  /**
   * @return SOAP over JMS configuration
   */
  public SOAPJMSConfigurationVO getSoapJmsConfiguration() {
    return this.soapJmsConfiguration;
  }

  /**
   * @param soapJmsConfiguration
   *          SOAP over JMS configuration
   */
  public void setSoapJmsConfiguration(final SOAPJMSConfigurationVO soapJmsConfiguration) {
    this.soapJmsConfiguration = soapJmsConfiguration;
  }

  /**
   * @return SOAP XSLT configuration
   */
  public List<SOAPXSLTConfigurationVO> getSoapXSLTConfigurations() {
    return this.soapXSLTConfigurations;
  }

  /**
   * @param soapXSLTConfigurations
   *          SOAP XSLT configuration
   */
  public void setSoapXSLTConfigurations(final List<SOAPXSLTConfigurationVO> soapXSLTConfigurations) {
    this.soapXSLTConfigurations = soapXSLTConfigurations;
  }

  @Override
  public Object copy() {
    // References are passed on as they are, so the clone and this object point at the same
    // SOAPJMSConfigurationVO and list, and a change made through one is visible through the other.
    final SOAPOutputTypeVO clone = new SOAPOutputTypeVO(this.getStyle());
    clone.setSoapJmsConfiguration(this.soapJmsConfiguration);
    clone.setSoapXSLTConfigurations(this.soapXSLTConfigurations);
    return clone;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + this.style;
    // Null parts are skipped rather than folded in as 0; for example style 1 with both parts null
    // gives 31*1+1 = 32. Equal objects still hash alike because equals requires the same nulls.
    if (this.soapJmsConfiguration != null) {
      result = prime * result + this.soapJmsConfiguration.hashCode();
    }
    if (this.soapXSLTConfigurations != null) {
      result = prime * result + this.soapXSLTConfigurations.hashCode();
    }
    return result;
  }

  @Override
  public boolean equals(final Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final SOAPOutputTypeVO other = (SOAPOutputTypeVO) obj;
    if (this.style != other.style) {
      return false;
    }
    if (this.soapJmsConfiguration == null) {
      if (other.soapJmsConfiguration != null) {
        return false;
      }
    } else if (!this.soapJmsConfiguration.equals(other.soapJmsConfiguration)) {
      return false;
    }
    if (this.soapXSLTConfigurations == null) {
      if (other.soapXSLTConfigurations != null) {
        return false;
      }
    } else if (!this.soapXSLTConfigurations.equals(other.soapXSLTConfigurations)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder(soapTypeName);
    sb.append(" output type").append("\n");
    // Any style other than RPC_STYLE prints as DOCUMENT; the XSLT list is never printed, and the
    // JMS block follows on its own line only when present.
    sb.append("Style: ").append((this.style == RPC_STYLE) ? "RPC" : "DOCUMENT");
    if (this.soapJmsConfiguration != null) {
      sb.append("\n").append(this.soapJmsConfiguration.toString());
    }
    return sb.toString();
  }

}
