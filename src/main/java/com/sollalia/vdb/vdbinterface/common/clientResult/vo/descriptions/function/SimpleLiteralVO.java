package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

/**
 * Stores a literal value as a string.
 * 
 */
public class SimpleLiteralVO extends LiteralVO {

	protected static final long serialVersionUID = 4051040869970753077L;

	/**
	 * The literal value.
	 */
	private String value;

	/**
	 * Creates new string based function parameter.
	 */
	public SimpleLiteralVO(String value) {
		this.value = value;
	}

	/**
	 * Returns the 'type'.
	 * 
	 * @see com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO
	 */
	@Override
	public int getType() {
		return FunctionParameterVO.SIMPLELITERAL;
	}

	/**
	 * Returns the 'VQL' value.
	 */
	public String getValue() {
		return this.value;
	}

	/**
	 * Sets the 'VQL' value.
	 */
	public void setValue(String string) {
		this.value = string;
	}

	@Override
	public void accept(FunctionVisitor visitor) {
		visitor.visite(this);
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		if (o instanceof SimpleLiteralVO) {
			// Compares string forms rather than the stored value; hashCode is not overridden to
			// match.
			equals = this.toString().equals(((SimpleLiteralVO) o).toString());
		}
		return equals;
	}

	/**
	 * @see com.sollalia.util.clone.ICloneable#copy()
	 */
	@Override
	public LiteralVO copy() {
		// The value reference is reused; only the name is copied into a new String.
		LiteralVO literal = new SimpleLiteralVO(getValue());
		if (getName() != null) {
			literal.setName(new String(getName()));
		}

		return literal;
	}
}
