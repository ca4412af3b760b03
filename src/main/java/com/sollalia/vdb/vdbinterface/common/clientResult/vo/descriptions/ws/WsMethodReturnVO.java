package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import java.io.Serializable;

/**
 * The VO for the return type.
 *
 *
 */

public class WsMethodReturnVO implements Serializable
{
  protected static final long serialVersionUID = 3258133574237697848L;
  public static final boolean VOID = true;
  private WsTypeVO type;
  /**
   * A new instance starts out void with no type. It only becomes non-void through setType or
   * setIsvoid(false).
   */
  private boolean isvoid = true;
  private String outputName = null;

  public String getOutputName()
  {
    return outputName;
  }

  public void setOutputName(String outputName)
  {
    this.outputName = outputName;
  }

  /**
   * @return Returns the isvoid.
   */
  public boolean isIsvoid()
  {
    return this.isvoid;
  }

  /**
   * @param isvoid The isvoid to set.
   */
  public void setIsvoid(boolean isvoid)
  {
    this.isvoid = isvoid;
  }

  /**
   * @return Returns the type.
   */
  public WsTypeVO getType()
  {
    return this.type;
  }

  /**
   * @param type The type to set.
   */
  public void setType(WsTypeVO type)
  {
    // Setting a type always marks the return as non-void, since VOID is true. To get a void return
    // again, call setIsvoid(true) after this.
    this.isvoid = !VOID;
    this.type = type;
  }

  public String toString()
  {
    // A void return prints as "Return type null".
    return "Return type " + this.type;
  }

}
