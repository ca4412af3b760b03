/*
 * Register (record) node of the JSON wrapper metadata tree, holding an ordered set of child values
 * that can be simple fields, arrays or nested registers. Children live in the inherited
 * metaRawValues map and metaRawValueList and are filled through super.add; setMetaRawValues resets
 * both collections before refilling them, while addMetaRawValues appends. Lookups by name or by
 * mapping check each direct child and also look one level into array children, so an array whose
 * element is an unnamed register with a single simple field can be found through that field.
 * toString(pad, array) prints the register and its children, indenting two more spaces at each
 * level.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.json;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class JSONWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO
                                             implements JSONWrapperMetaRawValueVO{

	protected static final long serialVersionUID = -1432037146044434765L;

	/**
	 * Extra simple value carried alongside the children; copy passes on the same object rather
	 * than a copy.
	 */
	private JSONWrapperMetaSimpleRawVO internalValue = null;
	
	
	public JSONWrapperMetaRegisterRawVO(){
	  super();
	}
	
	public JSONWrapperMetaRegisterRawVO(String name, String xpath){
		// Uses the defaults nullable, sortable 0 and not updateable.
		this(name, xpath, true, 0, false);
	}
	
	public JSONWrapperMetaRegisterRawVO(String name, String xpath, 
		boolean nullable, int sortable, boolean updateable){
		super(name, xpath, nullable, sortable, updateable);	
	}
	  
  public JSONWrapperMetaRegisterRawVO(String name, String xpath, 
      boolean mandatoryStatus, boolean nullable, int sortable, boolean updateable, 
      boolean searchStatus){
    super(name, xpath, mandatoryStatus, nullable, sortable, updateable, 
      searchStatus);  
  }
	
	public WrapperMetaRegisterRawVO newInstance() {
	  return new JSONWrapperMetaRegisterRawVO();
	}
	
	public JSONWrapperMetaSimpleRawVO getInternalValue() {
		return this.internalValue;
	}
	
	/**
	 * Creates the map only if it is absent, so existing children stay; a null list adds nothing,
	 * and every element must be a WrapperMetaRawValueVO or the cast throws.
	 */
	public void addMetaRawValues(List values) {
	  if (metaRawValues == null)
	    metaRawValues = new LinkedHashMap();
	  if (values != null){
	    Iterator ivalues = values.iterator();
	    while (ivalues.hasNext()){
	      WrapperMetaRawValueVO value = (WrapperMetaRawValueVO)ivalues.next();
	      super.add(value);
	    }
	  }
	}
	
	/**
	 * Both collections are replaced before refilling, so a null list leaves the register with no
	 * children.
	 */
	public void setMetaRawValues(List values) {
	    metaRawValues = new LinkedHashMap();
	    metaRawValueList = new LinkedList();
	    if (values != null){
	      Iterator ivalues = values.iterator();
	      while (ivalues.hasNext()){
	        WrapperMetaRawValueVO value = (WrapperMetaRawValueVO)ivalues.next();
	        super.add(value);
	      }
	    }
	}
		
	public void setInternalValue(JSONWrapperMetaSimpleRawVO internalValue){
		this.internalValue = internalValue;
	}
	
	/**
	 * The match on the child's own name ignores case, but the matches inside an array are case
	 * sensitive; an inner match returns the whole array child, not the inner field. name must not
	 * be null, and every child must be a JSONWrapperMetaRawValueVO.
	 */
	public WrapperMetaRawValueVO getMetaRawValue(String name){
	  Iterator allItems = this.getMetaRawValues().iterator();
	  while(allItems.hasNext()){
	    JSONWrapperMetaRawValueVO item = (JSONWrapperMetaRawValueVO) allItems.next();
	    
	    if (name.equalsIgnoreCase(item.getName()))
	      return item;
	    
	    if ((item instanceof JSONWrapperMetaArrayRawVO)){
	      // second, deep to search in the first array level (maybe it is direct, 
	      // or wrapped in a register, or a register and a data array, or a register, data array and register)
	      JSONWrapperMetaRegisterRawVO innerRegister = 
	          (JSONWrapperMetaRegisterRawVO) ((JSONWrapperMetaArrayRawVO) item).getMetaRegister();

	      if (name.equals(innerRegister.getName()))
	          return item;
	      
	      // Example: an array child "tags" whose element is an unnamed register holding one simple
	      // field "tag" is returned when "tag" is looked up.
	      if (innerRegister.getName()==null && innerRegister.getMetaRawValues().size()==1){
	        JSONWrapperMetaRawValueVO one = (JSONWrapperMetaRawValueVO)
	            innerRegister.getMetaRawValues().get(0);
	        if ((one instanceof JSONWrapperMetaSimpleRawVO) && name.equals(one.getName()))
	            return item;
	      }
      }
    }

    // not found
	  return super.getMetaRawValue(name);
	}
	
	/**
	 * Rebuilds the child list in its original order, swapping in newValue for every child whose
	 * name matches while ignoring case, including duplicates; if nothing matches the children stay
	 * the same. setMetaRawValues then rebuilds both inherited collections from the new list.
	 */
	public void replaceMetaRawValue(String name, JSONWrapperMetaRawValueVO newValue){
      Iterator allItems = this.getMetaRawValues().iterator();
      List<JSONWrapperMetaRawValueVO> newValues = new ArrayList<JSONWrapperMetaRawValueVO>(
        this.getMetaRawValues().size());
      while(allItems.hasNext()){
        JSONWrapperMetaRawValueVO item = (JSONWrapperMetaRawValueVO) allItems.next();
        
        if (name.equalsIgnoreCase(item.getName())){
          // substitute
          item = newValue;
        }
        
        newValues.add(item);
      }      
      this.setMetaRawValues(newValues);
	}
	
	/**
	 * Same one-level search as getMetaRawValue, but compares the mapping exactly with each child's
	 * mapping and, inside an array, with the inner register's name and with the lone simple
	 * field's mapping.
	 */
	public WrapperMetaRawValueVO getMetaRawValueByMapping(String mapping){
       Iterator allItems = this.getMetaRawValues().iterator();
       while(allItems.hasNext()){
         JSONWrapperMetaRawValueVO item = (JSONWrapperMetaRawValueVO) allItems.next();
         
         //find in the first json level, only there are actually available mappings
         if (mapping.equals(item.getMapping()))
           return item;
         
         if ((item instanceof JSONWrapperMetaArrayRawVO)){
           // second, deep to search in the first array level (maybe it is direct, 
           // or wrapped in a register, or a register and a data array, or a register, data array and register)
           JSONWrapperMetaRegisterRawVO innerRegister = 
               (JSONWrapperMetaRegisterRawVO) ((JSONWrapperMetaArrayRawVO) item).getMetaRegister();

           if (mapping.equals(innerRegister.getName()))
               return item;
           
           if (innerRegister.getName()==null && innerRegister.getMetaRawValues().size()==1){
             JSONWrapperMetaRawValueVO one = (JSONWrapperMetaRawValueVO)
                 innerRegister.getMetaRawValues().get(0);
             if ((one instanceof JSONWrapperMetaSimpleRawVO) && mapping.equals(one.getMapping()))
                 return item;
           }
         }
       }

       // not found
	  return super.getMetaRawValue(mapping);
	}
		
	
  /**
   * When array is true the header follows an ARRAY prefix on the same line, so the leading pad is
   * left out; children get pad plus two spaces and the closing brace gets pad, e.g. with pad "" a
   * child prints at two spaces.
   */
  public String toString(String pad, boolean array){
    String msg = new String();
    if (getName()!=null)
      msg += (array?new String():pad) + "REGISTER(" + getName() + 
            (getMapping()!=null ? " = \"" + getMapping() + "\"" : "") + "){\n";
    else
      msg += (array?new String():pad) + "REGISTER(){\n";
    List fields = getMetaRawValues();
    for (int i=0; i<fields.size(); i++){
      msg += ((JSONWrapperMetaRawValueVO)fields.get(i))
        .toString(pad + "  ") + "\n";
    }
    msg = msg + pad + "}";
    return msg;
  }
  
  public Object copy(){
    // The superclass copy brings over the inherited state; only internalValue has to be added
    // here.
    JSONWrapperMetaRegisterRawVO reg = (JSONWrapperMetaRegisterRawVO)super.copy();
    reg.setInternalValue(this.internalValue);
    return reg;
  }
	
  public String toString(String pad) {
    return this.toString(pad, false);    
  }
  
  public String toString(){
    return this.toString(new String());
  }

}
