/*
 * Keeps one process-wide stack of Activity references; callers push and remove them, the top is
 * read as the current one, and finishAll pops and finishes each.
 */
package com.mivarex.xiaozhi.common;

import android.app.Activity;

import java.util.Stack;

/** The live screens, newest on top. */
public class ActivityStack {
    private static final ActivityStack instance = new ActivityStack();
    /**
     * Holds strong references, so an Activity stays reachable until removeActivity is called for
     * it.
     */
    private final Stack<Activity> activities = new Stack<>();

    public static ActivityStack getInstance() {
        return instance;
    }

    public void pushActivity(Activity activity) {
        activities.push(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public Activity currentActivity() {
        // Returns null on an empty stack instead of letting peek throw EmptyStackException.
        return activities.isEmpty() ? null : activities.peek();
    }

    public void finishAll() {
        while (!activities.isEmpty()) {
            // Popped before finish, so the loop always ends with an empty stack.
            activities.pop().finish();
        }
    }
}
