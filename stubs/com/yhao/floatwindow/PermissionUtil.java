/* Stand-in for com.yhao.floatwindow (not served): whether floating windows may be shown. */
package com.yhao.floatwindow;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtil {
    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
