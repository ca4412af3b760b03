package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Represents a function.
 * 
 */
public class FunctionVO extends FunctionParameterVO {

	public final static int MODIFIER_NONE = 0;
	public final static int MODIFIER_ALL = 1;
	public final static int MODIFIER_DISTINCT = 2;
	public final static int MODIFIER_ANY = 3;

	protected static final long serialVersionUID = 4049920480423064881L;

	/**
	 * A list with every parameter used in the function.
	 */
	private List<FunctionParameterValueVO> parameters = null;

	/**
	 * Indicates when the function uses an infix notation.
	 */
	private boolean infixNotation = false;

	/**
	 * Indicates when using 'ALL' or 'DISTINCT' keywords on SELECT clause
	 */
	private int modifier = 0;

	/**
	 * Create a new function.
	 */
	public FunctionVO() {
		// Starts with an empty list so addParameter works; the other constructors keep the
		// caller's list as given, so addParameter on them fails if that list is null or
		// unmodifiable.
		this.parameters = new LinkedList<FunctionParameterValueVO>();
	}

	/**
	 * Create new function with the given parameters.
	 * 
	 * @param name
	 *            The function's name.
	 * @param parameters
	 *            A list with the function's parameters.
	 */
	public FunctionVO(String name, List<FunctionParameterValueVO> parameters) {
		setName(name);
		// Stores the caller's list itself, so later changes through either reference are seen by
		// both.
		this.parameters = parameters;
	}

	/**
	 * Create new function with the given parameters.
	 * 
	 * @param name
	 *            The function's name.
	 * @param parameters
	 *            A list with the function's parameters.
	 * @param infixNotation
	 *            The function's notation type (true infix notation, false
	 *            otherwise)
	 */
	public FunctionVO(String name, List<FunctionParameterValueVO> parameters,
			boolean infixNotation) {
		setName(name);
		this.parameters = parameters;
		this.infixNotation = infixNotation;
	}

	@Override
	public int getType() {
		// Always 0 here; subclasses that do not override getType report the same type.
		return FunctionParameterVO.FUNCTION;
	}

	/**
	 * Get the function's parameters.
	 * 
	 * @return A lists containing the function's parameters.
	 */
	public List<FunctionParameterValueVO> getParameters() {
		return this.parameters;
	}

	/**
	 * Set the function's parameters.
	 * 
	 * @param parameters
	 *            A lists containing the function's parameters.
	 */
	public void setParameters(List<FunctionParameterValueVO> parameters) {
		this.parameters = parameters;
	}

	/**
	 * Adds a parameter to the function's parameter list.
	 * 
	 * @param parameter
	 *            A parameter to be added to the function's parameter list.
	 */
	public void addParameter(FunctionParameterValueVO parameter) {
		// Fails with a NullPointerException when parameters was set to null through a constructor
		// or setParameters.
		this.parameters.add(parameter);
	}

	/**
	 * Get an indication of the function's notation type.
	 * 
	 * @return True if the function uses an infix notation.
	 */
	public boolean isInfixNotation() {
		return this.infixNotation;
	}

	/**
	 * Sets the notation to be used.
	 * 
	 * @param infixNotation
	 *            boolean indicating the notation type (true infix notation,
	 *            false otherwise)
	 */
	public void setInfixNotation(boolean infixNotation) {
		this.infixNotation = infixNotation;
	}

	/**
	 * Get the function's modifier.
	 * 
	 * @return One of the MODIFIER_* values
	 */
	public int getModifier() {
		return this.modifier;
	}

	/**
	 * Set the function's modifier.
	 * 
	 * @param modifier
	 *            One of the MODIFIER_* values
	 */
	public void setModifier(int modifier) {
		this.modifier = modifier;
	}

	@Override
	public void accept(FunctionVisitor visitor) {
		visitor.visite(this);
	}

	@Override
	public FunctionParameterVO copy() {
		FunctionVO function = new FunctionVO();
		cloneValues(function);
		return function;
	}

	/**
	 * Deep-copies every parameter value and each of its entries through copy(); a null parameter
	 * list or a null values list stays null in the clone instead of becoming empty. Callers may
	 * pass any FunctionVO subclass, and only the fields set here are carried over.
	 */
	protected void cloneValues(FunctionVO function) {
		List paramValuesClone = null;
		if (this.getParameters() != null) {
			paramValuesClone = new LinkedList<FunctionParameterValueVO>();
			for (FunctionParameterValueVO param : this.getParameters()) {
				List paramsClone = null;
				if (param.getValues() != null) {
					paramsClone = new LinkedList<FunctionParameterVO>();
					for (Iterator it2 = param.getValues().iterator(); it2
							.hasNext();) {
						FunctionParameterVO fp = (FunctionParameterVO) it2
								.next();
						paramsClone.add(fp.copy());
					}
				}
				// clone the param
				FunctionParameterValueVO paramClone = new FunctionParameterValueVO(
						paramsClone);
				paramValuesClone.add(paramClone);
			}
		}
		// clone the function
		function.setName(this.getName());
		// Replaces whatever list the target's constructor created, so the clone never shares the
		// source's list.
		function.setParameters(paramValuesClone);
		function.setInfixNotation(this.isInfixNotation());
		function.setModifier(this.getModifier());
	}

}
