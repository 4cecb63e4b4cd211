/*
 * Device queries and system hand-offs: screen size from AppContext's display metrics, whether
 * location is on, phone-number shape, ANDROID_ID, the app's settings page, and a permission prompt
 * that runs only on BaseFragmentActivity screens.
 */
package com.mivarex.xiaozhi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.view.acitivity.BaseFragmentActivity;
import com.mivarex.xiaozhi.view.dialog.PermissDialog;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtils {

    public static int getScreenWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return AppContext.getInstance().getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isLocationEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // On when either GPS or network location is enabled; a missing LocationManager counts as
        // off.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** A mobile number, a landline with its area code, or a 3 to 5 digit service number. */
    public static boolean isPhoneNumber(String text) {
        // Spaces and hyphens are removed first: 010-1234 5678 becomes 01012345678, a 0 and ten
        // digits, which matches the landline form.
        String number = text.replace(" ", "").replace("-", "");
        return number.matches("1[3-9]\\d{9}|0\\d{9,11}|\\d{3,5}");
    }

    /** Explains and asks for the permissions of a job that the current screen still lacks. */
    public static void requestPermissions(Activity activity, String[] permissions, String info) {
        // PermissDialog needs a BaseFragmentActivity; any other activity gets no prompt and no
        // request.
        if (!(activity instanceof BaseFragmentActivity)) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // With everything granted no dialog appears; only the permissions still denied are passed
        // on.
        if (!denied.isEmpty()) {
            new PermissDialog((BaseFragmentActivity) activity).showDialog(info, denied);
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The app's system page, where auto start and battery use are set. */
    public static void openAutoStartSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
        // NEW_TASK lets a non-Activity context, such as a service, start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
