/*
 * Register node for Essbase wrappers that holds ordered child values plus an optional internal
 * simple value. addMetaRawValues appends to the inherited collections and setMetaRawValues
 * replaces them, both passing each value to the parent's add. getMetaRawValue searches direct
 * children and looks one level into array children, and toString(pad, array) prints nested
 * children with two extra spaces of indent per level. copy reuses the parent copy and then carries
 * over the internal value.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class EssbaseWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements EssbaseWrapperMetaRawValueVO {

	protected static final long serialVersionUID  = 7325734079178294254L;
	private EssbaseWrapperMetaSimpleRawVO internalValue = null;
	

	public EssbaseWrapperMetaRegisterRawVO() {
		super();
	}

	public EssbaseWrapperMetaRegisterRawVO(String name, String mapping) {
		// Delegates with nullable true, sortable 0 and updateable false.
		this(name,mapping,true,0,false);
	}

	public EssbaseWrapperMetaRegisterRawVO(String name, String mapping, boolean nullable, int sortable, boolean updateable) {
		super(name,mapping,nullable,sortable,updateable);
	}

	public EssbaseWrapperMetaRegisterRawVO(String name, String mapping,
			boolean mandatoryStatus, boolean nullable, int sortable,
			boolean updateable, boolean searchStatus) {
		super(name,mapping,mandatoryStatus, nullable, sortable,updateable, searchStatus);
	}
	@Override
	public WrapperMetaRegisterRawVO newInstance() {
		return new EssbaseWrapperMetaRegisterRawVO();
	}
	
	
	
	/**
	 * @return the internalValue
	 */
	public EssbaseWrapperMetaSimpleRawVO getInternalValue() {
		return internalValue;
	}

	/**
	 * Add the <code>values</code> to the meta register.
     *
     * @param values the {@link List} of values to add. Each of the values
	 *               is supposed to be a class that implements
	 *               {@link WrapperMetaRawValueVO}
	 */
	public void addMetaRawValues(List values) {
		// Creates the map only when absent, so existing values stay and the new ones are added
		// after them; a null list leaves the register unchanged apart from that map.
		if (this.metaRawValues == null) {
			this.metaRawValues = new LinkedHashMap();
		}
		if(values != null){
			Iterator ivalues = values.iterator();
			while (ivalues.hasNext()){
				WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
				super.add(value);
			}
		}
		
	}

	public void setMetaRawValues(List values) {
		// Both inherited collections are replaced first, so any earlier values are dropped even
		// when values is null.
		this.metaRawValues = new LinkedHashMap();
		this.metaRawValueList = new LinkedList();
		if(values != null){
			Iterator ivalues = values.iterator();
			while (ivalues.hasNext()){
				WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues.next();
				super.add(value);
			}
		}
		
	}

	
	/**
	 * @param internalValue the internalValue to set
	 */
	public void setInternalValue(EssbaseWrapperMetaSimpleRawVO internalValue) {
		this.internalValue = internalValue;
	}
	
	@Override
	public WrapperMetaRawValueVO getMetaRawValue(String name) {
		
        // name must not be null, as it is the receiver of equalsIgnoreCase and throws
        // NullPointerException once there is a child to test; each child must be an
        // EssbaseWrapperMetaRawValueVO or the cast throws ClassCastException.
        for(Iterator allItems = getMetaRawValues().iterator(); allItems.hasNext();) {
        	EssbaseWrapperMetaRawValueVO item = (EssbaseWrapperMetaRawValueVO) allItems.next();
        	// Direct children match ignoring case, while the inner register checks below compare
        	// with case.
        	if (name.equalsIgnoreCase(item.getName())) {
        		return item;
        	}
        	// Look for fields in inner registers:
        	if (item instanceof EssbaseWrapperMetaArrayRawVO) {
        		EssbaseWrapperMetaRegisterRawVO innerRegister = (EssbaseWrapperMetaRegisterRawVO) ((EssbaseWrapperMetaArrayRawVO)item).getMetaRegister();
				// An array child also matches by its inner register's name; that register is cast
				// to this class.
				if (name.equals(innerRegister.getName())) {
        			return item;
        		}
        		// An unnamed inner register with a single simple field matches by that field's name.
        		if (innerRegister.getName() == null) {
        			// For example, an array child whose unnamed register holds only SIMPLE(x) is
        			// returned for the lookup "x", while an unnamed register with two fields is
        			// skipped.
        			if (innerRegister.getMetaRawValues().size() == 1) {
        				EssbaseWrapperMetaRawValueVO one = (EssbaseWrapperMetaRawValueVO) innerRegister.getMetaRawValues().get(0);
        				if (one instanceof EssbaseWrapperMetaSimpleRawVO) {
        					if (name.equals(one.getName())) {
        						return item;
        					}
        				}
        			}
        		}
        	}
     	}
    	// Reached when neither a direct nor a one-level-nested match exists; deeper registers are
    	// not searched.
    	return null;
	}
	
	public String toString(String pad, boolean array){
		String msg=new String();
		// When array is true the opening line gets no pad, because the enclosing ARRAY text
		// already printed it.
		if (this.getName()!=null)
			msg+=(array?new String():pad)+"REGISTER("+this.getName()+(this.getMapping()!=null?" = \""+this.getMapping()+"\"":"")+"){\n";
		else
			msg+=(array?new String():pad)+"REGISTER(){\n";

		List fields = this.getMetaRawValues();
		// Each child is printed with pad plus two spaces and followed by a newline; children must
		// implement the Essbase value interface for the cast.
		for (int i=0;i<fields.size();i++)
			msg+=((EssbaseWrapperMetaRawValueVO)fields.get(i)).toString(pad+"  ")+"\n";

		msg+=pad+"}";
		return msg;
	}

	@Override
	public Object copy() {
		EssbaseWrapperMetaRegisterRawVO reg = (EssbaseWrapperMetaRegisterRawVO) super.copy();
		// The internal value is assigned by reference, so the copy and the original share the same
		// simple value object.
		reg.setInternalValue(internalValue);
		return reg;
	}

	@Override
	public String toString(String pad) {
		// Prints as a standalone register, with the pad on its opening line.
		return toString(pad, false);
	}

	@Override
	public String toString(){
		return toString(new String());
	}
}
