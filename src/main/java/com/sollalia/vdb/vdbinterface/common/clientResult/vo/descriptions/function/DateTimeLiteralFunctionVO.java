/*
 * Function description for a date/time literal that stores the literal's type and its text. The
 * nested enum maps each type to the function name used for it, chosen once from a configuration
 * flag, and maps function names back to types. copy duplicates the base values plus the type and
 * the literal text.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.function;

import com.sollalia.util.configuration.ConfigurationParametersManager;

import java.util.List;

public class DateTimeLiteralFunctionVO extends FunctionVO {

    protected static final long serialVersionUID = 6389661295582803526L;

    /**
     * Read once when the class loads, and false by default; when true, every literal type uses
     * to_date.
     */
    public static final boolean USE_TO_DATE_FUNCTION = ConfigurationParametersManager.getBooleanParameter(
            "com.sollalia.vdb.parser.datetime.literals.transformToOldToDateFunction", false);

    public enum LiteralType {

        DATE(USE_TO_DATE_FUNCTION ? "to_date" : "to_localdate"),

        TIME(USE_TO_DATE_FUNCTION ? "to_date" : "to_time"),

        TIME_WITH_TIME_ZONE(USE_TO_DATE_FUNCTION ? "to_date" : "to_time"),

        TIME_WITHOUT_TIME_ZONE(USE_TO_DATE_FUNCTION ? "to_date" : "to_time"),

        TIMESTAMP(USE_TO_DATE_FUNCTION ? "to_date" : "to_timestamp"),

        TIMESTAMP_WITH_TIME_ZONE(USE_TO_DATE_FUNCTION ? "to_date" : "to_timestamptz"),

        TIMESTAMP_WITHOUT_TIME_ZONE(USE_TO_DATE_FUNCTION ? "to_date" : "to_timestamp");

        private final String function;

        LiteralType(final String function) {
            this.function = function;
        }

        public String getFunction() {
            return this.function;
        }

        /**
         * Not an exact inverse of getFunction. TIME_WITH_TIME_ZONE and TIME_WITHOUT_TIME_ZONE map
         * back to TIME, TIMESTAMP_WITHOUT_TIME_ZONE maps back to TIMESTAMP, and to_date maps to
         * TIMESTAMP_WITH_TIME_ZONE. Any other name throws IllegalArgumentException, and a null
         * name throws NullPointerException from the switch.
         */
        public static LiteralType fromFunctionName(final String functionName) {

            switch (functionName) {

                case "to_localdate":
                    return DATE;

                case "to_time":
                    return TIME;

                case "to_timestamp":
                    return TIMESTAMP;

                case "to_timestamptz":
                case "to_date": // to_date() is handled as a synonym for to_timestamptz()
                    return TIMESTAMP_WITH_TIME_ZONE;

                default:
                    throw new IllegalArgumentException("Invalid function name: " + functionName);
            }
        }

        @Override
        public String toString() {
            // Example: TIMESTAMP_WITH_TIME_ZONE prints as TIMESTAMP WITH TIME ZONE.
            return super.toString().replace("_", " ");
        }
    }

    private LiteralType literalType;

    private String originalLiteral;

    /**
     * Leaves the literal type unset; copy uses this constructor and sets the fields afterwards.
     */
    public DateTimeLiteralFunctionVO() {
        super();
    }

    public DateTimeLiteralFunctionVO(final List<FunctionParameterValueVO> parameters, final LiteralType literalType) {

        // The function name comes from the type, so literalType must not be null.
        super(literalType.getFunction(), parameters);

        this.literalType = literalType;
    }

    public LiteralType getLiteralType() {

        return this.literalType;
    }

    public void setLiteralType(final LiteralType literalType) {

        this.literalType = literalType;
    }

    public String getOriginalLiteral() {

        return this.originalLiteral;
    }

    public void setOriginalLiteral(final String originalLiteral) {

        this.originalLiteral = originalLiteral;
    }

    @Override
    public FunctionParameterVO copy() {

        final DateTimeLiteralFunctionVO function = new DateTimeLiteralFunctionVO();

        super.cloneValues(function);

        function.setLiteralType(this.literalType);
        function.setOriginalLiteral(this.originalLiteral);

        return function;
    }
}
