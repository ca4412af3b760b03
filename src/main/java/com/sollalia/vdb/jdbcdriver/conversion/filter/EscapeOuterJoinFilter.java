package com.sollalia.vdb.jdbcdriver.conversion.filter;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Escapes outer join operators from a query, i.e.: turns "SELECT A.name B.name FROM {oj A LEFT
 * OUTER JOIN B ON A.id = B.id}" to "SELECT A.name B.name FROM A LEFT OUTER JOIN B ON A.id = B.id".
 * <p>
 * Design pattern: singleton lazy.
 */
public class EscapeOuterJoinFilter extends QueryFilter {

    /**
     * Detects the outer join escape; rewriting runs only when one is present in the literal-free
     * query.
     */
    private static final Pattern OUTERJOIN_REGEXP = Pattern.compile("\\{oj");

    // ~ Static Initialization --------------------------------------------------------

    private static EscapeOuterJoinFilter instance;

    // ~ Constructors -----------------------------------------------------------------

    private EscapeOuterJoinFilter() {
        super(QUERY_ALL);
    }

    // ~ Public interface -------------------------------------------------------------

    public static EscapeOuterJoinFilter getInstance() {
        if (null == instance) {
            instance = new EscapeOuterJoinFilter();
        }
        return instance;
    }

    @Override
    protected String applyFilter(String query, String cleanQuery) {
        // do the extraction using the original query
        final LiteralsExtractedQuery literalsExtractedQuery = new LiteralsExtractedQuery(query);
        final Map<String, String> literals = literalsExtractedQuery.getLiterals();

        String extractedQuery = literalsExtractedQuery.getQuery();

        final Matcher m = OUTERJOIN_REGEXP.matcher(extractedQuery);
        if (m.find()) {
            final StringBuilder result = new StringBuilder();

            final int startPos = 0;

            for (int i = startPos; i < extractedQuery.length(); i++) {
                final char c = extractedQuery.charAt(i);

                // The last character is copied as is, so a lone '"' or '{' at the end never starts
                // a scan.
                if (i + 1 == extractedQuery.length()) {
                    result.append(extractedQuery.charAt(i));
                } else if ((c == '{') && extractedQuery.startsWith("oj", i + 1)) {
                    // Skips "{oj" and copies up to the matching '}', dropping both braces. With
                    // escapeChar equal to stopChar, "}}" is copied as "}}" and does not end the
                    // escape. Nested braces are not tracked, so the first single '}' ends it.
                    i = readUntilChar(result, extractedQuery, i + 3, /* stopChar= */'}', /* escapeChar= */'}',
                            /* unescape= */false);
                } else if (c == '"') {
                    // Quoted identifiers are copied whole so that a "{oj" inside them is not
                    // rewritten.
                    boolean identifier = true;
                    final StringBuilder literalCandidate = new StringBuilder();
                    i = readUntilChar(literalCandidate, extractedQuery, i + 1, /* stopChar= */'"', /* escapeChar= */c,
                            /* unescape= */false);
                    // readUntilChar returns length() only when no closing quote was found.
                    if (i == extractedQuery.length()) {
                        // unterminated identifier: keep the opening quote without closing it
                        result.append(c);
                        identifier = false;
                    }

                    if (identifier) {
                        result.append('"');
                    }
                    result.append(literalCandidate);

                    if (identifier) {
                        result.append('"');
                    }
                } else {
                    result.append(c);
                }
            }

            extractedQuery = result.toString();

            // add back the literals to the generated query
            for (Map.Entry<String, String> literal : literals.entrySet()) {
                extractedQuery = extractedQuery.replace(literal.getKey(), literal.getValue());
            }

            return extractedQuery;
        }
        return query;
    }

    /**
     * Reads from the SQL code to <code>result</code> all the chars until finding <code>stopChar</code>.
     * 
     * @param result The StringBuilder to append the read chars.
     * @param sql The SQL query to be scanned.
     * @param startPos The position on the SQL query to start scanning.
     * @param stopChar The character that stops the scanning. To continue scanning if it's escaped, use the stopChar in
     *        front of it, i.e.: ''text'' or ""Hello"".
     * @param escapeChar The character that escapes stopChar.
     * @return The position of the stopChar or the end of the string if not found.
     */
    protected static int readUntilChar(final StringBuilder result, final String sql, final int startPos, final char stopChar, final char escapeChar,
            final boolean unescape) {
        int i = startPos;
        for (i = startPos; i < sql.length(); i++) {
            final char c = sql.charAt(i);

            if ((c == escapeChar) && (i + 1 < sql.length())
                    && ((sql.charAt(i + 1) == escapeChar) || (sql.charAt(i + 1) == stopChar))) {
                if (!unescape) {
                    result.append(c);
                }
                i++;
                result.append(sql.charAt(i));
            } else if (c == stopChar) {
                return i;
            } else {
                result.append(c);
            }
        }
        return i;
    }

}
