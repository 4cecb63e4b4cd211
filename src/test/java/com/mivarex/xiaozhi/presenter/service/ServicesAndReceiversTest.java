/*
 * Checks MainService's command handling and the broadcasts the app reacts to: torch commands (code
 * 20) and FlashService, screen off and on, boot, a Bluetooth headset connecting, and switching or
 * locking through code 14. Wake-up listening is probed with listening. Tests that start the
 * service call startMainService(2), so their later commands use startIds from 2.
 */
package com.mivarex.xiaozhi.presenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.KeyguardManager;
import android.app.admin.DevicePolicyManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.accessibility.AccessibilityEvent;

import com.baidu.speech.EventManager;
import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.presenter.receiver.AdminReceiver;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

public class ServicesAndReceiversTest extends AppTestCase {

    /**
     * Feeds EventManager a "wp" event with errorCode 1 and no word, and returns whether something
     * took it; the tests read true as wake-up listening.
     */
    private static boolean listening() {
        return EventManager.hear("wp", "wp.data", "{\"errorCode\":1}");
    }

    private static Intent command(int code) {
        return new Intent().putExtra(AppConstants.wakeUpServiceName, code);
    }

    @Test
    public void torchGoesOnAndOffByCommand() throws Exception {
        MainService service = startMainService(2);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        // The torch turns on only after the main looper runs; turning it off is checked without
        // idling.
        service.onStartCommand(command(20).putExtra("status_flash", "open"), 0, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        service.onStartCommand(command(20).putExtra("status_flash", "close"), 0, 3);
        assertFalse(shadowOf(cameras).getTorchMode("0"));

        Intent blink = command(20).putExtra("status_flash", "open1").putExtra("start", 50).putExtra("stop", 50).putExtra("num", 3);
        // The same blink intent is sent first with isStart false and then as it is. The test then
        // waits for the torch to go on and then off, at 50 ms steps for 3 blinks.
        service.onStartCommand(new Intent(blink).putExtra("isStart", false), 0, 4);
        service.onStartCommand(blink, 0, 5);
        waitFor(() -> shadowOf(cameras).getTorchMode("0"));
        waitFor(() -> !shadowOf(cameras).getTorchMode("0"));
        service.onDestroy();

        // FlashService is then driven directly: isStart false lights the torch once the looper
        // runs, and the blink intent must switch it off and on again.
        FlashService flash = Robolectric.buildService(FlashService.class).create().get();
        flash.onStartCommand(new Intent().putExtra("isStart", false), 0, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        flash.onStartCommand(new Intent().putExtra("start", 50).putExtra("stop", 50).putExtra("num", 3), 0, 2);
        waitFor(() -> !shadowOf(cameras).getTorchMode("0"));
        waitFor(() -> shadowOf(cameras).getTorchMode("0"));
        flash.onDestroy();
    }

    @Test
    public void screenOffStopsListeningUnlessScreenWakeIsSetAndScreenOnRestartsIt() {
        startMainService(2);
        // With screenKey unset, screen off stops wake-up listening and screen on starts it again.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(listening());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listening());

        // With screenKey set, listening survives screen off.
        PrefsManager.getInstance().putBoolean(AppConstants.screenKey, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(listening());
    }

    @Test
    public void bootStartsTheAssistant() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot receiver starts MainService with code 2.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(MainService.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getIntExtra(AppConstants.wakeUpServiceName, 0));

        // The service is built from that same intent with isPermiss false and then created and
        // destroyed. Nothing is asserted, so this step only has to not throw.
        PrefsManager.getInstance().putBoolean("isPermiss", false);
        Robolectric.buildService(MainService.class, start).create().destroy();
    }

    @Test
    public void headsetConnectingSwitchesTheMicWhenSet() {
        PrefsManager.getInstance().putBoolean(AppConstants.blueMirrorKey, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setProfileConnectionState(BluetoothProfile.HEADSET, BluetoothProfile.STATE_CONNECTED);
        BluetoothDevice headset = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
        // BluetoothClass's constructor is hidden, so it is called by reflection, with the major
        // class AUDIO_VIDEO.
        shadowOf(headset).setBluetoothClass(ReflectionHelpers.callConstructor(BluetoothClass.class,
                ReflectionHelpers.ClassParameter.from(int.class, BluetoothClass.Device.Major.AUDIO_VIDEO)));
        app.sendBroadcast(new Intent(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, headset));
        shadowOf(Looper.getMainLooper()).idle();

        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // With blueMirrorKey set, a connecting audio headset must leave the phone in communication
        // mode with SCO on.
        assertEquals(AudioManager.MODE_IN_COMMUNICATION, audio.getMode());
        assertTrue(audio.isBluetoothScoOn());
    }

    @Test
    public void frontAppIsTrackedSoTheLastOneCanBeReopened() {
        installApp("com.example.notes", "便签");
        installApp("com.example.maps", "地图");
        MainService service = startMainService(2);
        // notes and then maps become the front app in turn, so the previous app is notes.
        for (String name : new String[]{"com.example.notes", "com.example.maps"}) {
            AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
            event.setPackageName(name);
            service.onAccessibilityEvent(event);
        }
        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, "切换上一应用");
        // Cleared, so the activity read next is the one code 14 starts.
        shadowOf(app).clearNextStartedActivities();
        service.onStartCommand(command(14), 0, 2);
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void lockScreenWorksOnceAdminIsGranted() {
        DevicePolicyManager policy = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // Registering AdminReceiver as an active admin lets the lock command take effect.
        shadowOf(policy).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
        MainService service = startMainService(2);
        PrefsManager.getInstance().putString(AppConstants.whichTouchKey, "锁屏");
        service.onStartCommand(command(14), 0, 2);
        assertTrue(((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
    }
}
