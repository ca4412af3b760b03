/*
 * Describes a SAP ERP register: an ordered group of field descriptions plus an optional internal
 * simple value. Fields are loaded through setMetaRawValues, which replaces them, or
 * addMetaRawValues, which appends them, and both pass each entry to the base add. getMetaRawValue
 * finds an entry by name and also looks into arrays. toString renders the register as indented
 * text by calling each field's toString(pad).
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.saperp;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRawValueVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

public class SAPERPWrapperMetaRegisterRawVO extends WrapperMetaRegisterRawVO implements SAPERPWrapperMetaRawValueVO {

	protected final static long serialVersionUID = 6127842532193659171L;

	/**
	 * Read and written only through its accessors. copy passes this same object on to the new
	 * register.
	 */
	private SAPERPWrapperMetaSimpleRawVO internalValue = null;

	public SAPERPWrapperMetaRegisterRawVO() {
		super();
	}

	public SAPERPWrapperMetaRegisterRawVO(String name, String mapping) {
		this(name, mapping, true, 0, false);
	}

	public SAPERPWrapperMetaRegisterRawVO(String name, String mapping,
			boolean nullable, int sortable, boolean updateable) {
		super(name, mapping, nullable, sortable, updateable);
	}

	public SAPERPWrapperMetaRegisterRawVO(String name, String mapping,
			boolean mandatoryStatus, boolean nullable, int sortable,
			boolean updateable, boolean searchStatus) {
		super(name, mapping, mandatoryStatus, nullable, sortable, updateable,
				searchStatus);
	}

	public WrapperMetaRegisterRawVO newInstance() {
		return new SAPERPWrapperMetaRegisterRawVO();
	}

	public SAPERPWrapperMetaSimpleRawVO getInternalValue() {
		return internalValue;
	}

	/**
	 * Keeps the existing fields and appends each element in list order. A null list adds nothing,
	 * and every element must be a WrapperMetaRawValueVO or the cast fails.
	 */
	public void addMetaRawValues(List values) {
		if (metaRawValues == null) {
			metaRawValues = new LinkedHashMap<String, WrapperMetaRawValueVO>();
		}
		if (values != null) {
			Iterator ivalues = values.iterator();
			while (ivalues.hasNext()) {
				WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues
						.next();
				super.add(value);
			}
		}
	}

	public void setMetaRawValues(List values) {
		// Both the map and the list are replaced before adding. Earlier fields are therefore
		// dropped, and a null list leaves the register empty.
		metaRawValues = new LinkedHashMap<String, WrapperMetaRawValueVO>();
		metaRawValueList = new LinkedList<WrapperMetaRawValueVO>();
		if (values != null) {
			Iterator ivalues = values.iterator();
			while (ivalues.hasNext()) {
				WrapperMetaRawValueVO value = (WrapperMetaRawValueVO) ivalues
						.next();
				super.add(value);
			}
		}
	}

	public void setInternalValue(SAPERPWrapperMetaSimpleRawVO internalValue) {
		this.internalValue = internalValue;
	}

	/**
	 * Checks fields in order and returns the first match. A field matches on its own name,
	 * ignoring case. For an array it also matches on the inner register's name, exactly. If that
	 * inner register is unnamed and holds exactly one simple field, it matches on that field's
	 * name, exactly. In the last two cases the array is returned, not the inner field. name must
	 * not be null, and every field must implement SAPERPWrapperMetaRawValueVO.
	 */
	public WrapperMetaRawValueVO getMetaRawValue(String name) {
		Iterator allItems = this.getMetaRawValues().iterator();
		while (allItems.hasNext()) {
			SAPERPWrapperMetaRawValueVO item = (SAPERPWrapperMetaRawValueVO) allItems
					.next();
			if (name.equalsIgnoreCase(item.getName())) {
				return item;
			} else if (item instanceof SAPERPWrapperMetaArrayRawVO) {
				SAPERPWrapperMetaRegisterRawVO innerRegister = (SAPERPWrapperMetaRegisterRawVO) ((SAPERPWrapperMetaArrayRawVO) item)
						.getMetaRegister();
				if (name.equals(innerRegister.getName())) {
					return item;
				} else if (innerRegister.getName() == null
						&& innerRegister.getMetaRawValues().size() == 1) {
					SAPERPWrapperMetaRawValueVO one = (SAPERPWrapperMetaRawValueVO) innerRegister
							.getMetaRawValues().get(0);
					if (one instanceof SAPERPWrapperMetaSimpleRawVO
							&& name.equals(one.getName())) {
						return item;
					}
				}
			}
		}
		return null;
	}

	public String toString(String pad, boolean array) {
		String msg = new String();
		if (this.getName() != null) {
			msg += ((array) ? new String() : pad)
					+ "REGISTER("
					+ this.getName()
					+ ((this.getMapping() != null) ? " = \""
							+ this.getMapping() + "\"" : "") + "){\n";
		} else {
			msg += ((array) ? new String() : pad) + "REGISTER(){\n";
		}

		List fields = this.getMetaRawValues();

		int i;
		// Example: a register R with one String field A and an empty pad gives "REGISTER(R){\n
		// SIMPLE(A : java.lang.String)\n}".
		for (i = 0; i < fields.size(); i++) {
			msg += ((SAPERPWrapperMetaRawValueVO) fields.get(i))
					.toString(pad + "  ") + "\n";
		}
		msg += pad + "}";

		return msg;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Object copy() {
		SAPERPWrapperMetaRegisterRawVO reg = (SAPERPWrapperMetaRegisterRawVO) super
				.copy();
		// The internal value is shared, not copied: both registers refer to the same object.
		reg.setInternalValue(this.internalValue);
		return reg;
	}

	public String toString(String pad) {
		return this.toString(pad, false);
	}

	/**
	 * @return A String representation of this register. 
	 */
	public String toString() {
		return this.toString(new String());
	}

}
