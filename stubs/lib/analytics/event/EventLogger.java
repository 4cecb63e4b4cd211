/*
 * Stand-in for the usage-analytics SDK (not served; the code imported it under four package names):
 * events are only written to the log.
 */
package lib.analytics.event;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class EventLogger {
    private static final String TAG = "EventLogger";

    public enum ScenarioType {
        E_UM_NORMAL
    }

    public static void setScenarioType(Context context, ScenarioType type) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String event) {
        Log.d(TAG, event);
    }

    public static void onEvent(Context context, String event, Map<String, String> values) {
        Log.d(TAG, event + " " + values);
    }

    public static void logEvent(Context context, String event, String channel) {
        Log.d(TAG, event + " " + channel);
    }

    public static void logError(Context context, Throwable error) {
        Log.w(TAG, error);
    }
}
