/*
 * Immutable description of one entry found under an external-data route: its name, its content
 * kind, its object-storage table format and its last modification time. The content kind is stored
 * as the integer code of ExternalDataRouteVO.ContentType and turned back into the enum on each
 * read, so an unrecognised code reads as UNKNOWN. Equality and hashing cover all four fields, so
 * route listings that hold these entries can be compared as a whole.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

public class ExternalDataRouteMetadataVO implements Serializable {

	private static final long serialVersionUID = 8640090132139392435L;

	private final String name;
	private final int type;
	private final ObjectStorageRouteFormatVO routeFormat;
	private final Date lastModificationDate;

	/**
	 * Maps integer codes to table formats; of the four constants, only PARQUET is flagged as
	 * supporting schema evolution.
	 */
	public enum ObjectStorageRouteFormatVO {
		UNKNOWN(0, "UNKNOWN", false),
		PARQUET(1, "PARQUET", true),
		DELTA(2, "DELTA", false),
		ICEBERG(3, "ICEBERG", false);

        private final int value;
		private final String name;
		private final boolean supportsSchemaEvolution;

		ObjectStorageRouteFormatVO(int value, String name, boolean supportsSchemaEvolution) {
			this.value = value;
			this.name = name;
			this.supportsSchemaEvolution = supportsSchemaEvolution;
		}

		public int getValue() {
			return this.value;
		}

		public boolean supportsSchemaEvolution() {
			return this.supportsSchemaEvolution;
		}

		/**
		 * Scans the constants in order; a code with no match, such as 7, yields UNKNOWN instead of
		 * null or an exception.
		 */
		public static ObjectStorageRouteFormatVO valueOf(int value) {
			for (ObjectStorageRouteFormatVO o : ObjectStorageRouteFormatVO.values()) {
				if (o.value == value) {
					return o;
				}
			}
			return UNKNOWN;
		}
		public String toString() {
			return this.name;
		}
	}

	/**
	 * type must not be null, because its integer code is read here and only that code is kept.
	 */
	public ExternalDataRouteMetadataVO(String name, ExternalDataRouteVO.ContentType type, ObjectStorageRouteFormatVO routeFormat, Date lastModificationDate) {
		this.name = name;
		this.type = type.getCode();
		this.routeFormat = routeFormat;
		this.lastModificationDate = lastModificationDate;
	}

	public String getName() {
		return name;
	}

	public ExternalDataRouteVO.ContentType getContentType() {return ExternalDataRouteVO.ContentType.valueOf(type);}

	public ObjectStorageRouteFormatVO getRouteFormat() {
		return routeFormat;
	}

	public Date getLastModificationDate() {
		return lastModificationDate;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		// Comparing exact classes means a subclass instance never equals an instance of this
		// class.
		if (o == null || !Objects.equals(getClass(), o.getClass())) return false;
		ExternalDataRouteMetadataVO that = (ExternalDataRouteMetadataVO) o;
		// routeFormat can be compared by identity because enum constants are singletons.
		return type == that.type && Objects.equals(name, that.name) && routeFormat == that.routeFormat
				&& Objects.equals(lastModificationDate, that.lastModificationDate);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, type, routeFormat, lastModificationDate);
	}
}
