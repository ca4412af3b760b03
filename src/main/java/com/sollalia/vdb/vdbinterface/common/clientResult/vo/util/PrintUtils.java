package com.sollalia.vdb.vdbinterface.common.clientResult.vo.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Utility class for printing data.
 */
public class PrintUtils {
    /**
     * Only static members, so no instances are allowed.
     */
    private PrintUtils() {
        // Empty
    }

    public static final String SPACE = " ";
    public static final String TAB = "\t";
    public static final String LINE = "\n";
    public static final String BLANK = "";
    /**
     * Returned only by printList for a null collection. printMap returns BLANK for null instead.
     */
    public static final String EMPTY = "(empty)";
    public static final String DOTS = ":";
    public static final String COMMA = ",";


    /**
     * Separates all the elements in a map and return a string with all the values
     *
     * @param elements         : map that you want to print
     * @param separator        : separator between the elements
     * @param first            : first word before all the elements, in the beginning.
     * @param indentation      : indentation to prepend to the elements
     * @param elementSeparator : character(s) to separate the key and the value
     * @return The values as an String
     */
    public static String printMap(Map<?, ?> elements, String separator, String first, String indentation,
                                  String elementSeparator) {
        // A null map gives "", and an empty map also gives "".
        if (elements == null) {
            return PrintUtils.BLANK;
        }
        StringBuilder result = new StringBuilder();
        // The first key gets indentation and then `first`. Later keys get only indentation. For
        // example, printMap({a=1, b=2}) gives "a:1 b:2" in the map's keySet order.
        boolean one = true;
        Iterator<?> keys = elements.keySet()
                .iterator();
        while (keys.hasNext()) {
            Object key = keys.next();
            // toString is called on every value, so values must be non-null.
            String value = elements.get(key)
                    .toString();
            if (one) {
                one = false;
                result.append(indentation)
                        .append(first)
                        .append(key.toString())
                        .append(elementSeparator)
                        .append(value);
            } else {
                result.append(indentation)
                        .append(key.toString())
                        .append(elementSeparator)
                        .append(value);
            }
            // The separator goes only between entries, never after the last one.
            if (keys.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    /**
     * Separates all the elements in a map and return a string with all the values.
     * The default value separator is " ".
     * The default element separator is ":".
     *
     * @param elements : map that you want to print
     * @return The values as an String
     */
    public static String printMap(Map<?, ?> elements) {

        return printMap(elements, SPACE, BLANK, BLANK, DOTS);

    }

    /**
     * Separates all the elements in a map and return a string with all the values.
     * The default element separator is ":".
     *
     * @param elements  : map that you want to print
     * @param separator : separator between the elements
     * @return The values as an String
     */
    public static String printMap(Map<?, ?> elements, String separator) {

        return printMap(elements, separator, BLANK, BLANK, DOTS);

    }

    /**
     * Separates all the elements in a collection and returns a string with all
     * the values.
     *
     * @param elements      : collection that you want to print.
     * @param separator     : separator between the elements in a String.
     * @param first         : first String before all the elements, in the beginning.
     * @param indentation   : indentation to prepend to the elements.
     * @param prefixElement : String to prepend for every element.
     * @param sufixElement  : String to append for every element.
     * @return The values as an String.
     */
    public static String printList(Collection<?> elements, String separator, String first, String indentation,
                                   String prefixElement, String sufixElement) {
        // A null collection gives "(empty)", but an empty collection gives "".
        if (elements == null) {
            return EMPTY;
        }
        StringBuilder result = new StringBuilder();
        boolean one = true;
        Iterator<?> elementsIterator = elements.iterator();
        while (elementsIterator.hasNext()) {
            if (one) {
                one = false;
                // Replacing the builder here is the same as appending, because nothing has been
                // written yet. For example, [x, y] with separator ",", first "F", indentation ">",
                // prefix "[" and suffix "]" gives ">F[x],>[y]".
                result = new StringBuilder(indentation).append(first)
                        .append(prefixElement)
                        .append(elementsIterator.next()
                                .toString())
                        .append(sufixElement);
            } else {
                result.append(indentation)
                        .append(prefixElement)
                        .append(elementsIterator.next()
                                .toString())
                        .append(sufixElement);
            }
            if (elementsIterator.hasNext()) {
                result.append(separator);
            }
        }
        return result.toString();
    }

    /**
     * Separates all the elements in a collection and returns a string with all
     * the values.
     * This method is equivalent to printList(elements, " ","","","","");
     *
     * @param elements : collection that you want to print.
     * @return The values as an String.
     */
    public static String printList(List<?> elements) {
        // Takes only a List. Other collections go through printList(Collection, String).
        return printList(elements, SPACE, BLANK, BLANK, BLANK, BLANK);
    }

    /**
     * Separates all the elements in a collection and returns a string with all
     * the values.
     * This method is equivalent to printList(elements, separator, "","","","");
     *
     * @param elements  : collection that you want to print.
     * @param separator : separator between the elements in a String.
     * @return The values as an String.
     */
    public static String printList(Collection<?> elements, String separator) {
        return printList(elements, separator, BLANK, BLANK, BLANK, BLANK);
    }

    /**
     * Separates all the elements in a collection and returns a string with all
     * the values.
     * This method is equivalent to printList(elements, separator, "","",PrefixElement,sufixElement);
     *
     * @param elements      : collection that you want to print.
     * @param separator     : separator between the elements in a String.
     * @param prefixElement : String to prepend for every element.
     * @param sufixElement  : String to append for every element.
     * @return The values as an String.
     */
    public static String printList(List<?> elements, String separator, String prefixElement,
                                   String sufixElement) {
        return printList(elements, separator, BLANK, BLANK, prefixElement, sufixElement);
    }

    /**
     * Separates all the elements in a collection and returns a string with all
     * the values.
     * This method is equivalent to printList(elements, separator, first,"","","");
     *
     * @param elements  : collection that you want to print.
     * @param separator : separator between the elements in a String.
     * @param first     : first String before all the elements, in the beginning.
     * @return The values as an String.
     */
    public static String printList(List<?> elements, String separator, String first) {
        return printList(elements, separator, first, BLANK, BLANK, BLANK);
    }

    /**
     * Converts a byte number into a human-readable storage size in
     * bytes/KB/MB/GB/TB/PB/EB.
     *
     * @param bytes The number of bytes to be converted
     * @return The size as an String
     */
    public static String bytesToStr(long bytes) {
        final int unit = 1024;
        if (bytes < unit)
            return bytes + " B";
        // exp is the floored base-1024 logarithm, so 1536 gives exp 1 and "1.5 kB". 1048576 gives
        // "1.0 MB". Long.MAX_VALUE reaches only exp 6, the "E" unit.
        final int exp = (int) (Math.log(bytes) / Math.log(unit));
        try {
            final String pre = String.valueOf("kMGTPE".charAt(exp - 1));
            // String.format without a Locale uses the default locale, so the decimal separator may
            // be a comma.
            return String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
        } catch (Exception e) {
            // in case of error in pow format
            return bytes + " B";
        }
    }
}
