/*
 * Lists one external-data path: the path string plus an ordered list of
 * ExternalDataRouteMetadataVO entries, one per item found there. Entries are appended with
 * addContent and kept in insertion order in a LinkedList, which getMetadata returns directly, so
 * callers can change it too. ContentType supplies the integer codes that the entries store.
 * toString renders a multi-line report that prints the table format only for TABLE entries and the
 * modification time in UTC.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.wrapper.externaldata;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.TimeZone;

public class ExternalDataRouteVO implements Serializable {

	private static final long serialVersionUID = -6640302082306179894L;

	public enum ContentType {
		UNKNOWN(-1, "UNKNOWN"),
		FOLDER(0, "FOLDER"),
		TABLE(1, "TABLE");

		private final int code;
		private final String label;

		ContentType(int code, String label) {
			this.code = code;
			this.label = label;
		}

		public int getCode() {
			return code;
		}

		public String getLabel() {
			return label;
		}

		/**
		 * Both code -1 and any other code without a match yield UNKNOWN.
		 */
		public static ContentType valueOf(int code) {
			for (ContentType contentType : ContentType.values()) {
				if (code == contentType.code) {
					return contentType;
				}
			}
			return UNKNOWN;
		}
	}

	private final String path;
	private final List<ExternalDataRouteMetadataVO> routeMetadata;

	public ExternalDataRouteVO(String path) {
		this.path = path;
		this.routeMetadata = new LinkedList<>();
	}

	public String getPath() {
		return path;
	}

	/**
	 * Returns the field itself, so additions through this list show up in equals, hashCode and
	 * toString.
	 */
	public List<ExternalDataRouteMetadataVO> getMetadata() { return routeMetadata; }

	public void addContent(ExternalDataRouteMetadataVO metadata) { routeMetadata.add(metadata); }

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || !Objects.equals(getClass(), o.getClass())) return false;
		ExternalDataRouteVO that = (ExternalDataRouteVO) o;
		// List equality depends on order, so two listings with the same entries added in a
		// different order are not equal.
		return Objects.equals(path, that.path) && Objects.equals(routeMetadata, that.routeMetadata);
	}

	@Override
	public int hashCode() {
		return Objects.hash(path, routeMetadata);
	}

	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("\\n");
		sb.append(this.getClass().getName())
				.append('[');

		if (path != null) {
			sb.append("\n")
				.append("\tpath: ")
				.append(path);
		}
		sb.append("\n\tcontents: (");
		for (ExternalDataRouteMetadataVO metadata : routeMetadata) {
			sb.append("\n\t\t")
					.append(metadata.getName())
					.append(": (type: ")
					.append(metadata.getContentType().getLabel());
			// Only TABLE entries print a tableFormat, so for those entries getRouteFormat must not
			// be null when the report is built.
			if (metadata.getContentType().equals(ContentType.TABLE)) {
				sb.append(", tableFormat: ")
						.append(metadata.getRouteFormat().toString());
			}
			if (metadata.getLastModificationDate() != null) {
				// A new formatter is built for each dated entry and fixed to UTC, so the printed
				// time does not depend on the JVM's default zone.
				SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
				format.setTimeZone(TimeZone.getTimeZone("UTC"));

				sb.append(", lastModified: ")
						.append(format.format(metadata.getLastModificationDate()))
						.append(')');
			} else {
				sb.append(')');
			}
		}
		sb.append("\n\t)");
		sb.append("\n]");
		return sb.toString();
	}
}
