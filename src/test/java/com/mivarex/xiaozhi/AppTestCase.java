/*
 * Base class for the app's Robolectric tests. Before each test, setUpPhone clears leftover statics
 * through Fresh, marks the agreement and permission prefs as accepted, grants runtime permissions,
 * reports overlays as allowed, fixes the device id, adds camera "0" and loads the cloud tables;
 * after each test, any started servers are stopped. Subclasses call startServers when the code
 * under test goes online, then drive it with startMainService, tap, installApp and waitFor.
 */
package com.mivarex.xiaozhi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import cn.bmob.v3.Bmob;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.PrefsManager;

import localservices.ServiceStandIns;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowSettings;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * A phone where the agreement was accepted and the permissions given, with the cloud tables from
 * data/bmob.json and, when a test asks, the stand-in servers of the online services.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    /**
     * The Application Robolectric built for the current test; it is reassigned in every setup.
     */
    protected Application app;
    /**
     * Stays null unless the test called startServers, which is why stopServers checks it.
     */
    private ServiceStandIns servers;

    @Before
    public void setUpPhone() throws Exception {
        // Runs first, so statics left by an earlier test are gone before the prefs, settings and
        // tables below are written.
        Fresh.reset();
        app = RuntimeEnvironment.getApplication();
        PrefsManager.getInstance().putBoolean(AppConstants.userAgreementKey, true);
        PrefsManager.getInstance().putBoolean("isPermiss", true);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowSettings.setCanDrawOverlays(true);
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // Camera id "0" is the one whose torch mode the torch tests read.
        shadowOf(cameras).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        Bmob.importTables(app, read("bmob.json"));
    }

    @After
    public void stopServers() {
        if (servers != null) {
            servers.stop();
        }
    }

    /**
     * Resolves against the working directory, so tests must run from the module folder; a missing
     * file throws and fails the caller.
     */
    protected static String read(String dataFile) throws Exception {
        return new String(Files.readAllBytes(Paths.get("src/test/resources/data", dataFile)), StandardCharsets.UTF_8);
    }

    /** The online services answer from this machine. */
    protected void startServers() throws Exception {
        servers = new ServiceStandIns(read("services.json"));
        // The string start returns is saved under HttpUtil.serverKey. That is why this must run
        // before the request or service that reads the key; PlayMusicServiceTest also builds audio
        // URLs from the same value.
        PrefsManager.getInstance().putString(HttpUtil.serverKey, servers.start());
    }

    /** Runs the main thread, 20 ms a step, until the condition holds while worker threads answer (5 s at most). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Each step advances the main looper's clock by 20 ms, runs the tasks due and then checks
        // the condition. If it is still false, the thread sleeps 20 ms of real time so worker
        // threads can post results. Over 250 steps that is 5 s of sleeping, and even a condition
        // already true costs one idle step.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /** An installed app that the launcher shows. */
    protected void installApp(String packageName, String label) {
        // The component class is the package name plus ".Main", for example
        // com.example.notes.Main; no real class backs it.
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        ActivityInfo activity = new ActivityInfo();
        activity.packageName = packageName;
        activity.name = main.getClassName();
        activity.applicationInfo = new ApplicationInfo();
        activity.applicationInfo.packageName = packageName;
        // nonLocalizedLabel is what loadLabel returns, so code that looks an app up by its label
        // sees this text.
        activity.applicationInfo.nonLocalizedLabel = label;
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // Both the activity and its MAIN/LAUNCHER filter are registered, so a launcher query
        // resolves to this app.
        shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
    }

    /** A tap, and the main thread runs on (ButterKnife takes the next tap only after that). */
    protected static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs onCreate, then onStartCommand with flags 0 and startId 1. Tests that send further
     * commands therefore use startIds from 2 upward.
     */
    protected static MainService startMainService(int code) {
        return Robolectric.buildService(MainService.class, new Intent().putExtra(AppConstants.wakeUpServiceName, code))
                .create().startCommand(0, 1).get();
    }
}
