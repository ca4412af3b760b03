package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.util.clone.ICloneable;

import java.io.Serializable;

/**
 * Represents the window clause when using Partitioning and Ordering
 * 
 */
public class WindowClauseVO implements Serializable,
		ICloneable<WindowClauseVO> {

	/**
	 * Generated serial version UID
	 */
	protected static final long serialVersionUID = 3490857585115625480L;

	private boolean range = false;
	/**
	 * Null means no bound is set; copy keeps null bounds as null.
	 */
	private WindowBoundClauseVO preceding = null;
	private WindowBoundClauseVO following = null;

	/**
	 * @return true if the Range keyword is provided
	 */
	public boolean isRange() {
		return range;
	}

	/**
	 * @param range
	 *            set the Range keyword
	 */
	public void setRange(boolean range) {
		this.range = range;
	}

	/**
	 * Returns the preceding value.
	 * 
	 * @return the preceding
	 */
	public WindowBoundClauseVO getPreceding() {
		return preceding;
	}

	/**
	 * Sets the preceding.
	 * 
	 * @param preceding
	 *            the preceding to set
	 */
	public void setPreceding(WindowBoundClauseVO preceding) {
		this.preceding = preceding;
	}

	/**
	 * Returns the following value.
	 * 
	 * @return the following
	 */
	public WindowBoundClauseVO getFollowing() {
		return following;
	}

	/**
	 * Sets the following.
	 * 
	 * @param following
	 *            the following to set
	 */
	public void setFollowing(WindowBoundClauseVO following) {
		this.following = following;
	}

	@Override
	public WindowClauseVO copy() {
		WindowClauseVO clone = new WindowClauseVO();
		// Bounds are cloned so that changing the copy's bounds leaves this clause unchanged.
		if (this.following != null) {
			clone.setFollowing(this.following.copy());
		}
		if (this.preceding != null) {
			clone.setPreceding(this.preceding.copy());
		}
		clone.setRange(this.range);
		return clone;
	}
}
