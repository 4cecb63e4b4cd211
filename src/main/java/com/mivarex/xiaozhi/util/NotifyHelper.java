/*
 * Posts and removes notifications through the system NotificationManager looked up from
 * AppContext; each progress update is posted again under the same id, replacing the last one.
 */
package com.mivarex.xiaozhi.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppContext;

/** Progress notifications, such as the update download's. */
public class NotifyHelper {

    private static NotificationManager manager() {
        return (NotificationManager) AppContext.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public static void showProgressNotification(String title, String text, int id, String channelName, int progress, int max) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // From Android 8 a notification needs a channel; channelName is both its id and its
            // name, and creating an existing channel again changes nothing, so doing it on every
            // update is harmless.
            manager().createNotificationChannel(new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_LOW));
        }
        // setOnlyAlertOnce lets only the first post of this id sound or vibrate; setProgress draws
        // a determinate bar, so progress 30 of max 120 shows a quarter full.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(AppContext.getInstance(), channelName)
                .setSmallIcon(R.mipmap.logo_small)
                .setContentTitle(title)
                .setContentText(text)
                .setOnlyAlertOnce(true)
                .setProgress(max, progress, false);
        // Posting under the same id replaces the shown notification, so each update redraws one
        // entry.
        manager().notify(id, builder.build());
    }

    public static void cancelNotification(int id) {
        // Removes whatever notification was posted under this id.
        manager().cancel(id);
    }
}
