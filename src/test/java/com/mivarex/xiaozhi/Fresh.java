/*
 * Resets, by reflection, static state that the app and its libraries keep between tests. Listed
 * static fields are emptied or nulled, a few particular fields get their starting values back, and
 * the SpeechService and ActivityStack singletons are cleared in place. AppTestCase calls reset
 * first in every setup; a class or field named here that does not exist throws and fails that
 * setup.
 */
package com.mivarex.xiaozhi;

import android.database.sqlite.SQLiteOpenHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collection;
import java.util.Map;

/**
 * Robolectric gives every test a new Application, but the app's singletons live on in the shared
 * class loader; this clears them before a test (and lets ButterKnife take clicks again).
 */
public final class Fresh {
    /**
     * Each entry is a fully qualified class name and a static field declared in that exact class.
     * getDeclaredField does not find inherited fields.
     */
    private static final String[][] STATICS = {
            {"com.mivarex.xiaozhi.presenter.service.MainService", "instance"},
            {"com.mivarex.xiaozhi.presenter.VoiceCommandHandler", "instance"},
            {"com.mivarex.xiaozhi.presenter.appinfo.AppInfoPresenter", "instance"},
            {"com.mivarex.xiaozhi.view.dialog.ApkUpdateDialog", "instance"},
            {"com.mivarex.xiaozhi.speech.VoiceRecognizer", "instance"},
            {"com.mivarex.xiaozhi.speech.WakeUpEngine", "instance"},
            {"com.mivarex.xiaozhi.util.VolumeManager", "instance"},
            {"com.mivarex.xiaozhi.util.AudioFocusManager", "instance"},
            {"com.yhao.floatwindow.FloatWindow", "windows"},
            {"com.baidu.speech.EventManager", "managers"},
            {"cn.bmob.v3.Bmob", "store"},
            {"cn.bmob.v3.BmobUser", "session"},
            {"org.litepal.crud.DataSupport", "helper"},
    };

    private Fresh() {
    }

    public static void reset() throws Exception {
        for (String[] s : STATICS) {
            Field field = Class.forName(s[0]).getDeclaredField(s[1]);
            field.setAccessible(true);
            Object value = field.get(null);
            // Maps and collections are emptied in place rather than replaced, which works even
            // when the field is final.
            if (value instanceof Map) {
                ((Map<?, ?>) value).clear();
            } else if (value instanceof Collection) {
                ((Collection<?>) value).clear();
            } else if (!Modifier.isFinal(field.getModifiers())) {
                // An open helper is closed before its reference is dropped, so its database
                // connection does not outlive the test.
                if (value instanceof SQLiteOpenHelper) {
                    ((SQLiteOpenHelper) value).close();
                }
                field.set(null, null);
            }
        }
        Field shortcut = Class.forName("com.mivarex.xiaozhi.presenter.VoiceCommandHandler").getDeclaredField("lastShortcutTime");
        shortcut.setAccessible(true);
        // The value is boxed to Long, which Field.set accepts only if the field is a long or Long.
        shortcut.set(null, -1L);
        Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        clicks.setAccessible(true);
        // ButterKnife's debouncing listener turns this static flag off on a click and back on from
        // a posted task. A test that ended before that task ran would leave every click ignored.
        clicks.set(null, true);
        // The SpeechService object itself is kept; only its tts field is dropped.
        Object speech = Class.forName("com.mivarex.xiaozhi.log.SpeechService").getMethod("getInstance").invoke(null);
        Field tts = speech.getClass().getDeclaredField("tts");
        tts.setAccessible(true);
        tts.set(speech, null);
        Object stack = Class.forName("com.mivarex.xiaozhi.common.ActivityStack").getMethod("getInstance").invoke(null);
        Field activities = stack.getClass().getDeclaredField("activities");
        activities.setAccessible(true);
        ((Collection<?>) activities.get(stack)).clear();
    }
}
