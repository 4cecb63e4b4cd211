/*
 * Callback interface with five methods, one per event; only onWakeEvent carries a value, the wake
 * type as an int.
 */
package com.mivarex.xiaozhi.listener;

/** Screen and wake-up events that ScreenReceiver hands to MainService. */
public interface PlaybackCallback {
    void onStandby();

    void onWakeEvent(int wakeType);

    void onScreenOn();

    void onScreenOff();

    void onResume();
}
