/*
 * Listens to the offline wake-up engine, keeps only successful detections and forwards the heard
 * word to the handler given at construction.
 */
package com.mivarex.xiaozhi.presenter.service;

import android.os.Handler;
import android.os.Message;

import com.baidu.speech.EventListener;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.json.JSONObject;

/**
 * Posts 7001 with the word heard by the wake-up engine. The user's own wake word (saved under
 * "wakeupword") counts as 小智同学.
 */
class WakeUpCallback implements EventListener {
    private final Handler handler;

    WakeUpCallback(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onEvent(String name, String params, byte[] data, int offset, int length) {
        // All other wake-up events are ignored.
        if (!"wp.data".equals(name)) {
            return;
        }
        try {
            JSONObject json = new JSONObject(params);
            // A missing errorCode counts as 0, so only a reported non-zero code drops the event.
            if (json.optInt("errorCode", 0) != 0) {
                return;
            }
            // getString throws when the word is absent; the catch logs the exception, and no
            // message is sent.
            String word = json.getString("word");
            if (word.equals(PrefsManager.getInstance().getString("wakeupword", ""))) {
                word = "小智同学";
            }
            handler.sendMessage(handler.obtainMessage(7001, word));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
