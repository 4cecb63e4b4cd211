/*
 * A lazily made singleton over AudioManager that reads and sets the music stream's volume; the
 * first caller's application context is the one kept.
 */
package com.mivarex.xiaozhi.util;

import android.content.Context;
import android.media.AudioManager;

/** The music stream's volume, in the stream's own steps. */
public class VolumeManager {
    private static VolumeManager instance;
    private final AudioManager audioManager;

    private VolumeManager(Context context) {
        audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
    }

    public static synchronized VolumeManager getInstance(Context context) {
        if (instance == null) {
            instance = new VolumeManager(context);
        }
        return instance;
    }

    public int getVolume() {
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    /** Clamped to 0..max. */
    public void setVolume(int volume) {
        // With max 15, 20 becomes 15 and -3 becomes 0; flags 0 shows no volume panel and plays no
        // sound on change.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, getMaxVolume())), 0);
    }
}
