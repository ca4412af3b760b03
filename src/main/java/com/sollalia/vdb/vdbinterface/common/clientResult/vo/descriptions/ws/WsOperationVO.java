/*
 * Holds a serializable description of one web-service operation: its name, input and output
 * message names, the owning service as a QName plus a Java name, port names, an ordered parameter
 * array, a return description and two polymorphism flags. Each setter stores the reference it
 * receives without checks or copying, so callers share the array and objects they pass in.
 * toString is the only method with logic: it builds a multi-line summary and ends it with the
 * parameters separated by semicolons.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import java.io.Serializable;

import javax.xml.namespace.QName;

/**
 *
 *  VO for the hierarchy of object representing operations of a WS module.
 *
 *
 */
public class WsOperationVO implements Serializable
{
  protected static final long serialVersionUID = 3257001051592014136L;
  private String operationName;
  private String inputMessage;
  private String outputMessage;
  private QName parentServiceName;
  private String parentJavaServiceName;
  private String portName;
  private String javaPortName;
  /**
   * Kept in the order the caller supplies, and toString prints the parameters in that order. It
   * may be null, which toString treats as having no parameters.
   */
  private WsParameterVO[] orderedParameters;
  private WsMethodReturnVO returnVO;
  private boolean polymorphicTypes;
  private boolean inputPolymorphicTypes;
  
  public String getInputMessage()
  {
    return this.inputMessage;
  }

  public void setInputMessage(String inputMessage)
  {
    this.inputMessage = inputMessage;
  }

  public String getOperationName()
  {
    return this.operationName;
  }

  public void setOperationName(String operationName)
  {
    this.operationName = operationName;
  }

  /**
   * Returns the stored array itself, so changes made to its elements by a caller are visible in
   * this object.
   */
  public WsParameterVO[] getOrderedParameters()
  {
    return this.orderedParameters;
  }

  public void setOrderedParameters(WsParameterVO[] orderedParameters)
  {
    this.orderedParameters = orderedParameters;
  }

  /**
   * @return the outputMessage
   */
  public String getOutputMessage()
  {
    return this.outputMessage;
  }

  /**
   * @param outputMessage the outputMessage to set
   */
  public void setOutputMessage(String outputMessage)
  {
    this.outputMessage = outputMessage;
  }

  /**
   * @return the returnVO
   */
  public WsMethodReturnVO getReturnVO()
  {
    return this.returnVO;
  }

  /**
   * @param returnVO the returnVO to set
   */
  public void setReturnVO(WsMethodReturnVO returnVO)
  {
    this.returnVO = returnVO;
  }

  /**
   * @return the parentServiceName
   */
  public QName getParentServiceName()
  {
    return this.parentServiceName;
  }

  /**
   * @param parentServiceName the parentServiceName to set
   */
  public void setParentServiceName(QName parentServiceName)
  {
    this.parentServiceName = parentServiceName;
  }

  /**
   * @return the portName
   */
  public String getPortName()
  {
    return this.portName;
  }

  /**
   * @param port the port to set
   */
  public void setPortName(String port)
  {
    this.portName = port;
  }

  /**
   * @return the parentJavaServiceName
   */
  public String getParentJavaServiceName()
  {
    return this.parentJavaServiceName;
  }

  /**
   * @param parentJavaServiceName the parentJavaServiceName to set
   */
  public void setParentJavaServiceName(String parentJavaServiceName)
  {
    this.parentJavaServiceName = parentJavaServiceName;
  }

  /**
   * @return the javaPortName
   */
  public String getJavaPortName()
  {
    return this.javaPortName;
  }

  /**
   * @param javaPortName the javaPortName to set
   */
  public void setJavaPortName(String javaPortName)
  {
    this.javaPortName = javaPortName;
  }

  public boolean isPolymorphicTypes()
  {
    return this.polymorphicTypes;
  }

  public void setPolymorphicTypes(boolean polymorphicTypes)
  {
    this.polymorphicTypes = polymorphicTypes;
  }

  public boolean isInputPolymorphicTypes()
  {
    return this.inputPolymorphicTypes;
  }

  public void setInputPolymorphicTypes(boolean inputPolymorphicTypes)
  {
    this.inputPolymorphicTypes = inputPolymorphicTypes;
  }

  public String toString()
  {

    // Each field goes on its own line after the header. A null field prints as "null" because
    // StringBuilder.append accepts null.
    StringBuilder sb = new StringBuilder();
    sb.append("Operation ").append(this.operationName).append(":");
    sb.append("\ninputMessage=").append(this.inputMessage);
    sb.append("\noutputMessage=").append(this.outputMessage);
    sb.append("\nparentServiceName=").append(this.parentServiceName);
    sb.append("\nparentJavaServiceName=").append(this.parentJavaServiceName);
    sb.append("\nportName=").append(this.portName);
    sb.append("\njavaPortName=").append(this.javaPortName);
    sb.append("\noutputMessage=").append(this.outputMessage);
    sb.append("\nreturn=").append(this.returnVO);
    sb.append("\ninputParameters: ");
    // A null parameter array leaves the list after "inputParameters: " empty instead of failing.
    if (this.orderedParameters != null)
    {
      for (int i = 0; i < this.orderedParameters.length; i++)
      {
        WsParameterVO param = this.orderedParameters[i];
        // The separator goes before every element except the first, so three parameters print as
        // "a; b; c" with no trailing separator.
        if (i != 0)
        {
          sb.append("; ");
        }
        // toString is called on each element directly, so every array entry must be non-null.
        sb.append(param.toString());
      }
    }
    return sb.toString();
  }

}
