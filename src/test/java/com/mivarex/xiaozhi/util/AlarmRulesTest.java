/*
 * Pins AppUtil's reading of spoken times and dates and TimeUtil's power-saving range check with
 * fixed inputs. The tests are independent of each other and need no device state.
 */
package com.mivarex.xiaozhi.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.Date;

/** The time rules that alarms and power saving rest on. */
public class AlarmRulesTest {

    @Test
    public void onlyATimeOfDayIsAPlainTime() {
        assertTrue(AppUtil.isPlainTime("八点"));
        assertTrue(AppUtil.isPlainTime("下午三点半"));
        assertTrue(AppUtil.isPlainTime("7:30"));
        assertTrue(AppUtil.isPlainTime("早上十一点二十分"));
        // A day word in front of the time, or a stray digit before the hour, makes the text more
        // than a plain time of day.
        assertFalse(AppUtil.isPlainTime("明天八点"));
        assertFalse(AppUtil.isPlainTime("五八点"));
    }

    @Test
    public void hoursAndDaysOfAStartTime() throws Exception {
        // The target is thirty hours plus one minute ahead. The spare minute keeps the gap above
        // 30 whole hours while the call runs, so the expected count stays 30.
        assertEquals(30, AppUtil.hoursUntil(new Date(System.currentTimeMillis() + 30 * 3600000L + 60000)));
        // This date falls on a Sunday, so 1 matches Calendar's numbering, which starts the week on
        // Sunday.
        assertEquals(1, AppUtil.getDayOfWeek(AppUtil.parseDate("2026-12-20 08:00:00", "yyyy-MM-dd HH:mm:ss")));
        int[] time = AppUtil.parseHourMinute("2026-12-20 07:05:00", "yyyy-MM-dd HH:mm:ss");
        assertEquals(7, time[0]);
        assertEquals(5, time[1]);
    }

    @Test
    public void powerSavingRangeIncludesItsEndsAndMayCrossMidnight() {
        // Minutes may be unpadded, so "9:5" means 9:05, and the end of the range, 23:00, counts as
        // inside. A start later than the end wraps past midnight.
        assertTrue(TimeUtil.isInTimeRange("7:00-23:00", "9:5"));
        assertTrue(TimeUtil.isInTimeRange("07:00-23:00", "23:0"));
        assertFalse(TimeUtil.isInTimeRange("7:00-23:00", "23:30"));
        assertTrue(TimeUtil.isInTimeRange("23:00-7:00", "6:0"));
        assertFalse(TimeUtil.isInTimeRange("23:00-7:00", "12:0"));
    }
}
