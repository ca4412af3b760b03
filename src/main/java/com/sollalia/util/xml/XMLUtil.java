package com.sollalia.util.xml;

import org.apache.commons.lang3.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class XMLUtil {

    private XMLUtil() {
    }

    private static final String CDATA_START = "<![CDATA[";

    private static final String CDATA_END = "]]>";

    /**
     * This method assure the text can be used into a XML document. If there is some invalid value, it replaces it with a space.
     */
    public static String encodeXML(String text) {

        StringBuilder sb = new StringBuilder();

        if (text != null) {
            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                switch (c) {
                    case '<':
                        sb.append("&lt;");
                        break;
                    case '>':
                        sb.append("&gt;");
                        break;
                    case '&':
                        sb.append("&amp;");
                        break;
                    case '\"':
                        sb.append("&quot;");
                        break;
                    case '\'':
                        sb.append("&apos;");
                        break;
                    default:
                        if (isValidXML(c) || isPairedSurrogate(text, i)) {
                            sb.append(c);
                        } else {
                            sb.append(' ');
                        }
                }
            }
        }
        return sb.toString();
    }

    public static String encodeCDATA(String text) {

        StringBuilder sb = new StringBuilder();

        if (text != null) {
            for (int i = 0; i < text.length(); ++i) {
                char c = text.charAt(i);
                switch (c) {
                    case '>':
                        if (i > 1 && text.charAt(i - 1) == ']' && text.charAt(i - 2) == ']') {
                            sb.append("&gt;");
                        } else {
                            sb.append(c);
                        }
                        break;
                    default:
                        if (isValidXML(c) || isPairedSurrogate(text, i)) {
                            sb.append(c);
                        } else {
                            sb.append(' ');
                        }
                }
            }
        }
        return sb.toString();
    }

    public static String decodeCDATA(String text) {
        return text.replaceAll("]]&gt;", CDATA_END);
    }

    /*
    Character Range
    [2] Char ::= #x9 | #xA | #xD | [#x20-#xD7FF] | [#xE000-#xFFFD] | [#x10000-#x10FFFF]
    any Unicode character, excluding the surrogate blocks, FFFE, and FFFF.
    */

    public static boolean isValidXML(char c) {
        return (c == '\u0009') || (c == '\n') || (c == '\r') || (('\u0020' <= c) && (c <= '\uD7FF')) || (('\uE000' <= c) && (c <= '\uFFFD'));
    }

    private static boolean isPairedSurrogate(String text, int i) {
        char c = text.charAt(i);
        if (Character.isHighSurrogate(c)) {
            return i + 1 < text.length() && Character.isLowSurrogate(text.charAt(i + 1));
        }
        return Character.isLowSurrogate(c) && i > 0 && Character.isHighSurrogate(text.charAt(i - 1));
    }
    
    public static String removeForbiddenXMLCharacters(String xml) {
        
        if (xml == null) {
            return null;
        }
        
        final int xmlLength = xml.length();
        StringBuilder result = null;
        for (int i = 0; i < xmlLength; i++) {
            
            final char c = xml.charAt(i);
            
            if (!isValidXML(c) && !isPairedSurrogate(xml, i)) {
                if (result == null) {
                    result = new StringBuilder(xmlLength);
                    
                    result.append(xml.substring(0, i));
                }
            } else if (result != null) {
                result.append(c);
            }
        }
        
        return result != null ? result.toString() : xml;
    }
    
    /*
    Start Name Character Range
    [4] NameStartChar ::= ":" | [A-Z] | "_" | [a-z] | [#xC0-#xD6] | [#xD8-#xF6] | [#xF8-#x2FF] | [#x370-#x37D] | [#x37F-#x1FFF] |
                          [#x200C-#x200D] | [#x2070-#x218F] | [#x2C00-#x2FEF] | [#x3001-#xD7FF] | [#xF900-#xFDCF] |
                          [#xFDF0-#xFFFD] | [#x10000-#xEFFFF]
    */
    
    public static boolean isValidStartElementName(char c) {
        return (c == ':') || ('A' <= c && c <= 'Z') || (c == '_') || ('a' <= c && c <= 'z') ||
                ('\u00C0' <= c && c <= '\u00D6') || ('\u00D8' <= c && c <= '\u00F6') ||
                ('\u00F8' <= c && c <= '\u02ff') || ('\u0370' <= c && c <= '\u037d') ||
                ('\u037F' <= c && c <= '\u1fff') || ('\u200c' <= c && c <= '\u200d') ||
                ('\u2070' <= c && c <= '\u218f') || ('\u2c00' <= c && c <= '\u2fef') ||
                ('\u3001' <= c && c <= '\ud7ff') || ('\uf900' <= c && c <= '\ufdcf') ||
                ('\ufdf0' <= c && c <= '\ufffd');
    }

    /**
     * Gets a list of invalid characters from an element name to serialize in an XML document.
     * 
     * Name Characters:
     * [4a] NameChar ::= NameStartChar | "-" | "." | [0-9] | #xB7 | [#x0300-#x036F] | [#x203F-#x2040]
     * 
     * Start Name Character Range
     * [4] NameStartChar ::= ":" | [A-Z] | "_" | [a-z] | [#xC0-#xD6] | [#xD8-#xF6] | [#xF8-#x2FF] | [#x370-#x37D] | [#x37F-#x1FFF] |
     * [#x200C-#x200D] | [#x2070-#x218F] | [#x2C00-#x2FEF] | [#x3001-#xD7FF] | [#xF900-#xFDCF] |
     * [#xFDF0-#xFFFD] | [#x10000-#xEFFFF]
     * 
     * @param elementName
     * @return the positions of the invalid characters, or null if there are none
     */
    public static List<Integer> getInvalidCharactersOfElementName(String elementName) {

        List<Integer> result = null;

        char[] elementName_ar = elementName.toCharArray();
        for (int i=0; i < elementName_ar.length; i++){
            char c = elementName_ar[i];

            if (i == 0){
                if (!isValidStartElementName(c)){
                    result = new ArrayList<>();
                    result.add(Integer.valueOf(i));
                }
            } else if (!isValidStartElementName(c) && c !='-' && c !='.' && ('0' > c || c > '9') && c !='\u00B7' && ('\u0300' > c || c > '\u036F') && ('\u203F' > c || c > '\u2040')){
                if (result == null){
                    result = new ArrayList<>();
                }
                result.add(Integer.valueOf(i));
            }

        }


        return result;
    }

    /**
     * Checks valid xml element names
     * @param elementName
     * @return the element name without the characters not allowed in an XML element name
     */
    public static String getValidXMLElementName(String elementName) {

        if (StringUtils.isEmpty(elementName)) {
            return elementName;
        }

        String result = elementName;

        // Remove spaces
        result = StringUtils.remove(result, ' ');

        if (result.isEmpty()) {
            return result;
        }

        // Names cannot start with a digit
        if (Character.isDigit(result.charAt(0))){
            result = "_" + result;
        }

        List<Integer> invalidCharacters = null;
        do {
            invalidCharacters = getInvalidCharactersOfElementName(result);
            if (invalidCharacters != null) {

                int previousIdx = 0;
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < invalidCharacters.size(); i++) {
                    int idx = invalidCharacters.get(i);
                    // Substring
                    sb.append(result.substring(previousIdx, idx));
                    // Next
                    previousIdx = idx + 1;
                }
                if (previousIdx < result.length()){
                    sb.append(result.substring(previousIdx));
                }
                result = sb.toString();
            }

        } while (invalidCharacters != null);

        return result;
    }

    public static void emptyTag(StringBuilder sb, String tagName, String[] params){

        openTag(sb, tagName, params);
        sb.append("/>");
    }

    public static void tag(StringBuilder sb, String tagName, String content, boolean useCDATA){

        tag(sb, tagName, null, content, useCDATA);
    }

    public static void tag(StringBuilder sb, String tagName, String[] params, String content, boolean useCDATA){

        startTag(sb, tagName, params);

        if (useCDATA){
            sb.append(CDATA_START).append(encodeCDATA(content));

        } else {
            sb.append(encodeXML(content));
        }

        if (useCDATA){
            sb.append(CDATA_END);
        }

        closeTag(sb, tagName);
    }

    public static void startTag(StringBuilder sb, String tagName){
        startTag(sb, tagName, null);
    }

    public static void startTag(StringBuilder sb, String tagName, String[] params){

        openTag(sb, tagName, params);

        sb.append('>');
    }

    public static void closeTag(StringBuilder sb, String tagName){

        sb.append("</");
        sb.append(tagName);
        sb.append('>');
    }

    public static void openTag(StringBuilder sb, String tagName, String[] params) {

        sb.append('<');
        sb.append(tagName);
        if (params != null) {
            for (int i=0; i<params.length; i+=2){
                final String value = params[i+1];
                if (value != null){
                    sb.append(' ');
                    sb.append(params[i]);
                    sb.append("=\"");
                    sb.append(encodeXML(value));
                    sb.append('"');
                }
            }
        }
    }
}
