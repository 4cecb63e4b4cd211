/*
 * Runs the voice assistant as an accessibility service that also stays in the foreground with a
 * notification. Start commands, screen callbacks, and wake-engine and recognizer callbacks drive
 * it. The recognizer and wake callbacks are given speechHandler, and its messages reach
 * handleCommand. That dispatcher opens a floating panel for listening and slides it out on a timed
 * hide that re-arms wake listening. Window-change events keep a two-entry recent-app list and
 * pause or resume wake listening per foreground app. A flashlight path either holds the torch on
 * or blinks it from a Timer thread until a delayed message or a close command releases the camera;
 * wakeState, panelShown and pendingAction are shared across all these paths.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.admin.DevicePolicyManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import com.baidu.speech.audio.MicrophoneServer;
import com.loonggg.lib.alarmmanager.clock.AlarmManagerUtil;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.listener.PlaybackCallback;
import com.mivarex.xiaozhi.log.SpeechService;
import com.mivarex.xiaozhi.model.AppInfo;
import com.mivarex.xiaozhi.model.bmob.MainControl;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.presenter.receiver.AdminReceiver;
import com.mivarex.xiaozhi.presenter.receiver.ScreenReceiver;
import com.mivarex.xiaozhi.speech.VoiceRecognizer;
import com.mivarex.xiaozhi.speech.WakeUpEngine;
import com.mivarex.xiaozhi.speech2.RecognizerCallback;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.AppUtil;
import com.mivarex.xiaozhi.util.AudioFocusManager;
import com.mivarex.xiaozhi.util.DensityUtils;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.LocationChangeHandler;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.TimeUtil;
import com.mivarex.xiaozhi.util.VolumeManager;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;
import com.yhao.floatwindow.FloatWindow;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Besides the accessibility role, it is the PlaybackCallback listener that initServices hands to
 * ScreenReceiver, so screen on/off callbacks arrive here.
 */
public class MainService extends AccessibilityService implements
        PlaybackCallback {

    /**
     * Assigned in the constructor, so once the system creates the service this refers to the
     * running object that getInstance returns.
     */
    private static MainService instance = null;

    /** 录音开始时间 */
    private int recordStartTime = 0;

    /**
     * Starts empty and is replaced wholesale by loadMainRules, so text handled before the rule
     * query answers is matched against an empty list.
     */
    private List<MainControl> mainRules = new ArrayList<MainControl>();

    /**
     * Last foreground package that passed every filter in onAccessibilityEvent; further events for
     * the same package return early.
     */
    String lastPackage = "";

    /**
     * Filled in onCreate; a window event is dropped when its package name contains any entry as a
     * substring, not only on an exact match.
     */
    List<String> ignoredPackages = new ArrayList<String>();

    /**
     * -1 means no alarm is waiting; otherwise it holds the alarm type deferred while the screen
     * was off, shown and reset by onScreenOn.
     */
    int pendingAlarm = -1;

    public MainService() {
        instance = this;
    }

    /**
     * Returns the object recorded by the constructor; synchronized so concurrent callers do not
     * both pass the null check.
     */
    public static synchronized MainService getInstance() {
        if (instance == null) {
            instance = new MainService();
        }
        return instance;
    }

    private Runnable hideRunnable;

    public DevicePolicyManager devicePolicyManager;

    public ComponentName adminComponent;

    @Override
    public void onStandby() {}

    /**
     * 唤醒回调函数
     *
     * @param wakeType 唤醒类型
     */
    @Override
    public void onWakeEvent(int wakeType) {
        // Type 1 is ignored, 0 starts speech recognition, and any other value is handled like
        // message 7003, which pushes the panel hide 3 s out. handleMessage is called directly
        // instead of sending, so this runs before onWakeEvent returns.
        if (wakeType != 1) {
            if (wakeType == 0) {
                startRecognition();
            } else {
                Message message = new Message();
                message.what = 7003;
                speechHandler.handleMessage(message);
            }
        }
    }

    @Override
    public void onScreenOn() {
        screenOn = true;
        // A pendingAction above -1 means the find-phone alert is still running; turning the screen
        // on ends it, and value 3 means the alert started music, which is stopped as well.
        if (pendingAction > -1) {
            ActivityUtils.setFlashlight(this, false);
            if (pendingAction == 3) {
                ActivityUtils.stopMusic(this);
            }
            pendingAction = -1;
        }
        // Wake listening restarts only in service mode 2 with the engine stopped (wakeState 10);
        // startWakeUp repeats the same check.
        if (PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2
                && wakeState == 10) {
            startWakeUp();
        }
        // An alarm that fired while the screen was dark is shown now and the slot cleared.
        if (pendingAlarm != -1) {
            ToastUtil.showAlarm(this);
            pendingAlarm = -1;
        }
    }

    @Override
    public void onScreenOff() {
        screenOn = false;
        LogUtil.log("xinxi", "screenoff  " + wakeState);
        // Listening survives screen-off when the screen preference or the find-phone preference is
        // set, so with find-phone enabled the wake phrases are still heard in the dark. Otherwise
        // a running engine (wakeState 9) is stopped.
        if (!PrefsManager.getInstance().getBoolean(AppConstants.screenKey, false)
                && !PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, false)
                && PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2) {
            if (wakeState != 10) {
                stopWakeUp();
            }

        }
    }

    @Override
    public void onResume() {

    }

    /**
     * -1 means no find-phone alert; any higher value means one is active. Only 3 is read
     * specially: it marks that the alert started music, so clearing the alert also stops that
     * music.
     */
    int pendingAction = -1;

    /**
     * True between showPanel and hidePanel; each returns early when the flag already has its
     * target value, so repeated calls do not restart the slide animation.
     */
    boolean panelShown = false;
    /**
     * Holds the slide-out animator while it runs; its listener sets it back to null on end or
     * cancel.
     */
    ObjectAnimator panelAnimator = null;
    private TextView titleView;
    private TextView contentView;
    /**
     * Bound to the looper of the thread that constructs the service. It schedules
     * autoHideRunnable, and every reschedule removes the queued one first so at most one hide is
     * pending.
     */
    Handler uiHandler = new Handler();

    /**
     * 自动收起面板并恢复唤醒
     */
    Runnable autoHideRunnable = new Runnable() {

        // Ends a listening round: re-arms wake listening, resumes music the panel paused, empties
        // both text views and slides the panel out.
        @Override
        public void run() {
            startWakeUp();
            if (VoiceCommandHandler.getInstance().isServiceRunning(MainService.this, PlayMusicService.class.getName()))
                ActivityUtils.resumeMusic(MainService.this);
            titleView.setText("");
            contentView.setText("");
            contentView.setVisibility(View.GONE);
            // Replaces the cancel listener set in initPanelViews. From now on a tap pauses music,
            // then either starts a fresh recognition (panel hidden) or pushes the hide back 3 s
            // (panel shown), and shows the panel in both cases.
            FloatWindow.get(AppConstants.floatViewKey).getView()
                    .findViewById(R.id.cancel)
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            LogUtil.log("xinxi", "layout1" + panelShown);
                            if (VoiceCommandHandler.getInstance().isServiceRunning(MainService.this, PlayMusicService.class.getName()))
                                ActivityUtils.pauseMusic(MainService.this);
                            if (!panelShown) {
                                startRecognition();
                            } else {
                                uiHandler.removeCallbacks(autoHideRunnable);
                                uiHandler.postDelayed(autoHideRunnable, 3000);
                            }
                            showPanel();
                        }
                    });
            hidePanel();
        }
    };

    boolean screenOn = true;
    /**
     * 10 means wake listening is stopped and 9 that startWakeUp has started it; stopWakeUp writes
     * 10 again. Starting at 10 lets the first startWakeUp run.
     */
    int wakeState = 10;


    /**
     * Starts one recognition session with fixed engine parameters. Wake listening is stopped
     * first, resetting wakeState to 10, so the wake engine stays off until autoHideRunnable or a
     * panel button calls startWakeUp again.
     */
    private void startRecognition() {

        final Map<String, Object> params = new LinkedHashMap<String, Object>();
        params.put("accept-audio-volume", false);
        params.put("vad", "dnn");
        params.put("pid", 1536);
        // audio.mills carries the milliseconds elapsed since the recorded start time, and is sent
        // only when such a time exists.
        if (recordStartTime > 0) {
            params.put("audio.mills",
                    System.currentTimeMillis() - recordStartTime);
        }

        stopWakeUp();

        VoiceRecognizer.getInstance(this, recognizerCallback).cancel();// 取消之前的
        VoiceRecognizer.getInstance(this, recognizerCallback).start(params);

    }

    /**
     * Doubles as the one-time setup flag in initServices: it stays null until that setup has run.
     */
    private RecognizerCallback recognizerCallback;
    private WakeUpCallback wakeUpCallback;
    private PackageManager packageManager;
    /**
     * 语音指令处理Handler
     */
    Handler speechHandler;

    /**
     * Slides the panel out and shrinks its window back to wrap-content size at x 0. The window
     * updates sit in a try block whose exceptions are dropped, so the slide-out still runs when
     * they fail.
     */
    private void hidePanel() {

        if (panelShown) {

            FloatWindow.get(AppConstants.floatViewKey).getView()
                    .findViewById(R.id.buttonLayout)
                    .setVisibility(View.GONE);
            try {
                FloatWindow.get(AppConstants.floatViewKey).updateFlags(0);
                FloatWindow.get(AppConstants.floatViewKey).updateHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                FloatWindow.get(AppConstants.floatViewKey).updateWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                FloatWindow.get(AppConstants.floatViewKey).updateX(0);
            } catch (Exception e) {

            }

                panelShown = false;
                // The view moves from 0 to minus eight-fifths of 40 dp in pixels, computed in
                // integer math: with dp2px(40) = 120 it is -1*2*120*4/5 = -192 px. showPanel
                // slides back in from the same offset.
                panelAnimator = ObjectAnimator.ofFloat(
                        FloatWindow.get(AppConstants.floatViewKey).getView(),
                        "translationX",
                        0, -1 * 2 * DensityUtils.dp2px(40) * 4 / 5);
                if (panelAnimator != null) {
                    panelAnimator.start();
                }
                panelAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        panelAnimator = null;
                        FloatWindow.get(AppConstants.floatViewKey).getView()
                                .clearAnimation();
                        // After sliding out, the view is hidden completely only when no mode
                        // string is stored and the appTag preference is set; otherwise it stays
                        // visible at reduced opacity.
                        if (TextUtils.isEmpty(PrefsManager.getInstance().getString(AppConstants.modeKey, ""))) {
                            if (PrefsManager.getInstance().getBoolean(AppConstants.appTag, false)) {
                                FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.GONE);
                            }
                        }

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                        super.onAnimationCancel(animation);
                        panelAnimator = null;
                    }
                });
                FloatWindow.get(AppConstants.floatViewKey).getView()
                        .setAlpha(0.5882353f);

        }
    }

    /**
     * 处理语音唤醒与识别过程中转发过来的消息
     */
    public void handleCommand(Message message) {
        // Dispatches on message.what. It serves speechHandler messages and direct calls from
        // onStartCommand and onWakeEvent alike. Any exception is caught and replaced by a 7003
        // message, so a failing step still ends in the timed hide that restores wake listening.
        try {
            switch (message.what) {
                case 2:
                    break;

                case 11: {
                    message.arg1 = 0;
                    // Removing before posting means the panel closes 3 s after the latest event,
                    // not after the first one.
                    uiHandler.removeCallbacks(autoHideRunnable);
                    uiHandler.postDelayed(autoHideRunnable, 3000);
                }
                break;

                case 13: {
                }
                break;

                case 19: {// 语音助手通知
                    if (message.obj != null) {
                        // Text is lower-cased and '+' is replaced by its spoken word before
                        // matching. This path passes 1 as the last argument where case 6 passes 0
                        // for recognized speech.
                        VoiceCommandHandler.getInstance().handleText(this,
                                message.obj.toString().toLowerCase().replace("+", "加"),
                                packageManager,
                                AppContext.getInstance().getInstalledApps(),
                                mainRules,
                                speechHandler,
                                1);
                    }
                }
                break;

                // 7001 carries the phrase the wake engine heard. Music is paused up front; the
                // flashlight, play and skip commands resume it afterwards.
                case 7001: {

                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                        ActivityUtils.pauseMusic(this);


                    Object object = message.obj;
                    if (object != null) {

                        switch (object.toString()) {
                            // The three greeting phrases end any find-phone alert, stop speech
                            // output, wake the screen and open the panel. They answer with one of
                            // three replies picked at random (nextInt(3) yields 0 to 2), shown in
                            // the title and spoken. onWakeEvent(0) then starts recognition for the
                            // follow-up command.
                            case "小智同学":
                            case "小智你好":
                            case "你好小智":

                                if (pendingAction > -1) {
                                    ActivityUtils.setFlashlight(this, false);
                                    if (pendingAction == 3) {
                                        ActivityUtils.stopMusic(this);
                                    }
                                    pendingAction = -1;
                                }
                                SpeechService.getInstance().stop();
                                ActivityUtils.wakeScreen(this);
                                FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.VISIBLE);
                                showPanel();
                                String[] text = new String[]{"我 在", "在", "干嘛"};
                                int n = new Random().nextInt(3);
                                titleView.setText(text[n] + "  ");
                                SpeechService.getInstance().speak(text[n], 0);
                                onWakeEvent(0);

                                break;
                            // This phrase toggles the find-phone alert: an active alert is cleared
                            // and nothing else happens. Otherwise, with find-phone enabled, the
                            // current volume is saved and blinking starts with arguments 500, 500
                            // and 10. If no music is playing, volume goes to maximum, a spoken
                            // prompt is added when the music list is empty, track 0 starts, and
                            // pendingAction 3 records that this music must stop with the alert.
                            case "小智小智":
                                if (pendingAction > -1) {
                                    ActivityUtils.setFlashlight(this, false);
                                    if (pendingAction == 3) {
                                        ActivityUtils.stopMusic(this);
                                    }
                                    pendingAction = -1;
                                    break;
                                }
                                if (PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, false)) {
                                    PrefsManager.getInstance().putInt(AppConstants.volumeKey,
                                            VolumeManager.getInstance(this).getVolume());
                                    ActivityUtils.blinkFlashlight(this, 500, 500, 10);
                                    pendingAction = 1;
                                    pendingAction = 2;
                                    if (!VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName())) {
                                        pendingAction = 3;
                                        VolumeManager.getInstance(this).setVolume(VolumeManager.getInstance(this).getMaxVolume());
                                        if (AppContext.getInstance().getMusicList().size() <= 0) {
                                            SpeechService.getInstance().speak("你又找不到你的手机了吗？", 1);
                                        }
                                        ActivityUtils.playMusic(this, 0);
                                    }
                                }
                                break;
                            // These commands resume the music paused at the top of this case; the
                            // pause phrase stops it instead.
                            case "打开手电筒":
                                    ActivityUtils.setFlashlight(this, true);
                                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                                        ActivityUtils.resumeMusic(this);
                                break;
                            case "关闭手电筒":
                                    ActivityUtils.setFlashlight(this, false);
                                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                                        ActivityUtils.resumeMusic(this);
                                break;
                            case "暂停":
                                    ActivityUtils.stopMusic(this);
                                break;
                            case "播放":
                                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                                        ActivityUtils.resumeMusic(this);
                                break;
                            case "上一首":
                                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                                        ActivityUtils.playPreviousMusic(this);
                                    break;
                            case "下一首":
                                    if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName()))
                                        ActivityUtils.playNextMusic(this);
                                    break;
                            default:
                                break;
                        }

                    }

                }
                break;

                case 7003: {
                    uiHandler.removeCallbacks(autoHideRunnable);
                    uiHandler.postDelayed(autoHideRunnable, 3000);
                }
                break;

                // 6 carries the final recognition result. With text, the panel opens and the text
                // goes to VoiceCommandHandler; null means nothing was recognized, so the panel
                // view is hidden and music resumes. The title shows the text followed by two
                // spaces.
                case 6: {
                    if (message.obj != null) {
                        LogUtil.log("xinxi", message.obj.toString() + " length");
                        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.VISIBLE);
                        showPanel();

                            VoiceCommandHandler.getInstance().handleText(this,
                                    message.obj.toString().toLowerCase().replace("+", "加"),
                                    packageManager,
                                    AppContext.getInstance().getInstalledApps(),
                                    mainRules,
                                    speechHandler,
                                    0);
                    } else {
                        contentView.setVisibility(View.GONE);
                        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.GONE);
                        if (VoiceCommandHandler.getInstance().isServiceRunning(this, PlayMusicService.class.getName())) ActivityUtils.resumeMusic(this);
                    }
                    if (message.obj != null) {
                        String cont = message.obj.toString();
                        titleView.setText(cont + "  ");
                    }

                }
                break;

                // Updates only the title; the text is not dispatched as a command.
                case 7: {
                    if (message.obj != null) {
                        String cont = message.obj.toString();
                        titleView.setText(cont + "  ");
                    }
                }
                break;

                case 15:
                case 16:
                    break;

                default:

                    LogUtil.log("xinxi", message.obj.toString());
                    break;
            }
        } catch (Exception e) {
            // The substitute 7003 reschedules the hide and is handled directly rather than posted.
            Message errorMessage = new Message();
            errorMessage.what = 7003;
            handleCommand(errorMessage);
            LogUtil.log("xinxi", "Exception  " + e.getMessage());
        }
    }

    /**
     * 显示悬浮面板
     */

    public void showPanel() {



        // Slides the panel in and enlarges its window to flags 2, a height equal to the screen
        // width, full width and x 60. Speech output is stopped first. Opacity returns to 1 after
        // hidePanel dimmed it.
        if (!panelShown) {

            FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.buttonLayout)
                    .setVisibility(View.VISIBLE);
            SpeechService.getInstance().stop();
            FloatWindow.get(AppConstants.floatViewKey).getView().clearAnimation();
            FloatWindow.get(AppConstants.floatViewKey).getView().invalidate();


            FloatWindow.get(AppConstants.floatViewKey).updateFlags(2);
            FloatWindow.get(AppConstants.floatViewKey).updateHeight(DeviceUtils.getScreenWidth());
            FloatWindow.get(AppConstants.floatViewKey).updateWidth(WindowManager.LayoutParams.MATCH_PARENT);
            FloatWindow.get(AppConstants.floatViewKey).updateX(60);

            FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.VISIBLE);


            ObjectAnimator animator = ObjectAnimator.ofFloat(
                    FloatWindow.get(AppConstants.floatViewKey).getView(),
                    "translationX",
                    -1 * 2 * DensityUtils.dp2px(40) * 4 / 5, 0);
            if (animator != null) {
                animator.start();
            }


            FloatWindow.get(AppConstants.floatViewKey).getView().setAlpha(1);
            panelShown = true;

        }
    }

    public void cleanup() {
    }

    /** Readies the panel for a reply: it shows, and the pending hide waits for the reply's end. */
    public void prepareReply() {
        // Unlike the button paths, no hide is posted here. The panel stays until something such as
        // message 11 or 7003 or a panel button posts autoHideRunnable.
        uiHandler.removeCallbacks(autoHideRunnable);
        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.VISIBLE);
        showPanel();
    }

    /**
     * Nothing runs unless permission was recorded under isPermiss or the release is older than M.
     * The block guarded by recognizerCallback == null runs once per service object: it binds the
     * panel, starts the rule query, creates speechHandler and both callbacks, starts speech output
     * and registers ScreenReceiver. startWakeUp runs on every pass and does nothing when listening
     * is already on.
     */
    public void initServices() {

        if (PrefsManager.getInstance().getBoolean("isPermiss", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {


            if (recognizerCallback == null) {

                initPanelViews();

                loadMainRules();

                // speechHandler is bound to the calling thread's looper, the main thread when
                // called from onCreate, and forwards every message to handleCommand. It must exist
                // before the two callbacks below, which receive it.
                speechHandler = new Handler() {
                    @Override
                    public void handleMessage(Message message) {
                        super.handleMessage(message);

                        handleCommand(message);
                    }
                };

                AppUtil.setHandler(speechHandler);
                recognizerCallback = new RecognizerCallback(speechHandler);
                wakeUpCallback = new WakeUpCallback(speechHandler);

                SpeechService.getInstance().init(MainService.this);

                // Screen on/off, user-present, dialog-close and the app's refresh action all go to
                // ScreenReceiver, which has this service set as its listener.
                IntentFilter intent = new IntentFilter();
                intent.addAction(Intent.ACTION_SCREEN_OFF);
                intent.addAction(Intent.ACTION_SCREEN_ON);
                intent.addAction(Intent.ACTION_USER_PRESENT);

                intent.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

                intent.addAction(AppConstants.phoneRefreshKey);

                screenReceiver = new ScreenReceiver();
                screenReceiver.setScreenListener(this);
                registerReceiver(screenReceiver, intent);
            }

            startWakeUp();


        }


    }

    private ScreenReceiver screenReceiver;

    /**
     * Binds the title and content views of the floating panel, creating the window through
     * VoiceCommandHandler when it does not exist yet, then wires the buttons and hides the view.
     * buttonLayout, line1 and cancel close a shown panel the same way: resume music, restart wake
     * listening and post the hide after 10 ms. line1 and cancel also cancel recognition, and
     * buttonLayout always dismisses any toast, even when the panel is hidden.
     */
    public void initPanelViews() {

        if (FloatWindow.get(AppConstants.floatViewKey) != null) {


            titleView = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.speechtitle);
            contentView = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.speechcontent);
            contentView.setMovementMethod(new ScrollingMovementMethod());
        } else {
            VoiceCommandHandler.getInstance().createFloatWindow();

            titleView = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.speechtitle);
            contentView = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.speechcontent);
            contentView.setMovementMethod(new ScrollingMovementMethod());


        }
        FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.buttonLayout)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {


                        if (panelShown) {


                            if (VoiceCommandHandler.getInstance().isServiceRunning(MainService.this, PlayMusicService.class.getName()))
                                ActivityUtils.resumeMusic(MainService.this);
                            startWakeUp();
                            uiHandler.removeCallbacks(autoHideRunnable);
                            uiHandler.postDelayed(autoHideRunnable, 10);

                        }

                        ToastUtil.cancel(MainService.this);


                    }
                });
        FloatWindow.get(AppConstants.floatViewKey).getView()
                .findViewById(R.id.closeButton)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Closes the panel through the timed hide, which gives listening back.
                        VoiceRecognizer.getInstance(MainService.this, recognizerCallback).cancel();
                        uiHandler.removeCallbacks(autoHideRunnable);
                        uiHandler.postDelayed(autoHideRunnable, 10);
                    }
                });

        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.GONE);

        // Wraps hidePanel alone, without the wake restart and text reset that autoHideRunnable
        // adds.
        hideRunnable = new Runnable() {

            @Override
            public void run() {
                hidePanel();
            }
        };



        FloatWindow.get(AppConstants.floatViewKey).getView()
                .findViewById(R.id.line1)
                .setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (panelShown) {


                            if (VoiceCommandHandler.getInstance().isServiceRunning(MainService.this, PlayMusicService.class.getName()))
                                ActivityUtils.resumeMusic(MainService.this);
                            VoiceRecognizer.getInstance(MainService.this, recognizerCallback).cancel();
                            startWakeUp();
                            uiHandler.removeCallbacks(autoHideRunnable);
                            uiHandler.postDelayed(autoHideRunnable, 10);

                        }


                    }
                });

        // This listener holds only until the first timed hide, when autoHideRunnable installs its
        // own.
        FloatWindow.get(AppConstants.floatViewKey).getView()
        .findViewById(R.id.cancel)
        .setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (panelShown) {


                    if (VoiceCommandHandler.getInstance().isServiceRunning(MainService.this, PlayMusicService.class.getName()))
                        ActivityUtils.resumeMusic(MainService.this);
                    VoiceRecognizer.getInstance(MainService.this, recognizerCallback).cancel();
                    startWakeUp();
                    uiHandler.removeCallbacks(autoHideRunnable);
                    uiHandler.postDelayed(autoHideRunnable, 10);

                }


            }
        });
    }



    /**
     * 朗读文本
     *
     * @param text
     */
    public void speakText(String text) {

        SpeechService.getInstance().speak(text);
    }


    String cameraId;

    /**
     * 服务启动了才启动数字唤醒
     */
    public void startWakeUp() {
        // Starts the wake-word engine only in service mode 2 with wakeState 10, then sets
        // wakeState to 9. Repeated calls therefore start it once, and mode 8001 turns every call
        // into a no-op.
        if (PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2 && wakeState == 10) {
            wakeState = 9;
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("kws-file", "assets:///WakeUp.bin");
            // "assets:///WakeUp.bin" 表示WakeUp.bin文件定义在assets目录下
            WakeUpEngine.getInstance(wakeUpCallback).start(params);
        }

    }

    public void stopWakeUp() {
        // No state check here: it marks listening stopped and stops both the wake engine and any
        // recognition in progress. A second call only repeats the stops, and the reset to 10 lets
        // the next startWakeUp restart.
        wakeState = 10;
        WakeUpEngine.getInstance(wakeUpCallback).stop();

        VoiceRecognizer.getInstance(MainService.this,
                recognizerCallback).stop();
    }

    /**
     * Locks the device at once, but only while AdminReceiver is an active device admin; otherwise
     * the call has no effect. Both fields are fetched again on every call.
     */
    public void lockScreen() {
        devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
        adminComponent = new ComponentName(this, AdminReceiver.class);
        if (devicePolicyManager != null) {
            if (adminComponent != null) {
                if (devicePolicyManager.isAdminActive(adminComponent)) {
                    devicePolicyManager.lockNow();// 直接锁屏
                    LogUtil.log("jian", "LOCK1");

                }
            }
        }


    }

    //切换到上一个应用
    public void openRecentApp(Context mContext) {


        // Reads the recent-app list kept by onAccessibilityEvent, newest first, so index 0 is the
        // current app and index 1 the previous one. Short lists are padded at the front with this
        // app's package so index 1 exists: [] becomes [own, own], and [A] becomes [own, A], which
        // reopens A. A package without a launch intent ends the call silently.
        List<String> taskInfolist = PrefsManager.getInstance().getList(AppConstants.recentAppsKey, String[].class);

        final PackageManager packageManager = mContext.getPackageManager();
        for (int i = 0; i < taskInfolist.size(); i++) {

            Log.i(MicrophoneServer.TAG,
                    "top running app is : " + taskInfolist.get(i));
        }
        if (taskInfolist.size() == 1) {
            taskInfolist.add(0, "com.mivarex.xiaozhi");
        } else if (taskInfolist.size() == 0) {
            taskInfolist.add(0, "com.mivarex.xiaozhi");
            taskInfolist.add(0, "com.mivarex.xiaozhi");
        }
        Intent LaunchIntent = packageManager
                .getLaunchIntentForPackage(taskInfolist.get(1));
        if (LaunchIntent == null) {

            return;
        }
        LaunchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        mContext.startActivity(LaunchIntent);


    }

    //获取输入法列表
    public List<String> getInputMethodPackages() {
        // Collects the package name of every installed input method. onCreate adds these to
        // ignoredPackages so keyboard windows do not change lastPackage or wake listening.
        InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> inputMethodInfos = inputMethodManager.getInputMethodList();
        List<String> inputMethods = new ArrayList<String>();
        for (InputMethodInfo inputMethodInfo : inputMethodInfos) {
            inputMethodInfo.loadLabel(this.getPackageManager());    //获取输入的应用名称
            inputMethods.add(inputMethodInfo.getPackageName());     //获取应用包名
        }
        return inputMethods;
    }

    //获取主要规则
    public void loadMainRules() {
        // Queries the rule list asynchronously. On failure it falls back to the copy stored under
        // MAIN_RULES when that list is non-empty; otherwise it shows a network toast and leaves
        // mainRules as it was. On success the result replaces mainRules outright.
        BmobManager.getInstance().queryMainControls(new HttpCallback() {

            @Override
            protected void dispatchError(Exception e) {
                super.dispatchError(e);
                if (PrefsManager.getInstance().getList("MAIN_RULES", MainControl[].class).size() > 0)
                    mainRules = PrefsManager.getInstance().getList("MAIN_RULES", MainControl[].class);
                else
                    ToastUtil.show(MainService.this, "请检查网络连接！");
            }

            @Override
            protected void dispatchSuccess(Object t) {
                super.dispatchSuccess(t);
                mainRules = (List<MainControl>) t;


            }
        });
    }

    /**
     * Legacy camera used for the torch below API 23, and as the fallback when CameraManager
     * rejects cameraId. A non-null value means it is open and waits for releaseFlash to release
     * it.
     */
    Camera camera;
    private Camera.Parameters cameraParams;

    private CameraManager cameraManager;
    /**
     * Holds the torch on. On API 23+ it asks CameraManager, and an IllegalArgumentException
     * switches to the legacy camera, opened here if needed. Below API 23 it relies on case 20 of
     * onStartCommand having opened camera and cameraParams just before posting it. Each legacy
     * path waits 100 ms before setting torch mode and starting the preview.
     */
    Runnable torchRunnable = new Runnable() {


        @Override
        public void run() {

            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    try {
                        cameraManager.setTorchMode(cameraId, true);


                    } catch (CameraAccessException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {

                        if (camera == null) {
                            camera = Camera.open();
                            cameraParams = camera.getParameters();
                        }
                        Thread.sleep(100);
                        cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                        camera.setParameters(cameraParams);
                        camera.startPreview();

                    }


                } else {
                    Thread.sleep(100);
                    cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    camera.setParameters(cameraParams);
                    camera.startPreview();

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * 处理启动服务时携带的指令
     *
     * @param intent
     * @param flags
     * @param startId
     * @return
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Dispatches on the integer extra under serviceKey, defaulting to 2. A null intent, as on
        // a sticky restart, is also treated as 2 and re-enables the assistant. voiceCommand is
        // refreshed from preferences on each non-null start, so case 14 uses the current shortcut
        // setting. Every path returns START_STICKY.
        ViewConfiguration.getDoubleTapTimeout();
        int msg;
        if (intent == null) {
            msg = 2;
        } else {
            voiceCommand = PrefsManager.getInstance().getString(AppConstants.whichTouchKey, "");
            msg = intent.getIntExtra(AppConstants.serviceKey, 2);
        }
        Message message = new Message();
        switch (msg) {

            // 2 turns the assistant on: the mode is saved, audio focus is requested, wake
            // listening starts, and the running notification is shown; tapping it sends 17 back
            // here.
            case 2:
                PrefsManager.getInstance().putInt(AppConstants.serviceKey, 2);
                AudioFocusManager.getInstance(this).requestFocus();


                startWakeUp();



                updateNotification("小智正在运行中", "");


                break;

            // 6 and 19 hand the Notification string extra to handleCommand synchronously.
            case 6:
                message.obj = intent
                        .getStringExtra("Notification");
                message.what = 6;
                handleCommand(message);

                break;

            // 12 rebuilds speech output by releasing and then re-initialising it.
            case 12:

                SpeechService.getInstance().release();
                SpeechService.getInstance().init(this);
                break;

            case 14:
                // A shortcut repeated within the double-tap time is dropped, so one gesture acts once.
                if (new VoiceCommandHandler().isDoubleClick()) {
                    // Each branch performs one global or launch action for the configured
                    // shortcut. The two scan shortcuts open another app's scan screen and drop any
                    // exception from the launch.
                    switch (voiceCommand) {
                        case "切换上一应用":
                            openRecentApp(this);
                            break;
                        case "消失到通知栏":
                            FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.GONE);
                            break;
                        case "通知":
                            performGlobalAction(GLOBAL_ACTION_NOTIFICATIONS);
                            break;
                        case "锁屏":
                            lockScreen();
                            break;
                        case "返回上一级":
                            performGlobalAction(GLOBAL_ACTION_BACK);
                            break;
                        case "回到桌面": {
                            Intent homeIntent = new Intent(Intent.ACTION_MAIN);
                            homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            homeIntent.addCategory(Intent.CATEGORY_HOME);
                            startActivity(homeIntent);
                        }
                        break;
                        case "支付宝扫一扫":
                            try {
                                Uri uri = Uri.parse("alipayqr://platformapi/startapp?saId=10000007");
                                Intent scanIntent = new Intent(Intent.ACTION_VIEW, uri);
                                scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(scanIntent);
                            } catch (Exception e) {
                                // 未安装支付宝时忽略
                            }
                            break;
                        case "近期任务":
                            performGlobalAction(GLOBAL_ACTION_RECENTS);
                            break;
                        case "微信扫一扫":
                            try {
                                Intent scanIntent = new Intent();
                                scanIntent.setComponent(new ComponentName("com.tencent.mm",
                                        "com.tencent.mm.ui.LauncherUI"));
                                scanIntent.putExtra("LauncherUI.From.Scaner.Shortcut", true);
                                scanIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                scanIntent.setAction(Intent.ACTION_VIEW);
                                startActivity(scanIntent);
                            } catch (Exception e) {
                                // 未安装微信时忽略
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;

            // 17 is what tapping the running notification sends. It shows the bottom window only
            // when both preferences are set and the window and its view exist.
            case 17:
                if (PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false)
                        && PrefsManager.getInstance().getBoolean(AppConstants.barKey, false)
                        && FloatWindow.get(AppConstants.bottomKey) != null
                        && FloatWindow.get(AppConstants.bottomKey).getView() != null) {
                    FloatWindow.get(AppConstants.bottomKey).getView().setVisibility(View.VISIBLE);
                }
                break;

            // 8001 turns the assistant off. The mode is saved first, so startWakeUp, onScreenOn
            // and onAccessibilityEvent stop restarting listening. Then focus is dropped, and the
            // notification tap offers to re-enable.
            case 8001:
                PrefsManager.getInstance().putInt(AppConstants.serviceKey, 8001);
                AudioFocusManager.getInstance(this).abandonFocus();

                stopWakeUp();


                updateNotification("小智功能已关闭，点击开启", "");
                break;

            case 19:
                message.obj = intent
                        .getStringExtra("Notification");
                message.what = 19;
                handleCommand(message);

                break;

            // 20 controls the flashlight by its status_flash extra. open releases any earlier use,
            // opens the legacy camera below API 23, posts torchRunnable and returns. open1 starts
            // blinking only when not already blinking and start is positive. close releases
            // everything.
            case 20:
                if (intent.getStringExtra("status_flash").equals("open")) {
                    releaseFlash();
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        camera = Camera.open();
                        cameraParams = camera.getParameters();
                    }

                    timerHandler.post(torchRunnable);
                    return START_STICKY;
                }
                if (intent.getStringExtra("status_flash").equals("open1")) {
                    if (!flashing && intent.getIntExtra("start", -1) > 0) {
                        // A previous timer is cancelled before a new one runs FlashTask every 100
                        // ms. A run that finds flashing still false returns at once, so the loop
                        // begins on the first run after flashing is set below.
                        if (flashTask != null) {
                            flashTask.cancel();
                            timer.cancel();
                        }
                        timer = new Timer();

                        flashTask = new FlashTask();
                        timer.schedule(flashTask, 0, 100);
                        flashStartMs = intent.getIntExtra("start", -1);
                        flashStopMs = intent.getIntExtra("stop", -1);
                        flashCount = intent.getIntExtra("num", -1);

                        if (!flashing) {
                            flashing = intent.getBooleanExtra("isStart", true);
                        }

                        // The end message fires after (start + stop) * num plus the longer phase
                        // plus one more start phase. With start 500, stop 500 and num 10, that is
                        // 1000 * 10 + 500 + 500 = 11000 ms.
                        flashMaxMs = (flashStartMs > flashStopMs) ? flashStartMs : flashStopMs;

                        //闪烁结束后发送关闭闪光灯消息
                        Message msg1 = timerHandler.obtainMessage(2);
                        timerHandler.sendMessageDelayed(msg1, (flashStartMs + flashStopMs) * flashCount + flashMaxMs + flashStartMs);
                    }

                } else if (intent.getStringExtra("status_flash").equals("close")) {
                    releaseFlash();
                }


                break;

            // 8, 9 and 10 let other components trigger initServices, startWakeUp or stopWakeUp.
            case 8:
                initServices();
                break;

            case 9:
                startWakeUp();
                break;

            case 10:
                stopWakeUp();
                break;

            default:
                break;
        }

        return START_STICKY;
    }

    /**
     * Acts on API 23+ only, and turns the torch on only while flashing is set, so a late call
     * after releaseFlash leaves it off. An IllegalArgumentException falls back to the legacy
     * camera. Below API 23, FlashTask posts messages 16 and 32 instead.
     */
    private void turnTorchOn() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                if (flashing) {
                    cameraManager.setTorchMode(cameraId, true);
                }


            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                turnTorchOnLegacy();
            }


        }
    }

    /**
     * Opens the legacy camera on first use, then sets torch mode and starts the preview. It is
     * skipped once flashing is cleared.
     */
    private void turnTorchOnLegacy() {
        if (flashing) {
            if (camera == null) {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            }
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(cameraParams);
            camera.startPreview();
        }
    }

    /**
     * Switches the API 23+ torch off whatever flashing holds, and falls back to the legacy path on
     * IllegalArgumentException.
     */
    private void turnTorchOff() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                cameraManager.setTorchMode(cameraId, false);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                turnTorchOffLegacy();
            }


        }
    }

    /**
     * 关闭闪光灯
     */
    private void turnTorchOffLegacy() {
        // Acts only while blinking with a camera open. The camera stays open for the next on phase
        // until releaseFlash releases it.
        if (camera != null) {
            if (flashing) {
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(cameraParams);
            }
        }
    }

    /**
     * Runs flashlight steps on its looper: 16 and 32 are the legacy on/off steps FlashTask posts
     * below API 23. 2 is the end-of-blink message scheduled in case 20; it clears flashing and
     * releases everything.
     */
    public Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 16:
                    turnTorchOnLegacy();
                    break;
                case 32:
                    turnTorchOffLegacy();
                    break;

                case 2:   //关闭闪光灯消息
                    flashing = false;
                    releaseFlash();
                    break;
                default:
                    break;
            }
        }
    };

    private int flashStartMs = 0;   //闪烁时长
    private int flashStopMs = 0;    //频率时长
    private int flashCount = 0;     //闪烁次数
    private int flashMaxMs = 0;     //闪烁时长与频率时长最大值
    /**
     * timer and flashTask are set together in case 20 and cleared together in releaseFlash, so a
     * non-null timer implies a task.
     */
    private Timer timer;
    private FlashTask flashTask;
    /**
     * volatile because FlashTask reads it on the Timer thread while other threads clear it.
     */
    volatile boolean flashing = false;   //闪光灯状态

    /**
     * 频繁闪烁效果线程 FlashTask
     */
    class FlashTask extends TimerTask {

        /**
         * Loops on the Timer thread while flashing stays true. Each cycle waits flashStartMs, then
         * switches the torch off, waits flashStopMs, then switches it on; with 500 and 500 one
         * cycle takes about a second. An interrupted sleep is only logged and the cycle continues.
         * Below API 23 the switches are posted to timerHandler instead of being done on this
         * thread.
         */
        @Override
        public void run(){
            do {
                if (flashing) {
                    try {
                        Thread.sleep(flashStartMs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            turnTorchOff();
                        }else{
                            timerHandler.obtainMessage(32).sendToTarget();
                        }
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                    try {
                        Thread.sleep(flashStopMs);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            turnTorchOn();
                        }else{
                            timerHandler.obtainMessage(16)
                                    .sendToTarget();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }else{
                    return;
                }
            }while(true);
        }
    }

    /**
     * 释放闪光灯
     */
    public void releaseFlash() {

        // Clears flashing first, so FlashTask leaves its loop at the next check and the legacy
        // on/off steps become no-ops. It then turns the API 23+ torch off, ignoring an unknown
        // camera id, cancels the timer and releases the legacy camera. The timer and camera parts
        // check for null, so it can run when nothing is lit.
        flashing = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {

                cameraManager.setTorchMode(cameraId, false);

            } catch (CameraAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
            }


        }
       if (timer != null) {
            timer.cancel();
            timer.purge();
           flashTask.cancel();
           flashTask = null;
            timer = null;
       }
       if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * Every event records that accessibility is active. Nothing more happens when the assistant is
     * off and the qmp preference is unset. Window state changes are handled in two stages: the
     * recent-app list first, then pausing or resuming wake listening for the new foreground app.
     */
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {

        PrefsManager.getInstance().putBoolean(AppConstants.accessibilityKey, true);

        if (PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) != 2 && !PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false))
            return;
        if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {

            if (event.getPackageName()==null) {
                return;
            }
            Intent intent = getPackageManager().
                    getLaunchIntentForPackage(
                            event.getPackageName().toString()
                    );
            // Only packages with a launch intent enter the recent list, kept newest first with at
            // most two entries. Example: [A, X] and a switch to B gives [B, A, X], and removing
            // index 2 leaves [B, A]; another B event leaves it unchanged. An empty list is seeded
            // with this app's package first.
            if (intent != null) {
                List<String> taskInfolist = PrefsManager.getInstance().getList(AppConstants.recentAppsKey, String[].class);

                if (taskInfolist.size() == 0) {
                    taskInfolist.add("com.mivarex.xiaozhi");
                }
                if (!taskInfolist.get(0).equals(event.getPackageName().toString())) {

                    taskInfolist.add(0, event.getPackageName().toString());

                    if (taskInfolist.size() > 2) {
                        for (int i = 0; i < taskInfolist.size(); i++) {
                            LogUtil.log("xinxigetPackageName", taskInfolist.get(i));
                        }
                        taskInfolist.remove(2);
                    }
                    PrefsManager.getInstance().putList(AppConstants.recentAppsKey, taskInfolist);
                }

            }

            // These filters run after the recent list is updated: the system package, a repeat of
            // the last handled package, and any ignored substring all leave lastPackage and wake
            // listening untouched.
            if (event.getPackageName().toString().equals("android")) {
                return;
            }

            if (lastPackage.equals(event.getPackageName().toString())) {
                return;
            }



            for (int i = 0; i < ignoredPackages.size(); i++) {
                if (event.getPackageName().toString().contains(ignoredPackages.get(i)))
                    return;
            }

            lastPackage = event.getPackageName().toString();


            boolean pb = false;


            // An app found in the app info list stops wake listening while it is in front. Any
            // other app restarts listening unless power saving is on and the time falls outside
            // the stored range (default 7:00-23:00). The time is built without zero padding, so
            // 9:05 is passed as "9:5". With an empty list neither branch acts.
            List<AppInfo> appInfoList = AppContext.getInstance().getAppInfoList();
            for (int i = 0; i < appInfoList.size(); i++) {
                if (appInfoList.get(i).getPkgName().equals(lastPackage)) {
                    stopWakeUp();
                    pb = true;
                    break;
                }
            }
            if (!pb) {
                for (int i = 0; i < appInfoList.size(); i++) {
                    if (!appInfoList.get(i).getPkgName().equals(lastPackage)) {

                        Calendar c = Calendar.getInstance();
                        if (PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey, false)) {
                            if (!TimeUtil.isInTimeRange(PrefsManager.getInstance().getString(AppConstants.startTimeKey, "7:00") + "-" + PrefsManager.getInstance().getString(AppConstants.stopTimeKey, "23:00"), c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE))) {
                                return;
                            }
                        }

                        startWakeUp();

                        return;
                    }

                }
            }
        }
    }


    /**
     * 创建前台服务通知
     *
     * @return
     */
    public NotificationCompat.Builder buildNotification(String title, String content) {
        // On API 26+ the builder uses the channel id that updateNotification creates before
        // calling this; older releases set default priority instead. Title, text and small icon
        // are set in both cases, and the content intent is left to the caller.
        NotificationCompat.Builder notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(getApplicationContext(), "小智同学");
            notification = builder;
        } else {

            NotificationCompat.Builder builder;
            builder = new NotificationCompat.Builder(getApplicationContext());
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            notification = builder;
        }
        notification.setContentTitle(title);
        notification.setContentText(content);
        notification.setSmallIcon(R.mipmap.ic_quick);
        return notification;

    }

    /**
     * Provider-change action that Receiver compares incoming actions against.
     */
    private String locationAction = "android.location.PROVIDERS_CHANGED";
    private Receiver locationReceiver;



    /**
     * Sets up in this order: location receiver, then preference resets (accessibility flag off and
     * the recent-app list cleared, so tracking starts fresh), then the foreground notification for
     * the stored mode. Audio focus, when enabled, the alarm callback and the ignored packages
     * follow. packageManager is set before initServices so commands dispatched afterwards can use
     * it, and cameraId is read last, on API 23+ only.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        locationReceiver = new Receiver();
        IntentFilter filter = new IntentFilter();

        filter.addAction(locationAction);
        registerReceiver(locationReceiver, filter);

        PrefsManager.getInstance().putBoolean("isdownload", false);

        PrefsManager.getInstance().putBoolean(AppConstants.accessibilityKey, false);
        PrefsManager.getInstance().remove(AppConstants.recentAppsKey);

        if (PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2) {

            updateNotification("小智正在运行中", "");
        } else {

            updateNotification("小智功能已关闭，点击开启", "");
        }

        if (PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2) {
            AudioFocusManager.getInstance(this).requestFocus();
        }
        // An alarm that fires with the screen off and the screen preference unset is deferred into
        // pendingAlarm for onScreenOn; otherwise it is shown at once.
        AlarmManagerUtil.setAlarmCallback(new AlarmManagerUtil.AlarmCallback() {

            @Override
            public void onAlarm(int type) {
                if (!((PowerManager) getSystemService(Context.POWER_SERVICE)).isScreenOn() && !PrefsManager.getInstance().getBoolean(AppConstants.screenKey, false)) {
                    pendingAlarm = type;
                } else {
                    ToastUtil.showAlarm(MainService.this);
                    pendingAlarm = -1;
                }
            }
        });
        ToastUtil.showAlarm(MainService.this);

        // Window changes from these packages, and from every input method added below, do not
        // update lastPackage or wake listening.
        ignoredPackages.add("com.android.systemui");
        ignoredPackages.add("com.baidu.input");
        ignoredPackages.add("com.tencent.qqpinyin");
        ignoredPackages.add("com.komoxo.octopusime");
        ignoredPackages.add("com.android.quicksearchbox");
        ignoredPackages.addAll(getInputMethodPackages());//增加输入法列表

        cleanup();

        packageManager = getPackageManager();

        initServices();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
            try {
                // The first camera id serves every torch call on API 23+.
                cameraId = cameraManager.getCameraIdList()[0];
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Releases the flashlight first, then wake listening, speech output, both engines, the
        // service-state flag and the receivers. screenReceiver is null-checked because only
        // initServices registers it, after its permission check; onCreate always registers
        // locationReceiver.
        LogUtil.log("xinxi", "service onDestroy");
        releaseFlash();
        stopWakeUp();
        SpeechService.getInstance().release();
        WakeUpEngine.getInstance(wakeUpCallback).release();
        VoiceRecognizer.getInstance(MainService.this,
                recognizerCallback).release();
        ActivityUtils.setServiceState(this, false);
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        unregisterReceiver(locationReceiver);
        cleanup();
    }

    @Override
    public void onInterrupt() {
        LogUtil.log("xinxi", "onInterrupt");
    }



    @Override
    public void onLowMemory() {
        LogUtil.log("xinxi", "service onLowMemory");
        super.onLowMemory();
    }

    /**
     * Limits delivered events to window state changes, the only type onAccessibilityEvent handles,
     * and includes views the system marks unimportant.
     */
    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        LogUtil.log("xinxi", "onServiceConnected");

        PrefsManager.getInstance().putBoolean(AppConstants.accessibilityKey, true);

        AccessibilityServiceInfo accessibilityServiceInfo = new AccessibilityServiceInfo();

        accessibilityServiceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        accessibilityServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        accessibilityServiceInfo.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;

        setServiceInfo(accessibilityServiceInfo);
    }



    @Override
    public boolean onUnbind(Intent intent) {
        Log.i("Tag", "服务1：onUnbind1");
        PrefsManager.getInstance().putBoolean(AppConstants.accessibilityKey, false);
        cleanup();
        return true;
    }

    /**
     * Shortcut action chosen in settings; onStartCommand reads it and case 14 matches it.
     */
    private String voiceCommand = "";

    /**
     * Starts location updates when a provider change arrives and location is enabled; any other
     * action is only logged.
     */
    public class Receiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.i("xinxi", intent.getAction());
            if (intent.getAction().matches(locationAction)) {
                if (DeviceUtils.isLocationEnabled(context)) {
                    LocationChangeHandler.getInstance().startLocating(context);
                }

            }


        }
    }

    /**
     * Creates the high-importance channel again, builds the notification and picks the tap target
     * from the title. The two titles compared here open ActivityWakeUp with different actions, and
     * any other title sends mode 17 back to this service. startForeground with id 1 replaces the
     * earlier notification each time, so the title passed in also decides what a tap does.
     */
    public void updateNotification(String title,String content){
        NotificationManager noti = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel chan1 = new NotificationChannel("小智同学", "小智同学", NotificationManager.IMPORTANCE_HIGH);
            chan1.enableLights(true);
            chan1.setLightColor(Color.RED);
            chan1.enableVibration(false);
            chan1.setVibrationPattern(new long[]{0});
            noti.createNotificationChannel(chan1);
        }
        NotificationCompat.Builder localBuilder = buildNotification(title, content);
        if(title.equals("驾车模式开启中")){
            int requestCode = 0;
            Intent intent = new Intent(this, ActivityWakeUp.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("Notification");
            PendingIntent pendingIntent = PendingIntent.getActivity(this,requestCode,intent,0);
            localBuilder.setContentIntent(pendingIntent);
        }else if(title.equals("小智功能已关闭，点击开启")){
            int requestCode = 0;
            Intent intent = new Intent(this, ActivityWakeUp.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("startwakeup");
            PendingIntent pendingIntent = PendingIntent.getActivity(this, requestCode, intent, 0);
            localBuilder.setContentIntent(pendingIntent);
        }else{
            int requestCode = 0;
            Intent intent = new Intent(this,MainService.class);
                intent.putExtra(AppConstants.serviceKey, 17);
            PendingIntent pendingIntent = PendingIntent.getService(this,requestCode,intent,0);
            localBuilder.setContentIntent(pendingIntent);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            startForeground(1,
                    localBuilder.build());
        } else {
            startForeground(1,
                    localBuilder.getNotification());
        }

    }
}
