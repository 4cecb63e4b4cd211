/*
 * Converts clock times to minutes since midnight and tests them against a range.
 */
package com.mivarex.xiaozhi.util;

/** Clock times given as "H:m" (zero padding optional). */
public class TimeUtil {
    /**
     * Whether time lies in range "start-end", ends included. A range whose end is before its start
     * runs over midnight, so "23:00-7:00" holds 23:30 and 6:00.
     */
    public static boolean isInTimeRange(String range, String time) {
        // A range without '-' throws ArrayIndexOutOfBoundsException at ends[1].
        String[] ends = range.split("-");
        int start = minutes(ends[0]);
        int end = minutes(ends[1]);
        int now = minutes(time);
        if (start <= end) {
            return now >= start && now <= end;
        }
        // Over midnight: with 23:00-7:00, start is 1380 and end 420; 23:30 is 1410 and 6:00 is
        // 360, both in, while 12:00 is 720 and out.
        return now >= start || now <= end;
    }

    private static int minutes(String time) {
        String[] parts = time.trim().split(":");
        // 7:05 gives 425; text without ':' or with non-digits throws.
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }
}
