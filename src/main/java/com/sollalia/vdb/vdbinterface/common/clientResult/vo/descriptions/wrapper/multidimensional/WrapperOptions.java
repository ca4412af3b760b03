/*
 * Holds two boolean flags, include empty rows and leaf levels only, both false by default, with a
 * nested Builder that sets them fluently.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.multidimensional;

public class WrapperOptions {
	protected boolean includeEmptyRows;
	protected boolean leafLevelsOnly;

	public boolean isIncludeEmptyRows() {
		return includeEmptyRows;
	}

	public void setIncludeEmptyRows(boolean includeEmptyRows) {
		this.includeEmptyRows = includeEmptyRows;
	}

	public boolean isLeafLevelsOnly() {
		return leafLevelsOnly;
	}

	public void setLeafLevelsOnly(boolean leafLevelsOnly) {
		this.leafLevelsOnly = leafLevelsOnly;
	}
	
	public static class Builder {
		
		/**
		 * Each setter changes this one pending instance.
		 */
		private WrapperOptions options = new WrapperOptions();
		
		public Builder setIncludeEmptyRows(boolean includeEmptyRows) {
			options.includeEmptyRows = includeEmptyRows;
			return this;
		}
		
		public Builder setLeafLevelsOnly (boolean leafLevelsOnly) {
			options.leafLevelsOnly = leafLevelsOnly;
			return this;
		}
		
		public WrapperOptions build() {
			// The builder swaps in a fresh instance, so later setter calls do not change an object
			// already returned, and the next build starts from false values.
			WrapperOptions returnOptions = options;
			this.options = new WrapperOptions();
			return returnOptions;
		}
	}
}
