/*
 * Marks a WS configuration output as JSON and carries an optional list of REST operation
 * configurations. equals checks only the class and hashCode uses only the type name passed to the
 * superclass, so any two instances compare equal and share one hash code.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import java.util.List;

/**
 *
 * This class represents the configuration for generating JSON in WS
 * configurations
 *
 */
public class JSONOutputTypeVO extends ServiceOutputTypeVO
{

  protected static final long serialVersionUID = -4007172291053321137L;
  public static final String jsonTypeName = "JSON";

  /**
   * Null until it is set; the setter stores the caller's list as it is.
   */
  private List<RESTOperationConfigVO> restOutputConfigurations = null;
  
  public JSONOutputTypeVO()
  {
    super(jsonTypeName);
  }

  /**
   * @return the restOutputConfigurations
   */
  public List<RESTOperationConfigVO> getRestOutputConfigurations()
  {
    return this.restOutputConfigurations;
  }

  /**
   * @param restOutputConfigurations the restOutputConfigurations to set
   */
  public void setRestOutputConfigurations(
    List<RESTOperationConfigVO> restOutputConfigurations)
  {
    this.restOutputConfigurations = restOutputConfigurations;
  }

  /**
   * Returns a new instance that holds only the JSON type name; the output configuration list is
   * not carried over.
   */
  public Object copy()
  {
    return new JSONOutputTypeVO();
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Built from the type name alone, which the constructor always sets to "JSON", so every
    // instance hashes alike.
    result = prime * result + ((getTypeName() == null) ? 0 :
                                                      getTypeName().hashCode());
    return result;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#equals(java.lang.Object)
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj)
    {
      return true;
    }
    if (obj == null)
    {
      return false;
    }
    if (getClass() != obj.getClass())
    {
      return false;
    }
    return true;
  }

  @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(jsonTypeName);
    sb.append(" output type");
    return sb.toString();
  }
}
