/*
 * Array node of the JSON wrapper metadata tree: a name, a mapping path and one
 * JSONWrapperMetaRegisterRawVO that describes each element. toString(pad) prints an ARRAY header
 * and passes the same pad to the register, which leaves out its own leading pad because it
 * continues on the same line. copy builds a new array with copied strings and a copy of the
 * register.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class JSONWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO
                                          implements JSONWrapperMetaRawValueVO {

  protected static final long serialVersionUID = 8817752876508918541L;
    
  /**
   * Don't use explicity, use newInstance method on the superclass
   */
  public JSONWrapperMetaArrayRawVO(){
  }
  
  
  public JSONWrapperMetaArrayRawVO(
                  JSONWrapperMetaRegisterRawVO register){
    setMetaRegister(register);
  }
  
  public JSONWrapperMetaArrayRawVO(
    String name, String xpath, 
    JSONWrapperMetaRegisterRawVO register){
    setName(name);
    setMapping(xpath);
    setMetaRegister(register);    
  } 
  
  public WrapperMetaArrayRawVO newInstance() {
    return new JSONWrapperMetaArrayRawVO();
  }

  
  /**
   * With name "items" and mapping "$.items" the header reads ARRAY(items = "$.items") and the
   * element register's REGISTER block follows; with no name the mapping is not printed at all.
   */
  public String toString(String pad){
    String msg = new String();
    if (getName()!=null)
      msg += pad + "ARRAY(" + getName() + 
           (getMapping()!=null?" = \"" + getMapping() + "\"":"") + ") ";
    else
      msg += pad + "ARRAY() ";
    // The cast requires the element register to be a JSONWrapperMetaRegisterRawVO; passing true
    // makes it omit its leading pad.
    msg += ((JSONWrapperMetaRegisterRawVO)getMetaRegister()).toString(pad, true);
    return msg;
  }
  
  public Object copy(){
    JSONWrapperMetaArrayRawVO array = new JSONWrapperMetaArrayRawVO();
    String name = getName();
    if (name!=null)
      array.setName(new String(name));
    else
      array.setName(name);
      
    String xpath = getMapping();
    if (xpath!=null)
      array.setMapping(new String(xpath));
    else
      array.setMapping(xpath);

    // The element register is copied, not shared, so it must be set before copy is called.
    array.setMetaRegister((WrapperMetaRegisterRawVO)getMetaRegister().copy());
    return array;    
  }
  
  public String toString(){
    return this.toString(new String());
  }

}
