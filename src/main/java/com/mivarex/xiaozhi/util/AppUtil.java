/*
 * Static helpers for the voice commands and app screens: version code and file-size text, date
 * parsing and hour arithmetic, recognition of a bare spoken time, and alarm setup. The speech
 * handler is stored by setHandler and read back by getHandler, so it is shared state that stays
 * null until set. setAlarm keeps a running id counter in PrefsManager, so each alarm it sets takes
 * the next id.
 */
package com.mivarex.xiaozhi.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.loonggg.lib.alarmmanager.clock.AlarmManagerUtil;
import com.mivarex.xiaozhi.common.AppContext;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Version, size and the date and alarm helpers of the voice commands. */
public class AppUtil {
    /**
     * One clock number in digits or Chinese numerals: 7, 12, 三, 两, 十, 十五 or 二十三.
     */
    private static final String NUMBER = "([0-9]{1,2}|[一二两三四五六七八九]?十[一二三四五六七八九]?|[零一二两三四五六七八九])";
    /**
     * Optional part of day, the hour, a separator, then an optional minute or 半, 一刻 or 三刻, then an
     * optional 钟: 下午三点半 splits into 下午, 三, 点, 半, and 7:30 into 7, ':', 30.
     */
    private static final String PLAIN_TIME = "(凌晨|早上|早晨|上午|中午|下午|傍晚|晚上|今晚)?" + NUMBER
            + "(点|时|:|：)(" + NUMBER + "分?|半|一刻|三刻)?(钟)?";
    private static Handler handler;

    /** The speech handler of MainService. */
    public static void setHandler(Handler speechHandler) {
        handler = speechHandler;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static int getVersionCode() {
        try {
            Context context = AppContext.getInstance();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the package manager can't find this app's own package.
            return 0;
        }
    }

    /**
     * Binary units with one decimal: 500 gives 500B, 1536 gives 1.5KB, 3145728 gives 3.0MB.
     */
    public static String formatFileSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", bytes / 1024.0);
        }
        return String.format(Locale.US, "%.1fMB", bytes / 1024.0 / 1024.0);
    }

    public static Date parseDate(String text, String pattern) throws ParseException {
        // A new SimpleDateFormat on each call, since one instance isn't safe across threads;
        // Locale.CHINA fixes how month and day names in the pattern are read.
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
    }

    /** Whole hours from now until date (negative once it has passed). */
    public static long hoursUntil(Date date) {
        // Integer division truncates toward zero: 90 minutes ahead gives 1, 90 minutes ago gives
        // -1, and anything under an hour either way gives 0.
        return (date.getTime() - System.currentTimeMillis()) / 3600000L;
    }

    /** Calendar's day of the week: Sunday is 1, Saturday 7. */
    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    /** {hour, minute} of a date given as text. */
    public static int[] parseHourMinute(String text, String pattern) throws ParseException {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseDate(text, pattern));
        return new int[]{calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)};
    }

    /** Whether the spoken value is only a time of day, such as 八点, 下午三点半 or 7:30. */
    public static boolean isPlainTime(String value) {
        // matches needs the whole string, so 明天八点 or 八点提醒我 are not plain times.
        return value.matches(PLAIN_TIME);
    }

    /**
     * An alarm at hour:minute: week 0 rings once, -1 every day, 1 to 7 every week on that day
     * (Sunday is 1). Ids from 100 up, since 0 and 1 are the power-saving alarms.
     */
    public static void setAlarm(Context context, String tips, int hour, int minute, int week) {
        // The next id is stored before the alarm is set, so every call uses up a new id even if
        // the alarm setup then fails.
        int id = PrefsManager.getInstance().getInt("alarmId", 100);
        PrefsManager.getInstance().putInt("alarmId", id + 1);
        // week 0 gives flag 0, -1 gives 1, and 3 gives 2; Math.max below then passes 0 as the day
        // for the once and daily cases.
        int flag = week == 0 ? 0 : week < 0 ? 1 : 2;
        // An empty tips falls back to a fixed default text.
        AlarmManagerUtil.setAlarm(context, flag, hour, minute, id, Math.max(week, 0),
                tips.isEmpty() ? "闹钟响了" : tips, -1);
    }
}
