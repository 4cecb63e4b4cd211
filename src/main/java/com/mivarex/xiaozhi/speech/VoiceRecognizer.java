/*
 * Wraps one online recognition engine as a process-wide singleton. getInstance builds it once and
 * registers an adapter around the callback. start passes its parameters as JSON, stop and cancel
 * send their commands, and release tears the engine down so the next getInstance makes a fresh
 * one.
 */
package com.mivarex.xiaozhi.speech;

import android.content.Context;

import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.mivarex.xiaozhi.speech2.RecogEventAdapter;
import com.mivarex.xiaozhi.speech2.RecognizerCallback;

import org.json.JSONObject;

import java.util.Map;

/** Online speech recognition: the engine's "asr" events reach the callback through RecogEventAdapter. */
public class VoiceRecognizer {
    private static VoiceRecognizer instance;
    private final EventManager asr;
    private final RecogEventAdapter adapter;

    private VoiceRecognizer(Context context, RecognizerCallback callback) {
        // Using the application context keeps the engine from holding on to the calling activity.
        asr = EventManagerFactory.create(context.getApplicationContext(), "asr");
        adapter = new RecogEventAdapter(callback);
        asr.registerListener(adapter);
    }

    /**
     * Once the engine exists, later calls return it and ignore their context and callback until
     * release.
     */
    public static synchronized VoiceRecognizer getInstance(Context context, RecognizerCallback callback) {
        if (instance == null) {
            instance = new VoiceRecognizer(context, callback);
        }
        return instance;
    }

    public void start(Map<String, Object> params) {
        asr.send("asr.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void stop() {
        asr.send("asr.stop", "{}", null, 0, 0);
    }

    public void cancel() {
        asr.send("asr.cancel", "{}", null, 0, 0);
    }

    /**
     * Cancels before unregistering; clearing instance lets a later getInstance register a new
     * callback.
     */
    public synchronized void release() {
        cancel();
        asr.unregisterListener(adapter);
        instance = null;
    }
}
