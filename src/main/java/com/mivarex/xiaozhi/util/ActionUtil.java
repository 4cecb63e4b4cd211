/*
 * Everything ends in vibrate: both of its overloads and performAction reach it.
 * collapseToNotification saves the bar flag and then hides the floating bottom view.
 */
package com.mivarex.xiaozhi.util;

import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.View;

import com.mivarex.xiaozhi.common.AppConstants;
import com.yhao.floatwindow.FloatWindow;

/** Feedback and small actions of the gesture bars. */
public class ActionUtil {

    /** A short buzz when a gesture is recognised, unless vibration is off in the gesture settings. */
    public static void vibrate(int amplitude, Context context) {
        // The setting counts as on when it was never saved.
        if (!PrefsManager.getInstance().getBoolean(AppConstants.vibrateKey, true)) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) {
            return;
        }
        // Amplitude needs API 26. Older devices buzz for the same 30 ms at their fixed strength,
        // and the amplitude is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(30, amplitude));
        } else {
            vibrator.vibrate(30);
        }
    }

    public static void vibrate(Context context) {
        // Uses the device's default vibration strength.
        vibrate(VibrationEffect.DEFAULT_AMPLITUDE, context);
    }

    /** Confirms a swipe that sent its action. */
    public static void performAction(int amplitude, Context context) {
        vibrate(amplitude, context);
    }

    /** Hides the bottom bar until the notification is tapped (MainService code 17). */
    public static void collapseToNotification(Context context) {
        // The flag is saved before hiding, so it stays set even when no bottom window exists.
        PrefsManager.getInstance().putBoolean(AppConstants.barKey, true);
        // When get returns null, nothing is hidden.
        if (FloatWindow.get(AppConstants.bottomKey) != null) {
            FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.GONE);
        }
    }
}
