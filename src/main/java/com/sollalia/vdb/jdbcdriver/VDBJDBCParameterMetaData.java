/*
 * Describes the parameters of a prepared statement, with the parameter count fixed at
 * construction. Every parameter reports IN mode and no-nulls nullability. getParameterMode and
 * isNullable check the 1-based index, then read per-parameter arrays filled once in the
 * constructor. The type, class name, precision, scale and sign queries always throw SQLException.
 */
package com.sollalia.vdb.jdbcdriver;

import java.sql.ParameterMetaData;
import java.sql.SQLException;

public class VDBJDBCParameterMetaData implements ParameterMetaData {

    private int count_parameters;
    private int[] mode_parameters = null;
    private int[] value_parameters = null;

    
    /**
     * A negative count makes the array allocation throw NegativeArraySizeException. A count of
     * zero gives empty arrays, so getParameterMode and isNullable then throw for any index.
     */
    public VDBJDBCParameterMetaData(int count) {
        count_parameters = count;
        mode_parameters = new int[count];
        for (int i = 0; i < count; i++) {
            mode_parameters[i] = ParameterMetaData.parameterModeIn;
        }
        value_parameters = new int[count];
        for (int i = 0; i < count; i++) {
            value_parameters[i] = ParameterMetaData.parameterNoNulls ;
        }
    }

	public String getParameterClassName(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public int getParameterCount() throws SQLException {
		return count_parameters;
	}

	public int getParameterMode(int param) throws SQLException {
		if (mode_parameters.length == 0) {
			throw new SQLException("PreparedStatement does not contain parameters.");
		}
		// Parameter numbers are 1-based as in JDBC: with a count of 3, param 1 reads slot 0 and
		// param 3 reads slot 2, while 0 or 4 throws.
		if (param < 1 || param > mode_parameters.length) {
			throw new SQLException("Parameter number should be between 1 and " + mode_parameters.length + ".");
		}
		return mode_parameters[param - 1];
	}

	public int getParameterType(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public String getParameterTypeName(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public int getPrecision(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public int getScale(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public int isNullable(int param) throws SQLException {
		if (value_parameters.length == 0) {
			throw new SQLException("PreparedStatement does not contain parameters.");
		}
		if (param < 1 || param > value_parameters.length) {
			throw new SQLException("Parameter number should be between 1 and " + value_parameters.length + ".");
		}
		return value_parameters[param - 1];
	}

	public boolean isSigned(int param) throws SQLException {
		throw new SQLException("This driver does not implement ParameterMetadata operations.");
	}

	public <T> T unwrap(Class<T> iface) throws SQLException {
        // Returns this object itself when isWrapperFor accepts the interface, for example
        // ParameterMetaData.class, and throws for any type this class does not extend or
        // implement.
        if (isWrapperFor(iface)) {
            return (T) this;
        } else {
            throw new SQLException("Class is not a wrapper for " + iface.getName());
        }
	}

	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return iface.isAssignableFrom(this.getClass());
	}
	
}
