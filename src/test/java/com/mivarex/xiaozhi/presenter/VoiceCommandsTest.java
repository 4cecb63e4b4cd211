/*
 * Each test starts the servers and then MainService with code 2, and sends a typed text. ask
 * returns the reply the service broadcasts, and the tests check the intents, prefs and system
 * state the command left behind. Commands handled without going online are checked straight after
 * onStartCommand, without waiting.
 */
package com.mivarex.xiaozhi.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.presenter.service.PlayMusicService;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;

import java.util.Calendar;
import java.util.List;

/** Typed commands (MainService code 19), answered through the stand-in online services. */
public class VoiceCommandsTest extends AppTestCase {
    /**
     * Created anew for each test in assistantOn.
     */
    private MainService service;

    @Before
    public void assistantOn() throws Exception {
        startServers();
        service = startMainService(2);
    }

    private String ask(String text) throws InterruptedException {
        final List<Intent> broadcasts = shadowOf(app).getBroadcastIntents();
        final int before = broadcasts.size();
        // startId 2 follows the 1 that startMainService used.
        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 19).putExtra("Notification", text), 0, 2);
        waitFor(() -> shadowOf(app).getBroadcastIntents().size() > before);
        return shadowOf(app).getBroadcastIntents().get(before).getStringExtra("data").trim();
    }

    @Test
    public void fixedPhraseLightsTheTorch() {
        // No wait: onStartCommand itself records the started torch service intent.
        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 19).putExtra("Notification", "打开手电筒"), 0, 2);
        Intent torch = shadowOf(app).getNextStartedService();
        assertEquals(20, torch.getIntExtra(AppConstants.wakeUpServiceName, 0));
        assertEquals("open", torch.getStringExtra("status_flash"));
    }

    @Test
    public void appMarketPhraseOpensTheMarket() {
        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 19).putExtra("Notification", "应用商店搜索全面屏获取"), 0, 2);
        assertEquals("market://details?id=com.lcr.qmpgesture", shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void callDialsTheNumber() throws Exception {
        assertEquals("好的", ask("打电话给10086"));
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10086", call.getDataString());
    }

    @Test
    public void openAppLaunchesItByItsLabel() throws Exception {
        installApp("com.example.notes", "便签");

        assertEquals("好的", ask("启动便签"));
        assertEquals("com.example.notes", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void songByNameIsSearchedOnline() throws Exception {
        assertEquals("好的", ask("播放晴天"));
        assertEquals("晴天", PrefsManager.getInstance().getString("musicword", ""));
        Intent play = shadowOf(app).getNextStartedService();
        assertEquals(PlayMusicService.class.getName(), play.getComponent().getClassName());
        assertEquals(-2, play.getIntExtra("position", 0));
    }

    @Test
    public void volumeIsSetToThePercent() throws Exception {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals("好的", ask("音量调到50"));
        // Integer division: with a maximum of 15, the expected volume is 15 * 50 / 100 = 7.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 50 / 100, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void dailyAlarmIsSet() throws Exception {
        assertEquals("好的", ask("每天早上七点半叫我"));
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // Read back in the default time zone, and only the hour and minute are compared, so the
        // day the alarm falls on does not matter.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().triggerAtTime);
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
    }

    @Test
    public void weatherOfANamedCityIsLookedUpAndTold() throws Exception {
        // The expected reply ends in a comma, exactly as the service sends it.
        assertEquals("北京今天晴，-3度到8度，白天北风3-4级，夜晚西北风1-2级，", ask("北京天气"));
    }

    @Test
    public void contentAnswerIsShown() throws Exception {
        assertEquals("\u3000\u3000大熊猫是中国特有的熊科动物，以竹子为主食。", ask("什么是熊猫"));
    }

    @Test
    public void unplacedQuestionFallsBackToChat() throws Exception {
        assertEquals("\u3000\u3000你好呀，我是小智", ask("你好"));
    }
}
