package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.ws.visitor.WsTypeVOVisitor;

import javax.xml.namespace.QName;

/**
 * 
 *  VO for the hierarchy of object representing a simple type of a 
 * WS module.
 * 
 */
public class WsSimpleTypeVO implements WsTypeVO
{
  protected static final long serialVersionUID = -3412283976433723120L;
  private String name;
  private String mapping;
  private String clazz;
  private QName xmlType;
  private boolean nillable;
  
  public boolean isNillable()
  {
    return this.nillable;
  }

  public void setNillable(boolean nillable)
  {
    this.nillable = nillable;
  }

  /**
   * Constructor.
   */
  public WsSimpleTypeVO()
  {
    // This constructor leaves every field null and nillable false.
    String empty = "";
  }
  
  /**
   * Constructor.
   * 
   * @param name The name of the simple type.
   * @param clazz The java class representation for the simple typ.
   * @param xmlType The xsd type.
   */
  public WsSimpleTypeVO(String name, String clazz, QName xmlType)
  {
    this.name = name;
    this.clazz = clazz;
    this.xmlType = xmlType;
  }

  /**
   * @return Returns the name.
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
   * @return Returns the clazz.
   */
  public String getClazz()
  {
    return this.clazz;
  }

  /**
   * @param clazz The clazz to set.
   */
  public void setClazz(String clazz)
  {
    this.clazz = clazz;
  }
  
  /**
   * @return Returns the xmlType.
   */
  public QName getXmlType()
  {
    return this.xmlType;
  }

  /**
   * @param xmlType The xmlType to set.
   */
  public void setXmlType(QName xmlType)
  {
    this.xmlType = xmlType;
  }

  /**
   * Visitor pattern accept method.
   * 
   * @param visitor The visitor.
   */
  public void accept(WsTypeVOVisitor visitor)
  {
    // Double dispatch: the visitor's visite overload for simple types is chosen at compile time
    // from the type of this.
    visitor.visite(this);
  }

  /**
   * @return Returns the mapping.
   */
  public String getMapping()
  {
    return this.mapping;
  }

  /**
   * @param mapping The mapping to set.
   */
  public void setMapping(String mapping)
  {
    this.mapping = mapping;
  }

  public String toString()
  {
    // The mapping part appears only when mapping is non-null. Null name, xmlType or clazz print as
    // "null".
    return "simple type: '" + this.getName() + "'" +
            (this.mapping != null ? ": '" + this.mapping + "'" : "") +
            " xml type: " + this.getXmlType() +
            " class: " + this.getClazz();
  }    
}
