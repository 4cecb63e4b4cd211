/*
 * Gathers static helpers used from many screens: one shared Toast that each new message replaces,
 * an alarm ring held in a static field so that cancel can stop it later, and thin wrappers that
 * start screens or intents. Screens are started through open, which adds FLAG_ACTIVITY_NEW_TASK
 * when the context is not an Activity. The gesture dialog writes its pick straight into
 * PrefsManager and rebuilds the calling activity.
 */
package com.mivarex.xiaozhi.helper.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.widget.Toast;

import com.loonggg.lib.alarmmanager.clock.AlarmManagerUtil;
import com.mivarex.xiaozhi.common.ActivityStack;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.MineActivity;
import com.mivarex.xiaozhi.view.acitivity.NavActivity;
import com.mivarex.xiaozhi.view.acitivity.QmpActivity;
import com.mivarex.xiaozhi.view.acitivity.UserAgree;

/** Toasts, the alarm reminder, and the screens that many places open. */
public class ToastUtil {
    /** The actions a gesture can be given, as QmpActivity shows them. */
    static final String[] GESTURE_ACTIONS = {"无", "返回上一级", "回到桌面", "通知", "近期任务", "切换上一应用",
            "消失到通知栏", "锁屏", "支付宝扫一扫", "微信扫一扫"};
    private static Toast toast;
    private static Ringtone ringtone;

    public static void show(Context context, String text) {
        // Cancelling the previous toast first means rapid calls show only the latest text instead
        // of queueing behind one another.
        if (toast != null) {
            toast.cancel();
        }
        // The application context is used so the static toast does not hold on to an Activity
        // after it closes.
        toast = Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
        toast.show();
    }

    /** Shows an alarm that rang and was not shown yet, with its ring unless that is off ("alarmRing"). */
    public static void showAlarm(Context context) {
        // A null result ends the call here, with no toast and no ring.
        String tips = AlarmManagerUtil.takePendingAlarm(context);
        if (tips == null) {
            return;
        }
        show(context, tips);
        // Fetched even when ringing is off, so cancel always has the latest Ringtone to stop;
        // ringing counts as on when "alarmRing" was never stored.
        ringtone = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        if (ringtone != null && PrefsManager.getInstance().getBoolean("alarmRing", true)) {
            ringtone.play();
        }
    }

    /** Silences the alarm's ring and its toast. */
    public static void cancel(Context context) {
        if (ringtone != null) {
            ringtone.stop();
            // Cleared so a second cancel does nothing.
            ringtone = null;
        }
        if (toast != null) {
            toast.cancel();
        }
    }

    public static void callPhone(Context context, String number) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        // NEW_TASK is always added because the caller's context may be a service or the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static void open(Context context, Intent intent) {
        // An Activity can start another one inside its own task; any other context needs NEW_TASK,
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The account page, where QQ login and the VIP plans are. */
    public static void openLoginPage(Context context) {
        open(context, new Intent(context, MineActivity.class));
    }

    public static void openVipPage(Context context) {
        open(context, new Intent(context, MineActivity.class));
    }

    public static void clearLogin(Context context) {
        // Clears the stored login fields and turns VIP off in the same call, so a cleared login
        // never keeps VIP.
        PrefsManager.getInstance().putString("openid", "");
        PrefsManager.getInstance().putString("nickname", "");
        PrefsManager.getInstance().putString("imageurl", "");
        PrefsManager.getInstance().putBoolean(AppConstants.vipKey, false);
    }

    public static void openQmpActivity(Context context) {
        open(context, new Intent(context, QmpActivity.class));
    }

    /** key "homeset" or "compset" sets that place; any other is a place to go to. */
    public static void openAddressInput(Context context, String key) {
        open(context, new Intent(context, NavActivity.class).putExtra("key", key));
    }

    public static void openUrl(Context context, String url) {
        open(context, new Intent(context, UserAgree.class).putExtra("url", url));
    }

    public static void quitApp(Activity activity) {
        // Only finishes the screens held in ActivityStack; nothing here ends the process or its
        // services.
        ActivityStack.getInstance().finishAll();
    }

    /** Restarts listening, so that a new power-saving window applies at once. */
    public static void refreshPowerSaving(Context context) {
        ActivityUtils.refreshMainService(context);
    }

    public static void checkUpdate(Context context) {
        BmobManager.getInstance().checkAppUpdate(context, 2);
    }

    public static void showGestureGuide(Context context) {
        show(context, "从屏幕左右边缘向内滑动返回上一级，底部横条上滑回到桌面，双击、长按和左右滑动的动作在【全面屏手势】里设置");
        openQmpActivity(context);
    }

    public static void showHelp(Activity activity) {
        new AlertDialog.Builder(activity).setTitle("开通说明")
                .setMessage("开通VIP后可使用息屏唤醒、找手机、全面屏手势等全部功能。支付遇到问题请在【我的】——【意见反馈】联系我们。")
                .setPositiveButton("知道了", null).show();
    }

    /**
     * Lets the user pick the action of one gesture. spec is "preference key,side,current action";
     * the pick is stored under the key and the screen shows it at once.
     */
    public static void showGestureDialog(final Activity activity, String spec) {
        // parts[0] is the preference key and parts[2] the current action; a spec with fewer than
        // three parts throws ArrayIndexOutOfBoundsException.
        final String[] parts = spec.split(",");
        int checked = 0;
        // Finds the index to pre-select, and an unknown action leaves 0, "无"; e.g. the spec
        // "leftBar,left,锁屏" selects index 7.
        for (int i = 0; i < GESTURE_ACTIONS.length; i++) {
            if (GESTURE_ACTIONS[i].equals(parts[2])) {
                checked = i;
            }
        }
        new AlertDialog.Builder(activity).setTitle("选择手势动作")
                .setSingleChoiceItems(GESTURE_ACTIONS, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PrefsManager.getInstance().putString(parts[0], GESTURE_ACTIONS[which]);
                        dialog.dismiss();
                        // Dismissed before recreate, so the dialog is not left attached to the
                        // activity being rebuilt.
                        activity.recreate();
                    }
                }).show();
    }
}
