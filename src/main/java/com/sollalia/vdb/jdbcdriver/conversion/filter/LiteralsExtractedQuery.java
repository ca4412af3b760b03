package com.sollalia.vdb.jdbcdriver.conversion.filter;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * Replaces each single-quoted literal by a unique placeholder so later regexes cannot match inside
 * strings. Double-quoted identifiers stay inline but are tracked so quotes inside them are not
 * taken for literals.
 */
public class LiteralsExtractedQuery {

    private static final SollaliaLog logger = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.jdbcdriver.conversion.filter.LiteralsExtractedQuery");

    private static String generateLiteralKey(int position) {
        // Random hex per key makes a collision with text already in the query unlikely but not
        // impossible. A negative random value still gives hex digits because toHexString is
        // unsigned.
        String LITERAL_TOKEN_BEGIN = "__LITERAL_" + Integer.toHexString(new Random().nextInt()) + "_";
        String LITERAL_TOKEN_END = "__";
        return LITERAL_TOKEN_BEGIN + position + LITERAL_TOKEN_END;
    }

    /**
     * TreeMap orders keys as strings, not by position; restoring by replace does not depend on
     * order.
     */
    private final Map<String, String> literals = new TreeMap<>();

    private final String query;

    /**
     * State machine over two flags, literal and identifier, looking at the current and next
     * character. Example: "a='x''y'" gives "a=__LITERAL_h_0__" with literal 'x''y'. On an
     * unexpected state or unterminated quote the query is kept unchanged and the map cleared, so
     * callers still get usable, literal-free results.
     */
    public LiteralsExtractedQuery(String queryWithLiterals) {
        if (null != queryWithLiterals) {
            boolean readingLiteral = false;
            boolean readingIdentifier = false;

            int currentLiteralPos = 0;

            StringBuilder currentLiteral = new StringBuilder();
            StringBuilder processedQuery = new StringBuilder();

            for (int i = 0; i < queryWithLiterals.length(); i++) {
                final char c = queryWithLiterals.charAt(i);
                final boolean currQuote = c == '\'';
                final boolean currDouble = c == '"';
                final char n = i < queryWithLiterals.length() - 1 ? queryWithLiterals.charAt(i + 1) : '\0';
                final boolean nextQuote = n == '\'';
                final boolean nextDouble = n == '"';

                // A quote opens a literal unless it is inside an identifier; a doubled quote at
                // the start is read as the opening quote of a literal.
                if ((!readingLiteral && !readingIdentifier && currQuote && !currDouble && !nextQuote && !nextDouble)
                    || (!readingLiteral && !readingIdentifier && currQuote && !currDouble && !nextQuote && nextDouble)
                    || (!readingLiteral && !readingIdentifier && currQuote && !currDouble && nextQuote && !nextDouble)) {
                    // starts reading literal if not reading a literal or identifier and finds a quote
                    // reset current literal
                    readingLiteral = true;
                    currentLiteral.setLength(0);
                    currentLiteral.append(c);
                } else if ((readingLiteral && !readingIdentifier && !currQuote && !currDouble && !nextQuote && !nextDouble)
                           || (readingLiteral && !readingIdentifier && !currQuote && !currDouble && !nextQuote
                               && nextDouble)
                           || (readingLiteral && !readingIdentifier && !currQuote && !currDouble && nextQuote && !nextDouble)
                           || (readingLiteral && !readingIdentifier && !currQuote && currDouble && !nextQuote && !nextDouble)
                           || (readingLiteral && !readingIdentifier && !currQuote && currDouble && !nextQuote
                               && nextDouble)
                           || (readingLiteral && !readingIdentifier && !currQuote && currDouble && nextQuote
                               && !nextDouble)) {
                    // if not the end quote of a literal, just add the current char to the literal
                    currentLiteral.append(c);
                } else if ((readingLiteral && !readingIdentifier && currQuote && !currDouble && !nextQuote && !nextDouble)
                           || (readingLiteral && !readingIdentifier && currQuote && !currDouble && !nextQuote
                               && nextDouble)) {
                    // if is the end quote of a literal
                    currentLiteral.append(c);
                    final String key = generateLiteralKey(currentLiteralPos);
                    processedQuery.append(key);

                    // put the literal in the map
                    literals.put(key, currentLiteral.toString());

                    // increment position and stop reading literal
                    currentLiteralPos++;
                    readingLiteral = false;

                    // reset the current literal
                    currentLiteral.setLength(0);
                } else if (readingLiteral && !readingIdentifier && currQuote && !currDouble && nextQuote && !nextDouble) {
                    // starts reading an escaped character (a quote inside a literal)
                    currentLiteral.append(c).append(n);
                    // skip the next char
                    i++;
                } else if ((!readingLiteral && !readingIdentifier && !currQuote && !currDouble && !nextQuote && !nextDouble)
                           || (!readingLiteral && !readingIdentifier && !currQuote && !currDouble && !nextQuote
                               && nextDouble)
                           || (!readingLiteral && !readingIdentifier && !currQuote && !currDouble && nextQuote
                               && !nextDouble)
                           || (!readingLiteral && readingIdentifier && !currQuote && !currDouble && !nextQuote
                               && !nextDouble)
                           || (!readingLiteral && readingIdentifier && !currQuote && !currDouble && !nextQuote
                               && nextDouble)
                           || (!readingLiteral && readingIdentifier && !currQuote && !currDouble && nextQuote
                               && !nextDouble)
                           || (!readingLiteral && readingIdentifier && currQuote && !currDouble && !nextQuote
                               && !nextDouble)
                           || (!readingLiteral && readingIdentifier && currQuote && !currDouble && !nextQuote
                               && nextDouble)
                           || (!readingLiteral && readingIdentifier && currQuote && !currDouble && nextQuote
                               && !nextDouble)) {
                    // if regular text, just add the char to the processed query
                    processedQuery.append(c);
                } else if ((!readingLiteral && readingIdentifier && !currQuote && currDouble && !nextQuote && !nextDouble)
                           || (!readingLiteral && readingIdentifier && !currQuote && currDouble && nextQuote
                               && !nextDouble)) {
                    // closing double quote of an escaped identifier: stop identifier reading
                    processedQuery.append(c);
                    readingIdentifier = false;
                } else if ((!readingLiteral && !readingIdentifier && !currQuote && currDouble && !nextQuote && !nextDouble)
                           || (!readingLiteral && !readingIdentifier && !currQuote && currDouble && !nextQuote
                               && nextDouble)
                           || (!readingLiteral && !readingIdentifier && !currQuote && currDouble && nextQuote
                               && !nextDouble)) {
                    // start reading an escaped identifier found a double quote not in a literal/identifier
                    processedQuery.append(c);
                    readingIdentifier = true;
                } else if (!readingLiteral && readingIdentifier && !currQuote && currDouble && !nextQuote && nextDouble) {
                    // an escaped double quote (two double quotes) inside an escaped identifier
                    processedQuery.append(c).append(n);
                    // skip the next char
                    i++;

                } else {
                    // at this point, all conditions should be covered, so an unexpected state is reached if none of
                    // the ifs before this point evaluates to true
                    logger.error("Unexpected parsing state");
                    // break the loop and end parsing
                    query = queryWithLiterals;
                    this.literals.clear();

                    return;
                }

            }

            if (readingLiteral || readingIdentifier) {
                // end of parsing while reading a literal or an identifier, keep the initial query by not changing it
                logger.error("Parse ended while reading a literal or identifier");
                query = queryWithLiterals;
                this.literals.clear();
                return;
            }

            // A null input yields a null query and an empty map.
            query = processedQuery.toString();
        } else {
            // generate null parameter, so that getQuery returns null if the source query was null
            query = null;
        }
    }

    public Map<String, String> getLiterals() {
        return literals;
    }

    public String getQuery() {
        return query;
    }
}
