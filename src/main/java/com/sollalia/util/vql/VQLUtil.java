/*
 * Builds and strips single-quoted VQL identifiers; escaping is delegated to StringUtil, passing
 * the quote as the character to handle and backslash and quote as the other two arguments.
 */
package com.sollalia.util.vql;

import com.sollalia.util.string.StringUtil;

/**
 * Contains a set of utilities and constants for the VQL language.
 *
 */
public class VQLUtil {

    /**
     * Simple quote escape
     */
    public static final String SIMPLE_QUOTE_ESCAPE = "''";
    /**
     * Identifiers and names surrounding char
     */
    public static final char IDENTIFIER_SURROUND_CHAR = '\'';

    public static final String SLASH = "\\";

    public static String escapeSimpleQuoteIfNecessary(final String content){
        return StringUtil.escapeCharIfNecessary(content, IDENTIFIER_SURROUND_CHAR, SLASH.charAt(0), IDENTIFIER_SURROUND_CHAR);
    }

    public static String surroundAndEscapeVQL(final String vqlTxt){
        // Escapes before wrapping, so the two quotes added around the text are not themselves
        // escaped.
        return surroundIdentifier(escapeSimpleQuoteIfNecessary(vqlTxt));
    }

    public static String surroundIdentifier(final String str){
        final StringBuilder result = new StringBuilder();
        result.append(IDENTIFIER_SURROUND_CHAR);
        result.append(str);
        result.append(IDENTIFIER_SURROUND_CHAR);

        return result.toString();
    }

    public static String unSurroundIdentifier(final String str){
        // Strips one outer pair only when both ends are quotes: "'abc'" gives "abc", "''" gives an
        // empty string, "'abc" and "x" come back unchanged; escapes inside are kept as they are.
        if (str.length() < 2
                || str.charAt(0) != IDENTIFIER_SURROUND_CHAR
                || str.charAt(str.length() - 1) != IDENTIFIER_SURROUND_CHAR){
            return str;
        }

        if (str.length()==2){
            return "";
        }
        return str.substring(1, str.length()-1);
    }


}
