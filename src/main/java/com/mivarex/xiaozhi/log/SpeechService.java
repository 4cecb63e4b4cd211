/*
 * Wraps one TextToSpeech engine in a singleton. init builds the engine once and sets language and
 * pitch when the engine reports success; speak either flushes the queue or appends to it; stop
 * halts speech; release shuts the engine down so that init can build a new one. Until init runs,
 * or after release, speak and stop do nothing.
 */
package com.mivarex.xiaozhi.log;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import com.mivarex.xiaozhi.util.AppUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.Locale;

/**
 * The assistant's voice, over Android's TextToSpeech: the voice chosen in the settings ("yuyin"),
 * silent when replies are not to be read out ("broadcast" off). The start (13) and the end (11) of
 * what it says go to MainService's speech handler, which AppUtil holds; a silent reply ends at once.
 */
public class SpeechService {
    private static final SpeechService instance = new SpeechService();
    private TextToSpeech tts;

    public static SpeechService getInstance() {
        return instance;
    }

    public void init(Context context) {
        // A second init is ignored, so the voice preference is read only when the engine is first
        // built; a new choice takes effect after release and another init.
        if (tts != null) {
            return;
        }
        tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    tts.setLanguage(Locale.CHINA);
                    String voice = PrefsManager.getInstance().getString("yuyin", "小智");
                    // "美女" gives pitch 1.4, "男神" gives 0.7, and any other value, the default "小智"
                    // included, gives 1.0.
                    tts.setPitch(voice.equals("美女") ? 1.4f : voice.equals("男神") ? 0.7f : 1.0f);
                }
            }
        });
        tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
                AppUtil.getHandler().sendEmptyMessage(13);
            }

            @Override
            public void onDone(String utteranceId) {
                AppUtil.getHandler().sendEmptyMessage(11);
            }

            @Override
            public void onError(String utteranceId) {
                // An error sends the same end code as a finished utterance, so the handler is
                // never left waiting for an end that will not come.
                onDone(utteranceId);
            }
        });
    }

    public void speak(String text) {
        speak(text, 0);
    }

    /** mode 0 speaks at once, anything else after what is being said. */
    public void speak(String text, int mode) {
        if (tts != null && text != null && PrefsManager.getInstance().getBoolean("broadcast", true)) {
            // Every utterance uses the id "xiaozhi"; the listener above never looks at the id.
            tts.speak(text, mode == 0 ? TextToSpeech.QUEUE_FLUSH : TextToSpeech.QUEUE_ADD, null, "xiaozhi");
        } else if (tts != null && text != null) {
            AppUtil.getHandler().sendEmptyMessage(11);
        }
    }

    public void stop() {
        if (tts != null) {
            tts.stop();
        }
    }

    public void release() {
        if (tts != null) {
            tts.shutdown();
            // Nulled so that a later init builds a fresh engine.
            tts = null;
        }
    }
}
