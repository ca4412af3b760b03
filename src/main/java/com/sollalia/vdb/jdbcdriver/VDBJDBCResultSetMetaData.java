package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.jdbcdriver.printer.Field;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryExpressionMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.query.QueryMetadataVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util.JDBCTypeUtil;

import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;

public class VDBJDBCResultSetMetaData implements ResultSetMetaData {
    
    protected Field[] fields = null;
    
    private QueryMetadataVO queryMetadata = null;

    
    /**
     * With no query metadata, getQueryCondition returns null and getQueryDerivedFields returns an
     * empty set.
     */
    public VDBJDBCResultSetMetaData(Field[] fields) {
    	this(fields, null);
    }
    
    public VDBJDBCResultSetMetaData(Field[] fields, QueryMetadataVO queryMetadata) {
        this.fields = fields;
        this.queryMetadata = queryMetadata;
    }
    
    
    public String getCatalogName(int columnIndex) throws SQLException {
        return "";
    }

    /**
     * This method returns the corresponding name in Java of the VDP type of the column, this is for example for an
     * "array" column, it returns "java.sql.Array".
     */
	public String getColumnClassName(int columnIndex) throws SQLException {
		// No range check here: an index outside 1..column count throws
		// ArrayIndexOutOfBoundsException, not SQLException.
		Field f = fields[columnIndex - 1];
		TypeVO vdbType = f.getVdpType();

		switch (vdbType.getName()) {
		case "text":
			return "java.lang.String";
		case "blob":
			return byte[].class.getName();
		case "boolean":
			return "java.lang.Boolean";
		case "array":
			return "java.sql.Array";
		case "register":
			return "java.sql.Struct";
		case "xml":
			return "java.lang.String";
		case "long":
			return "java.lang.Long";
		case "int":
			return "java.lang.Integer";
		case "timestamp":
		case "timestamptz":
			return "java.sql.Timestamp";
		case "float":
			return "java.lang.Float";
		case "double":
			return "java.lang.Double";
		case "decimal":
			return "java.math.BigDecimal";
		// Both interval types map to Long, so callers read them as plain numbers.
		case "intervaldaysecond":
			return "java.lang.Long";
		case "intervalyearmonth":
			return "java.lang.Long";
		case "localdate":
			return "java.sql.Date";
		case "time":
			return "java.sql.Time";
		case "date":
			// A VDP "date" keeps its source JDBC type in the "sourcetypeid" property; only DATE or
			// TIME narrow it, any other value or no value gives Timestamp.
			if (f.getFieldProperties() != null) {
				Integer subtypeInspectionId = JDBCTypeUtil
						.getSourcePropertyValueFromProperties(
								"sourcetypeid",
								f.getFieldProperties());
				if (subtypeInspectionId != null) {
					if (subtypeInspectionId.intValue() == Types.DATE) {
						return "java.sql.Date";
					} else if (subtypeInspectionId.intValue() == Types.TIME) {
						return "java.sql.Time";
					}
				}
			}
			// If there is no subtypeInspectionId or the id isn't a Date or a
			// Time it is a Timestamp
			return "java.sql.Timestamp";
		// Unknown VDP type names fall back to String rather than failing.
		default:
			return "java.lang.String";
		}
	}

    /* 
     * Needs to return the number of columns returned by the result set 
     */
    public int getColumnCount() throws SQLException {
        // A null field array counts as zero columns, but the other accessors would still fail on
        // it.
        if (fields == null) {
            return 0;
        }
        return fields.length;
    }

    /*
     * This method returns the number of characters should I reserve for printing the result in memory 
     */
    public int getColumnDisplaySize(int columnIndex) throws SQLException {
        // Unchecked index, as in getColumnClassName.
        Field f = fields[columnIndex - 1];
        return f.getLength();
    }

    /**
    *  This methoid returns the label assigned to the colum. In our case we don't
    *  have "as column_name"  so it returns the same as getColumnName
    */
    public String getColumnLabel(int columnIndex) throws SQLException {
        return getColumnName(columnIndex);
    }
    
    /*
     * This needs to return the name of the column specified 
     * in a result set. 
     */
    public String getColumnName(int columnIndex) throws SQLException {
        // The message names getColumnType although this is getColumnName.
        if (columnIndex < 1 || columnIndex > fields.length) {
            throw new SQLException("Error in method getColumnType();" +
                    "the index is not valid: " + columnIndex + ". Max index = " + fields.length);
        }
        
        return fields[columnIndex-1].getName();
    }

    public Field[] getFields() {
        return fields;
    }
    
    /*
     * This method returns the Type of the column that is
     * in a given position columnNumber. 
     */
    public int getColumnType(int columnIndex) throws SQLException {
        if ((columnIndex < 1) || (columnIndex > fields.length)) {
            throw new SQLException("Error in method getColumnType();" +
                    "the index is not valid.");
        }
        
        return fields[columnIndex-1].getSQLType();
    }

    /*
     * This returns the database-specific type name in the 
     * getColumnType format name. 
     */
	public String getColumnTypeName(int columnIndex) throws SQLException {
		if ((columnIndex < 1) || (columnIndex > fields.length)) {
			throw new SQLException("Error in method getColumnType();"
					+ "the index is not valid.");
		}
		// Special case for a VDP "date" column
		if ("date".equalsIgnoreCase(fields[columnIndex - 1].getVdpType()
				.getName())) {
			return JDBCTypeUtil.getSQLTypeName(Types.TIMESTAMP_WITH_TIMEZONE);
		} else {
			return JDBCTypeUtil.getSQLTypeName(getColumnType(columnIndex));
		}
	}

    /* 
     * Returns the precision of the column.
     */
	public int getPrecision(int columnIndex) throws SQLException {
		if ((columnIndex < 1) || (columnIndex > fields.length)) {
			throw new SQLException("Error in method getPrecision();"
					+ "the index is not valid.");
		} else {
			return this.fields[columnIndex - 1].getSize();
		}
	}

    /* 
     * Returns the number of decimal digits of the column.
     */
	public int getScale(int columnIndex) throws SQLException {
		if ((columnIndex < 1) || (columnIndex > fields.length)) {
			throw new SQLException("Error in method getScale();"
					+ "the index is not valid.");
		}
		return fields[columnIndex - 1].getDecimalDigits();
	}

    /* 
     * Left it as not implemented 
     */
    public String getSchemaName(int columnIndex) throws SQLException {
        return "";
    }

    /*
     * Left it as not implemented 
     */
    public String getTableName(int columnIndex) throws SQLException {
        return "";
    }

	/**
	 * Missing properties or a missing "autoincrement" key both mean false; a non-Boolean value
	 * there throws ClassCastException.
	 */
	public boolean isAutoIncrement(int columnIndex) throws SQLException {
		Map<String, Object> fieldProperties = fields[columnIndex - 1]
				.getFieldProperties();
		if (fieldProperties == null) {
			return false;
		}
		Boolean result = (Boolean) fieldProperties.get("autoincrement");
		return result == null ? false : result.booleanValue();
	}

    /*
     * Returns true if the data is case sensitive 
     */
	public boolean isCaseSensitive(int columnIndex) throws SQLException {
		// Numeric and date/time types are case-insensitive; every other type, including unknown
		// codes, counts as case-sensitive.
		int type = fields[columnIndex - 1].getSQLType();
		switch (type) {
		case Types.BIGINT:
		case Types.DECIMAL:
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
		// Raw codes 2020 and 2021 get the same treatment as the date/time types above.
		case JDBCTypeUtil.INTERVAL_YEAR_MONTH:
		case JDBCTypeUtil.INTERVAL_DAY_SECOND:
			return false;
		default:
			return true;
		}
	}

    /*
     * Returns true if the data type is a currency type. 
     */
    public boolean isCurrency(int columnIndex) throws SQLException {
        return false;
    }

    /*
     * If the data is definetly writable this method 
     * will return true. 
     */
    public boolean isDefinitelyWritable(int columnIndex) throws SQLException {
        return false;
    }

   /*
    * Returns one of the three corresponding values: 
    * columnNoNulls 
    * columnNullable 
    * columnNullableUnknown 
    * 
    * For example if this returns columNoNulls the value should not be null 
    * if you don't know if yo uwill get a null value or not, this returns columnNullableUnknown
    */
    public int isNullable(int columnIndex) throws SQLException {
        return ResultSetMetaData.columnNullableUnknown;
    }

    /**
     * The columns are always read only.
     */
    public boolean isReadOnly(int columnIndex) throws SQLException {
        
        return true;
    }

    
    /** 
     *Searchable for example on a where clause 
     */
    public boolean isSearchable(int columnIndex) throws SQLException {
        return true;
    }

    /**
     * Only works if the data is numeric and it is signed. 
     */
	public boolean isSigned(int columnIndex) throws SQLException {
		// Only the listed numeric types are signed; the date/time cases and the default return the
		// same false.
		int type = fields[columnIndex - 1].getSQLType();
		switch (type) {
		case Types.BIGINT:
		case Types.DECIMAL:
		case Types.INTEGER:
		case Types.SMALLINT:
		case Types.FLOAT:
		case Types.REAL:
		case Types.DOUBLE:
			return true;
		case Types.DATE:
		case Types.TIME:
		case Types.TIMESTAMP:
		case Types.TIMESTAMP_WITH_TIMEZONE:
		case JDBCTypeUtil.INTERVAL_YEAR_MONTH:
		case JDBCTypeUtil.INTERVAL_DAY_SECOND:
			return false;
		default:
			return false;
		}
	}


    public boolean isWritable(int columnIndex) throws SQLException {
        
        return false;
    }

    public <T> T unwrap(Class<T> iface) throws SQLException {
        if (isWrapperFor(iface)) {
            return (T) this;
        } else {
            throw new SQLException("Class is not a wrapper for " + iface.getName());
        }
    
    }

   public boolean isWrapperFor(Class<?> iface) throws SQLException {
        return iface.isAssignableFrom(this.getClass());
    }
   
   public String getQueryCondition(){
       
       // Null when there is no metadata or no condition, so callers need not check both.
       return queryMetadata != null && queryMetadata.getQueryCondition() != null ? queryMetadata.getQueryCondition().getExpression(): null;
   }
   
   public QueryMetadataVO getQueryMetadata() {
       return queryMetadata;
   }
   
   /**
    * Returns the expressions of the fields that are derived (function) expressions
    */
   public Collection<String> getQueryDerivedFields() {
       
       // A set, so two fields with the same function expression are listed once.
       Collection<String> derivedFields = new HashSet<String>();

       if(queryMetadata == null) {
           return derivedFields;
       }
       
       // Only entries marked as functions are kept; plain field references are skipped.
       for(Map.Entry<String, QueryExpressionMetadataVO> fieldEntry: queryMetadata.getFieldMetadataByField().entrySet()) {
           if(fieldEntry.getValue().isFunction()) {
               derivedFields.add(fieldEntry.getValue().getExpression());
           }
       }
       return derivedFields;
   }
}
