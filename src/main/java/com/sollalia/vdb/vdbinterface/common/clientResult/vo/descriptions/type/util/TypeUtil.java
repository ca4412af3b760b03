package com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.util;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.i18n.I18nVO;

/**
 *
 * Utility for all the common type operations producing better cohesion for the classes.
 * 
 */
public class TypeUtil {
    
    /**
     * Key for the parameter {@code timepattern} in the i18n
     */
    private static final String TIME_PATTERN = "timepattern";
    
    /**
     * The i18n argument must not be null. The pattern comes from its "timepattern" value, and null
     * is returned when that key is absent.
     */
    public static String getTimePattern(I18nVO i18n) {
        return i18n.getValue(TIME_PATTERN);
    }

}
