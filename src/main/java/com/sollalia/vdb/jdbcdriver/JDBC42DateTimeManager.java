/*
 * Adds java.time support on top of JDBCDateTimeManager in both directions. getDateTimeObject turns
 * a Long of epoch milliseconds, a Timestamp or a Date into an Instant, then picks a converter by
 * requested class and server type name; the converters read that Instant at UTC. A Long can
 * instead become a Period of months or a Duration of milliseconds, and a DurationWrapper becomes a
 * Duration of nanoseconds. A null result sends the value to the superclass, and
 * getDateTimeObjectLiteral likewise renders java.time values as SQL literals, deferring everything
 * else.
 */
package com.sollalia.vdb.jdbcdriver;

import org.apache.commons.lang3.StringUtils;
import com.sollalia.vdb.vdbinterface.common.clientResult.vo.descriptions.type.TypeVO;

import java.sql.Time;
import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.temporal.ChronoField;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class JDBC42DateTimeManager extends JDBCDateTimeManager {

    /**
     * The fraction has a minimum width of zero and a decimal point, so whole seconds print with no
     * fraction, and half a second prints as ".5".
     */
    private static final DateTimeFormatter TIMESTAMP_FORMATTER = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm:ss").optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).toFormatter();
    /**
     * Appends the offset as +HH:MM and prints a zero offset as "+00:00".
     */
    private static final DateTimeFormatter TIMESTAMPTZ_FORMATTER = new DateTimeFormatterBuilder()
            .appendPattern("yyyy-MM-dd HH:mm:ss").optionalStart().appendFraction(ChronoField.NANO_OF_SECOND, 0, 9, true).optionalEnd()
            .appendOffset("+HH:MM", "+00:00").toFormatter();

    @SuppressWarnings({ "rawtypes" })
    @Override
    public Object getDateTimeObject(Object value, Class c, TypeVO type, Calendar clientCalendar) {

        // Timestamp is tested before Date because it is a Date subclass, and toInstant keeps its
        // full nanoseconds where getTime would keep only milliseconds.
        Instant instant = null;
        if (value instanceof Long) {
            instant = Instant.ofEpochMilli((Long) value);
        } else if (value instanceof java.sql.Timestamp) {
            instant = ((Timestamp) value).toInstant();
        } else if (value instanceof Date) {
            instant = Instant.ofEpochMilli(((Date) value).getTime());
        }

        Object out = null;
        if (instant != null) {
            // java.time targets are served whatever clientCalendar is, while java.sql targets are
            // handled here only without a calendar; with a calendar, out stays null and the
            // superclass converts.
            if (LocalDate.class.isAssignableFrom(c)) {
                out = getLocalDate(instant, type);
            } else if (LocalDateTime.class.isAssignableFrom(c)) {
                out = getLocalDateTime(instant, type);
            } else if (LocalTime.class.isAssignableFrom(c)) {
                out = getLocalTime(instant, type);
            } else if (OffsetDateTime.class.isAssignableFrom(c)) {
                out = getOffsetDateTime(instant, type);
            } else if (clientCalendar == null && java.sql.Date.class.isAssignableFrom(c)) {
                out = getSqlDate(instant, type, c, value);
            } else if (clientCalendar == null && Timestamp.class.isAssignableFrom(c)) {
                out = getSqlTimestamp(instant, type, c, value);
            } else if (clientCalendar == null && Time.class.isAssignableFrom(c)) {
                out = getSqlTime(instant, type, c, value);
            }
        }
        // No earlier branch matches a Period or Duration class, so for those targets out is still
        // null here, and these converters decide the result.
        if (value instanceof Long) {
            if (Period.class.isAssignableFrom(c)) {
                out = getPeriodObject((Long) value, type);
            } else if (Duration.class.isAssignableFrom(c)) {
                out = getDurationObject((Long) value, type);
            }
        }
        if (value instanceof DurationWrapper) {
            if (Duration.class.isAssignableFrom(c)) {
                out = getDurationObject((DurationWrapper) value, type);
            }
        }

        // A null out, whether from an unknown value type, an unmatched class or an unsupported
        // type name, hands the call to the superclass.
        return out != null ? out : super.getDateTimeObject(value, c, type, clientCalendar);
    }

    @Override
    public String getDateTimeObjectLiteral(Object ob, Calendar calendar, TimeZone contextTimeZone) {
        // java.time objects are always processed here, regardless of the calendar
        if (ob instanceof LocalDate) {
            return "DATE '" + ((LocalDate) ob).format(DateTimeFormatter.ISO_LOCAL_DATE) + "'";
        }
        if (ob instanceof LocalDateTime) {
            return "TIMESTAMP '" + ((LocalDateTime) ob).format(TIMESTAMP_FORMATTER) + "'";
        }
        if (ob instanceof LocalTime) {
            return "TIME '" + ((LocalTime) ob).format(DateTimeFormatter.ISO_LOCAL_TIME) + "'";
        }
        if (ob instanceof OffsetDateTime) {
            return "TIMESTAMP WITH TIME ZONE '" + ((OffsetDateTime) ob).format(TIMESTAMPTZ_FORMATTER) + "'";
        }
        if (ob instanceof Period) {
            // normalized folds months into years with one shared sign, so a single sign test
            // works: -14 months becomes -1 year -2 months and renders as INTERVAL '-1-2' YEAR TO
            // MONTH.
            Period n = ((Period) ob).normalized();
            String sign = n.getYears() >= 0 && n.getMonths() >= 0 ? "" : "-";
            return "INTERVAL '" + sign + Math.abs(n.getYears()) + "-" + Math.abs(n.getMonths()) + "' YEAR TO MONTH";
        }
        if (ob instanceof java.time.Duration) {
            // toNanos throws ArithmeticException beyond the long nanosecond range. Fields are
            // split by integer division and not zero-padded: 90061.5 seconds gives 1 day, 1 hour,
            // 1 minute, 1 second and 500000000 nanos, rendered as INTERVAL '1 1:1:1.5' DAY TO
            // SECOND.
            long nanos = ((Duration) ob).toNanos();
            String sign = nanos < 0 ? "-" : "";
            nanos = Math.abs(nanos);
            long seconds = (nanos / 1_000_000_000L);
            nanos = nanos % 1_000_000_000L;
            long minutes = (seconds / 60L);
            seconds = seconds % 60L;
            long hours = (minutes / 60L);
            minutes = minutes % 60L;
            long days = (hours / 24L);
            hours = hours % 24L;
            // the fraction of a second is padded to nine digits before trailing zeros are stripped
            String lit = sign + days + " " + hours + ":" + minutes + ":" + seconds
                    + (nanos != 0 ? "." + StringUtils.stripEnd(StringUtils.leftPad(Long.toString(nanos), 9, '0'), "0") : "");
            return "INTERVAL '" + lit + "' DAY TO SECOND";
        }

        // Values of any other class, including java.util and java.sql dates, are rendered by the
        // superclass.
        return super.getDateTimeObjectLiteral(ob, calendar, contextTimeZone);
    }

    /**
     * Reading at UTC makes the result the UTC calendar day of the instant, independent of the JVM
     * default zone; other type names yield null and fall back.
     */
    private LocalDate getLocalDate(Instant value, TypeVO type) {
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName()) || "timestamptz".equals(type.getName())
                || "date".equals(type.getName())) {
            return value.atOffset(ZoneOffset.UTC).toLocalDate();
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private Object getSqlDate(Instant instant, TypeVO type, Class c, Object value) {
        // withZoneSameLocal keeps the UTC wall-clock fields and reattaches them to the JVM default
        // zone, so the java.sql.Date shows the same day as the UTC reading; timestamptz and date
        // values go to the superclass without a calendar.
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName())) {
            return java.sql.Date.valueOf(instant.atZone(ZoneOffset.UTC).withZoneSameLocal(ZoneId.systemDefault()).toLocalDate());
        } else if ("timestamptz".equals(type.getName()) || "date".equals(type.getName())) {
            return super.getDateTimeObject(value, c, type, null);
        }
        return null;
    }

    private LocalDateTime getLocalDateTime(Instant value, TypeVO type) {
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName()) || "timestamptz".equals(type.getName())
                || "date".equals(type.getName())) {
            return value.atOffset(ZoneOffset.UTC).toLocalDateTime();
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private Object getSqlTimestamp(Instant instant, TypeVO type, Class c, Object value) {
        // localdate and timestamp get the same wall-clock shift as in getSqlDate. For timestamptz
        // and date, Timestamp.from keeps the absolute instant, unless useJulianCalendar is true
        // for its milliseconds, in which case the superclass converts.
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName())) {
            return Timestamp.valueOf(instant.atZone(ZoneOffset.UTC).withZoneSameLocal(ZoneId.systemDefault()).toLocalDateTime());
        } else if ("timestamptz".equals(type.getName()) || "date".equals(type.getName())) {
            if (useJulianCalendar(instant.toEpochMilli())) {
                return super.getDateTimeObject(value, c, type, null);
            }
            return java.sql.Timestamp.from(instant);
        }
        return null;
    }

    private LocalTime getLocalTime(Instant value, TypeVO type) {
        // Only the time type name converts here; the result is the UTC time of day.
        if ("time".equals(type.getName())) {
            return value.atOffset(ZoneOffset.UTC).toLocalTime();
        }
        return null;
    }

    @SuppressWarnings("rawtypes")
    private Object getSqlTime(Instant instant, TypeVO type, Class c, Object value) {
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName()) || "time".equals(type.getName())) {
            // The shifted local date-time becomes epoch milliseconds, so the Time carries the date
            // part as well as the time of day.
            return new Time(Timestamp.valueOf(instant.atZone(ZoneOffset.UTC).withZoneSameLocal(ZoneId.systemDefault()).toLocalDateTime()).getTime());
        } else if ("timestamptz".equals(type.getName()) || "date".equals(type.getName())) {
            return super.getDateTimeObject(value, c, type, null);
        }
        return null;
    }

    private OffsetDateTime getOffsetDateTime(Instant value, TypeVO type) {
        // The result always has a UTC offset, whatever zone the source value came from.
        if ("localdate".equals(type.getName()) || "timestamp".equals(type.getName()) || "timestamptz".equals(type.getName())
                || "date".equals(type.getName())) {
            return value.atOffset(ZoneOffset.UTC);
        }
        return null;
    }

    private java.time.Period getPeriodObject(Long months, TypeVO type) {
        if ("intervalyearmonth".equals(type.getName())) {
            // The Long counts months; normalized splits it, so 14 becomes one year and two months.
            return java.time.Period.ofMonths(months.intValue()).normalized();
        }
        return null;
    }

    private Duration getDurationObject(Long millis, TypeVO type) {
        if ("intervaldaysecond".equals(type.getName())) {
            // Here the Long counts milliseconds, so this path has no sub-millisecond precision,
            // unlike the DurationWrapper overload.
            return Duration.ofMillis(millis);
        }
        return null;
    }

    private Duration getDurationObject(DurationWrapper nanos, TypeVO type) {
        if ("intervaldaysecond".equals(type.getName())) {
            return Duration.ofNanos(nanos.getNanoseconds());
        }
        return null;
    }
}
