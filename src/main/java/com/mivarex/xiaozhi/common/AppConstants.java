/*
 * Holds the strings that preferences, intent extras, broadcasts and floating windows use as keys,
 * plus the ids of outside SDKs and the app's folder on external storage. Each is a plain static
 * final String, so a reader and a writer agree only while both use the same constant.
 */
package com.mivarex.xiaozhi.common;

import android.os.Environment;

/**
 * Preference keys, intent extras, window tags and ids shared across the app. The command extra and
 * the on/off state share one string, so writer and reader meet.
 */
public class AppConstants {
    // MainService's command extra and its on/off state (an int: 2 on, 8001 off)
    public static final String serviceKey = "serviceState";
    public static final String wakeUpServiceName = serviceKey;
    // AccessService's own connected flag (a boolean)
    public static final String accessServiceKey = "accessServiceOn";
    /**
     * A key separate from accessServiceKey, so the two flags are stored apart and can differ.
     */
    public static final String accessibilityKey = "accessibilityOn";
    public static final String appTag = "appTag";
    public static final String userAgreementKey = "userAgreement";
    /**
     * The stored key is "vip1"; ToastUtil.clearLogin writes false under it when login data is
     * cleared.
     */
    public static final String vipKey = "vip1";
    public static final String screenKey = "screenWake";
    public static final String searchPhoneKey = "searchPhone";
    public static final String volumeKey = "savedVolume";
    public static final String recentAppsKey = "recentApps";
    public static final String musicPosKey = "musicPosition";
    public static final String modeKey = "mode";
    /**
     * powerSaveKey switches power saving, and startTimeKey and stopTimeKey hold the bounds of its
     * window; ToastUtil.refreshPowerSaving restarts listening so that a changed window applies at
     * once.
     */
    public static final String powerSaveKey = "powerSave";
    public static final String startTimeKey = "powerSaveStart";
    public static final String stopTimeKey = "powerSaveStop";
    public static final String blueMirrorKey = "bluetoothMic";
    public static final String payTimeKey = "payTime";
    /**
     * These two are intent action strings carrying the package prefix, unlike the plain preference
     * keys around them.
     */
    public static final String phoneRefreshKey = "com.mivarex.xiaozhi.PHONE_STATE";
    public static final String ctlActionKey = "com.mivarex.xiaozhi.MUSIC_CONTROL";
    /**
     * Holds display text, the assistant's name, rather than a storage key.
     */
    public static final String appNameKey = "小智同学";
    // gestures: the switch, the action a bar sends, and the guide step (below 0: in use)
    public static final String qmpKey = "gestureEnabled";
    public static final String whichTouchKey = "quickAction";
    public static final String guideKey = "guideStep";
    public static final String upStopKey = "upStopEnabled";
    public static final String orientationKey = "orientation";
    public static final String vibrateKey = "vibrate";
    public static final String barKey = "bar";
    public static final String leftKey = "leftBar";
    public static final String rightKey = "rightBar";
    /**
     * The bottom bar width and the side bar width sit under separate keys, so the two bars are
     * sized independently.
     */
    public static final String widthKey = "bottomBarWidth";
    public static final String gestureBarWidth = "sideBarWidth";
    public static final String gestureBarHeightPercent = "sideBarHeight";
    public static final String gestureBarPositionPercent = "sideBarPosition";
    public static final String bottomBarColor = "bottomBarColor";
    public static final String bottomBarLineHeight = "bottomBarLineHeight";
    public static final String bottomBarPosition = "bottomBarPosition";
    public static final String bottomWindowHeight = "bottomWindowHeight";
    public static final String bottomWindowY = "bottomWindowY";
    public static final String bottomBarVisible = "bottomBarVisible";
    public static final String leftBarVisible = "leftBarVisible";
    public static final String rightBarVisible = "rightBarVisible";
    // floating window tags; the eye-care tag is also the key of the shield colour (HuyanFragment)
    public static final String floatViewKey = "panel";
    public static final String softInputWindowTag = "softInput";
    public static final String bottomKey = "bottom";
    public static final String eyeCareWindowTag = "default_color";
    // outside services
    public static final String apiKey = "YOUR_BMOB_APP_KEY";
    public static final String qqAppId = "YOUR_QQ_APP_ID";
    public static final String wxAppId = "YOUR_WX_APP_ID";
    public static final String appIdSecond = "YOUR_AD_POS_ID";
    /**
     * Built once when the class loads, from the external storage directory plus a trailing slash,
     * so callers append file names directly, e.g. appDataDir + "a.mp3".
     */
    public static final String appDataDir = Environment.getExternalStorageDirectory() + "/xiaozhi/";
}
