/*
 * Tracks which app and activity are in the foreground from window-state accessibility events. Each
 * event first marks the service as alive in preferences. When appTag is 2 (its default), the
 * handler then records the current activity and the last foreground package. It skips the system
 * package, repeats of the same package, two listed call screens and any package that contains a
 * blocked fragment. onServiceConnected limits delivered events to window-state changes, and
 * onStartCommand clears the alive flag and then calls VoiceCommandHandler after a delay.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.accessibilityservice.AccessibilityService;
import android.accessibilityservice.AccessibilityServiceInfo;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.AppInfo;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

public class AccessService extends AccessibilityService {

    private PackageManager packageManager;
    /**
     * Filled in onCreate. Matching uses contains, so any package whose name includes one of these
     * fragments is ignored.
     */
    List<String> blockedPackages = new ArrayList<>();

    /**
     * Starts empty, so the first package seen counts as a change and gets recorded.
     */
    String lastPackageName = "";
    String currentActivity = "";
    /**
     * Returns null when the package manager knows no such activity, which filters out window
     * events whose class is not a registered activity.
     */
    private ActivityInfo resolveActivityInfo(ComponentName component) {
        ActivityInfo info = null;
        try {
            info = getPackageManager().getActivityInfo(component, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
        return info;
    }
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        PrefsManager.getInstance().putBoolean(AppConstants.accessServiceKey, true);
        // Any stored appTag other than 2 turns tracking off; an unset value defaults to 2 and
        // tracking stays on.
        if (PrefsManager.getInstance().getInt(AppConstants.appTag, 2) != 2) {
            return;
        }
        switch (event.getEventType()) {//根据事件类型进行相应的处理
            case AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED:
               ComponentName componentName = new ComponentName(event.getPackageName().toString(), event.getClassName().toString());
                boolean activityExists = resolveActivityInfo(componentName) != null;
                if (activityExists){
                    // currentActivity changes only for activities that resolve, so it keeps the
                    // last real activity while other windows come and go.
                    if (!currentActivity.equals(componentName.flattenToShortString())){
                        currentActivity = componentName.flattenToShortString();
                        if (currentActivity.equals("com.tencent.mobileqq/com.tencent.av.ui.AVActivity")){

                        }else if (currentActivity.equals("com.tencent.mm/.plugin.voip.ui.VideoActivity")){

                        }
                    }
                }
                LogUtil.log("xinxi",componentName.flattenToShortString());
                // Skipping repeats means lastPackageName updates only when the foreground package
                // changes; two windows in a row from the same package record it once.
                if (event.getPackageName().toString().equals("android")
                        || lastPackageName.equals(event.getPackageName().toString())
                        || currentActivity.equals("com.tencent.mobileqq/com.tencent.av.ui.AVActivity")
                        || currentActivity.equals("com.tencent.mm/.plugin.voip.ui.VideoActivity"))
                    break;
                // A blocked match returns before lastPackageName is updated, so switching to a
                // blocked package and back to the previous one is not counted as a change.
                for (int i = 0; i < blockedPackages.size(); i++) {
                    if (event.getPackageName().toString().contains(blockedPackages.get(i))) {
                        return;
                    }
                }
                lastPackageName = event.getPackageName().toString();
                LogUtil.log("xinxi",lastPackageName);
                List<AppInfo> appInfos = AppContext.getInstance().getAppInfoList();
                int k,size = appInfos.size();
                boolean hasPackage = false;
                // Linear search of the cached app list; hasPackage becomes true when the new
                // foreground package is one of the stored apps.
                for (k = 0; k < size; k++) {
                    if (appInfos.get(k).getPkgName().equals(lastPackageName)) {
                        hasPackage = true;
                        break;
                    }
                }
                if (!hasPackage) {
                    for (k = 0; k < size && appInfos.get(k).getPkgName().equals(lastPackageName); k++) {
                    }
                }
                break;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        blockedPackages.add("com.android.systemui");
        blockedPackages.add("com.baidu.input");
        blockedPackages.add("com.iflytek.inputmethod");
        blockedPackages.add("com.sohu.inputmethod.sogou");
        blockedPackages.add("com.tencent.qqpinyin");
        blockedPackages.add("com.komoxo.octopusime");
        blockedPackages.add("com.android.quicksearchbox");

        packageManager = getPackageManager();
    }

    @Override
    public void onInterrupt() {
        LogUtil.log("xinxi","onInterrupt");
    }

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        LogUtil.log("xinxi","onServiceConnected");
        PrefsManager.getInstance().putBoolean(AppConstants.accessServiceKey, true);
        AccessibilityServiceInfo mServiceInfo = new AccessibilityServiceInfo();
        // This object replaces the service's configuration, so from here on only window-state
        // events reach onAccessibilityEvent.
        mServiceInfo.eventTypes = AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED;
        mServiceInfo.feedbackType = AccessibilityServiceInfo.FEEDBACK_GENERIC;
        mServiceInfo.flags = AccessibilityServiceInfo.FLAG_INCLUDE_NOT_IMPORTANT_VIEWS;
        setServiceInfo(mServiceInfo);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The flag is cleared here and set again by the next accessibility event or connection, so
        // it shows whether events are actually arriving.
        PrefsManager.getInstance().putBoolean(AppConstants.accessServiceKey, false);
        // The handler belongs to the thread that runs onStartCommand, the main thread; the 800 ms
        // delay gives events time to set the flag again before VoiceCommandHandler.isEnabled runs.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                VoiceCommandHandler.getInstance().isEnabled();
            }
        }, 800);
        // START_STICKY asks the system to recreate the service after it is killed, and then
        // onStartCommand runs again.
        return Service.START_STICKY;
    }
}
