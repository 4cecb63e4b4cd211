/*
 * Static helpers that turn commands into Android system actions: they start MainService and
 * PlayMusicService with request extras, launch other apps, store pages and web pages through
 * intents, switch Bluetooth, Wi-Fi, the screen and the flashlight, and gate features behind login
 * and VIP checks. The music helpers share two PrefsManager values. modeKey holds "jiache" for
 * driving mode, which play and stop leave in place, and "play" or "" otherwise. musicPosKey holds
 * the track index that next, previous, pause and resume read back and send. matchRule and its two
 * private helpers pull the variable part out of recognized text, using a pattern in which the
 * first x marks that part. Most activity launches add FLAG_ACTIVITY_NEW_TASK so they can run from
 * a service or application context, and service starts switch to startForegroundService on API 26
 * and above.
 */
package com.mivarex.xiaozhi.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import cn.bmob.v3.BmobUser;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.AmapNaviPage;
import com.amap.api.navi.AmapNaviParams;
import com.amap.api.navi.AmapNaviType;
import com.amap.api.navi.AmapPageType;
import com.mivarex.xiaozhi.common.ActivityStack;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.presenter.service.PlayMusicService;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;
import com.mivarex.xiaozhi.view.dialog.KeyDialog;
import com.mivarex.xiaozhi.view.dialog.ShareDialog;

import java.lang.reflect.Method;
import java.util.Set;

import org.litepal.LitePalApplication;

import lib.analytics.event.ChannelUtil;
import lib.analytics.event.EventLogger;

public class ActivityUtils {


    /**
     * Starts the Settings activity named by the component string directly, using a MAIN/LAUNCHER
     * intent with NEW_TASK so any context can call it; if that activity is absent or refuses to
     * start, the exception is swallowed and nothing is shown.
     */
    public static void openPowerSettings(Context context) {
        try {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = ComponentName
                    .unflattenFromString("com.android.settings/.Settings$HighPowerApplicationsActivity");
            intent.setComponent(cn);
            context.startActivity(intent);
        }catch (Exception e){

        }
    }

    /**
     * Sends MainService two requests one second apart: first with wakeUpServiceName 10, then with
     * 9. Each start delivers a new intent to the running service rather than creating a second
     * instance.
     */
    public static void refreshMainService(Context context) {
        final Intent intent = new Intent(context, MainService.class);
        intent.putExtra(AppConstants.wakeUpServiceName, 10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread. The captured Intent is reused, and putExtra overwrites
        // the key, so the delayed start carries only the value 9.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                intent.putExtra(AppConstants.wakeUpServiceName, 9);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent);
                } else {
                    context.startService(intent);
                }
            }
        }, 1000);
    }

    /**
     * Keeps the driving-mode notification text while modeKey is "jiache"; in any other mode it
     * shows the normal running text and clears modeKey to "". It then logs the event and stops
     * PlayMusicService. It needs a MainService because it calls that service's updateNotification.
     */
    public static void stopMusic(MainService context) {
        if (PrefsManager.getInstance().getString(AppConstants.modeKey, "").equals("jiache")) {
            context.updateNotification("驾车模式开启中", "点击关闭驾车模式");
        } else {
            context.updateNotification("小智正在运行中", "");
            PrefsManager.getInstance().putString(AppConstants.modeKey, "");
        }
        EventLogger.logEvent(context, "stopmusic", ChannelUtil.getChannel(context));
        context.stopService(new Intent(context, PlayMusicService.class));
    }

    /**
     * type 1 opens the first saId, and any other value opens the second. The ACTION_VIEW start
     * throws when no installed app handles the alipayqr scheme, and the catch turns that into an
     * install prompt toast.
     */
    public static void openAlipay(Context context, int type) {
        try {
            if (type == 1) {
                Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } else {
                Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=20000056");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            ToastUtil.show(AppContext.getInstance(), "请先安装支付宝");
        }
    }

    /**
     * Returns false when the device has no Bluetooth adapter; otherwise it returns what
     * BluetoothAdapter.disable reports, which is whether the switch-off was started, not that it
     * has finished.
     */
    public static boolean disableBluetooth() {
        boolean enabled = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null){
            enabled = bluetoothAdapter.disable();
        }
        return enabled;
    }

    /**
     * Same shape as disableBluetooth: false without an adapter, otherwise the result of the
     * asynchronous enable request.
     */
    public static boolean enableBluetooth() {
        boolean enabled = false;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if(bluetoothAdapter != null){
            enabled = bluetoothAdapter.enable();
        }
        return enabled;
    }

    @SuppressLint("InvalidWakelockTag")
    public static void wakeScreen(Context context) {
        //点亮屏幕
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at acquire time instead of only keeping it on.
        // The lock is released at once, so the screen then times out as usual.
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK|PowerManager.ACQUIRE_CAUSES_WAKEUP, "bright");
        wl.acquire();
        wl.release();
    }

    /**
     * MODE_IN_COMMUNICATION is set before SCO starts so voice audio can route to the headset; off
     * stops SCO. The speakerphone is always set to the opposite of on.
     */
    public static void setBluetoothMic(Context context, boolean on) {
        AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(on ? AudioManager.MODE_IN_COMMUNICATION : AudioManager.MODE_NORMAL);
        if (on) audioManager.startBluetoothSco(); else audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(on);
        audioManager.setSpeakerphoneOn(!on);
    }

    /**
     * Classifies by the first x only: -1 when there is none, 1 when it is the last character, 2
     * when it is the first, 3 when it sits inside. The order of tests matters for the
     * one-character pattern "x": index 0 also equals length - 1, so it returns 1, not 2.
     */
    private static int getPatternType(String s) {
        int i = -1;
        if (s.indexOf("x") == -1) {
            i = -1;
        } else if (s.indexOf("x") == s.length() - 1) {
            i = 1;
        } else if (s.indexOf("x") == 0) {
            i = 2;
        } else {
            i = 3;
        }
        return i;
    }

    /**
     * Applies one pattern type to resultText and returns the extracted part, or "" for no match.
     * Type -1 returns the marker "-1" on an exact match. s2 is read only by type 3; the other
     * types ignore it.
     */
    private static String extractByPattern(String s1, String s2, String resultText, int type) {
        String result = "";
        switch (type){
            case -1:
                if (s1.equals(resultText)) {
                    result = "-1";
                }
                break;
            case 1:
                // Type 1 needs resultText to start with s1. replace removes every occurrence, not
                // only the leading one: with s1 "open" and text "open open", the result is " ". A
                // remainder that equals s1 itself is rejected.
                if (resultText.contains(s1) && resultText.substring(0, s1.length()).equals(s1)) {
                    if (!s1.equals(resultText.replace(s1, ""))) {
                        result = resultText.replace(s1, "");
                    }
                }
                break;
            case 2:
                // substring throws when resultText is shorter than s1. matchRule's catch turns
                // that into an empty result.
                String ending = resultText.substring(resultText.length() - s1.length());
                if (ending.equals(s1)) {
                    if (!resultText.equals(resultText.replace(s1, ""))) {
                        result = resultText.replace(s1, "");
                    }
                }
                break;
            case 3:
                // Both substrings throw when resultText is shorter than either edge, and
                // matchRule's catch handles that as well. Prefix and suffix are checked
                // independently, so they may overlap in a short text.
                String head = resultText.substring(0, s1.length());
                String tail = resultText.substring(resultText.length() - s2.length());
                if (s1.equals(head) && s2.equals(tail)) {
                    // Trace: prefix "from", suffix "to", text "from a to" gives head "from" and
                    // tail "to"; removing both yields " a ".
                    result = resultText.replace(s1, "").replace(s2, "");
                }
                break;
        }
        return result;
    }

    /**
     * Returns the variable part of resultText for pattern s, the pattern itself on an exact match
     * of an x-less pattern, or "" for no match or any exception. The switch starts at the branch
     * chosen by getPatternType and falls through, so each later branch is also tried until one
     * yields a non-empty result.
     */
    public static String matchRule(String s, String resultText) {
        try {
            int i = getPatternType(s);
            String result = "";
            // 未匹配时依次向下尝试后续分支
            switch (i) {
                case -1:
                    // The "-1" marker from extractByPattern only signals the exact match; the
                    // caller gets s back.
                    result = extractByPattern(s, s, resultText, -1);
                    if (!TextUtils.isEmpty(result)) {
                        return s;
                    }
                case 1:
                    // For an x-less pattern that did not match exactly, indexOf is -1, so
                    // substring(0, -1) throws and the catch makes the result "".
                    String s1 = s.substring(0, s.indexOf("x"));
                    result = extractByPattern(s1, s1, resultText, 1);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                case 2:
                    // Trace: s "xsong" gives index 5 - 0 = 5, and s2 = s.substring(1) = "song".
                    // Text "play song" ends with "song", so " play " minus "song" leaves "play ".
                    int index = s.length() - s.indexOf("x");
                    String s2 = s.substring(s.length() - index + 1);
                    result = extractByPattern(s2, s2, resultText, 2);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
                case 3:
                    // Splits at the first x: "fromxto" gives prefix "from" and suffix "to". If the
                    // pattern has more x characters, they stay inside the suffix.
                    String prefix = s.substring(0, s.indexOf("x"));
                    String suffix = s.substring(s.indexOf("x") + 1);
                    result = extractByPattern(prefix, suffix, resultText, 3);
                    if (!TextUtils.isEmpty(result)) {
                        return result;
                    }
            }
        } catch (Exception e) {

        }
        return "";
    }

    /**
     * Returns true only when a bonded device that reports itself connected has the audio/video
     * major class. As a side effect, finding one switches audio to the Bluetooth SCO microphone.
     * Both connection checks call non-public methods by reflection; any lookup or invoke failure
     * lands in the catch and yields false.
     */
    public static boolean isBluetoothMicSupported(Context mContext) {
        boolean isConnected = false;
        try {
            BluetoothAdapter m_BluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            Method method;
            // getConnectionState is called on the default adapter, so a device without Bluetooth
            // throws inside the try and returns false.
            method = BluetoothAdapter.class.getDeclaredMethod("getConnectionState", (Class[]) null);
            method.setAccessible(true);
            int state = (int) method.invoke(m_BluetoothAdapter, (Object[]) null);

            if (state == BluetoothAdapter.STATE_CONNECTED) {
                Set<BluetoothDevice> devices = m_BluetoothAdapter.getBondedDevices();
                for (BluetoothDevice device : devices) {
                    Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                    method.setAccessible(true);
                    if ((boolean) isConnectedMethod.invoke(device, (Object[]) null)) {
                        //检测音频设备连接情况
                        if (device != null) {
                            // Compares against the exact label getDeviceType returns for
                            // AUDIO_VIDEO, so renaming that label changes this result.
                            if (getDeviceType(device).equals("音频设备")) {
                                // The loop stops at the first audio device after routing the mic
                                // to it, so later bonded devices are never examined.
                                setBluetoothMic(mContext, true);
                                isConnected = true;
                                break;
                            } else {
                                device.getName().contains("EDIFIER");
                                isConnected = false;
                            }
                        }
                    } else {
                        isConnected = false;
                    }
                }
            }
        } catch (Exception e) {
            isConnected = false;
        }

        return isConnected;
    }

    /**
     * 根据蓝牙设备的蓝牙类获取蓝牙类型
     *
     * @param device 蓝牙设备
     * @return 返回蓝牙类型文字信息
     */
    public static String getDeviceType(BluetoothDevice device) {
        // Maps the major device class to a Chinese label. A null device and any class not listed
        // both fall through to "未知...". UNCATEGORIZED has its own label, "未知的". Each call logs the
        // raw class code.
        if (device != null) {
            BluetoothClass bluetoothClass = device.getBluetoothClass();
            int deviceCode = bluetoothClass.getMajorDeviceClass();
            LogUtil.log("xinxi", "" + deviceCode + " ");
            switch (deviceCode) {
                case BluetoothClass.Device.Major.MISC:
                    return "麦克风";
                case BluetoothClass.Device.Major.COMPUTER:
                    return "电脑";
                case BluetoothClass.Device.Major.PHONE:
                    return "电话";
                case BluetoothClass.Device.Major.NETWORKING:
                    return "网络";
                case BluetoothClass.Device.Major.AUDIO_VIDEO:
                    return "音频设备";
                case BluetoothClass.Device.Major.PERIPHERAL:
                    return "外部设备";
                case BluetoothClass.Device.Major.IMAGING:
                    return "镜像";
                case BluetoothClass.Device.Major.WEARABLE:
                    return "穿戴设备";
                case BluetoothClass.Device.Major.TOY:
                    return "玩具";
                case BluetoothClass.Device.Major.HEALTH:
                    return "健康状况";
                case BluetoothClass.Device.Major.UNCATEGORIZED:
                    return "未知的";
            }
        }
        return "未知...";
    }

    /**
     * Opens the store page for packageName through the market scheme. When no installed app
     * handles that scheme, the exception is only printed and the user sees nothing.
     */
    public static void openAppMarket(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 到达设置值获取VIP付费资格
     * @param context 上下文
     * @param description 功能描述
     */
    public static boolean checkPermission(final Activity context, final String description) {

        // Decision ladder: no openid opens the login page and returns false; either VIP flag
        // returns true. A user with invite codes passes only if a vipbean title equals
        // description, and a user without codes is shown the share dialog. Only the true paths
        // grant access; each false path also shows UI.
        if (TextUtils.isEmpty(ImageLoader.getCurrentUser().getOpenid())) {
            ToastUtil.openLoginPage(context);
            ToastUtil.show(context, "登录并分享好友即可解锁功能");
            return false;
        } else if (BmobUser.getCurrentUser(MyUser.class).isVIP()) {
            return true;
        } else if (BmobUser.getCurrentUser(MyUser.class).isVip1()) {
            return true;
        } else if (BmobUser.getCurrentUser(MyUser.class).getInviteCodes().size() > 0) {
            // The current user is fetched again on every access, so all the checks read whatever
            // user BmobUser holds at that moment.
            for (int i = 0; i < BmobUser.getCurrentUser(MyUser.class).getVipbean().size(); i++) {
                if (description.equals(BmobUser.getCurrentUser(MyUser.class).getVipbean().get(i).getTitle())) {
                    return true;
                }
            }
            // Trace: 2 invite codes and 2 vipbean entries titled A and B, asked for C: the counts
            // are equal, so the user is asked to invite one more and the share dialog opens. With
            // 3 codes and the same 2 entries, KeyDialog opens for C instead.
            if (BmobUser.getCurrentUser(MyUser.class).getVipbean().size() == BmobUser.getCurrentUser(MyUser.class).getInviteCodes().size()) {
                ToastUtil.show(context, "再邀请一个好友即可解锁");
                new ShareDialog(context).show();
                return false;
            } else {
                new KeyDialog(context, description).show();
            }
            return false;
        } else {
            ToastUtil.show(context, "邀请好友解锁VIP功能吧");
            new ShareDialog(context).show();
            return false;
        }
    }

    /**
     * 到达设置值获取VIP付费资格
     *
     * @param context     上下文
     * @param description 功能描述
     */
    public static boolean checkVip(final Context context, final String description) {

        // Same ladder as checkPermission, but it takes any Context and shows no dialogs. When the
        // counts differ it opens the VIP page instead of KeyDialog, and a user without invite
        // codes gets only a toast.
        if (TextUtils.isEmpty(ImageLoader.getCurrentUser().getOpenid())) {
            ToastUtil.openLoginPage(context);
            ToastUtil.show(context, "登录并分享好友即可解锁功能");
            return false;
        } else if (BmobUser.getCurrentUser(MyUser.class).isVIP()) {
            return true;
        } else if (BmobUser.getCurrentUser(MyUser.class).isVip1()) {
            return true;
        } else if (BmobUser.getCurrentUser(MyUser.class).getInviteCodes().size() > 0) {
            for (int i = 0; i < BmobUser.getCurrentUser(MyUser.class).getVipbean().size(); i++) {
                if (description.equals(BmobUser.getCurrentUser(MyUser.class).getVipbean().get(i).getTitle())) {
                    return true;
                }
            }
            // Equal vipbean and invite-code counts only show the invite prompt; unlike
            // checkPermission, no share dialog follows.
            if (BmobUser.getCurrentUser(MyUser.class).getVipbean().size() == BmobUser.getCurrentUser(MyUser.class).getInviteCodes().size()) {
                ToastUtil.show(context, "再邀请一个好友即可解锁");
            } else {
                ToastUtil.show(context, "解锁VIP功能吧！");
                ToastUtil.openVipPage(context);
            }
            return false;
        } else {
            ToastUtil.show(context, "邀请好友解锁VIP功能吧");
            return false;
        }
    }

    @SuppressLint("WrongConstant")
    public static boolean joinQQGroup(Context context, String key) {
        // key is appended as-is to the end of an already percent-encoded inner URL, becoming its
        // last parameter.
        Intent intent = new Intent();
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

        try {
            // No FLAG_ACTIVITY_NEW_TASK is added, so from a non-Activity context startActivity
            // throws. That exception also lands in the catch and returns false.
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            // 未安装手Q或安装的版本不支持
            return false;
        }
    }

    /**
     * on is a string: "true" enables, "false" disables with a log and a toast, and any other value
     * disables silently. A null on throws. Keep-screen-on is changed only when context is an
     * Activity; other contexts get just the toasts and logs.
     */
    public static void setDrivingMode(Context context, String on) {
        Window window = context instanceof Activity ? ((Activity) context).getWindow() : null;//获取窗体
        boolean isOpen = false;
        if (on.equals("true")) {
            isOpen = true;
        } else if (on.equals("false")) {
            isOpen = false;
            EventLogger.logEvent(context, "stopjiache", ChannelUtil.getChannel(context));
            ToastUtil.show(context, "退出驾车模式");
        }
        if (isOpen) {
            EventLogger.logEvent(context, "startjaiche", ChannelUtil.getChannel(context));
            ToastUtil.show(context, "开启驾车模式，屏幕保持常亮");
            if (window != null) window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            //还原
            if (window != null) window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    /*上一首*/
    public static void playPreviousMusic(Context context){
        EventLogger.logEvent(context, "music", ChannelUtil.getChannel(context));
        // Decrements the stored index before building the request: a stored 3 becomes 2, and 2 is
        // sent. When nothing is stored, the default -1 gives -2.
        PrefsManager.getInstance().putInt(AppConstants.musicPosKey, (PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1) - 1));
        final Intent intent = new Intent(context, PlayMusicService.class);
        intent.setAction("MUSIC_SERVICE");
        intent.putExtra("action", 1);
        // Reads the value just written back from prefs, so the service receives the updated index.
        intent.putExtra("position", PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));
        intent.putExtra("MSG", 4);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /*下一首*/
    public static void playNextMusic(Context context){
        EventLogger.logEvent(context, "music", ChannelUtil.getChannel(context));
        // Mirror of playPreviousMusic with +1 and MSG 5: a stored 3 becomes 4.
        PrefsManager.getInstance().putInt(AppConstants.musicPosKey, (PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1) + 1));
        final Intent intent = new Intent(context, PlayMusicService.class);
        intent.setAction("MUSIC_SERVICE");
        intent.putExtra("action", 1);
        intent.putExtra("position", PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));
        intent.putExtra("MSG", 5);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /*微信扫一扫*/
    public static void openWeChatScan(Context context){
        try {
            EventLogger.logEvent(context, "wxcode", ChannelUtil.getChannel(context));
            Intent intent = new Intent();
            // Starts the messaging app's launcher activity by explicit component, with the
            // scanner-shortcut extra set to true. Any failure, such as the app not being
            // installed, is swallowed.
            intent.setComponent(new ComponentName("com.tencent.mm",
                    "com.tencent.mm.ui.LauncherUI"));
            intent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("android.intent.action.VIEW");
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /*按当前位置发送音乐指令*/
    public static void pauseMusic(Context context){
        // Sends the stored index with MSG 1 and action 1. The index is not changed here.
        final Intent intent = new Intent(context, PlayMusicService.class);
        intent.setAction("MUSIC_SERVICE");
        intent.putExtra("action", 1);
        intent.putExtra("position", PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));
        intent.putExtra("MSG", 1);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /*播放音乐*/
    public static void playMusic(Context context, int pos){
        // Driving mode survives playback: modeKey becomes "play" only when it is not already
        // "jiache".
        if (!PrefsManager.getInstance().getString(AppConstants.modeKey, "").equals("jiache")) {
            PrefsManager.getInstance().putString(AppConstants.modeKey, "play");
        }
        EventLogger.logEvent(context, "music", ChannelUtil.getChannel(context));
        // Stores pos first, so later next, previous, pause and resume calls work from this track.
        PrefsManager.getInstance().putInt(AppConstants.musicPosKey, pos);
        final Intent intent = new Intent(context, PlayMusicService.class);
        intent.setAction("MUSIC_SERVICE");
        intent.putExtra("position", pos);
        intent.putExtra("MSG", 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /*按当前位置发送音乐指令*/
    public static void resumeMusic(Context context){
        // Like pauseMusic but with MSG 3 and without the "action" extra.
        final Intent intent = new Intent(context, PlayMusicService.class);
        intent.setAction("MUSIC_SERVICE");
        intent.putExtra("position", PrefsManager.getInstance().getInt(AppConstants.musicPosKey, -1));
        intent.putExtra("MSG",3);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    /*按参数控制手电筒*/
    public static void blinkFlashlight(Context context, int startCir, int cirCount, int interval) {
        String[] permissions = {Manifest.permission.CAMERA};
        String info = "相机或或拍照功能\n用于提供打开手电筒功能\n\n";
        // The permission request goes through the current Activity on ActivityStack, while the
        // service start below uses the given context.
        DeviceUtils.requestPermissions(ActivityStack.getInstance().currentActivity(), permissions, info);
        final Intent serverIntent = new Intent(context, MainService.class);
        serverIntent.putExtra("status_flash", "open1");
        // Parameter names differ from the extra keys: startCir goes in "start", cirCount in
        // "stop", and interval in "num". The receiving service reads these keys.
        serverIntent.putExtra("start", startCir);
        serverIntent.putExtra("stop", cirCount);
        serverIntent.putExtra("num", interval);
        serverIntent.putExtra(AppConstants.wakeUpServiceName, 20);
        serverIntent.putExtra("isStart", true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serverIntent);
        } else {
            context.startService(serverIntent);
        }
    }

    /*手电筒*/
    public static void setFlashlight(Context context,boolean isOpen){

        // Both branches send wakeUpServiceName 20; only status_flash, "open" or "close", differs.
        // blinkFlashlight sends the same code with "open1" and its timing extras.
        String[] permissions = {Manifest.permission.CAMERA};
        String info ="相机或或拍照功能\n用于提供打开手电筒功能\n\n";
        DeviceUtils.requestPermissions(ActivityStack.getInstance().currentActivity(),permissions,info);
        EventLogger.logEvent(context, "flash", ChannelUtil.getChannel(context));
        final Intent serverIntent = new Intent(context, MainService.class);
        if (isOpen) {
            serverIntent.putExtra(AppConstants.wakeUpServiceName, 20);
            serverIntent.putExtra("status_flash", "open");
        } else {
            serverIntent.putExtra(AppConstants.wakeUpServiceName, 20);
            serverIntent.putExtra("status_flash", "close");
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serverIntent);
        } else {
            context.startService(serverIntent);
        }
    }

    /*开启小智*/
    public static void startWakeUp(Context context,boolean isStart){
        Intent intent = new Intent(context, ActivityWakeUp.class);
        // The boolean travels as the intent action string, "true" or "false". The receiving
        // activity must parse that string rather than read an extra.
        intent.setAction(""+isStart);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*开关WiFi*/
    public static void setWifiEnabled(Context context,boolean wifiEnabled) {
        // The WifiManager comes from the LitePal application context, not from the context
        // argument, which this method does not use.
        final WifiManager wifi = (WifiManager) LitePalApplication.getContext()
                .getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(wifiEnabled);
    }

    /*打开应用*/
    public static void launchApp(Context context,String packname){
        // Starting this one package also refreshes MainService first, so it receives the 10 and
        // then 9 requests.
        if(packname.equals("com.baidu.BaiduMap")) {
            refreshMainService(context);
        }
        EventLogger.logEvent(context, "app", ChannelUtil.getChannel(context));
        PackageManager packageManager = context.getPackageManager();
        try {
            // getLaunchIntentForPackage returns null for a package that is not installed or has no
            // launcher entry. addFlags then throws, and the catch shows the install prompt.
            // isAppAvailable relies on the same null check.
            Intent intent = packageManager.getLaunchIntentForPackage(packname);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(AppContext.getInstance(), "请先安装应用");
        }
    }

    /*百科*/
    public static void openBaike(Context context,String resultText){
        // Empty text returns before any logging or launch.
        if(TextUtils.isEmpty(resultText)){
            return;
        }
        EventLogger.logEvent(context, "bk", ChannelUtil.getChannel(context));
        // The text is concatenated into the path without encoding; Uri.parse accepts it as given.
        Uri uri = Uri.parse("https://baike.baidu.com/item/" + resultText);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*浏览器*/
    public static void openSearch(Context context,String resultText,int flag){
        // flag 0 opens a web search and flag 1 an app-store search, both for resultText. Any other
        // flag ignores resultText and opens a map marker at the stored "location" value. An empty
        // resultText returns early even for that map case.
        if(TextUtils.isEmpty(resultText)){
            return;
        }
        EventLogger.logEvent(context, "browser", ChannelUtil.getChannel(context));
        Uri uri;
        if (flag == 0) {
            uri = Uri.parse("https://www.baidu.com/s?ie=UTF-8&wd=" + resultText);
        } else if (flag == 1) {
            uri = Uri.parse("http://sj.qq.com/myapp/search.htm?kw=" + resultText);
        } else {
            uri = Uri.parse("http://api.map.baidu.com/marker?location="+PrefsManager.getInstance().getString("location","116674804,39605688")+"&title=我的位置&content=&output=html&src=webapp.baidu.openAPIdemo");
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /*返回桌面*/
    public static void goHome(Context context){
        // MAIN with CATEGORY_HOME resolves to the launcher, which is how this returns the user to
        // the home screen.
        EventLogger.logEvent(context, "startHome", ChannelUtil.getChannel(context));
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        context.startActivity(mHomeIntent);
    }

    /**
     * "家" and "公司" navigate in-app to a saved place: its name comes from "homeset" or "compset"
     * and its coordinates from "homeloc" or "comploc". An unset name opens the address input for
     * that key. Any other loc goes to the external map app chosen by "nav". Any exception falls
     * back to the first map app's navi URI.
     */
    public static void navigateTo(Context context,String loc){
        try {
            Intent intent = new Intent();
            LogUtil.log("xinxi", "loc  " + loc);
            if (loc.equals("家")) {
                if (TextUtils.isEmpty(PrefsManager.getInstance().getString("homeset", ""))) {
                    ToastUtil.show(context, "请设置家的位置");
                    ToastUtil.openAddressInput(context, "homeset");
                } else {
                    // The coordinates are stored as "lat,lng". When none are stored, the default
                    // "," splits into an empty array, split[0] throws, and the catch below runs.
                    String[] split = PrefsManager.getInstance().getString("homeloc",",").split(",");
                    LatLng mPosition = new LatLng(Double.valueOf(split[0]),Double.valueOf(split[1]));

                    Poi naviPoi = new Poi(PrefsManager.getInstance().getString("homeset",""), mPosition, "");
                    AmapNaviParams params = new AmapNaviParams(null, null, naviPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    AmapNaviPage.getInstance().showRouteActivity(context.getApplicationContext(), params, null);
                    EventLogger.logEvent(context, "home", ChannelUtil.getChannel(context));
                }
            } else if (loc.equals("公司")) {
                if (TextUtils.isEmpty(PrefsManager.getInstance().getString("compset",""))) {
                    ToastUtil.show(context, "请设置公司的位置");
                    ToastUtil.openAddressInput(context, "compset");
                } else {
                    String[] split = PrefsManager.getInstance().getString("comploc",",").split(",");
                    LatLng mPosition = new LatLng(Double.valueOf(split[0]),Double.valueOf(split[1]));

                    Poi naviPoi = new Poi(PrefsManager.getInstance().getString("compset",""), mPosition, "");
                    AmapNaviParams params = new AmapNaviParams(null, null, naviPoi, AmapNaviType.DRIVER, AmapPageType.NAVI);
                    AmapNaviPage.getInstance().showRouteActivity(context.getApplicationContext(), params, null);
                    EventLogger.logEvent(context, "company", ChannelUtil.getChannel(context));
                }
            } else {

                // The first named "nav" value sends a map URI; the second sends a POI keyword
                // search restricted to its package. The default "自定义" opens the address input
                // instead of starting an intent.
                if (PrefsManager.getInstance().getString("nav", "自定义").equals("百度地图")) {
                    if (loc.equals("我的位置")) {
                        String[] split = PrefsManager.getInstance().getString("location", "116674804,39605688").split(",");
                        LogUtil.log("xinxi", "" + Double.valueOf(split[1]) /1E6);
                        // The stored location holds two integers scaled by 1E6, and the second
                        // field is placed first. Trace: "2000000,1000000" becomes
                        // location=1.0,2.0.
                        intent.setData(Uri.parse("baidumap://map/geocoder?location="+ Double.valueOf(split[1]) /1E6+","+ Double.valueOf(split[0]) /1E6+ "&src=andr.baidu.openAPIdemo"));
                    } else {
                        intent.setData(Uri.parse("baidumap://map/navi?query="+loc+"&src=andr.baidu.openAPIdemo"));
                    }
                    EventLogger.logEvent(context, "bdmap", ChannelUtil.getChannel(context));
                } else if (PrefsManager.getInstance().getString("nav", "自定义").equals("高德地图")) {
                    Uri uri = Uri.parse("androidamap://poi?sourceApplication=softname&keywords="+loc+"&dev=0");
                    intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
                    intent.setPackage("com.autonavi.minimap");
                    EventLogger.logEvent(context, "gdmap", ChannelUtil.getChannel(context));
                } else {
                    ToastUtil.openAddressInput(context, loc);
                }
                // Only a non-default "nav" value starts the intent; "自定义" has already opened the
                // address input above.
                if (!PrefsManager.getInstance().getString("nav", "自定义").equals("自定义")) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            // This fallback startActivity is outside any try, so if the fallback cannot start
            // either, the exception propagates to the caller and the logging after it is skipped.
            Intent intent = new Intent();
            intent.setData(Uri.parse("baidumap://map/navi?query=" + loc + "&src=andr.baidu.openAPIdemo"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            EventLogger.logError(context, e);
            LogUtil.log("xinxi", e.toString());
        }
    }

    /**
     * Records whether MainService runs. When it stops, the "service_destory" broadcast asks
     * ScreenReceiver to start it again.
     */
    public static void setServiceState(Context context, boolean running) {
        // The flag is stored under accessibilityKey. setPackage limits the broadcast to receivers
        // in this app.
        PrefsManager.getInstance().putBoolean(AppConstants.accessibilityKey, running);
        if (!running) {
            context.sendBroadcast(new Intent("com.example.service_destory").setPackage(context.getPackageName()));
        }
    }

    /** A song that can't be played: the user is told. */
    public static void handlePlayError(Context context) {
        // The toast uses the application context from AppContext, not the context argument.
        ToastUtil.show(AppContext.getInstance(), "这首歌暂时不能播放");
    }

    /** Whether the package is installed and can be opened. */
    public static boolean isAppAvailable(Context context, String packageName) {
        // A null launch intent means the package is either not installed or has no launcher
        // activity; launchApp depends on the same distinction.
        return context.getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }
}
