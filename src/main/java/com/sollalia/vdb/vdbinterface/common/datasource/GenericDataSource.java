package com.sollalia.vdb.vdbinterface.common.datasource;

/**
 * Abstract class for datasource objects that can be cached
 * 
 */
public abstract class GenericDataSource {

	// The name of this data source (alias)
	protected String _dataSourceName;

	// The description of this datasource
	protected String _description;

	/**
	 * The name is stored as given, with no check for null or empty.
	 */
	protected GenericDataSource(final String dataSourceName, final String description) {
		this._dataSourceName = dataSourceName;
		this._description = description;
	}

	protected GenericDataSource(final String dataSourceName) {
		this._dataSourceName = dataSourceName;
		// An empty description is used when none is given, so getDescription returns "" rather
		// than null unless a null is set later.
		this._description = "";
	}
	
	/**
	 * Gets the datasource name.
	 * 
	 * @return The datasource name.
	 */
	public String getDataSourceName() {

		return this._dataSourceName;

	}

	/**
	 * Sets a new name for the data source.
	 * 
	 * @param dataSourceName
	 *            The data source new name.
	 */
	public void setDataSourceName(final String dataSourceName) {

		this._dataSourceName = dataSourceName;

	}

	/**
	 * Gets this data source description.
	 * 
	 * @return The data source description.
	 */
	public String getDescription() {

		return this._description;

	}

	/**
	 * Sets this data source description.
	 * 
	 * @param description
	 *            The description text.
	 */
	public void setDescription(final String description) {

		this._description = description;

	}

	/**
	 * Gets the datasource type.
	 * 
	 * @return The datasource type.
	 */
	public abstract String getDataSourceType();

	/**
	 * If a data source has no permanent, invariant representation, it can be
	 * cached, but upon modification it must be invalidate.
	 * 
	 * @return If a datasource can be cached or not.
	 */
	public boolean canBeCached() {

		// Subclasses whose definition can change should override this to return false, or
		// invalidate themselves when modified.
		return true;

	}

	/**
	 * The default does nothing; subclasses that cache state override it to drop that state when
	 * modified.
	 */
	public void invalidateDatasource() {

	}

}
