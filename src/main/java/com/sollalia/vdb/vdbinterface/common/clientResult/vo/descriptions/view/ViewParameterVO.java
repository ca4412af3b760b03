package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.view;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.FunctionParameterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

public class ViewParameterVO extends VDBObject {

	protected static final long serialVersionUID = 7583279897506195811L;

	/**
	 * This field shadows the inherited name. getName() is overridden to return it, so the
	 * VDBObject name stays unset here.
	 */
	private String name = null;
	private String type = null;
	private TypeVO typeVO = null;
	private FunctionParameterVO defaultValue = null;

	/**
	 * Constructor of view parameter
	 * @param name parameter name
	 * @param type parameter type
	 * @param defaultValue parameter default value
	 */
	public ViewParameterVO(String name, String type, FunctionParameterVO defaultValue) {

		this.name = name;
		this.defaultValue = defaultValue;
		this.type = type;
	}

	/**
	 * Constructor of view parameter
	 * @param name parameter name
	 * @param type parameter type (by TypeVO)
	 * @param defaultValue parameter default value
	 */
	public ViewParameterVO(String name, TypeVO type, FunctionParameterVO defaultValue) {

		this.name = name;
		this.defaultValue = defaultValue;
		this.typeVO = type;
		// This throws NullPointerException if type is null. The string form is kept alongside the
		// TypeVO so that getType() behaves the same for both constructors.
		this.type = type.getName();
	}

	/**
	 * Get the view parameter default value
	 * @return parameter default value
	 */
	public FunctionParameterVO getDefaultValue() {

		return this.defaultValue;
	}

	/**
	 * Get the view parameter name
	 * @return parameter name
	 */
	@Override
	public String getName() {

		return this.name;
	}

	/**
	 * Get the view parameter type (simple string)
	 * @return parameter type
	 */
	public String getType() {

		return this.type;
	}

	/**
	 * Get the view parameter type (by TypeVO)
	 * @return parameter type in TypeVO
	 */
	public TypeVO getTypeVO() {

		// When built from a string, a new TypeVO is created on each call and is not cached, so
		// callers get distinct instances.
		return this.typeVO != null ? this.typeVO : new TypeVO(this.type);
	}

	@Override
	public String toString () {

		return " name=" + this.name + " (" + this.type + ")"
				+ (this.defaultValue != null ? ", defaultValue=" + this.defaultValue.toString() + "" : "");
	}
}
