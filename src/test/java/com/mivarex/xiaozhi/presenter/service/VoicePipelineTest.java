/*
 * Follows one voice turn through MainService, with EventManager events fed by hand: a wake word,
 * then a final recognition result, then the reply spoken through TextToSpeech and shown in the
 * floating panel. After each turn the main looper is advanced and the panel must fold while
 * wake-up listens again. The last test switches the service off with code 8001 and back on with
 * code 2, checking the stored state and the foreground notification.
 */
package com.mivarex.xiaozhi.presenter.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.baidu.speech.EventManager;
import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.time.Duration;

public class VoicePipelineTest extends AppTestCase {

    /**
     * The word is spliced into the JSON unescaped, so it must not contain a quote or a backslash.
     * The assert fails if no listener took the event, and idling runs what the listener posted.
     */
    static void hearWakeWord(String word) {
        assertTrue("wake-up listens", EventManager.hear("wp", "wp.data", "{\"errorCode\":0,\"word\":\"" + word + "\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends one recognition text as a final result; the same unescaped-splicing rule applies.
     */
    static void hearCommand(String text) {
        assertTrue("recognition listens", EventManager.hear("asr", "asr.partial",
                "{\"result_type\":\"final_result\",\"results_recognition\":[\"" + text + "\"]}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Null until the app has created a TextToSpeech; otherwise the last text the most recent
     * instance spoke.
     */
    static String lastSpoken() {
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        return tts == null ? null : shadowOf(tts).getLastSpokenText();
    }

    @Test
    public void wakeWordThenCommandEndsInASpokenAndShownReply() {
        startMainService(2);
        hearWakeWord("小智同学");
        // The wake reply may be any of three texts.
        assertTrue(lastSpoken().equals("在") || lastSpoken().equals("我 在") || lastSpoken().equals("干嘛"));
        // The latest wake lock must already be released.
        assertFalse("the screen is woken, not held on", ShadowPowerManager.getLatestWakeLock().isHeld());

        hearCommand("小智同学怎么用");
        String reply = "在【首页】打开开关 —— 叫一声【小智同学】即可";
        assertEquals(reply, lastSpoken());
        TextView shown = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.replytext);
        assertEquals(reply, shown.getText().toString());

        // Four seconds of main-looper clock; an alpha below 1 means the panel has folded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the panel folds away", FloatWindow.get(AppConstants.floatViewKey).getView().getAlpha() < 1);
        assertTrue("wake-up listens again", EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
    }

    @Test
    public void spokenContentAnswerIsFollowedByListeningAgain() throws Exception {
        startServers();
        startMainService(2);
        hearWakeWord("小智同学");
        hearCommand("讲个笑话");
        // endsWith, because the spoken text has a part before the newline; the answer comes from
        // the servers, so the test waits.
        waitFor(() -> lastSpoken() != null && lastSpoken().endsWith("\n程序员最怕什么？需求改了。"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the panel folds away", FloatWindow.get(AppConstants.floatViewKey).getView().getAlpha() < 1);
        assertTrue("wake-up listens again", EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
    }

    @Test
    public void unspokenAnswerWithBroadcastOffIsFollowedByListeningAgain() throws Exception {
        // With "broadcast" off, the reply is only shown, never spoken.
        PrefsManager.getInstance().putBoolean("broadcast", false);
        startServers();
        startMainService(2);
        hearWakeWord("小智同学");
        hearCommand("讲个笑话");
        TextView shown = FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.replytext);
        waitFor(() -> shown.getText().toString().endsWith("\n程序员最怕什么？需求改了。"));
        // Null, because no TextToSpeech instance was ever created.
        assertEquals(null, lastSpoken());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue("the panel folds away", FloatWindow.get(AppConstants.floatViewKey).getView().getAlpha() < 1);
        assertTrue("wake-up listens again", EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
    }

    @Test
    public void closeButtonFoldsThePanelAndListensAgain() {
        startMainService(2);
        hearWakeWord("小智同学");
        // tap idles the looper, so ButterKnife takes later clicks; the extra 100 ms lets the fold
        // start.
        tap(FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.closeButton));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue("the panel folds away", FloatWindow.get(AppConstants.floatViewKey).getView().getAlpha() < 1);
        assertTrue("wake-up listens again", EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
        // No listener takes the recognition event, which the test reads as recognition cancelled.
        assertFalse("recognition is cancelled", EventManager.hear("asr", "asr.partial", "{}"));
    }

    @Test
    public void switchingOffAndOnKeepsTheStateAndTellsItInTheNotification() {
        MainService service = startMainService(8001);
        // The default of 2 passed to getInt means a result of 8001 can only come from the
        // service's write.
        assertEquals(8001, PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2));
        Notification off = shadowOf(service).getLastForegroundNotification();
        assertEquals("小智功能已关闭，点击开启", off.extras.getString(Notification.EXTRA_TITLE));
        assertFalse("no wake-up while off", EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));

        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 2), 0, 2);
        // Likewise, the default of 8001 shows the 2 was written.
        assertEquals(2, PrefsManager.getInstance().getInt(AppConstants.serviceKey, 8001));
        assertEquals("小智正在运行中", shadowOf(service).getLastForegroundNotification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
    }
}
