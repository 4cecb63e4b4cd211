/*
 * Checks for the Alipay app and opens its pay page for a pay code. isAlipayInstalled asks the
 * package manager for the app's package and reads NameNotFoundException as not installed; startPay
 * wraps the code's pay address into an alipays: intent.
 */
package com.mivarex.xiaozhi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** A tip through the Alipay app, by its pay code. */
public class AlipayUtils {
    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    public static boolean isAlipayInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(ALIPAY_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void startPay(Activity activity, String payCode) {
        // Encoded because the whole address travels as one query value; its ':' and '/' would
        // otherwise be read as part of the outer URI.
        String qrCode = Uri.encode("https://qr.alipay.com/" + payCode);
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("alipays://platformapi/startapp?saId=10000007&qrcode=" + qrCode));
        // Throws ActivityNotFoundException when nothing handles alipays:, so isAlipayInstalled
        // should be true first.
        activity.startActivity(intent);
    }
}
