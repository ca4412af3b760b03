package com.sollalia.util.string;

import org.apache.commons.lang3.StringUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>Contains useful methods for working with strings.</p>
 */
public class StringUtil {

    /** <p>Constant to define the character set UTF-8.</p> */
    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * <p>Returns the string contained in the given reader.</p>
     *
     * @param reader The object to extract the string from.
     * @return Entire contents of the given reader as a string.
     * @throws java.io.IOException
     */
    public static String getReaderAsString(Reader reader) throws IOException {

        // Read the entire page
        String sLinea = "";
        StringBuffer sb = new StringBuffer();
        BufferedReader in = new BufferedReader(reader);
        // Line terminators are normalised to "\r\n" whatever the source used.
        while ((sLinea = in.readLine()) != null) {
            sb.append(sLinea + "\r\n");
        }

        // Close the stream
        in.close();

        // The trim removes the last "\r\n", but also any leading or trailing blanks of the real
        // content.
        return sb.toString().trim();
    }

    /**
     * <p>Returns the string contained in the given input stream.</p>
     *
     * @param inputStream The object to extract the string from.
     * @return Entire contents of the given stream as a string.
     * @throws java.io.IOException
     */
    public static String getInputStreamAsString(InputStream inputStream) throws IOException {

        // Decodes with the platform default charset; use the overload below to pick one.
        return getReaderAsString(new InputStreamReader(inputStream));
    }

    /**
     * <p>Returns the string contained in the given input stream.</p>
     *
     * @param inputStream The object to extract the string from.
     * @return Entire contents of the given stream as a string.
     * @throws java.io.IOException
     */
    public static String getInputStreamAsString(InputStream inputStream, String charsetName)
                                                           throws IOException {

        return getReaderAsString(new InputStreamReader(inputStream, charsetName));
    }

    /**
     * <p>Obtain a ASCII string from a string containing UTF-8 characters.</p>
     *
     * @param text String to extract ASCII characters from.
     * @return Only the ASCII characters of the given string.
     */
    public static String getASCIIString(String text) {
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < text.length(); i++) {
            final char c = text.charAt(i);
            // Keeps only chars from space (0x20) to 0xFF plus Unicode space chars, so tabs,
            // newlines and other control characters below 0x20 are dropped.
            if( (c >= 0x20 // Space character
                  && c <= 0xFF)
                 || Character.isSpaceChar(c)) { // Unicode space, line and paragraph separators
                sb.append(c);
            }
        }
        return sb.toString();
    }


    /**
     * <p>Replaces all ocurrences of 'aOldPattern' in the given string by the pattern 'aNewPattern'. <br/>
     * This replacement is done without using RegExp, which are treated as simple strings.</p>
     */
    public static String replaceWithoutRegExp(String aInput, String aOldPattern, String aNewPattern){
        // An empty pattern would match at every index without advancing startIdx, looping forever.
        if ("".equals(aOldPattern)) { throw new IllegalArgumentException("Old pattern must have content."); }

        final StringBuffer result = new StringBuffer();
        //startIdx and idxOld delimit various chunks of aInput; these
        //chunks always end where aOldPattern begins
        int startIdx = 0;
        int idxOld = 0;
        // Matches never overlap: the search resumes after the whole match, so "aaa" with "aa" to
        // "b" gives "ba".
        while ((idxOld = aInput.indexOf(aOldPattern, startIdx)) >= 0) {
            //grab a part of aInput which does not include aOldPattern
            result.append( aInput.substring(startIdx, idxOld) );
            //add aNewPattern to take place of aOldPattern
            result.append( aNewPattern );

            //reset the startIdx to just after the current match, to see
            //if there are any further matches
            startIdx = idxOld + aOldPattern.length();
        }
        //the final chunk will go to the end of aInput
        result.append( aInput.substring(startIdx) );
        return result.toString();
    }

    /**
     * <p>Return the UNICODE to HTML character mapping for the given character.</p>
     * <p>Only the en dash, the em dash and the left and right double quotes are changed;
     * any other character is returned as it is.</p>
     * @param character Unicode char value.
     * @return HTML string representation of the given Unicode char value.
     */
    private static String getUnicodeToHTML(char character){
        // Any character outside the four cases comes back unchanged as a one-character string.
        String unicodeToHtml = ""+character;
        switch(character) {
        case 0x201c : unicodeToHtml = "&ldquo;"; break;//left double quote
        case 0x201d : unicodeToHtml = "&rdquo;"; break;//right double quote
        case 0x2013 : unicodeToHtml = "&ndash;"; break;//short dash
        case 0x2014 : unicodeToHtml = "&mdash;"; break;//medium size dash
        default :
        }
        return unicodeToHtml;
    }

    /**
     * <p>Return a string where all unicode characters will be change to their equivalent HTML representation.</p>
     * @param text String to extract UNICODE characters from .
     * @return HTML string representation of the given text.
     */
    public static String getUnicodeToHTML(String text){
        if (text != null) {
            StringBuffer sb_aux = new StringBuffer("");
            for (int i = 0 ; i < text.length() ; i++) {
                sb_aux.append(getUnicodeToHTML(text.charAt(i)));
            }
            return sb_aux.toString();
        }
        // Null input is returned as null.
        return text;
    }

    /**
     * <p>Replaces all accentuated characters in the given string for their equivalents without accents.</p>
     */
    public static String removeAccents(String input) {
        // Maps one char at a time; decomposed accents (base letter plus combining mark) are not
        // matched and pass through unchanged.
        StringBuffer output = new StringBuffer();

        for(int i=0; i<input.length(); i++) {
            switch(input.charAt(i)) {
                case '\u00E0':
                case '\u00E1':
                case '\u00E2':
                case '\u00E3':
                case '\u00E4':
                case '\u00E5':
                    output.append("a");
                    break;
                case '\u00C0':
                case '\u00C1':
                case '\u00C2':
                case '\u00C3':
                case '\u00C4':
                case '\u00C5':
                    output.append("A");
                    break;
                case '\u00E8':
                case '\u00E9':
                case '\u00EA':
                case '\u00EB':
                    output.append("e");
                    break;
                case '\u00C8':
                case '\u00C9':
                case '\u00CA':
                case '\u00CB':
                    output.append("E");
                    break;
                case '\u00F2':
                case '\u00F3':
                case '\u00F4':
                case '\u00F5':
                case '\u00F6':
                case '\u00F8':
                    output.append("o");
                    break;
                case '\u00D2':
                case '\u00D3':
                case '\u00D4':
                case '\u00D5':
                case '\u00D6':
                case '\u00D8':
                    output.append("O");
                    break;
                case '\u00EC':
                case '\u00ED':
                case '\u00EE':
                case '\u00EF':
                    output.append("i");
                    break;
                case '\u00CC':
                case '\u00CD':
                case '\u00CE':
                case '\u00CF':
                    output.append("I");
                    break;
                case '\u00F9':
                case '\u00FA':
                case '\u00FB':
                case '\u00FC':
                    output.append("u");
                    break;
                case '\u00D9':
                case '\u00DA':
                case '\u00DB':
                case '\u00DC':
                    output.append("U");
                    break;
                case '\u00FD':
                case '\u00FF':
                    output.append("y");
                    break;
                case '\u00DD':
                case '\u0178':
                    output.append("Y");
                    break;
                case '\u00F1':
                    output.append("n");
                    break;
                case '\u00D1':
                    output.append("N");
                    break;
                case '\u00E7':
                    output.append("c");
                    break;
                case '\u00C7':
                    output.append("C");
                    break;
                // Some letters expand to two characters, so the output can be longer than the
                // input.
                case '\u00DF':
                    output.append("ss");
                    break;
                case '\u00F0':
                    output.append("d");
                    break;
                case '\u00D0':
                    output.append("D");
                    break;
                case '\u00FE':
                    output.append("th");
                    break;
                case '\u00DE':
                    output.append("TH");
                    break;
                case '\u0153':
                    output.append("oe");
                    break;
                case '\u0152':
                    output.append("OE");
                    break;
                case '\u00E6':
                    output.append("ae");
                    break;
                case '\u00C6':
                    output.append("AE");
                    break;
                default:
                    output.append(input.charAt(i));
            }
        }

        return output.toString();
    }

    /**
     * <p>Returns a string where all characters that may have a special meaning in a regular expression are escaped.</p>
     */
    public static String escapeRegExp(String regexp) {
        StringBuilder sb = new StringBuilder();
        if (regexp != null) {
            for (int i = 0; i < regexp.length(); i++) {
                char c = regexp.charAt(i);
                switch(c) {
                case '.':
                case '$':
                case '{':
                case '}':
                case '[':
                case ']':
                case '|':
                case '(':
                case ')':
                case '?':
                case '*':
                case '+':
                case '-':
                case '>':
                case '<':
                case '&':
                case '!':
                case '=':
                case '^':
                case '\\':
                case '/':
                case ':':
                case '"':
                case ',':
                    // Characters with no special meaning, such as '-' or ',', are escaped too;
                    // Java regex still reads those escapes as the plain character. A null input
                    // gives an empty string.
                    sb.append("\\").append(c);
                    break;
                default:
                    sb.append(c);
                }
            }
        }
        return sb.toString();
    }

    /**
     * <p>Returns the string 'content' with the characters 'charToScape' escaped if needed.
     * This is to avoid lost of an escape character when it has already been escaped.</p>
     * <p>For example, with 'charToScape' = "/" and 'oldEscapeChar' = "\" and 'newEscapeChar' = "$", the string
     * "abc/def\/hij" will be escaped as "abc$/def\\/hij".</p>
     * @param content String whose characters are wanted to be escaped.
     * @param charToScape Character that is wanted to be escaped.
     * @param oldEscapeChar Character that is being used to escape.
     * @param newEscapeChar Character that is wanted to use to escape.
     * @return
     */
    public static String escapeCharIfNecessary (String content, char charToScape, char oldEscapeChar, char newEscapeChar) {

        // With no occurrence the same content is returned without copying.
        final int end = content.indexOf(charToScape);
        if (end < 0) {
            return content;
        }
        StringBuilder output = new StringBuilder();
        int start = 0;
        int idx = end;
        // Loop ends when indexOf returns -1, which is always below start.
        while (idx >= start) {
            output.append(content.substring(start, idx));
            // Already-escaped occurrences keep the old escape char; others get the new one. For
            // "a/b\/c" with '/', '\' and '$' this gives "a$/b\\/c".
            if (idx > 0 && content.charAt(idx-1) == oldEscapeChar) {
                output.append(String.valueOf(oldEscapeChar)).append(String.valueOf(charToScape));
            } else {
                output.append(String.valueOf(newEscapeChar)).append(String.valueOf(charToScape));
            }
            start = idx + 1;
            idx = content.indexOf(charToScape, start);
        }
        // Nothing is appended when the last character was the escaped one.
        if(start < content.length()) {
            output.append(content.substring(start, content.length()));
        }
        return output.toString();
    }

    public static List<String> toLowerCaseAndTrim(Collection<String> tmp) {
        List<String> lowerCased = new ArrayList<String>(tmp.size());
        for (String sensitive : tmp) {
            // Throws NullPointerException on a null element or null collection.
            lowerCased.add(sensitive.trim().toLowerCase());
        }
        return lowerCased;
    }

    public static String getMaskedString(final String source, Collection<String> sensitiveStrings) {

        String result = source;
        if (sensitiveStrings != null) {

            // Order so that we replace first the longest strings
            // (this avoid problems with prefixes)
            List<String> ordered = new ArrayList<String>();
            for (String s : sensitiveStrings) {

                // Insertion sort by descending length, so a shorter secret that is a prefix of a
                // longer one cannot mask only part of the longer one first. Equal lengths keep
                // arrival order.
                if (ordered.isEmpty()) {
                    ordered.add(s);
                } else {
                    boolean added = false;
                    for (int i=0; i<ordered.size(); i++) {
                        String os = ordered.get(i);
                        if (s.length() > os.length()) {
                            ordered.add(i, s);
                            added = true;
                            break;
                        }
                    }
                    if (!added) {
                        ordered.add(s);
                    }
                }
            }

            // An empty string in the list matches between every pair of characters and adds
            // nothing, since its mask is empty.
            for (String s : ordered) {
                String mask = StringUtils.repeat("*", s.length());
                // Pattern.quote keeps regex symbols in a secret literal. Since the mask is only
                // asterisks, it holds no group references for replaceAll.
                result = result.replaceAll (Pattern.quote(s), mask);
                // Second pass catches case variants the exact pass missed; "Secret" with "secret"
                // listed becomes "******".
                result = Pattern.compile(Pattern.quote(s), Pattern.CASE_INSENSITIVE).matcher(result).replaceAll(mask);
            }
        }
        return result;
    }

    /**
     * <p>Returns a string with the message of a Throwable and its stacktrace replacing sensitive strings with "*" for each
     * character of the sensitive string.</p>
     * @param t Throwable to apply the replacements.
     * @param sensitiveStrings List of strings that will be removed from the throwable message and its stacktrace.
     * Characters will be replaced with "*".
     * @return
     */
    public static String getMaskedExceptionDescription (Throwable t, Collection<String> sensitiveStrings) {

        return getMaskedExceptionDescription(t.getMessage(), t, sensitiveStrings);
    }

    /**
     * <p>Returns a string with the message of a Throwable and its stacktrace replacing sensitive strings with "*" for each
     * character of the sensitive string.</p>
     * @param msg Message to set.
     * @param t Throwable to apply the replacements.
     * @param sensitiveStrings List of strings that will be removed from the throwable message and its stacktrace.
     * Characters will be replaced with "*".
     * @return
     */
    public static String getMaskedExceptionDescription (String msg, Throwable t, Collection<String> sensitiveStrings) {
        StringWriter message = new StringWriter();
        PrintWriter messageWriter = new PrintWriter(message);
        // A null msg is written as "null". The stack trace repeats the throwable's own message,
        // which is masked as well.
        messageWriter.append(msg).append("\n");
        t.printStackTrace(messageWriter);

        // Masking runs over the whole text, message and trace together.
        return getMaskedString(message.toString(), sensitiveStrings);
    }



    /**
     * <p>
     * Returns a new String with a different escape character.<br>
     * If an escaped character matches an escape character in the original string,
     * it maintains the escape character and considers it a regular character.
     * </p>
     * <p>
     * <b>Note how only the first escape character matters in the case of adjacent matches.</b>
     * <pre>
     *                      String to escape:      ^\\^^^
     *           oldEscapeCharacter = \    newEscapeCharacter = $
     *                      String result:         ^\^^^
     * </pre>
     *
     * @param value the String to escape
     * @param oldEscapeCharacter the original escape character
     * @param newEscapeCharacter the escape character to use
     * @return the new String
     */
    public static String changeEscapeCharacter(String value, char oldEscapeCharacter, char newEscapeCharacter) {

        // True when the previous char was an unpaired old escape waiting for the char it escapes.
        boolean escaped = false;
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == oldEscapeCharacter) {
                // A doubled old escape yields one literal copy, so "\\" becomes "\".
                if (escaped) {
                    escaped = false;
                    result.append(c);
                } else {
                    escaped = true;
                }
            } else if (c == newEscapeCharacter) {
                // A literal new-escape char is doubled, so "$" becomes "$$" and cannot be read as
                // an escape afterwards.
                escaped = false;
                result.append(newEscapeCharacter).append(c);
            } else {
                if (escaped) {
                    escaped = false;
                    // Escaped char is rewritten with the new escape, so "\x" becomes "$x".
                    result.append(newEscapeCharacter).append(c);
                } else {
                    result.append(c);
                }
            }
        }
        // A trailing unpaired old escape is dropped, since nothing follows to append it with.
        return result.toString();
    }

    /**
     * <p>
     * Checks if all the characters are... "ASCII-ish" enough. Let's just say they are if every character is between 32 and 255, both means space and all
     * accents placed until value of ÿ included.
     * </p>
     */
    public static boolean isAllAscii(String value) {
        // Null and empty both count as all ASCII.
        if (value == null || value.isEmpty()) {
            return true;
        }
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Same 0x20 to 0xFF range that getASCIIString keeps, but Unicode space chars outside
            // it fail here.
            if (c < 0x20 || c > 0xFF) {
                return false;
            }
        }
        return true;
    }

}
