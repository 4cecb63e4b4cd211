/* Stand-in for the Baidu speech SDK (not served): makes an engine by name ("asr", "wp"). */
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {
    public static EventManager create(Context context, String engine) {
        return new EventManager(engine);
    }
}
