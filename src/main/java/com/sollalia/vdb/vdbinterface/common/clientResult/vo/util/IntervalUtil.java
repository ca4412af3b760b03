/*
 * Formats durations as SQL interval literal text, either day-to-second from a nanosecond count or
 * year-month from a month count. Each method strips the sign first, builds the fields from the
 * absolute value, and puts the sign back in front of the whole literal.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult.vo.util;

import org.apache.commons.lang3.StringUtils;

/**
 * This is Sollalia VDP utility class to convert SQL interval data.
 */
public class IntervalUtil {

  public static String toSqlDaySecondIntervalLiteral(long totalNanos) {

    // Keeps between zero and nine fraction digits, so trailing zeros drop and a whole number of
    // seconds gets no decimal point.
    return toSqlDaySecondIntervalLiteral(totalNanos, 0, 9);
  }

  public static String toSqlDaySecondIntervalLiteral(long totalNanos, int minFractionDigits, int maxFractionDigits) {
    String sign = totalNanos < 0 ? "-" : "";
    totalNanos = Math.abs(totalNanos);

    // For example, 90061500000000 nanos gives 90061 seconds and 500000000 nanos, then 1 second, 1
    // minute, 1 hour and 1 day. The result is "1 01:01:01.5".
    long totalSeconds = totalNanos / 1000000000;
    long nanos = totalNanos % 1000000000;
    long totalMinutes = totalSeconds / 60;
    long seconds = totalSeconds % 60;
    long totalHours = totalMinutes / 60;
    long minutes = totalMinutes % 60;
    long days = (totalHours / 24);
    long hours = totalHours % 24;

    // The nine-digit zero padding keeps each digit in its place, so 5000 nanos becomes "000005000"
    // and not "5000".
    String nanosStr = String.format("%09d", nanos);
    int cutSize = Math.min(maxFractionDigits, nanosStr.length());
    nanosStr = nanosStr.substring(0, cutSize);
    // drop the trailing zeros of the fraction
    nanosStr = StringUtils.stripEnd(nanosStr, "0");

    // After stripping, the fraction is padded back up to the minimum; with a minimum of 3, "5"
    // becomes "500".
    if (nanosStr.length() < minFractionDigits) {
      StringBuilder sb = new StringBuilder();
      for (int i = 0; i < minFractionDigits - nanosStr.length(); i++) {
        sb.append("0");
      }
      nanosStr += sb.toString();
    }

    return sign +
        days + " " +
        (hours < 10 ? "0" : "") + hours + ":" +
        (minutes < 10 ? "0" : "") + minutes + ":" +
        (seconds < 10 ? "0" : "") + seconds +
        (nanosStr.isEmpty() ? "" : "." + nanosStr);
  }

  public static String toSqlYearMonthIntervalLiteral(long totalMonths) {
    String sign = totalMonths < 0 ? "-" : "";
    totalMonths = Math.abs(totalMonths);

    // Months are not zero-padded, so -14 gives "-1-2".
    long months = totalMonths % 12;
    long years = totalMonths / 12;

    return sign + years + "-" + months;
  }
}
