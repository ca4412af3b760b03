package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.ArrayVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.RegisterVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.sql.Types;
import java.util.HashMap;
import java.util.Map;

/**
 * Utility class to handle type information as defined in JDBC.
 * Converts between JDBC SQL types, Java types and VDP types, and obtains
 * default precision, scale and length values for the fields.
 */
public class JDBCTypeUtil {

    /** Generic log. */
    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger(JDBCTypeUtil.class);

    /**
     * This is the default text length and the fallback for unknown types.
     */
    public static final int MAX_TEXT_LENGTH = 65536;
    private static final int DEFAULT_NUMERIC_P = 38;
    private static final int DEFAULT_NUMERIC_S = 20;
    
    public static final int DEFAULT_SQLTYPE = Types.VARCHAR;
    public static final int DEFAULT_INTEGER_SIZE = 10;
    public static final int DEFAULT_DOUBLE_SIZE = 15;
    public static final int DEFAULT_FLOAT_SIZE = 7;
    public static final int DEFAULT_LONG_SIZE = 19;
    
    public static final int DEFAULT_TEXT_SIZE = MAX_TEXT_LENGTH;
    
    /**
     * The default decimal size of 38 digits has a scale of 20, so 18 integer digits remain.
     */
    public static final int DEFAULT_DECIMAL_SIZE = DEFAULT_NUMERIC_P;
    public static final int DEFAULT_DECIMAL_SCALE = DEFAULT_NUMERIC_S;
    
    public static final int DEFAULT_DATE_SIZE = 7;

    private static final int DEFAULT_STRUCT_SIZE = 0;
    
    private static final int DEFAULT_ARRAY_SIZE = 0;
    
    public static final int DEFAULT_BLOB_SIZE = Integer.MAX_VALUE;
    
    public static final int DEFAULT_BOOLEAN_SIZE = 1;

    /**
     * Additional type codes for intervals and timestamps with time zone.
     */
    public static final int INTERVAL_YEAR_MONTH = 2020;
    /**
     * These codes are outside java.sql.Types and must stay distinct from its constants.
     */
    public static final int INTERVAL_DAY_SECOND = 2021;
    public static final int TIMESTAMP_WITH_TIMEZONE = 2014;
    
    /**
     * The map is filled once in the static initializer and only read afterwards.
     */
    private static Map<Integer, String> sqlTypeNames = new HashMap<Integer, String>();

    static {
        sqlTypeNames.put(Types.ARRAY, "ARRAY");
        sqlTypeNames.put(Types.BIGINT, "BIGINT");
        sqlTypeNames.put(Types.BINARY, "BINARY");
        sqlTypeNames.put(Types.BIT, "BIT");
        sqlTypeNames.put(Types.BLOB, "BLOB");
        sqlTypeNames.put(Types.BOOLEAN,"BOOLEAN");
        sqlTypeNames.put(Types.CHAR,"CHAR");
        sqlTypeNames.put(Types.CLOB, "CLOB");
        sqlTypeNames.put(Types.DATALINK, "DATALINK");
        sqlTypeNames.put(Types.DATE, "DATE");
        sqlTypeNames.put(Types.DECIMAL, "DECIMAL");
        sqlTypeNames.put(Types.DISTINCT, "DISTINCT");
        sqlTypeNames.put(Types.DOUBLE, "DOUBLE");
        sqlTypeNames.put(Types.FLOAT, "FLOAT");
        sqlTypeNames.put(Types.INTEGER, "INTEGER");
        sqlTypeNames.put(INTERVAL_DAY_SECOND, "INTERVAL_DAY_SECOND");
        sqlTypeNames.put(INTERVAL_YEAR_MONTH, "INTERVAL_YEAR_MONTH");
        sqlTypeNames.put(Types.VARCHAR, "VARCHAR");
        sqlTypeNames.put(Types.JAVA_OBJECT, "JAVA_OBJECT");
        sqlTypeNames.put(Types.LONGNVARCHAR, "LONGNVARCHAR");
        sqlTypeNames.put(Types.LONGVARBINARY, "LONGVARBINARY");
        sqlTypeNames.put(Types.LONGVARCHAR, "LONGVARCHAR");
        sqlTypeNames.put(Types.NCHAR, "NCHAR");
        sqlTypeNames.put(Types.NCLOB, "NCLOB");
        sqlTypeNames.put(Types.NVARCHAR, "NVARCHAR");
        sqlTypeNames.put(Types.NULL, "NULL");
        sqlTypeNames.put(Types.NUMERIC, "NUMERIC");
        sqlTypeNames.put(Types.OTHER, "OTHER");
        sqlTypeNames.put(Types.REAL, "REAL");
        sqlTypeNames.put(Types.REF, "REF");
        sqlTypeNames.put(Types.SMALLINT,"SMALLINT");
        sqlTypeNames.put(Types.STRUCT, "STRUCT");
        sqlTypeNames.put(Types.SQLXML, "SQLXML");
        sqlTypeNames.put(Types.TIME, "TIME");
        sqlTypeNames.put(Types.TIMESTAMP, "TIMESTAMP");
        sqlTypeNames.put(TIMESTAMP_WITH_TIMEZONE, "TIMESTAMP_WITH_TIMEZONE");
        sqlTypeNames.put(Types.TINYINT, "TINYINT");
        sqlTypeNames.put(Types.VARBINARY,"VARBINARY");
        // VARCHAR is put twice with the same value, so the second put changes nothing.
        sqlTypeNames.put(Types.VARCHAR,"VARCHAR");
    }

    /**
     * This class only holds static helpers and is never instantiated.
     */
    private JDBCTypeUtil() {
    }
    
    
    /**
     * Type of Restrictions to consider when certain actions related to types.
     * 
     */
    public static class Restrictions {
        
        private final boolean describeNationalCharTypesAsBasicTypes;
        
        public Restrictions(boolean describeNationalCharTypesAsBasicTypes) {
            this.describeNationalCharTypesAsBasicTypes = describeNationalCharTypesAsBasicTypes;
        }
        
        /**
         * {@code true} if national char data types should be described as
         * basic data types (like their non-national equivalents).
         *
         */
        public boolean isDescribeNationalCharTypesAsBasicTypes() {
            return describeNationalCharTypesAsBasicTypes;
        }
        
        public static class Builder {
            
            /**
             * By default the builder keeps national char types as they are.
             */
            private boolean describeNationalCharTypesAsBasicTypes = false;
            
            public Builder setDescribeNationalCharTypesAsBasicTypes(boolean describeNationalCharTypesAsBasicTypes) {
                this.describeNationalCharTypesAsBasicTypes = describeNationalCharTypesAsBasicTypes;
                return this;
            }
            
            public Restrictions build() {
                return new Restrictions(this.describeNationalCharTypesAsBasicTypes);
            }
        }
    }
    
    public static String getSQLTypeName(int sqlType) {
        // Unknown codes return an empty string, not null.
        String typeName = sqlTypeNames.get(sqlType);
        if (typeName == null) {
            typeName = "";
        }
        return typeName;
    }    
    
    /**
     * If input is already a valid vdp type name get the default length in giving vdp type.
     * It doesn't require custom properties we return a default value for any type.
     */
    public static int getTypeLength(String typeName) {
        // Without a TypeVO or properties, text and decimal lengths fall back to the defaults.
        return getTypeLength(typeName, null, null);
    }
 
    /**
     * If input is already a valid vdp type name get the default precision in giving vdp type.
     * It doesn't consider custom properties we return a default value for any type.
     */
    public static int getTypePrecision(String typeName) {
        if (typeName == null) {
            return 0;
        }
        // Matching is case-insensitive, because all names are compared in lower case.
        String type = typeName.toLowerCase();

        // Integer
        if ("int".equals(type)
                || "integer".equals(type)
                || "smallint".equals(type)
                || "tinyint".equals(type)){
            return DEFAULT_INTEGER_SIZE;
        } else if ("long".equals(type) || "bigint".equals(type)){
            return DEFAULT_LONG_SIZE;

            // Decimal
        } else if ("decimal".equals(type) || "numeric".equals(type)){
            return DEFAULT_NUMERIC_P;
            
            // Double
        } else if ("double".equals(type)){
            return DEFAULT_DOUBLE_SIZE;
            
            // Float
        } else if ("float".equals(type) || "real".equals(type)){
            return DEFAULT_FLOAT_SIZE;
            
            // Text (by default but should be always the size for the field)
        } else if (isTextType(type)) {
            return DEFAULT_TEXT_SIZE;
            
            // Blob
        } else if ("blob".equals(type)
                || "binary".equals(type)
                || "varbinary".equals(type)
                || "longvarbinary".equals(type)){
            return DEFAULT_BLOB_SIZE;
            
            // Date
        } else if (TypeVO.isDateTimeType(type) || "timestamp_with_timezone".equals(type)|| "time_with_timezone".equals(type)){
            return DEFAULT_DATE_SIZE;
            
            // Interval
        } else if ("intervalyearmonth".equals(type) || "intervaldaysecond".equals(type) || "interval_year_month".equals(type) || "interval_day_second".equals(type)){
                return DEFAULT_DATE_SIZE;
            // Boolean
         } else if ("boolean".equals(type)
                 || "bit".equals(type)) {
            return DEFAULT_BOOLEAN_SIZE;
         } else if ((type != null && type.startsWith("register")) || "struct".equals(type)) {
             return DEFAULT_STRUCT_SIZE;
         } else if (type != null && type.startsWith("array")) {
             return DEFAULT_ARRAY_SIZE;
         }
         else {
            // Unknown type names get the text maximum, not 0.
            return MAX_TEXT_LENGTH;
        }
    }
    
    /**
     * If input is already a valid vdp type name get the default scale in giving vdp type.
     * It doesn't require custom properties we return a default value for any type.
     */
    public static int getTypeScale(String typeName) {
        if (typeName == null) {
            return 0;
        }
        String lowerTypeName = typeName.toLowerCase();
        // Only decimal and numeric have a non-zero default scale, which is 20.
        return ("decimal".equals(lowerTypeName) || "numeric".equals(lowerTypeName)) ? DEFAULT_NUMERIC_S : 0;
    }

    /**
     * Obtain JDBC type from giving Java type
     * @param javaType Java type.
     * @return JDBC type.
     */
    public static int getSQLTypeFromJava(String javaType) {
        int sqlType;
        // The match is case-sensitive on lower-case names, and anything unmatched gives
        // Types.OTHER.
        if ("boolean".equals(javaType)) sqlType = Types.BOOLEAN;
        else if ("byte".equals(javaType)) sqlType = Types.BINARY;
        else if ("double".equals(javaType)) sqlType = Types.DOUBLE;
        else if ("decimal".equals(javaType)) sqlType = Types.DECIMAL;
        else if ("float".equals(javaType)) sqlType = Types.FLOAT;
        else if ("int".equals(javaType)) sqlType = Types.INTEGER;
        else if ("long".equals(javaType)) sqlType = Types.BIGINT;
        else if ("text".equals(javaType)) sqlType = Types.VARCHAR;
        else if ("xml".equals(javaType)) sqlType = Types.LONGVARCHAR;
        else if ("localdate".equals(javaType)) sqlType = Types.DATE;
        else if ("time".equals(javaType)) sqlType = Types.TIME;
        else if ("timestamp".equals(javaType)) sqlType = Types.TIMESTAMP;
        else if ("timestamptz".equals(javaType)) sqlType = TIMESTAMP_WITH_TIMEZONE;
        else if ("date".equals(javaType)) {
            // Java "date" maps to TIMESTAMP, while "localdate" maps to DATE.
            sqlType = Types.TIMESTAMP;
        } else if ("intervalyearmonth".equals(javaType)) {
            sqlType = INTERVAL_YEAR_MONTH;
        } else if ("intervaldaysecond".equals(javaType)) {
            sqlType = INTERVAL_DAY_SECOND;
        } else if ("register".equals(javaType)) {
            sqlType = Types.STRUCT;
        } else if ("array".equals(javaType)) {
            sqlType = Types.ARRAY;
        } else if ("blob".equals(javaType)) {
            sqlType = Types.BLOB;
        }
        else sqlType = Types.OTHER;
        return sqlType;
    }

    /**
     * Default size for certain java type.
     * @param javaType Java type
     * @return Size of this type
     */
    public static int getLengthInBytesFromJava(String javaType) {
        int length;
        // Matching requires fully qualified wrapper class names; primitive names give 0.
        if ("java.lang.Boolean".equals(javaType)) length = 1;
        else if ("java.lang.Byte".equals(javaType)) length = 1;
        else if ("java.lang.Character".equals(javaType)) length = 1;
        else if ("java.lang.Double".equals(javaType)) length = 8;
        else if ("java.math.BigDecimal".equals(javaType)) length = 0; // Not deterministic
        else if ("java.lang.Float".equals(javaType)) length = 4;
        else if ("java.lang.Integer".equals(javaType)) length = 4;
        else if ("java.lang.Long".equals(javaType)) length = 8;
        else if ("java.lang.Short".equals(javaType)) length = 2;
        else if ("java.lang.String".equals(javaType)) length = 0; // Not deterministic
        else if ("java.net.URL".equals(javaType)) length = 0; // Not deterministic
        else length = 0;
        return length;
    }
        
   
    
    /**
     * Returns the "simple" SQL type for a given SQL type defined by {@link java.sql.Types},
     * considering certain restrictions.
     * <p>
     * This "simple" type should be the one that is effectively used
     * in the descriptions that are supplied to clients.<br>
     * The only difference at this moment between "basic" and "simple"
     * types is for national char types:
     * whereas "basic" types are the original
     * SQL types, "simple" types are the ones that represent the JDBC simple
     * types of string (TEXT) data types.
     *
     * @param originalCode the original SQL type.
     * @param sqlTypeRestrictions the restrictions to consider or {@code null} if restrictions should not be applied.
     * @return          The simple version of the SQL type.
     */
    public static int getSimpleSQLType(int originalCode, Restrictions sqlTypeRestrictions) {
        
        // With null restrictions, or the flag off, the code is returned unchanged.
        int resultCode = originalCode;
        if(sqlTypeRestrictions != null) {
            // Only the four national char codes are remapped; every other code passes through.
            switch (originalCode) {
                case Types.NCHAR:
                    if(sqlTypeRestrictions.isDescribeNationalCharTypesAsBasicTypes()) {
                        resultCode = Types.CHAR;
                    }
                break;
                
                case Types.NVARCHAR:
                    if(sqlTypeRestrictions.isDescribeNationalCharTypesAsBasicTypes()) {
                        resultCode = Types.VARCHAR;
                    }
                break;

                case Types.NCLOB:
                    if(sqlTypeRestrictions.isDescribeNationalCharTypesAsBasicTypes()) {
                        resultCode = Types.CLOB;
                    }
                break;
                
                case Types.LONGNVARCHAR:
                    if(sqlTypeRestrictions.isDescribeNationalCharTypesAsBasicTypes()) {
                        resultCode = Types.LONGVARCHAR;
                    }
                break;
            }
        }
        return resultCode;
    }
    
    /**
     * Returns the "simple" SQL type name for a given SQL type defined by {@link java.sql.Types},
     * considering certain restrictions.
     * <p>
     * This "simple" type should be the one that is effectively used
     * in the descriptions that are supplied to clients.<br>
     * The only difference at this moment between "basic" and "simple"
     * types is for national char types:
     * whereas "basic" types are the original
     * SQL types
     *
     * @param originalName the name of the SQL type returned
     *   by the original source.
     * @param sqlTypeRestrictions the restrictions to consider or {@code null} if restrictions should not be applied.
     * @return          The simple version of the SQL type.
     */
    public static String getSimpleSQLTypeName(String originalName, Restrictions sqlTypeRestrictions) {
        
        String resultName = originalName;
        // Names are remapped only when the describe flag is set, as in
        // getSimpleSQLType(int, Restrictions).
        if(sqlTypeRestrictions != null && sqlTypeRestrictions.isDescribeNationalCharTypesAsBasicTypes()) {
            // Matching is case-insensitive, but the replacement names are always upper case.
            if("NVARCHAR".equalsIgnoreCase(originalName)) {
                resultName = "VARCHAR";
            }
            else if("NCHAR".equalsIgnoreCase(originalName)) {
                resultName = "CHAR";
            }
            else if("NCLOB".equalsIgnoreCase(originalName)) {
                resultName = "CLOB";
            }
            else if("LONGNVARCHAR".equalsIgnoreCase(originalName)) {
                resultName = "LONGVARCHAR";
            }
        }
        return resultName;
    }
    
    /**
     * Returns the SQL type (for descriptions) for a given VDP type name.
     * The source type id in the field properties takes precedence when present.
     * @param typeName VDP type name.
     * @param fieldProperties Field properties (may contain the source type id).
     */
    public static Integer getSimpleSQLType(String typeName, Map<String, Object> fieldProperties) {
        Integer currentSQLType;
        // typeName must not be null, since it is lowercased before any check.
        String type = typeName.toLowerCase();

        // A numeric "sourcetypeid" property wins over the name-based mapping below. A missing or
        // unparsable value yields null and the name decides.
        currentSQLType = getSourcePropertyValueFromProperties("sourcetypeid", fieldProperties);
        // The value is returned as-is, with no national-char simplification applied.
        if  (currentSQLType != null) return currentSQLType;

        // Integer
        if ("int".equals(type)) return Types.INTEGER;
        else if ("double".equals(type)) return Types.DOUBLE; 
        else if ("decimal".equals(type)) return Types.DECIMAL;
        else if ("float".equals(type)) return Types.FLOAT;
        else if ("long".equals(type)) return Types.BIGINT;
        else if ("text".equals(type)) return Types.VARCHAR;
        else if ("localdate".equals(type)) return Types.DATE;
        else if ("timestamp".equals(type)) return Types.TIMESTAMP;
        else if ("date".equals(type)) return Types.TIMESTAMP;
        else if ("timestamptz".equals(type)) return TIMESTAMP_WITH_TIMEZONE;        
        else if ("time".equals(type)) return Types.TIME;
        else if ("intervalyearmonth".equals(type)) return INTERVAL_YEAR_MONTH;
        else if ("intervaldaysecond".equals(type)) return INTERVAL_DAY_SECOND;
        else if ("boolean".equals(type)) return Types.BOOLEAN;
        else if ("short".equals(type)) return Types.INTEGER;
        else if ("string".equals(type)) return Types.VARCHAR;
        else if ("xml".equals(type)) return Types.SQLXML;
        else if ("blob".equals(type)) return Types.BLOB;        
        else return Types.VARCHAR;
    }
    
    /**
     * Obtain VDP type (in case of Text anyway value will be set as general text) from giving JDBC type.
     * @param sqlType JDBC SQL type.
     * @return VDP type.
     */
    public static String getVDPTypeFromSQL(int sqlType) {
        String type;
        switch (sqlType) {
        case Types.BIGINT:
            type = "long";
            break;
        case Types.CHAR:
        case Types.LONGVARCHAR:
        case Types.LONGNVARCHAR:
        case Types.NCHAR:
        case Types.NVARCHAR:
            type = "text";
            break;
        case Types.BOOLEAN:
        case Types.BIT:
            type = "boolean";
            break;
        case Types.INTEGER:
        case Types.SMALLINT:
        case Types.TINYINT:
            type =  "int";
            break;
        case Types.OTHER:
        case Types.DATALINK:
            type =  "text";
            break;
        case Types.DOUBLE:
            type = "double";
            break;
        case Types.DATE:
            type = "localdate";
            break;
        case TIMESTAMP_WITH_TIMEZONE:
            type = "timestamptz";
            break;
        case Types.TIMESTAMP:
            type = "timestamp";
            break;
        case Types.TIME:
            type = "time";
            break;
        case INTERVAL_YEAR_MONTH:
            type = "intervalyearmonth";
            break;
        case INTERVAL_DAY_SECOND:
            type = "intervaldaysecond";
            break;

        // decimal
        case Types.DECIMAL:
        case Types.NUMERIC:
        // REAL maps to "decimal" here, while FLOAT keeps "float".
        case Types.REAL:

            type =  "decimal";
            break;
        case Types.FLOAT:
            type = "float";
            break;
        case Types.STRUCT:
            type = "register";
            break;
        case Types.ARRAY:
            type = "array";
            break;
        case Types.REF:
            type = "text";
            break;
        case Types.SQLXML:
            type = "text";
            break;
        case Types.CLOB:
            type = "text";
            break;
        case Types.BINARY:
        case Types.VARBINARY:
        case Types.LONGVARBINARY:
        case Types.BLOB:
            type = "blob";
            break;
        default:
            // Unlisted codes, including NULL, JAVA_OBJECT and DISTINCT, become "text".
            type = "text"; // Default type
            break;
        }
        return type;
    }


    /**
     * Try to obtain for a type the property requested.
     * @param property Property name.
     * @param fieldProperties Properties.
     * @return Value of the property, or {@code null} if absent or not an integer.
     */
    public static Integer getSourcePropertyValueFromProperties(String property, Map<String, Object> fieldProperties) {
        Integer value = null;
        try {
            if (fieldProperties != null) {
                Object o = fieldProperties.get(property);
                // The value is parsed from its toString(), so both Integer values and numeric
                // strings are accepted.
                if (o != null) value = Integer.parseInt(o.toString());
            }
        } catch (Exception e) {
            // Any parse or lookup failure is logged at trace level only, and the method returns
            // null.
            JDBCTypeUtil.logger.trace("Error trying to convert field source type id", e);
        }
        return  value;
    }

    /**
     * Default number of decimal digits for a type.
     * @param type Type.
     * @param fieldProperties Properties (used to detect source type id).
     * @return Size.
     */
    public static int getDecimalDigits(TypeVO type, Map<String, Object> fieldProperties) {
        String typeName = null;
        if (type != null) typeName = type.getName();

        // Try obtain a suitable source type information (otherwise do best try).
        Integer sqlType = getSourcePropertyValueFromProperties("sourcetypeid", fieldProperties);
        // A numeric source type id replaces the VDP type name with the name mapped from that SQL
        // code before the scale is looked up.
        if (sqlType != null) typeName = JDBCTypeUtil.getVDPTypeFromSQL(sqlType);

        // In general scale from the properties (most detailed information)
        if  (fieldProperties != null) {
            // An explicit "sourcetypedecimals" value, including 0 or a negative number, is
            // returned unchanged.
            Integer properties = getSourcePropertyValueFromProperties("sourcetypedecimals", fieldProperties);
            if  (properties != null) return properties;
        }

        // If still null give default value
        if (typeName == null && type == null) return 0;
        
        // Array and register types override any name derived from the source type id, so their
        // scale is always 0.
        if (type instanceof ArrayVO) {
            typeName = "array";
        } else if (type instanceof RegisterVO) {
            typeName = "register";
        }
        
        // Get type information (limited by vdp basic types).
        return getTypeScale(typeName);
    }


    /**
     * SQL type (from java.sql.Types) automatically from typeVO (in this mode if is not possible to obtain properties directly
     * search in custom properties).
     *
     * @param type Type vo
     * @param fieldProperties Special properties obtained (type id and size).
     * @return Simplest JDBC Type.
     */
    public static int getSQLType(TypeVO type, Map<String, Object> fieldProperties) {
        // A null type maps to Types.NULL rather than to the VARCHAR default.
        if (type == null) return Types.NULL;
        if (type instanceof ArrayVO) return Types.ARRAY;
        else if  (type instanceof RegisterVO) return Types.STRUCT;

        // If in TypeName I possible to obtain SQL type let's use it directly
        // otherwise detect sql type depending other field type.
        Integer sqlType = getSimpleSQLType(type.getName(), fieldProperties);
        // getSimpleSQLType(String, Map) never returns null, so the VARCHAR fallback here is not
        // reached.
        if (sqlType != null) return sqlType;
        else return Types.VARCHAR; // Allways at least varchar
    }

    /**
     * Size automatically from typeVO and precision (in this mode if is not possible to obtain properties directly search in custom properties).
     * @param type Type vo
     * @param fieldProperties Special properties obtained (type id and size).
     * @return Size from the properties when positive, otherwise the default precision of the type.
     */
    public static int getSize(TypeVO type, Map<String, Object> fieldProperties) {
        String typeName = null;
        if (type != null) typeName = type.getName();

        // Try obtain a suitable source type information (otherwise do best try).
        Integer sqlType = getSourcePropertyValueFromProperties("sourcetypeid", fieldProperties);
        // Using the source type id here means a text field from a CLOB source is sized as "text".
        if (sqlType != null) typeName = JDBCTypeUtil.getVDPTypeFromSQL(sqlType);

        // In general Precision from the properties (most detailed information)
        if  (fieldProperties != null) {
            // Only a positive "sourcetypesize" is taken, so 0 or a negative value falls through to
            // the default precision.
            Integer properties = getSourcePropertyValueFromProperties("sourcetypesize", fieldProperties);
            if  (properties != null && properties > 0) return properties;
        }

        // If still null give default value
        if (typeName == null && type == null) return 0;
        
        // Composite types ignore the source type id and map to the array or register precision,
        // which is 0.
        if (type instanceof ArrayVO) {
            typeName = "array";
        } else if (type instanceof RegisterVO) {
            typeName = "register";
        }
        
        // Get type information (limited by vdp basic types).
        return getTypePrecision(typeName);
    }

    /**
     * Java type length or max size in of the field in case of texts.
     * For texts and decimals the size from the properties is used when available,
     * otherwise a default value is returned.
     *
     * It requires the type and the properties.
     */
    public static int getTypeLength(String typeName, TypeVO typeVO, Map<String, Object> fieldProperties) {
        //1. Check if null
        if (typeName == null) return 0;

        String type = typeName.toLowerCase();

        // Integers
        if ("int".equals(type)
                || "integer".equals(type)
                || "smallint".equals(type)
                || "tinyint".equals(type)){
            // Integer widths add one character for the sign, so 10 + 1 = 11 for int.
            return DEFAULT_INTEGER_SIZE+1; // Implicit sign symbol
        } else if ("double".equals(type)){
            // Doubles get 15 digits plus 7 extra characters for sign, dot and exponent, giving 22.
            return DEFAULT_DOUBLE_SIZE+7;
        } else if ("float".equals(type) || "real".equals(type)){
            // Floats get 7 digits plus 5 extra characters, giving 12.
            return DEFAULT_FLOAT_SIZE+5;
        } else if ("long".equals(type) || "bigint".equals(type)){
            // The sign adds one character, so 19 + 1 = 20 for long.
            return DEFAULT_LONG_SIZE+1; // Implicit sign symbol

            // Text depends on the size.
        } else if (isTextType(type)) {
            // For text the size comes from the properties first; a non-positive size falls back to
            // DEFAULT_TEXT_SIZE (65536).
            int size = getSize(typeVO, fieldProperties);

            if (size > 0) return size;
            else return DEFAULT_TEXT_SIZE;
            // Decimal depends on the size.          
        } else if ("decimal".equals(type) || "numeric".equals(type)){

            // Size + sign symbol + dot (only when there are decimal digits)
            int decimal = 1;
            // Length is the precision plus one for the sign, plus one more for the dot when there
            // are decimal digits. For example, size 10 with scale 2 gives 12, and with scale 0
            // gives 11.
            int size = getSize(typeVO, fieldProperties);
            int decimals = getDecimalDigits(typeVO, fieldProperties);
            if (decimals > 0) decimal++;
            // With no usable size the default precision is used instead, so 38 + 2 = 40 when
            // decimals are present.
            if (size > 0) return size+decimal;
            else return DEFAULT_NUMERIC_P+decimal;

            // Dates/times
        } else if ("localdate".equals(type) || "timestamp".equals(type) ||  "timestamptz".equals(type) || "time".equals(type) || "date".equals(type)) {
            // YYYY-MM-DD hh:mm:ss.sss
            return 23;
            
            // Boolean
        } else if ("boolean".equals(type)
                || "bit".equals(type)) {
            // The length covers the longer of the words "true" and "false".
            return 5; // Word true or false.
        } else if (type == null) {

            // This branch is never reached, because a null typeName already returned 0 above.
            return MAX_TEXT_LENGTH;
        } else if (type.startsWith("precondition")) {
            return MAX_TEXT_LENGTH;
        } else if (type.startsWith("register")
                || "struct".equals(type)) {
            // Composite types: fake length 65536
            return MAX_TEXT_LENGTH;
        } else if (type.startsWith("array")) {
            // Composite types: fake length 65536
            return MAX_TEXT_LENGTH;
        } else if (type.startsWith("blob")
                || "binary".equals(type)
                || "varbinary".equals(type)
                || "longvarbinary".equals(type)) {

            // Binary types report Integer.MAX_VALUE, the same as DEFAULT_BLOB_SIZE.
            return Integer.MAX_VALUE;
        } else {
            // Unknown type names fall back to MAX_TEXT_LENGTH.
            return MAX_TEXT_LENGTH;         
        }
    }

    /**
     * Checks if is text type.
     */
    private static boolean isTextType(String type) {
        if (type == null) return false;
        return "text".equals(type) ||
                "varchar".equals(type) ||
                "xml".equals(type) ||
                "link".equals(type) ||
                "char".equals(type) ||
                "clob".equals(type) ||
                "datalink".equals(type) ||
                "longnvarchar".equals(type) ||
                "longvarchar".equals(type) ||
                "nchar".equals(type) ||
                "nclob".equals(type) ||
                "nvarchar".equals(type) ||
                "sqlxml".equals(type);
    }

    /**
     * Obtain maximum size in case of texts (size from a text field).
     * @param typePrecisionFromProperty Possible field size.
     * @return Length of a text field (zero non text fields).
     */
    public static int getCharOctetLength(Integer typePrecisionFromProperty, String typeName) {
        if (typeName == null) return 0;

        final String lowerTypeName = typeName.toLowerCase();
        if (isTextType(lowerTypeName)) {

            // For texts the size from the property is used first, otherwise the default precision.
            if (typePrecisionFromProperty != null) return typePrecisionFromProperty;
            else return getTypePrecision(lowerTypeName);
        } else return 0;
    }
    
    
}
