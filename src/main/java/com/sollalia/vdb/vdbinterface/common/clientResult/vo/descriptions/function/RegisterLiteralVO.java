/*
 * Holds a register literal as an ordered list of nested literals. It reports the register literal
 * type code and dispatches to the visitor's matching method. Equality compares rendered text, and
 * copy builds a new register from copies of each field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class RegisterLiteralVO extends LiteralVO {

	protected static final long serialVersionUID = 3832622867816199728L;

	private List<LiteralVO> fields;

	public RegisterLiteralVO(List<LiteralVO> fields) {
		this.fields = fields;
	}

	@Override
	public int getType() {
		return FunctionParameterVO.REGISTERLITERAL;
	}

	@Override
	public void accept(FunctionVisitor visitor) {
		visitor.visite(this);
	}

	/**
	 * Return the fields that compose the register literal.
	 */
	public List<LiteralVO> getFields() {
		return this.fields;
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof RegisterLiteralVO) {
			// Equality follows the toString output of both objects, so two registers that render
			// to the same text count as equal.
			equals = this.toString().equals(((RegisterLiteralVO) o).toString());
		}
		return equals;
	}

	@Override
	public LiteralVO copy() {
		List<LiteralVO> values = new LinkedList<LiteralVO>();
		// Each field is copied through its own copy method, so nested registers are copied
		// recursively and the new register gets its own list.
		for (Iterator<LiteralVO> it = getFields().iterator(); it.hasNext();) {
			LiteralVO value = it.next();
			values.add(value.copy());
		}
		return new RegisterLiteralVO(values);
	}

}
