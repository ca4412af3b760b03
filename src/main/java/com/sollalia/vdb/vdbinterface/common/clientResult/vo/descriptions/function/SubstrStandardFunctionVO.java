package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import java.util.List;

/**
 * Represents a function.
 * 
 */
public class SubstrStandardFunctionVO extends FunctionVO {

	/**
	 * Generated serial version UID
	 */
	protected static final long serialVersionUID = 6389661295582803526L;

	/**
	 * Create a new function.
	 */
	public SubstrStandardFunctionVO() {
		super();
	}

	/**
	 * Create new function with the given parameters.
	 * 
	 * @param name
	 *            The function's name.
	 * @param parameters
	 *            A list with the function's parameters.
	 */
	public SubstrStandardFunctionVO(String name,
			List<FunctionParameterValueVO> parameters) {
		super(name, parameters);
	}

	@Override
	public FunctionParameterVO copy() {
		SubstrStandardFunctionVO function = new SubstrStandardFunctionVO();
		// Passing the subclass instance keeps the copy a SubstrStandardFunctionVO.
		super.cloneValues(function);
		return function;
	}

}
