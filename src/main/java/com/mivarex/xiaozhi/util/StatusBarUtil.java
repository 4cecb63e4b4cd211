/*
 * Window helpers: dark status-bar icons on Android 6 and later, and the navigation bar height from
 * the system's own dimension resource.
 */
package com.mivarex.xiaozhi.util;

import android.app.Activity;
import android.os.Build;
import android.view.View;

public class StatusBarUtil {
    /** Dark status bar text on the app's light screens. */
    public static void setStatusBarMode(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORed in, so the system UI flags already set stay.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    public static int getNavigationBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        // 0 when the system has no such resource; otherwise its declared size in pixels.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }
}
