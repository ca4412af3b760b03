package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.xml.namespace.QName;

/**
 *
 * VO for the hierarchy of object representing services of a WS module.
 *
 */
public class WsServiceVO implements Serializable
{
  protected static final long serialVersionUID = 4354800790259935869L;
  private QName name;
  private String javaName;
  private List<WsOperationVO> operations;

  /**
   * @return Returns the name.
   */
  public QName getName()
  {
    return this.name;
  }

  /**
   * @param name The name to set.
   */
  public void setName(QName name)
  {
    this.name = name;
  }

  /**
   * @return Returns the operations.
   */
  public List<WsOperationVO> getOperations()
  {
    return this.operations;
  }

  /**
   * @param operations The operations to set.
   */
  public void setOperations(List<WsOperationVO> operations)
  {
    // Keeps a copy of the list, so later changes to the caller's list do not affect it. A null
    // argument throws NullPointerException. getOperations still returns the internal list itself.
    this.operations = new ArrayList<WsOperationVO>(operations);
  }

  /**
   * @return the javaName
   */
  public String getJavaName()
  {
    return this.javaName;
  }

  /**
   * @param javaName the javaName to set
   */
  public void setJavaName(String javaName)
  {
    this.javaName = javaName;
  }

  public String toString()
  {
    String string = "WSServiceVO [Name = " + this.name + "; Operations=";
    // Throws NullPointerException if setOperations was never called, since operations starts as
    // null.
    for (Object obj : this.operations)
    {
      string += "\n";
      string += obj.toString();
    }
    string += " ]";
    return string;
  }

}
