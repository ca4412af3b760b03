package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.VDBObject;

public class InvalidateMDBCacheResultVO extends VDBObject {

	/** Serial version UID. */
	protected static final long serialVersionUID = 2963688264606850459L;

	/** The deleted entries. */
	private Long deletedEntries = null;

	/**
	 * Gets the deleted entries.
	 *
	 * @return the deleted entries
	 */
	public Long getDeletedEntries() {
		// Null until a result has been set, which stays distinct from zero deleted entries.
		return this.deletedEntries;
	}

	/**
	 * Sets the deleted entries.
	 *
	 * @param deletedEntries the new deleted entries
	 */
	public void setDeletedEntries(final Long deletedEntries) {
		this.deletedEntries = deletedEntries;
	}

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return new StringBuilder().append("InvalidateMDBCacheResult [deletedEntries=").append(this.deletedEntries)
				.append(']').toString();
	}

}
