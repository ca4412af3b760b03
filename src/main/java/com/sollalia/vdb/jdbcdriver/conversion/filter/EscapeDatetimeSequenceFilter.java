/*
 * Rewrites JDBC date and time escapes such as {d '...'} into DATE, TIME and TIMESTAMP literal
 * syntax for every query type. Quoted literals are first swapped for placeholder keys, so the
 * three regexes only see braces outside strings, and the literals are put back after substitution.
 */
package com.sollalia.vdb.jdbcdriver.conversion.filter;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EscapeDatetimeSequenceFilter extends QueryFilter {

    /**
     * Each pattern matches only an escape whose body is a single placeholder key, e.g. {t
     * __LITERAL_a1_0__} becomes TIME __LITERAL_a1_0__.
     */
    private static final Pattern JDBC_TIME_REGEXP =
            Pattern.compile("\\{t\\s*(__LITERAL_[\\dabcdefABCDEF]+_\\d+__)\\s*\\}");

    private static final Pattern JDBC_DATE_REGEXP =
            Pattern.compile("\\{d\\s*(__LITERAL_[\\dabcdefABCDEF]+_\\d+__)\\s*\\}");

    private static final Pattern JDBC_TIMESTAMP_REGEXP =
            Pattern.compile("\\{ts\\s*(__LITERAL_[\\dabcdefABCDEF]+_\\d+__)\\s*\\}");

    private static EscapeDatetimeSequenceFilter instance;

    private EscapeDatetimeSequenceFilter() {
        super(QUERY_ALL);
    }

    /**
     * Created on the first call and then shared by all callers.
     */
    public static EscapeDatetimeSequenceFilter getInstance() {
        if (null == instance) {
            instance = new EscapeDatetimeSequenceFilter();
        }
        return instance;
    }

    @Override
    protected String applyFilter(String query, String cleanQuery) {
        // do the extraction using the original query
        final LiteralsExtractedQuery literalsExtractedQuery = new LiteralsExtractedQuery(query);
        final Map<String, String> literals = literalsExtractedQuery.getLiterals();

        String extractedQuery = literalsExtractedQuery.getQuery();

        boolean match = false;

        Matcher matcher = JDBC_TIME_REGEXP.matcher(extractedQuery);
        if (matcher.find()) {
            match = true;
            extractedQuery = matcher.replaceAll("TIME $1");
        }

        matcher = JDBC_DATE_REGEXP.matcher(extractedQuery);
        if (matcher.find()) {
            match = true;
            extractedQuery = matcher.replaceAll("DATE $1");
        }

        matcher = JDBC_TIMESTAMP_REGEXP.matcher(extractedQuery);
        if (matcher.find()) {
            match = true;
            extractedQuery = matcher.replaceAll("TIMESTAMP $1");
        }

        if (match) {
            // add back the literals to the generated query
            for (Map.Entry<String, String> literal : literals.entrySet()) {
                // Each key embeds its literal's position, so one replace per entry restores every
                // literal.
                extractedQuery = extractedQuery.replace(literal.getKey(), literal.getValue());
            }

            return extractedQuery;
        }
        // Without a match the untouched input is returned, and the restore step is skipped.
        return query;
    }
}
