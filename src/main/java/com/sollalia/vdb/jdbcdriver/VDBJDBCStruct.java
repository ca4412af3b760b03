/*
 * Holds a map's values as the attributes of a JDBC Struct, in the map's iteration order, with an
 * optional type name.
 */
package com.sollalia.vdb.jdbcdriver;

import java.sql.SQLException;
import java.sql.Struct;
import java.util.Map;

public class VDBJDBCStruct implements Struct {
	private Object[] attrs;
	private String registerTypeName;

	public VDBJDBCStruct(Map<String, Object> values, String registerTypeName) throws SQLException {
		this.registerTypeName = registerTypeName;
		// Keys are dropped; attribute order is the map's iteration order.
		this.attrs = values.values().toArray();
	}

	/**
	 * Without a type name, getSQLTypeName returns null.
	 */
	public VDBJDBCStruct(Map<String, Object> values) throws SQLException {
		this.attrs = values.values().toArray();
	}

	public Object[] getAttributes() throws SQLException {
		return attrs;
	}

	public Object[] getAttributes(Map map) throws SQLException {
		return getAttributes();
	}

	public String getSQLTypeName() throws SQLException {
		return registerTypeName;
	}
	
	/**
	 * Each attribute is followed by one space and nulls print as "null", so [1, null] gives "1
	 * null ".
	 */
	public String toString() {
		StringBuilder result =  new StringBuilder("");
		for (Object attribute : attrs) {
			if (attribute != null) {
				result.append(attribute.toString());
			} else {
				result.append("null");
			}
			result.append(" ");
		}
		return result.toString();
	}

}
