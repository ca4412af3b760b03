/*
 * Pairs an operation name with an optional custom URL pattern for a REST operation. A
 * configuration counts as empty when no pattern is set, whatever its name. copy, equals and
 * hashCode all work on exactly these two fields, so a copy always equals its source.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wsconfig;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

/**
 * This class represents the custom url configuration for an operation.
 */
public class RESTOperationConfigVO extends VDBObject implements
                                                     ICloneable<RESTOperationConfigVO>
{
  private static final long serialVersionUID = -1697790986429207321L;
  private String operationName = null;
  private String customURLPattern = null;

  /**
   * @return the customURLPattern
   */
  public String getCustomURLPattern()
  {
    return this.customURLPattern;
  }

  /**
   * @param customURLPattern the customURLPattern to set
   */
  public void setCustomURLPattern(String customURLPattern)
  {
    this.customURLPattern = customURLPattern;
  }

  /**
   * @return the operationName
   */
  public String getOperationName()
  {
    return this.operationName;
  }
  /**
   * @param operationName the operationName to set
   */
  public void setOperationName(String operationName)
  {
    this.operationName = operationName;
  }

  /**
   * Always returns null; this type stores no namespace.
   */
  public String getCustomNamespace()
  {
    return null;
  }

  /**
   * Always returns false; this type stores no pretty-output setting.
   */
  public boolean isPrettyOutput()
  {
    return false;
  }

  /**
   * @return True if this object represents an empty OutputConfigurationVO
   */
  public boolean isEmpty()
  {
    // Only the pattern decides emptiness, so an object that has a name but no pattern is still
    // empty.
    return this.customURLPattern == null;
  }

  /**
   * @param restConfig The RestOperationConfig to check
   * @return Whether the given restConfig object represents an empty configuration
   */
  public static boolean isEmpty(RESTOperationConfigVO restConfig)
  {
    // Applies the same rule as the instance method to the argument. The argument is dereferenced,
    // so it must not be null.
    return restConfig.getCustomURLPattern() == null;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString()
  {
    // The header text is fixed, and the pattern part is appended only when it is set, for example
    // "XML Configuration for operation op CUSTOMURL: /x".
    StringBuilder sb = new StringBuilder("XML Configuration for operation ");
    sb.append(this.operationName);
    if (this.customURLPattern != null)
    {
      sb.append(" CUSTOMURL: ").append(this.customURLPattern);
    }
    return sb.toString();
  }

  @Override
  public RESTOperationConfigVO copy()
  {
    // Builds a new object field by field. Both fields are immutable strings, so sharing the
    // references is enough.
    RESTOperationConfigVO opConfig = new RESTOperationConfigVO();
    opConfig.setOperationName(this.operationName);
    opConfig.setCustomURLPattern(this.customURLPattern);
    return opConfig;
  }

  /* (non-Javadoc)
   * @see java.lang.Object#hashCode()
   */
  @Override
  public int hashCode()
  {
    final int prime = 31;
    int result = 1;
    // Combines both fields with the multiplier 31, and a null field counts as 0, which matches
    // equals treating two nulls as equal.
    result = prime * result + ((this.operationName == null) ? 0 : 
                                      this.operationName.hashCode());
    result = prime * result + ((this.customURLPattern == null) ? 0 :
                                      this.customURLPattern.hashCode());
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
    RESTOperationConfigVO other = (RESTOperationConfigVO) obj;

    // Null-safe comparison: two nulls match, a single null fails, and otherwise String.equals
    // decides. The same check is then repeated for the pattern.
    if (other.getOperationName() == null)
    {
      if (this.operationName != null)
      {
        return false;
      }
    }
    else if (! other.getOperationName().equals(this.operationName))
    {
      return false;
    }

    if (other.getCustomURLPattern() == null)
    {
      if (this.customURLPattern != null)
      {
        return false;
      }
    }
    else if (! other.getCustomURLPattern().equals(this.customURLPattern))
    {
      return false;
    }
    return true;
  }
}
