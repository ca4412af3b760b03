/*
 * Leaf field of the JSON wrapper metadata tree: a name, a mapping path, a Java type and an
 * optional list of text values. Each public constructor ends in the full one, which defaults to
 * nullable, sortable 0, not updateable and not searchable, and passes false as the last superclass
 * argument. getCloneInstance returns a blank instance of this class through the private
 * no-argument constructor, and copy adds the default value, the extern flag and a fresh text-value
 * list to the superclass copy.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaSimpleRawVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class JSONWrapperMetaSimpleRawVO extends WrapperMetaSimpleRawVO 
                                           implements JSONWrapperMetaRawValueVO{

	protected static final long serialVersionUID = -2820547412594767015L;
	
	/**
	 * null means there are no text values; setTextValues stores its own LinkedList copy.
	 */
	protected LinkedList textValues = null;

	private JSONWrapperMetaSimpleRawVO(){
	  super();
	}
	
	public JSONWrapperMetaSimpleRawVO(Class type){
	  this(null, null, type);
	}
	
	public JSONWrapperMetaSimpleRawVO(String name, String xpath, Class type){
	  this(name, xpath, true, 0, false,
	    type, false, false, null, false, null);
	}
	
	public JSONWrapperMetaSimpleRawVO(String name, String xpath, Class type,
	  boolean isExtern){
		this(name, xpath, true, 0, false,
			type, false, false, null, isExtern, null);
	}
	
	public JSONWrapperMetaSimpleRawVO(String name, String xpath, Class type,
	  boolean mandatoryStatus, HashMap<String, String> propertiesMap,
	  boolean isExtern){
	  this(name, xpath, true, 0, false,
	    type, false, mandatoryStatus, propertiesMap, isExtern, null);
	  }
	
  public JSONWrapperMetaSimpleRawVO(String name, String xpath, 
      boolean nullable, int sortable, boolean updateable, Class type,
      boolean searchStatus, boolean mandatoryStatus, HashMap<String, String> propertiesMap,
      boolean extern, LinkedList textValues){
    super(name, xpath, nullable, sortable, updateable, type, searchStatus, mandatoryStatus, propertiesMap, extern, 
    		false);
    // The list given here is stored as it is, whereas setTextValues copies the list it receives.
    this.textValues = textValues;
  }
  
 /**
  * The only route to the private no-argument constructor from outside the class body.
  */
 protected WrapperMetaSimpleRawVO getCloneInstance() {
return new JSONWrapperMetaSimpleRawVO();
}

 public List getTextValues() {
    return textValues;
  }

  public void setTextValues(List textValues) {
    if (textValues != null)
      this.textValues = new LinkedList(textValues);
    else
      this.textValues = null;
  }
	
  public Object copy(){
	  JSONWrapperMetaSimpleRawVO simple = (JSONWrapperMetaSimpleRawVO)super.copy();
	  simple.setDefaultValue(this.getDefaultValue());
	  simple.setExtern( this.isExtern() );
	  
	  // Each string is copied into a new list, and setTextValues copies that list again, so the
	  // copy shares no list with the original.
	  if (getTextValues()!=null){
	    LinkedList textValuesClone = new LinkedList();
	    Iterator it = this.getTextValues().iterator();
	    while (it.hasNext()){
	      String textValue = (String)it.next();
	      textValuesClone.add(new String(textValue));
	    }
	    simple.setTextValues(textValuesClone);
	  }
	  return simple;
  }
	
  /**
   * Example: name "id", mapping "$.id", type Integer and no default print SIMPLE(id = "$.id" :
   * java.lang.Integer); a null type prints "null".
   */
  public String toString(String pad) {
    return pad + "SIMPLE(" + getName() + (getMapping() != null ? " = \"" + getMapping() + "\""
        : "") + " : " + (type == null ? "null" : type.getName())
        + (getDefaultValue() != null ? " [" + getDefaultValue() + "]" : new String()) + ")";
  }
  
  public String toString(){
    return this.toString(new String());
  }

}
