/*
 * Holds the settings for sending SOAP messages over JMS: the destination kind (a queue when
 * isQueue is true, the default), credentials, a reply-to name, a vendor code and a free map of
 * extra properties. Every field is set through a plain setter and read back through a getter, with
 * no validation, so any int may land in the vendor field and any object field may stay null.
 * equals and hashCode cover the same seven fields, which keeps them in step, and copy builds a
 * separate instance whose property map is its own.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Class used to store the SOAP over JMS information
 */
public class SOAPJMSConfigurationVO extends VDBObject implements ICloneable<SOAPJMSConfigurationVO> {

  private static final long serialVersionUID = -937154560397236917L;

  /**
   * Vendor codes stored in jmsVendor; JNDI_VENDOR is the default, and setJmsVendor accepts any
   * int, not only these three.
   */
  public static final int JNDI_VENDOR = 0;
  public static final int ACTIVEMQ_VENDOR = 1;
  public static final int WEBSPHEREMQ_VENDOR = 2;

  private boolean isQueue = true;
  private String jmsUser = null;
  private String jmsPassword = null;
  private String jmsReplyTo = null;
  private int jmsVendor = JNDI_VENDOR;
  private String jmsDestination = null;
  /**
   * Starts null rather than empty; every method that reads it handles null, and the getter returns
   * the stored map itself, so changes made through it reach this object.
   */
  private Map<String, String> configurationProperties = null;

  public SOAPJMSConfigurationVO() {
    super();
  }

  /**
   * @return Is a queue
   */
  public boolean isQueue() {
    return this.isQueue;
  }

  /**
   * @param isQueue
   *          Is a queue
   */
  public void setQueue(final boolean isQueue) {
    this.isQueue = isQueue;
  }

  /**
   * @return JMS User
   */
  public String getJmsUser() {
    return this.jmsUser;
  }

  /**
   * @param jmsUser
   *          JMS user
   */
  public void setJmsUser(final String jmsUser) {
    this.jmsUser = jmsUser;
  }

  /**
   * @return JMS password
   */
  public String getJmsPassword() {
    return this.jmsPassword;
  }

  /**
   * @param jmsPassword
   *          JMS password
   */
  public void setJmsPassword(final String jmsPassword) {
    this.jmsPassword = jmsPassword;
  }

  /**
   * @return Vendor type
   */
  public int getJmsVendor() {
    return this.jmsVendor;
  }

  /**
   * @param jmsVendor
   *          Vendor type
   */
  public void setJmsVendor(final int jmsVendor) {
    this.jmsVendor = jmsVendor;
  }

  /**
   * @return JMS Destination
   */
  public String getJmsDestination() {
    return this.jmsDestination;
  }

  /**
   * @param jmsDestination
   *          JMS Destination
   */
  public void setJmsDestination(final String jmsDestination) {
    this.jmsDestination = jmsDestination;
  }

  /**
   * @return Configuration properties
   */
  public Map<String, String> getConfigurationProperties() {
    return this.configurationProperties;
  }

  /**
   * @param configurationProperties
   *          Configuration properties
   */
  public void setConfigurationProperties(final Map<String, String> configurationProperties) {
    this.configurationProperties = configurationProperties;
  }

  /**
   * @return JMS ReplyTo
   */
  public String getJmsReplyTo() {
    return this.jmsReplyTo;
  }

  /**
   * @param jmsReplyTo
   *          JMS ReplyTo
   */
  public void setJmsReplyTo(final String jmsReplyTo) {
    this.jmsReplyTo = jmsReplyTo;
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    result = prime * result + (configurationProperties == null ? 0 : configurationProperties.hashCode());
    // Uses the same values as Boolean.hashCode, 1231 for true and 1237 for false; with null
    // properties and isQueue true the first two steps give 31 and then 31*31+1231 = 2192, and
    // later steps may overflow int, which only wraps around.
    result = prime * result + (isQueue ? 1231 : 1237);
    result = prime * result + (jmsDestination == null ? 0 : jmsDestination.hashCode());
    result = prime * result + (jmsPassword == null ? 0 : jmsPassword.hashCode());
    result = prime * result + (jmsReplyTo == null ? 0 : jmsReplyTo.hashCode());
    result = prime * result + (jmsUser == null ? 0 : jmsUser.hashCode());
    result = prime * result + jmsVendor;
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
    // Exact class comparison, so an instance of a subclass never equals a plain
    // SOAPJMSConfigurationVO, in either direction.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final SOAPJMSConfigurationVO other = (SOAPJMSConfigurationVO) obj;
    // Property maps are compared with Map.equals, so two maps holding the same entries match
    // whatever their implementation or insertion order.
    if (this.configurationProperties == null) {
      if (other.configurationProperties != null) {
        return false;
      }
    } else if (!this.configurationProperties.equals(other.configurationProperties)) {
      return false;
    }
    if (this.isQueue != other.isQueue) {
      return false;
    }
    if (this.jmsDestination == null) {
      if (other.jmsDestination != null) {
        return false;
      }
    } else if (!this.jmsDestination.equals(other.jmsDestination)) {
      return false;
    }
    if (this.jmsPassword == null) {
      if (other.jmsPassword != null) {
        return false;
      }
    } else if (!this.jmsPassword.equals(other.jmsPassword)) {
      return false;
    }
    if (this.jmsUser == null) {
      if (other.jmsUser != null) {
        return false;
      }
    } else if (!this.jmsUser.equals(other.jmsUser)) {
      return false;
    }
    if (this.jmsReplyTo == null) {
      if (other.jmsReplyTo != null) {
        return false;
      }
    } else if (!this.jmsReplyTo.equals(other.jmsReplyTo)) {
      return false;
    }
    if (this.jmsVendor != other.jmsVendor) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    final StringBuilder sb = new StringBuilder();
    // User, password and reply-to are appended only when non-null, whereas destination and
    // properties are always written and show as null when unset; a default instance prints as
    // SOAPJMSConfigurationVO [isQueue=true, jmsVendor=0, jmsDestination=null,
    // configurationProperties=null.
    sb.append("SOAPJMSConfigurationVO [isQueue=").append(this.isQueue);
    if (this.jmsUser != null) {
      sb.append(", jmsUser=").append(this.jmsUser);
    }
    if (this.jmsPassword != null) {
      sb.append(", jmsPassword=").append(this.jmsPassword);
    }
    sb.append(", jmsVendor=").append(this.jmsVendor);
    sb.append(", jmsDestination=").append(this.jmsDestination);
    if (this.jmsReplyTo != null) {
      sb.append(", jmsReplyTo=").append(this.jmsReplyTo);
    }
    sb.append(", configurationProperties=").append(this.configurationProperties);
    return sb.toString();
  }

  @Override
  public SOAPJMSConfigurationVO copy() {
    // Fills a new instance through the setters; the property map is copied into a new HashMap so
    // later puts on either object's map leave the other alone, while a null map stays null.
    final SOAPJMSConfigurationVO clone = new SOAPJMSConfigurationVO();

    // Inmutable objects can be shared
    clone.setConfigurationProperties(this.configurationProperties == null ? null
        : new HashMap<String, String>(this.configurationProperties));
    clone.setJmsDestination(this.jmsDestination);
    clone.setJmsVendor(this.jmsVendor);
    clone.setJmsUser(this.jmsUser);
    clone.setJmsPassword(this.jmsPassword);
    clone.setJmsReplyTo(this.jmsReplyTo);
    clone.setQueue(this.isQueue);

    return clone;
  }

}
