/*
 * Stand-in for the Baidu speech SDK (not served; a microphone and a speech service are not
 * rebuilt): it can't hear. An engine ("asr" recognition, "wp" wake-up) runs between its start and
 * stop commands, and while it runs, hear() feeds it what the microphone would have given, as the
 * events and JSON the SDK sends ("wp.data" {"errorCode":0,"word":…}, "asr.partial"
 * {"result_type":"final_result","results_recognition":[…]}, "asr.finish" {"error":…}).
 */
package com.baidu.speech;

import java.util.ArrayList;
import java.util.List;

public class EventManager {
    private static final List<EventManager> managers = new ArrayList<>();
    private final String engine;
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean running;

    EventManager(String engine) {
        this.engine = engine;
        managers.add(this);
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    /**
     * Start only reports ready and then waits for hear(). params and data are ignored, and stop or
     * cancel end the engine with no event, whereas the SDK records from the microphone and reports
     * results.
     */
    public void send(String command, String params, byte[] data, int offset, int length) {
        if (command.equals(engine + ".start")) {
            running = true;
            deliver(engine + ".ready", "{}");
        } else if (command.equals(engine + ".stop") || command.equals(engine + ".cancel")) {
            running = false;
        }
    }

    private void deliver(String event, String params) {
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onEvent(event, params, new byte[0], 0, 0);
        }
    }

    /** Feeds an event to the running engine of that name; false when none is listening. */
    public static boolean hear(String engine, String event, String params) {
        for (EventManager manager : new ArrayList<>(managers)) {
            if (manager.engine.equals(engine) && manager.running) {
                manager.deliver(event, params);
                return true;
            }
        }
        return false;
    }
}
