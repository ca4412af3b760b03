/*
 * Wraps a nanosecond count so JDBC42DateTimeManager can map it to a Duration; toString renders a
 * day-to-second interval literal.
 */
package com.sollalia.vdb.jdbcdriver;

import com.sollalia.vdb.vdbinterface.common.clientResult.vo.util.IntervalUtil;

public class DurationWrapper {

  private long nanoseconds;

  DurationWrapper(long nanos) {
      this.nanoseconds = nanos;
  }

  public long getNanoseconds() {
      return this.nanoseconds;
  }

  @Override
  public String toString() {
      return IntervalUtil.toSqlDaySecondIntervalLiteral(this.nanoseconds);
  }
}
