/*
 * A lazily created singleton that asks AudioManager for lasting focus on the music stream and
 * gives it up again; the same object is the focus listener in both calls.
 */
package com.mivarex.xiaozhi.util;

import android.content.Context;
import android.media.AudioManager;

/** Holds audio focus while the assistant is on, so that it can be heard over other sound. */
public class AudioFocusManager implements AudioManager.OnAudioFocusChangeListener {
    private static AudioFocusManager instance;
    private final AudioManager audioManager;

    private AudioFocusManager(Context context) {
        // Application context, so the singleton holds no Activity.
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    /**
     * The first caller's context is the one kept; later contexts are ignored.
     */
    public static synchronized AudioFocusManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioFocusManager(context);
        }
        return instance;
    }

    /**
     * True only when focus is granted at once; a refused request returns false.
     */
    public boolean requestFocus() {
        return audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
                == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    public void abandonFocus() {
        // The same listener object as in requestFocus is how AudioManager finds the request to
        // drop.
        audioManager.abandonAudioFocus(this);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }
}
