package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.util.hash.IHasheable;
import com.sollalia.vdb.vdbinterface.common.clientResult.action.vql.function.Function2VQLVisitor;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function.visitor.FunctionVisitor;

/**
 * Subclasses supply getType and accept; toString depends on accept dispatching through the
 * visitor.
 */
public abstract class SubFieldVO extends VDBObject implements IHasheable {

	protected static final long serialVersionUID = -5529257530621519137L;

	public static final int INDEX = 0;
	public static final int FIELDNAME = 1;

	/**
	 * Get the subfield's type. <br>
	 * Possible values:
	 * <ul>
	 * <li>SubFieldVO.INDEX;</li>
	 * <li>SubFieldVO.FIELDNAME;</li>
	 * </ul>
	 * 
	 * @return The subfield's type.
	 */
	public abstract int getType();


	/**
	 * The visitor will assume the class representing this object here and call the respective method.
	 * In order to use this pattern, every class extending SubFieldVO is required to implement this method.
	 * @param visitor The visitor object, which will call the proper method according to the object's class type.
	 */
	public abstract void accept(final FunctionVisitor visitor);

	@Override
	public String toString() {
		// Builds a new visitor on each call, so the output follows whatever the visitor writes for
		// the concrete subclass.
		return new Function2VQLVisitor().toVQL(this);
	}

}
