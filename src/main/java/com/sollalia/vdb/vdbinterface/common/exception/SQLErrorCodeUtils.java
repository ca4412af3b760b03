package com.sollalia.vdb.vdbinterface.common.exception;

/**
 * Static class for handling SQL Error Code.
 * <p>
 * List of categories :
 * <ol>
 * <li value = 0>SUCCESS_AND_OTHER : Range [0;599]</li>
 * <li value = 1>AUTHENTICATION : Range [600;699]</li>
 * <li value = 2>EXTERNAL_EXCEPTION : Range [1099;1099]</li>
 * <li value = 3>PARSING : Range [1100;1199]</li>
 * <li value = 4>CONNECTION : Range [10000;19999]</li>
 * <li value = 5>SECURITY_AND_LICENSE : Range [20000;29999]</li>
 * <li value = 6>COMPUTE_CAPABILITIES : Range [30000,39999]</li>
 * <li value = 7>METADATA_ACCESS : Range [40000,48999]</li>
 * <li value = 8>METADATA_ACCESS_DUPLICATE : Range [49000,49999]</li>
 * <li value = 9>EXECUTION : Range [50000,59999]</li>
 * <li value = 10>UNDEFINED : Undefined categories</li>
 * </ol>
 * </p>
 */
public final class SQLErrorCodeUtils {

    /**
     * Declaration order matches the category numbers in the class comment, so reordering changes
     * ordinal().
     */
    public enum ErrorCodeCategory {
        SUCCESS_AND_OTHER, AUTHENTICATION, EXTERNAL_EXCEPTION, PARSING, CONNECTION, SECURITY_AND_LICENSE,
        COMPUTE_CAPABILITIES, METADATA_ACCESS, METADATA_ACCESS_DUPLICATE, EXECUTION, UNDEFINED
    }

    /**
     * Codes in the gaps between ranges return UNDEFINED. These are 700–1098, 1200–9999 and above
     * 59999, plus every negative code. The ranges do not overlap, so the order of the checks does
     * not change the result.
     */
    public static final ErrorCodeCategory getErrorCodeCategory(int sqlErrorCode) {

        // negative codes have no category
        if (sqlErrorCode >= 0) { 
            // This check repeats the enclosing non-negative test. Together with the upper bound it
            // covers 0–599.
            if (0 <= sqlErrorCode && sqlErrorCode <= 599) {
                return ErrorCodeCategory.SUCCESS_AND_OTHER;

            } else if (600 <= sqlErrorCode && sqlErrorCode <= 699) { // Authentication, range [600;699]
                return ErrorCodeCategory.AUTHENTICATION;

            } else if (sqlErrorCode == 1099) { // External Exception, range [1099](singleton)
                // Only 1099 itself maps here. 1000–1098 are UNDEFINED.
                return ErrorCodeCategory.EXTERNAL_EXCEPTION;

            } else if (1100 <= sqlErrorCode && sqlErrorCode <= 1199) { // Parsing, range [1100;1199]
                return ErrorCodeCategory.PARSING;

            } else if (10000 <= sqlErrorCode && sqlErrorCode <= 19999) { // Connection, range [10000;19999]
                return ErrorCodeCategory.CONNECTION;

            } else if (20000 <= sqlErrorCode && sqlErrorCode <= 29999) { // Security&License, range [20000;29999]
                return ErrorCodeCategory.SECURITY_AND_LICENSE;

            } else if (30000 <= sqlErrorCode && sqlErrorCode <= 39999) { // Compute Capabilities, range
                                                                         // [30000,39999]
                return ErrorCodeCategory.COMPUTE_CAPABILITIES;

            } else if (40000 <= sqlErrorCode && sqlErrorCode <= 48999) { // Metadata Access, range
                                                                         // [40000,48999]
                return ErrorCodeCategory.METADATA_ACCESS;

            } else if (49000 <= sqlErrorCode && sqlErrorCode <= 49999) { // Metadata Dup Name, range
                                                                         // [49000,49999]
                return ErrorCodeCategory.METADATA_ACCESS_DUPLICATE;

            } else if (50000 <= sqlErrorCode && sqlErrorCode <= 59999) { // Execution, range [50000;59999]
                return ErrorCodeCategory.EXECUTION;

            }
        }
        // Unidentified error code's category
        return ErrorCodeCategory.UNDEFINED;
    }
}
