package com.sollalia.vdb.vdbinterface.client.util;

import java.sql.Timestamp;
import java.util.Date;
import java.util.TimeZone;

public final class DateUtil {
    
    /**
     * Cast from java util date to java sql timestamp changing the timezone
     * 
     * @param utilDate
     *            the util date
     * @param oldTimezone
     *            the old timezone
     * @param newTimezone
     *            the new timezone
     * @return the timestamp
     */
    public static Timestamp convertDateTimezone(Date utilDate, TimeZone oldTimezone, TimeZone newTimezone) {
        // Shifts the instant by the difference between the two zones' offsets. For example, old
        // UTC+1 and new UTC-5 (no DST) adds 6 hours. Each zone's DST is judged at utilDate itself.
        long offset = (oldTimezone.getRawOffset() - newTimezone.getRawOffset());
        if (newTimezone.inDaylightTime(utilDate)) {
            offset += (newTimezone.getDSTSavings() * (-1));
        }
        if (oldTimezone.inDaylightTime(utilDate)) {
            offset += oldTimezone.getDSTSavings() * (+1);
        }
        return new Timestamp(utilDate.getTime() + offset);
    }
    
}
