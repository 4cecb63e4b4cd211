/*
 * Holds the offline wake-up engine as a process-wide singleton. start passes its parameters as
 * JSON, and release stops detection and drops the instance.
 */
package com.mivarex.xiaozhi.speech;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.mivarex.xiaozhi.common.AppContext;

import org.json.JSONObject;

import java.util.Map;

/** Offline wake-up: the engine's "wp" events go to the listener. */
public class WakeUpEngine {
    private static WakeUpEngine instance;
    private final EventManager wp;
    private final EventListener listener;

    private WakeUpEngine(EventListener listener) {
        this.listener = listener;
        wp = EventManagerFactory.create(AppContext.getInstance(), "wp");
        wp.registerListener(listener);
    }

    /**
     * The first call's listener is used; later calls ignore theirs until release.
     */
    public static synchronized WakeUpEngine getInstance(EventListener listener) {
        if (instance == null) {
            instance = new WakeUpEngine(listener);
        }
        return instance;
    }

    public void start(Map<String, Object> params) {
        wp.send("wp.start", new JSONObject(params).toString(), null, 0, 0);
    }

    public void stop() {
        wp.send("wp.stop", "{}", null, 0, 0);
    }

    /**
     * Stops detection before unregistering the listener; clearing instance lets the next
     * getInstance attach a new listener.
     */
    public synchronized void release() {
        stop();
        wp.unregisterListener(listener);
        instance = null;
    }
}
