/*
 * Stand-in for the alarm library com.loonggg.lib.alarmmanager (not served): a small working
 * replacement over AlarmManager. An alarm that rings is kept as pending until the app shows it.
 */
package com.loonggg.lib.alarmmanager.clock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmManagerUtil {
    static final String ACTION = "com.loonggg.alarm.clock";
    private static AlarmCallback callback;

    public interface AlarmCallback {
        void onAlarm(int id);
    }

    public static void setAlarmCallback(AlarmCallback alarmCallback) {
        callback = alarmCallback;
    }

    private static PendingIntent pendingIntent(Context context, int id, Intent intent) {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
        return PendingIntent.getBroadcast(context, id, intent, flags);
    }

    /**
     * flag 0 rings once, 1 every day, 2 every week on week (Calendar's day: Sunday is 1). The next
     * hour:minute (on that day) from now.
     */
    public static void setAlarm(Context context, int flag, int hour, int minute, int id, int week, String tips, int soundOrVibrator) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (flag == 2) {
            calendar.set(Calendar.DAY_OF_WEEK, week);
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                calendar.add(Calendar.WEEK_OF_YEAR, 1);
            }
        } else if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        Intent intent = new Intent(context, Receiver.class).setAction(ACTION)
                .putExtra("id", id).putExtra("flag", flag).putExtra("hour", hour).putExtra("minute", minute)
                .putExtra("week", week).putExtra("tips", tips).putExtra("soundOrVibrator", soundOrVibrator);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent(context, id, intent));
    }

    public static void cancelAlarm(Context context, String action, int id) {
        Intent intent = new Intent(context, Receiver.class).setAction(ACTION);
        AlarmManager manager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pendingIntent(context, id, intent));
    }

    /** The tips of an alarm that rang and was not shown yet, or null; taking it clears it. */
    public static String takePendingAlarm(Context context) {
        String tips = context.getSharedPreferences("alarm", Context.MODE_PRIVATE).getString("pending", null);
        context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit().remove("pending").apply();
        return tips;
    }

    /** Rings an alarm: keeps it pending, tells the app, and sets a repeating one again. */
    public static class Receiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.getSharedPreferences("alarm", Context.MODE_PRIVATE).edit()
                    .putString("pending", intent.getStringExtra("tips")).apply();
            int flag = intent.getIntExtra("flag", 0);
            int id = intent.getIntExtra("id", 0);
            if (flag != 0) {
                setAlarm(context, flag, intent.getIntExtra("hour", 0), intent.getIntExtra("minute", 0), id,
                        intent.getIntExtra("week", 0), intent.getStringExtra("tips"), intent.getIntExtra("soundOrVibrator", 0));
            }
            if (callback != null) {
                callback.onAlarm(id);
            }
        }
    }
}
