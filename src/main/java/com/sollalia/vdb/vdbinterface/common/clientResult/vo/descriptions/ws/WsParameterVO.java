package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import java.io.Serializable;

/**
 *
 * VO for each of the parameters of an operation.
 *
 *
 */

public class WsParameterVO implements Serializable
{
  protected static final long serialVersionUID = 3257281414088243256L;
  
  /** Parameter mode = IN.*/
  public static final int IN = 0;
  /** Parameter mode = OUT.*/
  public static final int OUT = 1;
  /** Parameter mode = IN OUT.*/
  public static final int INOUT = 2;

  private String name;
  private WsTypeVO type;
  /**
   * Holds one of IN, OUT or INOUT. The setters and constructor accept any int and do not check the
   * range.
   */
  private int parameterMode;

  /**
   * Mapping to VDP
   */
  private String javaMapping;

  /**
   * Constructor for the Paramter VO.
   */
  public WsParameterVO()
  {}

  /**
   * Constructor for the parameter VO.
   *
   * @param name The name of the parameter.
   * @param type The type of the parameter.
   * @param parameterMode The mode.
   * @param javaMapping The java mapping.
   */
  public WsParameterVO(String name, WsTypeVO type,
                       int parameterMode, String javaMapping)
  {
    this.name = name;
    this.type = type;
    this.parameterMode = parameterMode;
    this.javaMapping = javaMapping;
  }

  /**
   * @return The java mapping.
   */
  public String getJavaMapping()
  {
    return this.javaMapping;
  }

  /**
   * @param javaMapping The java mapping to set.
   */
  public void setJavaMapping(String javaMapping)
  {
    this.javaMapping = javaMapping;
  }

  /**
   * @return The name.
   */
  public String getName()
  {
    return this.name;
  }

  /**
   * @param name The name to set.
   */
  public void setName(String name)
  {
    this.name = name;
  }

  /**
   * @return The mode.
   */
  public int getParameterMode()
  {
    return this.parameterMode;
  }

  /**
   * @param parameterMode The mode to set.
   */
  public void setParameterMode(int parameterMode)
  {
    this.parameterMode = parameterMode;
  }

  /**
   * @return The type.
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
    this.type = type;
  }

  public String toString()
  {
    // The parameter mode and javaMapping are not part of this text.
    return "Parameter " + this.name + ": " + this.type;
  }

}
