/*
 * Maps raw chunk values to java.time types. Epoch-millisecond and epoch-second values are read at
 * UTC, zoned values keep their transmitted offset, and intervals become Duration or Period.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.IOException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.OffsetDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.Date;

public class DefaultDateTimeDeserializer implements DateTimeDeserializer {

	private static final long serialVersionUID = -7506772608774520171L;

	/**
	 * Example: 86,400,000 milliseconds gives 1970-01-02, because the date is taken at UTC, not in
	 * the local zone.
	 */
	public LocalDate deserializeDate(final long value) {
		return Instant.ofEpochMilli(value).atOffset(ZoneOffset.UTC).toLocalDate();
	}

	public LocalDateTime deserializeTimestamp(final long value) {
		return Instant.ofEpochMilli(value).atOffset(ZoneOffset.UTC).toLocalDateTime();
	}

	public LocalDateTime deserializeTimestamp(final long seconds, final int nanos) {
		return Instant.ofEpochSecond(seconds, nanos).atOffset(ZoneOffset.UTC).toLocalDateTime();
	}

	public LocalTime deserializeTime(final long value) {
		return Instant.ofEpochMilli(value).atOffset(ZoneOffset.UTC).toLocalTime();
	}

	/**
	 * Accepts 0 to 86,399,999,999,999 nanoseconds; outside that range LocalTime throws
	 * DateTimeException.
	 */
	public LocalTime deserializeTimeFromNanos(final long value) {
		return LocalTime.ofNanoOfDay(value);
	}

	public OffsetDateTime deserializeTimestamptz(final long epochMillis, final int offsetSeconds) {
		return Instant.ofEpochMilli(epochMillis).atOffset(ZoneOffset.ofTotalSeconds(offsetSeconds));
	}

	/**
	 * Takes seconds since the epoch, adds a nano adjustment from nanoAux, and applies an offset of
	 * milliAux total seconds; ZoneOffset rejects offsets beyond plus or minus 18 hours.
	 */
	public OffsetDateTime deserializeTimestamptz(final long timeAux, final int milliAux, final int nanoAux) {
		return Instant.ofEpochSecond(timeAux,nanoAux).atOffset(ZoneOffset.ofTotalSeconds(milliAux));
	}

	public OffsetDateTime deserializeTimestamptz(final String strDate, final int subType, final SimpleDateFormat dateFormat)
			throws IOException {
		Date value;
		try {
			value = dateFormat.parse(strDate);

			if (subType == Types.DATE)
			{
				// Both subtypes convert the parsed instant at the system default zone; any other
				// subtype falls through to null.
				return value.toInstant().atZone(ZoneId.systemDefault()).toOffsetDateTime();
			}
			if (subType == Types.TIME)
			{
				return value.toInstant().atZone(ZoneId.systemDefault()).toOffsetDateTime();
			}
		} catch (final ParseException e) {
			// Only the parse message is carried into the IOException.
			throw new IOException(e.getMessage());
		}
		return null;
	}

	public Duration deserializeIntervalDaySecond(final long value) {
		return Duration.ofMillis(value);
	}
	
	public Duration deserializeIntervalDaySecondFromNanos(final long value) {
		return Duration.ofNanos(value);
	}

	public Period deserializeIntervalYearMonth(final int value) {
		// Normalizing moves whole years out of the month count; for example, 14 months becomes one
		// year and two months.
		return Period.ofMonths(value).normalized();
	}
}
