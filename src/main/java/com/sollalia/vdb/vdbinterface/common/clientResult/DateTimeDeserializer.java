/*
 * Defines how ChunkResult turns raw date, time, timestamp, zoned timestamp and interval fields
 * into objects. Each method receives values already read from the stream, and the Object return
 * types let implementations choose the representation. The interface extends Serializable because
 * ChunkResult keeps its deserializer in a non-transient field.
 */
package com.sollalia.vdb.vdbinterface.common.clientResult;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;

public interface DateTimeDeserializer extends Serializable {

	public abstract Object deserializeDate(final long value);

	public abstract Object deserializeTimestamp(final long value);

	public abstract Object deserializeTimestamp(final long seconds, final int nanos);

	Object deserializeTime(final long value);

	public abstract Object deserializeTimeFromNanos(final long value);

	public abstract Object deserializeTimestamptz(final long epochMillis, final int offsetSeconds);

	public abstract Object deserializeTimestamptz(final long timeAux, final int milliAux, final int nanoAux);

	public abstract Object deserializeTimestamptz(final String strDate, final int subType, final SimpleDateFormat dateFormat)
			throws IOException;

	public abstract Object deserializeIntervalDaySecond(final long value);

	public abstract Object deserializeIntervalDaySecondFromNanos(final long value);

	public abstract Object deserializeIntervalYearMonth(final int value);

}
