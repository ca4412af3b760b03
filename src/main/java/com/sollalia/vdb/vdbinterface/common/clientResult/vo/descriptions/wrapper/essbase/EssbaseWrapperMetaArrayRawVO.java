/*
 * Array node whose elements are described by one Essbase register. toString prints an ARRAY header
 * followed by the register through its array-aware toString, and copy builds a new instance with
 * the same name and mapping plus a copy of the register. Both methods need a register to be set,
 * or they throw NullPointerException.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.essbase;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaArrayRawVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.WrapperMetaRegisterRawVO;

public class EssbaseWrapperMetaArrayRawVO extends WrapperMetaArrayRawVO implements EssbaseWrapperMetaRawValueVO {
	protected static final long serialVersionUID = 1372937807065734410L;

	public EssbaseWrapperMetaArrayRawVO() {
		super();
	}

	public EssbaseWrapperMetaArrayRawVO(EssbaseWrapperMetaRegisterRawVO register) {
		super();
		this.setMetaRegister(register);
	}


	public EssbaseWrapperMetaArrayRawVO(String name,
			String mapping,
			EssbaseWrapperMetaRegisterRawVO register) {
		super();
		this.setName(name);
		this.setMapping(mapping);
		this.setMetaRegister(register);
	}

	@Override
	public WrapperMetaArrayRawVO newInstance() {
		return new EssbaseWrapperMetaArrayRawVO();
	}

	@Override
	public String toString(String pad) {
		String msg=new String();
		if (this.getName()!=null)
			msg+=pad+"ARRAY("+this.getName()+(this.getMapping()!=null?" = \""+this.getMapping()+"\"":"")+") ";
		else
			msg+=pad+"ARRAY() ";
		// Passing true makes the register skip the pad on its opening line, since the ARRAY prefix
		// already carries it; the register's closing brace is still padded.
		msg+=((EssbaseWrapperMetaRegisterRawVO)this.getMetaRegister()).toString(pad, true);
		return msg;
	}	

	@Override
	public Object copy() {
		// Built directly instead of through newInstance, so only name, mapping and register are
		// carried into the copy.
		EssbaseWrapperMetaArrayRawVO array = new EssbaseWrapperMetaArrayRawVO();

		String name = this.getName();
		if (name != null)
			array.setName(new String(name));
		else
			array.setName(name);

		String mapping=this.getMapping();


		if (mapping!=null)
			array.setMapping(new String(mapping));
		else
			array.setMapping(mapping);

		// The register is copied through its own copy() rather than assigned by reference.
		array.setMetaRegister(
				(WrapperMetaRegisterRawVO) this.getMetaRegister().copy());	

		return array;

	}

	@Override
	public String toString(){
		return toString(new String());
	}
}
