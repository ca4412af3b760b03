/*
 * Holds one named parameter of a connection filter: a name, an untyped value, an encrypted flag
 * and an optional hidden flag. copy makes a new instance by cloning and then reassigning each
 * field, so it still gives a full copy when cloning fails.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper;

import com.sollalia.util.clone.ICloneable;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class ConnectionFilterParamVO extends VDBObject implements ICloneable<ConnectionFilterParamVO> {

  protected static final long serialVersionUID = -7893924394764171164L;
  public static String JAR_NAMES_PARAM_NAME = "jarnames";

  private String paramName;
  private Object paramValue;
  private boolean encrypted;
  /**
   * Kept as a Boolean so that an unset flag (null) can be told apart from false; isHidden reads
   * null as false.
   */
  private Boolean hidden;
  
  public ConnectionFilterParamVO() {
    super();
  }

  public String getParamName() {
    return paramName;
  }

  public void setParamName(final String paramName) {
    this.paramName = paramName;
  }

  public Object getParamValue() {
    return paramValue;
  }

  public void setParamValue(final Object paramValue) {
    this.paramValue = paramValue;
  }

  public boolean isEncrypted() {
    return encrypted;
  }

  public void setEncrypted(final boolean encrypted) {
    this.encrypted = encrypted;
  }

  public boolean isHidden() {
    return this.hidden == null ? false : this.hidden.booleanValue();
  }

  public void setHidden(final boolean hidden) {
    this.hidden = new Boolean(hidden);
  }

  @Override
  public ConnectionFilterParamVO copy() {
    ConnectionFilterParamVO out = null;
    try {
      out = (ConnectionFilterParamVO) super.clone();
    } catch (CloneNotSupportedException e) {
      // Fallback when the parent refuses cloning: start from an empty instance, which the setters
      // below then fill.
      out = new ConnectionFilterParamVO();
    }
    out.setEncrypted(this.encrypted);
    // Skipped when unset, so the copy's hidden stays null rather than becoming an explicit false.
    if(this.hidden != null) {
      out.setHidden(this.hidden);
    }
    out.setParamName(this.paramName);
    // The value object itself is shared with the copy, not duplicated.
    out.setParamValue(this.paramValue);
    return out;
  }
}
