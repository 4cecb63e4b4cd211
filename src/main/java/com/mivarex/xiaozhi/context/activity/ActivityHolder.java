/*
 * Keeps a weak reference to an Activity, so the held screen can still be garbage-collected after
 * it is destroyed.
 */
package com.mivarex.xiaozhi.context.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The screen most recently created. */
public class ActivityHolder {
    private static WeakReference<Activity> current = new WeakReference<>(null);

    public static void setActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}
