/*
 * Immutable pair of a count and a TimeUnit. Equality compares both fields as given, so 60 SECONDS
 * does not equal 1 MINUTES even though they span the same time.
 */
package com.sollalia.internal.o.a.r;

import java.io.Serializable;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * An amount of time in a given unit.
 */
public final class TimeSpan implements Serializable {

    private static final long serialVersionUID = 1L;

    private final long time;
    private final TimeUnit timeUnit;

    public TimeSpan(long time, TimeUnit timeUnit) {
        this.time = time;
        this.timeUnit = timeUnit;
    }

    public long getTime() {
        return time;
    }

    public TimeUnit getTimeUnit() {
        return timeUnit;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TimeSpan && ((TimeSpan) o).time == time && ((TimeSpan) o).timeUnit == timeUnit;
    }

    @Override
    public int hashCode() {
        return Objects.hash(time, timeUnit);
    }

    @Override
    public String toString() {
        // Prints e.g. "30 SECONDS".
        return time + " " + timeUnit;
    }
}
