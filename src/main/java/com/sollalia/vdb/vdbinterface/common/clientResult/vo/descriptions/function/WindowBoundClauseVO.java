package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.util.clone.ICloneable;

import java.io.Serializable;

/**
 * Represents the PRECEDING or FOLLOWING keywords followed by N,
 * UNBOUNDED or CURRENT ROW clause.
 * 
 */
public class WindowBoundClauseVO implements Serializable,
		ICloneable<WindowBoundClauseVO> {

	/**
	 * Generated serial version UID
	 */
	protected static final long serialVersionUID = -6353076078166356809L;

	public enum Limit {
		UNBOUNDED_PRECEDING, UNBOUNDED_FOLLOWING, N_PRECEDING, N_FOLLOWING, CURRENT_ROW
	}

	/**
	 * A new bound defaults to CURRENT_ROW with offset 0.
	 */
	private Limit limit = Limit.CURRENT_ROW;
	/**
	 * Only meaningful for N_PRECEDING and N_FOLLOWING; it is stored without range checks.
	 */
	private int offset = 0;

	/**
	 * Get the limit type.
	 * 
	 * @return the limit type
	 */
	public Limit getLimit() {
		return limit;
	}

	/**
	 * Set the limit type.
	 * 
	 * @param limit
	 *            The limit type.
	 */
	public void setLimit(Limit limit) {
		this.limit = limit;
	}

	/**
	 * Get the offset value in case of N_PRECEDING or N_FOLLOWING limit type.
	 * 
	 * @return offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * Set the offset value in case of N_PRECEDING or N_FOLLOWING limit type.
	 * 
	 * @param offset
	 *            the offset
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	@Override
	public WindowBoundClauseVO copy() {
		// Limit is an enum and offset a primitive, so copying the two fields gives a fully
		// independent clone.
		WindowBoundClauseVO clone = new WindowBoundClauseVO();
		clone.setLimit(this.limit);
		clone.setOffset(this.offset);
		return clone;
	}

}
