package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.vdbinterface.common.clientResult.DateTimeDeserializer;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.IntervalUtil;

import java.io.IOException;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;

/**
 * Converts the driver's wire values (epoch millis, seconds plus nanos, parsed strings) into
 * java.sql date/time objects, and formats such objects back into SQL literals.
 */
public class JDBCDateTimeManager implements DateTimeDeserializer {

    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private static final String TIMESTAMP_PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    private static final String TIME_PATTERN = "HH:mm:ss.SSS";

    /**
     * Epoch millis of 1582-10-15T00:00Z, the default Gregorian cutover of
     * java.util.GregorianCalendar.
     */
    private static final long DEFAULT_GREGORIAN_CUTOVER = -12219292800000L;
    private static TimeZone utcTimeZone = TimeZone.getTimeZone("UTC");
    private static TimeZone jvmTimeZone = TimeZone.getDefault();

    /**
     * The cutover is shifted by the default zone's offset, so the comparison is made at local
     * midnight. With a +01:00 zone, the threshold moves 3,600,000 ms earlier.
     */
    public static boolean useJulianCalendar(final long utc) {
        // consider default JVM time zone
        return utc < DEFAULT_GREGORIAN_CUTOVER - jvmTimeZone.getOffset(utc);
    }

    /**
     * Dates before the JVM-local Gregorian cutover are re-expressed so the same year, month, day
     * and clock fields are read on a Julian calendar. This keeps java.sql.Date and its kin, which
     * show old dates as Julian, printing the intended field values.
     */
    private long makeJulianIfRequired(final long dateMillis) {

        if (useJulianCalendar(dateMillis)) {
            final GregorianCalendar utcEpochCalendar = new GregorianCalendar(utcTimeZone);
            // A change date of Long.MIN_VALUE makes the calendar purely Gregorian, so the fields
            // are read in proleptic Gregorian.
            utcEpochCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
            utcEpochCalendar.setTimeInMillis(dateMillis);
            final int year = utcEpochCalendar.get(Calendar.YEAR);
            final int month = utcEpochCalendar.get(Calendar.MONTH);
            final int day = utcEpochCalendar.get(Calendar.DAY_OF_MONTH);
            final int h = utcEpochCalendar.get(Calendar.HOUR_OF_DAY);
            final int min = utcEpochCalendar.get(Calendar.MINUTE);
            final int sec = utcEpochCalendar.get(Calendar.SECOND);
            final int milisec = utcEpochCalendar.get(Calendar.MILLISECOND);

            // now turn the time to Julian

            utcEpochCalendar.setGregorianChange(new Date(Long.MAX_VALUE));
            // Setting the same fields again under a pure Julian calendar (change at
            // Long.MAX_VALUE) yields a different instant for the same wall-clock values.
            utcEpochCalendar.set(Calendar.YEAR, year);
            utcEpochCalendar.set(Calendar.MONTH, month);
            utcEpochCalendar.set(Calendar.DAY_OF_MONTH, day);
            utcEpochCalendar.set(Calendar.HOUR_OF_DAY, h);
            utcEpochCalendar.set(Calendar.MINUTE, min);
            utcEpochCalendar.set(Calendar.SECOND, sec);
            utcEpochCalendar.set(Calendar.MILLISECOND, milisec);
            // Calendar set() calls are lazy. Without this call the old change date could still
            // affect the computation.
            utcEpochCalendar.getTime(); // forces the calendar fields to be recomputed

            return utcEpochCalendar.getTimeInMillis();
        }
        return dateMillis;
    }

    @Override
    public Date deserializeDate(final long milliseconds) {
        return new Date(milliseconds);
    }

    @Override
    public Timestamp deserializeTimestamp(final long milliseconds) {
        return new Timestamp(milliseconds);
    }

    @Override
    public Timestamp deserializeTimestamp(final long epochSeconds, final int nano) {
        // Whole seconds go into the millis constructor, and setNanos then supplies the entire
        // fraction, milliseconds included.
        final Timestamp ts = new Timestamp(epochSeconds * 1000L);
        ts.setNanos(nano);
        return ts;
    }

    @Override
    public Time deserializeTime(final long milliseconds) {
        return new Time(milliseconds);
    }

    @Override
    public Timestamp deserializeTimeFromNanos(final long nanosOfDay) {
        // The nanos-of-day value becomes a Timestamp on 1970-01-01 UTC. For example,
        // 3,723,000,000,500 ns gives 3723 s (01:02:03) and 500 nanos.
        final long epochSeconds = nanosOfDay / 1000000000L;
        final int nano = (int) (nanosOfDay % 1000000000L);
        final Timestamp ts = new Timestamp(epochSeconds * 1000L);
        ts.setNanos(nano);
        return ts;
    }

    @Override
    public Timestamp deserializeTimestamptz(final long milliseconds, final int offsetSeconds) {
        // The offset is ignored
        return new Timestamp(milliseconds);
    }

    @Override
    public Timestamp deserializeTimestamptz(final long epochSeconds, final int nano, final int offsetSeconds) {
        // We ignore the offsets and use the same behaviour as the method above
        return deserializeTimestamp(epochSeconds, nano);
    }

    @Override
    public Timestamp deserializeTimestamptz(final String dateTimeValue, final int subType,
            final SimpleDateFormat serverFormat) throws IOException {
        try {
            // The SimpleDateFormat supplied by the caller decides which zone the string is parsed
            // in. subType is not used.
            final java.util.Date theDate = serverFormat.parse(dateTimeValue);
            return new Timestamp(theDate.getTime());
        } catch (final ParseException e) {
            // Only the message is kept, so the ParseException cause and its error offset are lost.
            throw new IOException(e.getMessage());
        }
    }

    /** Can be int, long ... we use long */
    @Override
    public Long deserializeIntervalYearMonth(final int interval) {
        return (long) interval;
    }

    /** Can be int, long ... we use long */
    @Override
    public Long deserializeIntervalDaySecond(final long interval) {
        return interval;
    }

    @Override
    public DurationWrapper deserializeIntervalDaySecondFromNanos(long interval) {
        return new DurationWrapper(interval);
    }

    /**
     * Creates a DateTime object with the right class for a given value of the json parser.
     *
     * @param dateTimeValue
     *            Value obtained from the json parser
     * @param c
     *            Wanted type
     * @param clientCalendar
     *            Calendar of the current client
     */
    public Object getDateTimeObject(final Object dateTimeValue, final Class c, final TypeVO type,
            final Calendar clientCalendar) {
        // A java.util.Date, which includes Timestamp, is reduced to millis here. Its
        // sub-millisecond nanos are restored further down only for Timestamp targets.
        long time = 0;
        if (dateTimeValue instanceof java.util.Date) {
            time = ((java.util.Date) dateTimeValue).getTime();
        } else if (dateTimeValue instanceof Long) {
            time = (Long) dateTimeValue;
        } else {
            throw new IllegalArgumentException("Could not convert to class " + c.getName());
        }

        // A Long target receives the raw millis with no zone or calendar adjustment.
        if (Long.class.isAssignableFrom(c)) {
            return time;
        }
        // Dates are represented by Date, Timestamp and Time in the JDBC driver

        time = changeTimeZoneSameLocalIfRequired(time, type, clientCalendar);
        time = makeJulianIfRequired(time);

        if (Date.class.isAssignableFrom(c)) {
            return new Date(time);
        } else if (Timestamp.class.isAssignableFrom(c)) {
            Timestamp t = new Timestamp(time);
            if (dateTimeValue instanceof Timestamp) {
                t.setNanos(((Timestamp) dateTimeValue).getNanos());
            }
            return t;
        } else if (Time.class.isAssignableFrom(c)) {
            return new Time(time);
        }

        throw new IllegalArgumentException("Could not convert to class " + c.getName());
    }

    /**
     * Returns an interval literal given a Long value and a source type.
     *
     * @param value
     *            Value obtained from the json parser
     * @param type
     *            Source type
     */
    public String getIntervalLiteral(final Long value, final TypeVO type) {

        if ("intervaldaysecond".equals(type.getName())) {
            // Day-second values arrive in milliseconds and are scaled by 1,000,000 to nanoseconds.
            // For example, 1500 ms becomes 1,500,000,000 ns.
            return IntervalUtil.toSqlDaySecondIntervalLiteral(value * 1000000L);
        } else if ("intervalyearmonth".equals(type.getName())) {
            return IntervalUtil.toSqlYearMonthIntervalLiteral(value);
        } else {
            return value.toString();
        }
    }

    /**
     * Returns an interval literal given a duration value and a source type.
     *
     * @param value
     *            Value obtained from the json parser
     * @param type
     *            Source type
     */
    public String getIntervalLiteral(final DurationWrapper value, final TypeVO type) {

        if ("intervaldaysecond".equals(type.getName())) {
            return IntervalUtil.toSqlDaySecondIntervalLiteral(value.getNanoseconds());
        } else {
            return value.toString();
        }
    }

    /**
     * Returns an date literal given any DateTime object value and a Calendar.
     *
     * @param ob
     *            DateTime object
     * @param calendar
     *            Calendar
     * @return the literal, or null if the object is not a Timestamp, Date or Time
     */
    public String getDateTimeObjectLiteral(final Object ob, final Calendar calendar, final TimeZone contextTimeZone) {
        if (ob instanceof Timestamp) {
            Timestamp ts = (Timestamp) ob;
            if (calendar != null) {
                // The Calendar's wall time is moved into the JVM zone before formatting, so the
                // rendered fields match what the caller meant in that calendar.
                ts = new Timestamp(changeTimeZoneSameLocal(ts.getTime(), calendar.getTimeZone(), jvmTimeZone));
            }
            SimpleDateFormat df = new SimpleDateFormat(TIMESTAMP_PATTERN);
            if (contextTimeZone != null) {
                df.setTimeZone(contextTimeZone);
            }

            // Formatted in the context time zone; if there's no context, in the jvm's
            return "TIMESTAMP WITH TIME ZONE '" + df.format(ts) + "'";
        } else if (ob instanceof Date) {
            Date date = (Date) ob;
            if (calendar != null) {
                date = new Date(changeTimeZoneSameLocal(date.getTime(), calendar.getTimeZone(), jvmTimeZone));
            }
            // No zone is set on this formatter, so dates and times are rendered in the JVM default
            // zone, which matches the shift above.
            final SimpleDateFormat df = new SimpleDateFormat(DATE_PATTERN);
            return "DATE '" + df.format(date) + "'";
        } else if (ob instanceof Time) {
            Time time = (Time) ob;
            if (calendar != null) {
                time = new Time(changeTimeZoneSameLocal(time.getTime(), calendar.getTimeZone(), jvmTimeZone));
            }
            final SimpleDateFormat df = new SimpleDateFormat(TIME_PATTERN);

            return "TIME '" + df.format(time) + "'";
        }
        return null;
    }

    /**
     * Only the zone-less types "localdate", "time" and "timestamp" are shifted. They arrive as UTC
     * wall time and are moved to the client calendar's zone, or to the JVM zone when no calendar
     * is given. All other types are returned unchanged.
     */
    public long changeTimeZoneSameLocalIfRequired(final long date, final TypeVO type, final Calendar clientCalendar) {
        final String typeName = type.getName();
        if ("localdate".equals(typeName) || "time".equals(typeName) || "timestamp".equals(typeName)) {
            return changeTimeZoneSameLocal(date, utcTimeZone, clientCalendar != null ? clientCalendar.getTimeZone()
                    : jvmTimeZone);
        }
        return date;
    }

    /**
     * Convert a date value from a timezone to another one, keeping the local date/time.
     *
     * @param milliseconds
     *            Milliseconds since the Unix Epoch time in the previous time zone
     * @param sourceTimeZone
     *            First timezone (from)
     * @param targetTimezone
     *            Second timezone(to)
     * @return Milliseconds since the Unix Epoch time in the new time zone
     */
    public long changeTimeZoneSameLocal(final long milliseconds, final TimeZone sourceTimeZone,
            final TimeZone targetTimezone) {

        // The local fields are read with a pure Gregorian calendar
        // (gregorian change at Long.MIN_VALUE) and set again in the target time zone

        if (targetTimezone.getID().equals(sourceTimeZone.getID())) {
            return milliseconds;
        }
        // Java calendars: Julian pre 1582, Gregorian post 1582
        final GregorianCalendar jvmGregorianCalendar = new GregorianCalendar(sourceTimeZone);
        jvmGregorianCalendar.setGregorianChange(new Date(Long.MIN_VALUE));
        jvmGregorianCalendar.setTimeInMillis(milliseconds);
        final int year = jvmGregorianCalendar.get(Calendar.YEAR);
        final int month = jvmGregorianCalendar.get(Calendar.MONTH);
        final int day = jvmGregorianCalendar.get(Calendar.DAY_OF_MONTH);
        final int h = jvmGregorianCalendar.get(Calendar.HOUR_OF_DAY);
        final int min = jvmGregorianCalendar.get(Calendar.MINUTE);
        final int sec = jvmGregorianCalendar.get(Calendar.SECOND);
        final int milisec = jvmGregorianCalendar.get(Calendar.MILLISECOND);

        // now use the target time zone
        jvmGregorianCalendar.setTimeZone(targetTimezone);
        jvmGregorianCalendar.set(Calendar.YEAR, year);
        jvmGregorianCalendar.set(Calendar.MONTH, month);
        jvmGregorianCalendar.set(Calendar.DAY_OF_MONTH, day);
        jvmGregorianCalendar.set(Calendar.HOUR_OF_DAY, h);
        jvmGregorianCalendar.set(Calendar.MINUTE, min);
        jvmGregorianCalendar.set(Calendar.SECOND, sec);
        jvmGregorianCalendar.set(Calendar.MILLISECOND, milisec);

        return jvmGregorianCalendar.getTimeInMillis();
    }

}
