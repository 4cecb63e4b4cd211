/*
 * Turns recognized voice text into device actions and also builds the app's floating overlay
 * windows and its QQ, Qzone and WeChat share requests. handleText first tries a fixed set of exact
 * phrases, then keyword rules for opening and closing things, then installed app labels, then rule
 * matches from the MainControl lists, and finally hands the text to searchOnline. The overlays are
 * registered with FloatWindow under tags, and handleText and showReply later look them up by those
 * tags, so createFloatWindow has to run before commands arrive. Settings such as bar sizes,
 * colours and modes live in PrefsManager and are read when the windows are built. Progress is
 * reported to the caller's Handler as message 7003.
 */
package com.mivarex.xiaozhi.presenter;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import lib.analytics.event.ChannelUtil;
import lib.analytics.event.EventLogger;

import com.loonggg.lib.alarmmanager.clock.AlarmManagerUtil;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.listener.GuideListener;
import com.mivarex.xiaozhi.model.bmob.MainControl;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.net.UrlConstants;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.log.SpeechService;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.BitmapUtils;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.ui.view.AutoSplitTextView;
import com.mivarex.xiaozhi.view.ui.view.ColorTextView;
import com.mivarex.xiaozhi.view.ui.view.MyImageButton;
import com.mivarex.xiaozhi.view.ui.view.SoftInputLayout;
import com.yhao.floatwindow.FloatWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 语音指令处理器
 */
public class VoiceCommandHandler {

    /**
     * Scene of the last WeChat share sent. Each WeChat share method overwrites it just before
     * building its request, so it holds the most recent scene.
     */
    private int shareScene = 0;

    /**
     * Builds a WeChat request id from the current time in milliseconds. With no prefix the id is
     * the time alone; with "webpage" it is "webpage" followed by the time digits.
     */
    private String createTransactionId(String prefix) {
        if (prefix == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return prefix + System.currentTimeMillis();
        }
    }

    /**
     * Creates the shared handler on the first call under the class lock, and every later call
     * returns that same object.
     */
    public static VoiceCommandHandler getInstance() {
        synchronized (VoiceCommandHandler.class) {
            if (instance == null) {
                instance = new VoiceCommandHandler();
            }
        }
        return instance;
    }

    /**
     * Package-visible holder for the instance that getInstance creates.
     */
    static VoiceCommandHandler instance;

    /**
     * 天气API
     */

    final void requestWeather(final Handler handler, final String city, final String location, final int day, final int mode) {
        // The location is appended to the URL as given, without encoding.
        String url = UrlConstants.weatherUrl + "&location=" + location + "&key=YOUR_WEATHER_API_KEY";
        // The WeatherCallback gets this handler together with city, day, mode and the caller's
        // Handler, and the response is handled there rather than returned here.
        HttpUtil.get(url, new WeatherCallback(this, city, day, mode, handler));
    }

    /**
     * Uptime in milliseconds of the last accepted shortcut, or -1 before any. The field is static,
     * so every instance shares one timer.
     */
    private static long lastShortcutTime = -1;

    /**
     * Whether a shortcut command (MainService code 14) is to run: false for a repeat within the
     * double-tap time of the last one run, so that one gesture acts once.
     */
    public boolean isDoubleClick() {
        // Uses uptime, which ignores wall-clock changes. Only an accepted call moves the mark.
        // With a 300 ms timeout, calls at 1000, 1200 and 1350 ms are accepted, rejected and
        // accepted, because the 1200 call did not reset the timer.
        long now = SystemClock.uptimeMillis();
        if (lastShortcutTime >= 0 && now - lastShortcutTime < ViewConfiguration.getDoubleTapTimeout()) {
            return false;
        }
        lastShortcutTime = now;
        return true;
    }

    /**
     * Reads the stored accessibility-service switch. If it was never saved, the result is false.
     */
    public boolean isEnabled() {
        return PrefsManager.getInstance().getBoolean(AppConstants.accessServiceKey, false);
    }

    /**
     * 显示悬浮窗
     */
    public void showFloatWindows() {
        //左边悬浮窗
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance());
        // Builds the two side gesture bars from the same stored width, height and position
        // settings, so they only differ in layout and tag. The tags "left" and "right" are used to
        // find them later.
        RelativeLayout sideBarView = (RelativeLayout) inflater.inflate(R.layout.float_left, null);
        // Height and Y are percentages of the screen height, with integer division. On a 2000 px
        // screen the default 70 gives a height of 1400. A position of 30 gives Y = 2000 * 70 / 100
        // = 1400, and the default position 0 gives Y = 2000.
        FloatWindow.Builder floatWindowBuilder = FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(sideBarView).setWidth(PrefsManager.getInstance().getInt(AppConstants.gestureBarWidth, 40)).setHeight(DeviceUtils.getScreenHeight() * PrefsManager.getInstance().getInt(AppConstants.gestureBarHeightPercent, 70) / 100).setY(DeviceUtils.getScreenHeight() * (100 - PrefsManager.getInstance().getInt(AppConstants.gestureBarPositionPercent, 0)) / 100).setDesktopShow(true).setTag("left").setMoveType(1);
        floatWindowBuilder.build();

        //右边悬浮窗
        sideBarView = (RelativeLayout) inflater.inflate(R.layout.float_right, null);
        floatWindowBuilder = FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(sideBarView).setWidth(PrefsManager.getInstance().getInt(AppConstants.gestureBarWidth, 40)).setHeight(DeviceUtils.getScreenHeight() * PrefsManager.getInstance().getInt(AppConstants.gestureBarHeightPercent, 70) / 100).setY(DeviceUtils.getScreenHeight() * (100 - PrefsManager.getInstance().getInt(AppConstants.gestureBarPositionPercent, 0)) / 100).setDesktopShow(true).setTag("right").setMoveType(1);
        floatWindowBuilder.build();

        // The bottom bar window holds a coloured line view plus the volume button. The stored
        // colour defaults to opaque black.
        RelativeLayout bottomBarView = (RelativeLayout) inflater.inflate(R.layout.floatwindow, null);
        ColorTextView tv = (ColorTextView) bottomBarView.findViewById(R.id.bottombar);
        tv.setCtvBackgroundColor(PrefsManager.getInstance().getInt(AppConstants.bottomBarColor, 0xff000000));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tv.getLayoutParams();

        // The line thickness is read from the stored setting, with a default of 14.
        layoutParams.height = PrefsManager.getInstance().getInt(AppConstants.bottomBarLineHeight, 14);
        //位置值不超过80时条型栏贴底并按比例设置下边距，否则居中
        if (PrefsManager.getInstance().getInt(AppConstants.bottomBarPosition, 97) <= 80) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Maps a position from 0 to 80 onto a bottom margin of 0 to 30 using integer steps.
            // For example, 40 gives 40*100/80 = 50, then 50*30/100 = 15, and 80 gives 30. When the
            // setting was never stored, the 97 default above selects centring, so this line's
            // default of 10 only takes effect if the key is stored.
            layoutParams.bottomMargin = PrefsManager.getInstance().getInt(AppConstants.bottomBarPosition, 10) * 100 / 80 * 30 / 100;
        } else {
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        tv.setLayoutParams(layoutParams);
        // The bottom window's width, height and Y come from their own stored keys. Y defaults to
        // 80 px above the screen bottom.
        FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(bottomBarView).setHeight(PrefsManager.getInstance().getInt(AppConstants.bottomWindowHeight, 80)).setWidth(PrefsManager.getInstance().getInt(AppConstants.widthKey, 425)).setY(PrefsManager.getInstance().getInt(AppConstants.bottomWindowY, DeviceUtils.getScreenHeight() - 80)).setMoveType(1).setDesktopShow(true).setTag(AppConstants.bottomKey).build();

        //状态设置
        FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.bottomBarVisible, true) ? View.VISIBLE : View.GONE);
        FloatWindow.get("right").getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.rightBarVisible, true) ? View.VISIBLE : View.GONE);
        FloatWindow.get("left").getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.leftBarVisible, true) ? View.VISIBLE : View.GONE);
        // Runs after each bar has got its own visibility setting, so a bar shows only if both its
        // own switch and the shared gesture switch are on.
        updateVisibility(FloatWindow.get(AppConstants.bottomKey).getView());
        updateVisibility(FloatWindow.get("right").getView());
        updateVisibility(FloatWindow.get("left").getView());
        //音量按钮的引导监听
        MyImageButton volumnbutton = (MyImageButton) FloatWindow.get(AppConstants.bottomKey).getView().findViewById(R.id.volumnbutton);
        // The guide listener on the volume button is attached with an empty body, so guide steps
        // cause no action here.
        volumnbutton.setOnGuideListener(new GuideListener() {
            @Override
            public void onGuideStep(View v, int status) {
            }
        });
    }

    /**
     * Type 0 shows the reply in the floating input window and speaks it. Any other type sends the
     * text as the "data" extra of a "ChatActivity" broadcast, with no speech. The lookup uses the
     * window that createFloatWindow registers under floatViewKey.
     */
    void showReply(int type, String reply) {
        if (type == 0) {
            // Called on the service before the reply text is shown and spoken.
            MainService.getInstance().prepareReply();
            FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.replytext).setVisibility(View.VISIBLE);
            AutoSplitTextView replyText = (AutoSplitTextView) FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.replytext);
            replyText.setText(reply);
            //超过1024字节(GBK)的文本不播报
            try {
                // In GBK a Chinese character takes two bytes, so about 512 Chinese characters fit.
                // If the charset is missing, the exception is printed and nothing is spoken, but
                // the text stays shown.
                if (reply.getBytes("gbk").length <= 1024) {
                    SpeechService.getInstance().speak(reply);
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            Intent intent = new Intent("ChatActivity");
            intent.putExtra("data", reply);
            AppContext.getInstance().sendBroadcast(intent);
        }
    }

    /**
     * 搜索
     *
     * @param service
     * @param cmd
     * @param handler
     * @param packageInfoList
     * @param pManager
     * @param type
     */
    public void searchOnline(final MainService service, final String cmd, final Handler handler, final List<ApplicationInfo> packageInfoList, final PackageManager pManager, final int type) {
        // The map is created empty and passed along. It is not filled here.
        HashMap<String, String> map = new HashMap<>();
        // The query result goes to NliRequest, which receives the command, type, Handler and app
        // list. That callback decides what follows, so this method returns before any answer
        // arrives.
        BmobManager.getInstance().queryAppInfos(new NliRequest(this, map, service, cmd, type, handler, packageInfoList, pManager));
    }

    /**
     * Builds every overlay: the gesture bars and bottom bar, a full-screen input window, an
     * eye-care shade and a zero-width soft-input watcher. The input and eye-care windows start
     * hidden, and commands later show them by tag.
     */
    public void createFloatWindow() {
        LayoutInflater inflater = LayoutInflater.from(AppContext.getInstance());
        LinearLayout inputLayout = (LinearLayout) inflater.inflate(R.layout.inputdialog, null);
        showFloatWindows();
        // The input window spans the full screen height and width from the top-left corner. It is
        // tagged floatViewKey, which is the tag showReply and the driving-mode commands use to
        // find it.
        FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(inputLayout).setHeight(DeviceUtils.getScreenHeight()).setWidth(WindowManager.LayoutParams.MATCH_PARENT).setX(0).setY(0).setMoveType(1).setDesktopShow(true).setTag(AppConstants.floatViewKey).build();
        FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(R.layout.xiaozhi_activity_shield_fullscreen).setHeight(DeviceUtils.getScreenHeight()).setWidth(0, 1.0f).setMoveType(1).setDesktopShow(true).setTag(AppConstants.eyeCareWindowTag).build();
        // The shade colour is stored under the same key as the window tag. When unset, the default
        // value in the code is used.
        FloatWindow.get(AppConstants.eyeCareWindowTag).getView().findViewById(R.id.shield_bg).setBackgroundColor(PrefsManager.getInstance().getInt(AppConstants.eyeCareWindowTag, 0x21B09E34));
        // Both windows are built first and then hidden, so later commands only toggle visibility
        // and never rebuild them.
        FloatWindow.get(AppConstants.eyeCareWindowTag).getView().setVisibility(View.GONE);
        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.GONE);

        // A full-height, zero-width layout whose size changes report the soft keyboard state
        // through the listener below.
        SoftInputLayout relativeLayout = new SoftInputLayout(AppContext.getInstance());
        relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The zero width keeps this window from covering content while its height still follows
        // the screen.
        FloatWindow.with(AppContext.getInstance().getApplicationContext()).setView(relativeLayout).setHeight(ViewGroup.LayoutParams.MATCH_PARENT).setWidth(0).setMoveType(1).setDesktopShow(true).setTag(AppConstants.softInputWindowTag).build();
        relativeLayout.setOnSoftInputStateChangeListener(new SoftInputLayout.OnSoftInputStateChangeListener() {
            @Override
            public void onSoftInputStateChanged(int l, int t, int r, int b) {
                LogUtil.debug("xinxi", "onSoftInputSttateChange");
                // A bottom of 0 is ignored, and so is any change where bottom minus top is under
                // 300 px in absolute value.
                if (b == 0) {
                    return;
                }
                //高度变化过小时忽略
                if (Math.abs(b - t) < 300) {
                    return;
                }
                // Compares the top edge against the longer screen side in portrait and the shorter
                // one in landscape. For a 2160 x 1080 screen in portrait with t = 1200, 2160 -
                // 1200 = 960, which is over 300, so it logs the keyboard as shown.
                if (AppContext.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    if ((Math.max(DeviceUtils.getScreenHeight(), DeviceUtils.getScreenWidth()) - t) > 300) {
                        LogUtil.debug("xinxi", "呼出软键盘");
                    } else {
                        LogUtil.debug("xinxi", "隐藏软键盘");
                    }
                } else if (AppContext.getInstance().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    // In landscape the shorter side is the visible height. With 1080 and t = 900
                    // the difference is 180, so it logs the keyboard as hidden. Either way the
                    // listener only logs.
                    if ((Math.min(DeviceUtils.getScreenHeight(), DeviceUtils.getScreenWidth()) - t) > 300) {
                        LogUtil.debug("xinxi", "呼出软键盘");
                    } else {
                        LogUtil.debug("xinxi", "隐藏软键盘");
                    }
                }
            }
        });
    }

    /**
     * 判断服务是否开启
     */

    public boolean isServiceRunning(Context context, String className) {
        // Returns false for a null or empty name without asking the system.
        boolean isRunning = false;
        // The empty-string test runs first on the literal, so a null name does not throw here.
        if (!"".equals(className) && className != null) {
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            // Looks at no more than 30 running services.
            List<ActivityManager.RunningServiceInfo> servicesList = activityManager
                    .getRunningServices(30);
            Iterator<ActivityManager.RunningServiceInfo> l = servicesList.iterator();
            while (l.hasNext()) {
                ActivityManager.RunningServiceInfo si = l.next();
                // Compares the full class name exactly. The loop keeps going after a hit, but the
                // result stays true.
                if (si.service.getClassName().toString().equals(className)) {
                    isRunning = true;
                }
            }
        }
        return isRunning;
    }

    public void updateVisibility(View view) {
        // A GONE view stays GONE. A visible view follows qmpKey, which defaults to false,
        // so with no stored setting every visible bar is hidden.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        view.setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false) ? View.VISIBLE : View.GONE);
    }

    public void shareToQq(final Activity activity, final IUiListener uiListener, String url) {
        // A new Tencent instance is made on every call from the stored app id. The listener gets
        // the share outcome.
        final Tencent mTencent = Tencent.createInstance(AppConstants.qqAppId, activity.getApplicationContext());
        final Bundle params = new Bundle();
        params.putString(QQShare.SHARE_TO_QQ_TITLE, "一句话体验人工语音智能APP");
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, "http://images.example/2018/09/09/e1847197407c898880e5ff1e3695a17d.png");
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, "轻松语音唤醒手机，一句话解决就可以解决复杂的操作一句话开启语音导航，司机用户的最爱功能；一句话开启播放音乐，轻松播放您的音乐服务；一句话搜索你不知道的问题；一句话开启手机快捷设置；");
        params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "小智同学");
        mTencent.shareToQQ(activity, params, uiListener);
    }


    public void shareToQzone(final Activity activity, final IUiListener uiListener, String url) {
        final Tencent mTencent = Tencent.createInstance(AppConstants.qqAppId, activity.getApplicationContext());
        final Bundle params = new Bundle();
        // Qzone needs the image-text type and takes its image as a list, so the single image URL
        // is wrapped in an ArrayList.
        params.putInt(QzoneShare.SHARE_TO_QZONE_KEY_TYPE, QzoneShare.SHARE_TO_QZONE_TYPE_IMAGE_TEXT);
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, "一句话体验人工语音智能APP");
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, "轻松语音唤醒手机，一句话解决就可以解决复杂的操作一句话开启语音导航，司机用户的最爱功能；一句话开启播放音乐，轻松播放您的音乐服务；一句话搜索你不知道的问题；一句话开启手机快捷设置；");
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> localImageUrls = new ArrayList<>();
        // The loop runs once, so the list holds one image URL.
        for (int i = 0; i < 1; i++) {
            localImageUrls.add("http://images.example/2018/09/09/e1847197407c898880e5ff1e3695a17d.png");
        }
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, localImageUrls);
        mTencent.shareToQzone(activity, params, uiListener);
    }

    public void shareWebpageToSession(Context context, String url) {
        // A session scene sends to a single chat. The timeline method sends to the moments feed
        // and is otherwise the same.
        shareScene = SendMessageToWX.Req.WXSceneSession;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "一句话体验人工语音智能APP";
        msg.description = "轻松语音唤醒手机，一句话解决就可以解决复杂的操作"
                + "一句话开启语音导航，司机用户的最爱功能；"
                + "一句话开启播放音乐，轻松播放您的音乐服务；"
                + "一句话搜索你不知道的问题；"
                + "一句话开启手机快捷设置；";

        // The logo is scaled to a 150 x 150 thumbnail. The full-size bitmap is recycled right
        // after scaling because only the scaled copy is used from then on.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Each request gets a time-based id starting with "webpage".
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene;
        AppContext.getInstance().wxApi.sendReq(req);
    }

    public void shareWebpageToTimeline(Context context, String url) {
        // Same as the session share except for the timeline scene stored in shareScene.
        shareScene = SendMessageToWX.Req.WXSceneTimeline;
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "一句话体验人工语音智能APP";
        msg.description = "轻松语音唤醒手机，一句话解决就可以解决复杂的操作"
                + "一句话开启语音导航，司机用户的最爱功能；"
                + "一句话开启播放音乐，轻松播放您的音乐服务；"
                + "一句话搜索你不知道的问题；"
                + "一句话开启手机快捷设置；";

        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo);
        Bitmap thumbBmp = Bitmap.createScaledBitmap(thumb, 150, 150, true);
        thumb.recycle();
        msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = createTransactionId("webpage");
        req.message = msg;
        req.scene = shareScene;
        AppContext.getInstance().wxApi.sendReq(req);
    }

    /**
     * Every command is first logged as a "wakeUp" event with its text and channel. It then goes
     * through exact phrases, keyword rules, installed app labels, MainControl rules and finally an
     * online search. Unless the online search is reached, the Handler gets message 7003 with arg1
     * 0 at the end.
     */
    public void handleText(MainService service, String cmd, PackageManager pManager, List<ApplicationInfo> packageInfoList, List<MainControl> mainControlService, final Handler handler, int type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("word", cmd);
        map.put("channel", ChannelUtil.getChannel(service));
        EventLogger.onEvent(service, "wakeUp", map);
        //为false时交给网络搜索处理，不再发送结束消息
        boolean shouldFinish = true;
        // Matching is exact, so extra characters or spaces send a command to the default branch.
        switch (cmd) {
            case "小智同学如何用":
            case "小智同学怎么用":
            case "小智同学如何使用":
            case "小智同学怎么使用": {
                showReply(type, "在【首页】打开开关 —— 叫一声【小智同学】即可");
                // The help replies send message 7003 here. Because shouldFinish stays true, the
                // Handler receives 7003 once more after the switch.
                Message message = new Message();
                message.what = 7003;
                handler.handleMessage(message);
                break;
            }
            case "退出驾车模式":
            case "关闭驾车模式":
            case "关掉驾车模式":
            case "结束驾车模式":
                // The flags and notification change only when the stored mode is "jiache". The
                // driving-mode call below runs in every case.
                if (PrefsManager.getInstance().getString(AppConstants.modeKey, "").equals("jiache")) {
                    FloatWindow.get(AppConstants.floatViewKey).updateFlags(131112);
                    PrefsManager.getInstance().putString(AppConstants.modeKey, "");
                    service.updateNotification("小智正在运行中", "");
                }
                ActivityUtils.setDrivingMode(service, "false");
                break;
            case "怎么使用全面屏手势":
            case "使用全面屏":
            case "如何使用全面屏":
            case "使用全面屏手势":
            case "如何使用全面屏手势":
            case "怎么使用全面屏":
            case "全面屏怎么用":
                ToastUtil.showGestureGuide(service);
                break;
            case "打开手电筒":
                ActivityUtils.setFlashlight(service, true);
                break;
            case "打开无线网":
            case "打开wifi":
                ActivityUtils.setWifiEnabled(service, true);
                break;
            case "打开联系人":
            case "拨号":
            case "联系人":
            case "打开拨号":
                ActivityUtils.launchApp(service, "com.android.contacts");
                break;
            case "微信语音不能用":
            case "qq电话不能用":
            case "QQ电话不能用":
            case "qq语音不能用":
            case "微信QQ语音不能用":
            case "QQ语音不能用":
            case "微信电话不能用": {
                showReply(type, "打开软件【设置】——【避开应用】开启辅助功能");
                Message message = new Message();
                message.what = 7003;
                handler.handleMessage(message);
                break;
            }
            case "关掉省电模式":
            case "结束省电模式":
            case "退出省电模式":
            case "关闭省电模式":
                // Clears the saved switch and cancels the two alarms with ids 0 and 1, which are
                // the same ids the enabling command sets.
                PrefsManager.getInstance().putBoolean(AppConstants.powerSaveKey, false);
                AlarmManagerUtil.cancelAlarm(AppContext.getInstance(), "", 0);
                AlarmManagerUtil.cancelAlarm(AppContext.getInstance(), "", 1);
                ToastUtil.refreshPowerSaving(service);
                ToastUtil.show(service, "省电模式已关闭");
                break;
            case "息屏唤醒不能用":
            case "息屏唤醒怎么用":
            case "息屏唤醒怎么使用":
            case "息屏唤醒怎么打开": {
                showReply(type, "在【设置】——【息屏是否唤醒】打开");
                Message message = new Message();
                message.what = 7003;
                handler.handleMessage(message);
                break;
            }
            case "全面屏手势":
            case "全面屏":
            case "手势操作":
                // The flag is saved as true and then read back, so all three bars become visible.
                PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, true);
                FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false) ? View.VISIBLE : View.GONE);
                FloatWindow.get("right").getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false) ? View.VISIBLE : View.GONE);
                FloatWindow.get("left").getView().setVisibility(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false) ? View.VISIBLE : View.GONE);
                break;
            case "关闭手电筒":
                ActivityUtils.setFlashlight(service, false);
                break;
            case "关闭无线网":
            case "关闭wifi":
                ActivityUtils.setWifiEnabled(service, false);
                break;
            case "后台被关闭怎么办":
            case "后台被关闭":
            case "后台被关闭了怎么办":
            case "后台关闭": {
                showReply(type, "在【设置】——【功能异常】——【开启自启】并【关闭省电优化】");
                Message message = new Message();
                message.what = 7003;
                handler.handleMessage(message);
                break;
            }
            case "打开微信扫一扫":
                ActivityUtils.openWeChatScan(service);
                break;
            case "开启护眼模式":
            case "护眼模式":
            case "打开护眼模式":
            case "启动护眼模式":
                FloatWindow.get(AppConstants.eyeCareWindowTag).getView().setVisibility(View.VISIBLE);
                break;
            case "开启省电模式":
            case "省电模式":
            case "打开省电模式":
            case "启动省电模式": {
                // The switch is saved before parsing. If a stored time fails to parse, the
                // exception is printed, no alarm is set, and the toast still reports the mode as
                // on.
                PrefsManager.getInstance().putBoolean(AppConstants.powerSaveKey, true);
                String startTime = PrefsManager.getInstance().getString(AppConstants.startTimeKey, "07:00");
                String stopTime = PrefsManager.getInstance().getString(AppConstants.stopTimeKey, "23:00");
                // The stored times use 24-hour "HH:mm". The defaults are 07:00 for start and 23:00
                // for stop.
                SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                try {
                    // The start alarm uses id 0 and the stop alarm uses id 1, matching the ids
                    // cancelled when the mode is turned off.
                    AlarmManagerUtil.setAlarm(AppContext.getInstance(), 0, format.parse(startTime).getHours(), format.parse(startTime).getMinutes(), 0, 0, "闹钟响了", -1);
                    AlarmManagerUtil.setAlarm(AppContext.getInstance(), 0, format.parse(stopTime).getHours(), format.parse(stopTime).getMinutes(), 1, 0, "闹钟响了", -1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                ToastUtil.refreshPowerSaving(service);
                ToastUtil.show(service, "省电模式已开启");
                break;
            }
            case "抖音":
            case "打开抖音":
                ActivityUtils.launchApp(service, "com.ss.android.ugc.aweme");
                break;
            case "桌面":
            case "回到桌面":
            case "打开桌面":
            case "返回桌面":
                ActivityUtils.goHome(service);
                break;
            case "淘宝":
            case "打开淘宝":
                ActivityUtils.launchApp(service, "com.taobao.taobao");
                break;
            case "上一手":
            case "上一首":
                ActivityUtils.playPreviousMusic(service);
                break;
            case "下一首":
            case "换一首":
                ActivityUtils.playNextMusic(service);
                break;
            case "应用商店搜索全面屏获取":
                ActivityUtils.openAppMarket(service, "com.lcr.qmpgesture");
                break;
            case "开启驾车模式":
            case "驾车模式":
            case "打开驾车模式":
            case "启动驾车模式":
                // The notification changes only when no mode is stored. The window flags and the
                // "jiache" mode are set every time, even if the mode is already on.
                if (TextUtils.isEmpty(PrefsManager.getInstance().getString(AppConstants.modeKey, ""))) {
                    service.updateNotification("驾车模式开启中", "点击关闭驾车模式");
                }
                // Sets window flag value 131240 on the input window. Leaving driving mode puts
                // back 131112.
                FloatWindow.get(AppConstants.floatViewKey).updateFlags(131240);
                PrefsManager.getInstance().putString(AppConstants.modeKey, "jiache");
                ActivityUtils.setDrivingMode(service, "true");
                break;
            case "关闭蓝牙":
                ActivityUtils.disableBluetooth();
                break;
            case "打开天猫":
                ActivityUtils.launchApp(service, "com.tmall.wireless");
                break;
            case "打开蓝牙":
                ActivityUtils.enableBluetooth();
                break;
            case "网址荣耀":
                ActivityUtils.launchApp(service, "com.tencent.tmgp.sgame");
                break;
            case "打开支付宝付款码":
                ActivityUtils.openAlipay(service, 2);
                break;
            case "打开支付宝扫一扫":
                ActivityUtils.openAlipay(service, 1);
                break;
            default: {
                /**系统内置指令**/
                if (cmd.contains("打开") || cmd.contains("回到") || cmd.contains("返回")) {
                    // Stays false when nothing matched. In that case this branch does not break,
                    // and the command goes on to the label and rule matching below.
                    boolean result = false;
                    // Turning gestures on sets all three bars visible directly, without reading
                    // their separate switches.
                    if (cmd.contains("手势") || cmd.contains("全面屏")) {
                        PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, true);
                        FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("right").getView().setVisibility(View.VISIBLE);
                        FloatWindow.get("left").getView().setVisibility(View.VISIBLE);
                        result = true;
                    } else if (cmd.contains("蓝牙麦克风") || cmd.contains("蓝牙的麦克风")) {
                        // Counted as handled even when the device lacks support, so the user still
                        // gets "好的".
                        result = true;
                        if (ActivityUtils.isBluetoothMicSupported(service)) {
                            ActivityUtils.setBluetoothMic(service, true);
                        }
                    } else {
                        //优先级：返回 > 回到 > 打开
                        String splitWord = "";
                        // Each later check overwrites the earlier one, so 返回 beats 回到, which beats
                        // 打开. For "打开回到相册" the split word is 回到 and the name is "相册".
                        if (cmd.contains("打开")) {
                            splitWord = "打开";
                        }
                        if (cmd.contains("回到")) {
                            splitWord = "回到";
                        }
                        if (cmd.contains("返回")) {
                            splitWord = "返回";
                        }
                        // Takes the text after the first place the split word occurs. "打开微信" gives
                        // "微信".
                        String appName = cmd.substring(cmd.indexOf(splitWord) + splitWord.length());
                        // Labels are compared case-insensitively and the loop does not stop at a
                        // hit, so every app with a matching label is launched.
                        for (int i = 0; i < packageInfoList.size(); i++) {
                            if (appName.toLowerCase().equals(pManager.getApplicationLabel(packageInfoList.get(i)).toString().toLowerCase())) {
                                ActivityUtils.launchApp(service, packageInfoList.get(i).packageName);
                                result = true;
                            }
                        }
                        // If no app matched and the text has no "模式", it falls back to a type-1
                        // search for the name. An unmatched "…模式" command falls through instead.
                        if (!result && !cmd.contains("模式")) {
                            result = true;
                            ActivityUtils.openSearch(service, appName, 1);
                        }
                    }
                    if (result) {
                        showReply(type, "好的");
                        Message message = new Message();
                        message.what = 7003;
                        handler.handleMessage(message);
                        break;
                    }
                } else if (cmd.contains("关闭")
                        || cmd.contains("退出")
                        || cmd.contains("结束")
                        || cmd.contains("关掉")
                        ) {
                    // Every command with a close word is answered "好的" and ends here. Anything
                    // that is not gestures, Bluetooth mic or eye care sends the user to the home
                    // screen.
                    if (cmd.contains("手势") || cmd.contains("全面屏")) {
                        PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, false);
                        FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.GONE);
                        FloatWindow.get("right").getView().setVisibility(View.GONE);
                        FloatWindow.get("left").getView().setVisibility(View.GONE);
                    } else if (cmd.contains("蓝牙麦克风") || cmd.contains("蓝牙的麦克风")) {
                        ActivityUtils.setBluetoothMic(service, false);
                    } else if (cmd.contains("护眼模式")) {
                        FloatWindow.get(AppConstants.eyeCareWindowTag).getView().setVisibility(View.GONE);
                    } else {
                        ActivityUtils.goHome(service);
                    }
                    showReply(type, "好的");
                    Message message = new Message();
                    message.what = 7003;
                    handler.handleMessage(message);
                    break;
                }
                // The replacement happens before the label comparison, so "斗音" finds the 抖音 app.
                cmd = cmd.replace("斗音", "抖音");
                // Skipped for weather text, so those commands go straight to rule matching.
                if (!cmd.contains("天气")) {
                    /**安卓系统上的APP**/
                    for (int i = 0; i < packageInfoList.size(); i++) {
                        // Only the label is lowercased, so a match needs the command to be in
                        // lower case and equal to the whole label.
                        if (pManager.getApplicationLabel(packageInfoList.get(i)).toString().toLowerCase().equals(cmd)) {
                            ActivityUtils.launchApp(service, packageInfoList.get(i).packageName);
                            Message message = new Message();
                            message.what = 7003;
                            handler.handleMessage(message);
                            // Returns early after its own 7003 message, which skips the message at
                            // the end of the method.
                            return;
                        }
                    }
                }

                // Holds the shortest rule match found so far. It is empty until the first match.
                String replyFromQcloud = "";
                /**匹配指令规则，取最短的结果**/
                for (int j = 0; j < mainControlService.size(); j++) {
                    // The command does not change inside these loops, so either every match gets
                    // the 百度百科 prefix or none does.
                    List<String> sysrules = mainControlService.get(j).getSysrules();
                    for (int i = 0; i < sysrules.size(); i++) {
                        if (!TextUtils.isEmpty(ActivityUtils.matchRule(sysrules.get(i), cmd))) {
                            if (cmd.contains("百度百科")) {
                                if (TextUtils.isEmpty(replyFromQcloud)) {
                                    replyFromQcloud = "百度百科" + ActivityUtils.matchRule(sysrules.get(i), cmd);
                                }

                                int maxleng = ActivityUtils.matchRule(sysrules.get(i), cmd).length();
                                // The first non-empty match seeds the value, and any later match
                                // of equal or shorter length replaces it. On equal length the
                                // later rule wins. Example: matches "abc" then "ab" then "xy"
                                // leave "xy". The stored length counts the marker too.
                                if (maxleng <= replyFromQcloud.length() - "百度百科".length()) {

                                    replyFromQcloud = "百度百科" + ActivityUtils.matchRule(sysrules.get(i), cmd);
                                }
                            } else {
                                // Works like the branch above without the prefix. With matches
                                // "abcd", then "ab", then "xyz", the result is "ab" because "xyz"
                                // is longer.
                                if (TextUtils.isEmpty(replyFromQcloud)) {
                                    replyFromQcloud = ActivityUtils.matchRule(sysrules.get(i), cmd);
                                }
                                int maxleng = ActivityUtils.matchRule(sysrules.get(i), cmd).length();
                                if (maxleng <= replyFromQcloud.length()) {
                                    replyFromQcloud = ActivityUtils.matchRule(sysrules.get(i), cmd);
                                }
                            }
                        }
                    }
                }
                // A prefixed result opens the encyclopedia page with every copy of the marker
                // removed.
                if (replyFromQcloud.contains("百度百科")) {
                    ActivityUtils.openBaike(service, replyFromQcloud.replace("百度百科", ""));
                    break;
                }
                // A plain match opens a type-0 search for the matched text.
                if (!TextUtils.isEmpty(replyFromQcloud)) {

                    ActivityUtils.openSearch(service, replyFromQcloud, 0);
                    break;
                }
                /**网络搜索**/
                searchOnline(service, cmd, handler, packageInfoList, pManager, type);
                // The online path reports through NliRequest, so no 7003 message is sent from
                // here.
                shouldFinish = false;
                break;
            }
        }
        // Every path that breaks out of the switch ends here. That includes help replies that have
        // already sent their own 7003.
        if (shouldFinish) {
            Message message = new Message();
            message.arg1 = 0;
            message.what = 7003;
            handler.handleMessage(message);
        }
    }
}
