/*
 * Formats dates, times and calendars as text using locale styles or explicit patterns, parses text
 * back into dates, and renders a millisecond count as hours, minutes and seconds. Each method
 * builds a new formatter on every call, so no formatter state is shared between calls or threads.
 * Parsing goes through getDateFormat, which returns lenient formatters and sets a time zone only
 * when one is given.
 */
package com.sollalia.util;

import com.sollalia.util.logging.SollaliaLog;
import com.sollalia.util.logging.SollaliaLogger;

import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class DateTime {
    private static final SollaliaLog _log = SollaliaLogger.getSollaliaLogger("com.sollalia.vdb.util.DateTime");

    public static String showDate(Date date, Locale current_locale) {
        DateFormat date_formatter = DateFormat.getDateInstance(DateFormat.MEDIUM, current_locale);
        return date_formatter.format(date);
    }

    public static String showDateTime(Date date, Locale locale, int date_style, int time_style) {
        DateFormat formatter = DateFormat.getDateTimeInstance(date_style, time_style, locale);
        return formatter.format(date);
    }

    public static String showDate(Date date, Locale locale, int style) {
        DateFormat formatter = DateFormat.getDateInstance(style, locale);
        return formatter.format(date);
    }

    public static String showTime(Date date, Locale locale, int style) {
        DateFormat formatter = DateFormat.getTimeInstance(style, locale);
        return formatter.format(date);
    }

    /**
     * Returns null for a null calendar. Only the calendar's instant is used, so its own time zone
     * is ignored: the text follows the given zone or, when that is null, the formatter's default.
     * A null pattern falls back to the locale's full date and time style.
     */
    public static String showDate(Calendar calendar, String pattern, Locale locale, TimeZone timezone) {
        if (calendar == null) {
            return null;
        }
        DateFormat formatt  = null;
        if (pattern != null) {
            formatt = new SimpleDateFormat(pattern, locale);
        } else {
            formatt = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
        }

        if (timezone != null) {
            formatt.setTimeZone(timezone);
        }
        return formatt.format(calendar.getTime());
    }

    public static String showDate(Date date, String pattern, Locale locale, TimeZone timezone) {
        if (date == null) {
            return null;
        }
        DateFormat formatt  = null;
        if (pattern != null) {
            formatt = new SimpleDateFormat(pattern, locale);
        } else {
            formatt = DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.FULL, locale);
        }

        if (timezone != null) {
            formatt.setTimeZone(timezone);
        }
        // The millisecond value is passed rather than the Date; DateFormat accepts a Number and
        // formats it as that instant.
        return formatt.format(date.getTime());
    }

    public static Date parseDateFromString(String pattern, String date_string, Locale locale, TimeZone timezone) {
        return parseDateFromString(pattern, date_string, locale, timezone, null);
    }

    public static Date parseDateFromString(String pattern, String date_string, Locale locale, TimeZone timezone,
            DateFormat informatter) {
        if (_log.isDebugEnabled()) {
            _log.debug("parseDateFromString('" + pattern + "', '" + date_string + "', " +
                "'" + locale + "', '" + timezone + "')");
        }
        // Fallback order when no pattern is given: medium first, then short, long and full.
        int[] styles = { DateFormat.MEDIUM, DateFormat.SHORT, DateFormat.LONG,  DateFormat.FULL };
        Date current_time = null;
        // A supplied formatter takes priority over pattern, locale and time zone, which are then
        // used only in the debug log.
        if (informatter == null) {
            // With no pattern, each style is tried in turn and the loop stops at the first one
            // that yields a date; if all of them fail, the result stays null.
            if (pattern == null || "".equals(pattern)) {
                for (int i = 0; current_time == null && i < styles.length; i++) {
                    DateFormat formatter =  getDateFormat(pattern, locale, timezone, styles[i]);
                    if (_log.isTraceEnabled()) {
                        _log.trace("Testing with style ... " + (i - 1) + " value= " + date_string);
                    }
                    // Parsing with a ParsePosition returns null on failure instead of throwing,
                    // which lets the loop move on to the next style.
                    ParsePosition pos = new ParsePosition(0);
                    current_time = formatter.parse(date_string, pos);
                }
            } else {
                // getDateFormat does not read the style when a pattern is present, so the -1 has
                // no effect.
                DateFormat formatter =  getDateFormat(pattern, locale, timezone, -1);
                ParsePosition pos = new ParsePosition(0);
                current_time = formatter.parse(date_string, pos);
            }
        } else {
            ParsePosition pos = new ParsePosition(0);
            current_time = informatter.parse(date_string, pos);
        }
        if (_log.isDebugEnabled()) {
            _log.debug("Output value ... '" + current_time + "'");
        }
        return current_time;
    }

    /**
     * Returns a lenient formatter for the given pattern or, if there is no pattern, for the given date/time style.
     *
     * @param pattern
     * @param locale
     * @param timezone
     * @param style
     * @return the formatter
     */
    public static DateFormat getDateFormat(String pattern, Locale locale, TimeZone timezone, int style) {
        if (pattern == null || "".equals(pattern)) {
            DateFormat formatter = DateFormat.getDateTimeInstance(style, style, locale);
            formatter.setLenient(true);
            // A null time zone leaves the formatter's default time zone in place.
            if (timezone != null) {
                formatter.setTimeZone(timezone);
            }
            return formatter;
        }
        DateFormat formatter = new SimpleDateFormat(pattern, locale);
        formatter.setLenient(true);
        if (timezone != null) {
            formatter.setTimeZone(timezone);
        }
        return formatter;
    }

    /**
     * Converts milliseconds to hours:minutes:seconds without zero padding, and hours are not
     * wrapped at 24. Example: 3723000 ms gives 3723 s, so s=3, then 62 min, so m=2, leaving 1
     * hour, which prints as "1:2:3". Leftover milliseconds are dropped by the integer division.
     */
    public static String showTime(long time){
        time /= 1000;
        long s = time % 60;
        time /= 60;
        long m = time % 60;
        time /= 60;
        return (time+":"+m+":"+s);
    }
}
