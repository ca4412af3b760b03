package com.sollalia.vdb.jdbcdriver.printer.datasource;

import com.sollalia.vdb.jdbcdriver.printer.MessageVOHandler;

import java.util.List;

/**
 * Base of the printers of data source descriptions, whose columns are all text.
 */
public abstract class DataSourceVOHandler implements MessageVOHandler {

    /**
     * The value as text; null gives "".
     */
    protected static String replaceNull(Object value) {
        // For example, 5 gives "5".
        return (value != null) ? String.valueOf(value) : "";
    }

    /**
     * The classpath routes joined by commas; null when there are none.
     */
    protected static String getClasspathStr(List<String> classpathList) {
        // Null and empty lists both give null. ["a.jar", "b.jar"] gives "a.jar,b.jar".
        return (classpathList == null || classpathList.isEmpty()) ? null : String.join(",", classpathList);
    }
}
