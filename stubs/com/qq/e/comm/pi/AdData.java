/* Stand-in for the ad SDK (not served): what an ad shows. */
package com.qq.e.comm.pi;

public interface AdData {
    String getTitle();

    String getDesc();

    int getAdPatternType();

    <T> T getProperty(Class<T> type);

    interface VideoPlayer {
        int getVideoState();

        int getDuration();

        int getCurrentPosition();
    }
}
