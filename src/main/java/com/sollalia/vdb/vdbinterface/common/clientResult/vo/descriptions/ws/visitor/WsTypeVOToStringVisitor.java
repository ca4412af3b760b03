package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsArrayTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsRegisterTypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.WsSimpleTypeVO;

/**
 * Visitor for the WS complex an simple types.
 *
 */
public class WsTypeVOToStringVisitor implements WsTypeVOVisitor
{
  /**
   * Each visite call overwrites result and does not append to it, so reading it gives the last
   * visited type only.
   */
  public String result;


  /**
   * @return Returns the result.
   */
  public String getResult()
  {
    return this.result;
  }

  /**
   * @param result The result to set.
   */
  public void setResult(String result)
  {
    this.result = result;
  }

  /**
   * Visit a simple type. Gets the xml type of the simple type.
   */
  public void visite(WsSimpleTypeVO type)
  {
    // Throws NullPointerException if the simple type has no xmlType.
    this.result = type.getXmlType().getLocalPart();
  }

  /**
   * Visit an array. Gets the complex type of the array. It's always the first
   * field of the complex type
   */
  public void visite(WsArrayTypeVO type)
  {
    this.result = "Array of ";
    // For a simple-element array, the element type is read from the register's first field. This
    // assumes the list is not empty and that the field is a WsSimpleTypeVO; otherwise get or the
    // cast throws.
    if (type.isSimpleType())
    {
      WsSimpleTypeVO simple = (WsSimpleTypeVO)type.getRegister().getFieldsList().get(0);
      this.result += simple.getXmlType().getLocalPart();
    }
    else
    {
      this.result += type.getRegister().getName();
    }
  }

  /**
   * Visit a registry.
   */
  public void visite(WsRegisterTypeVO type)
  {
    this.result = type.getName();

  }
}
