/*
 * Carries a request's outcome from a worker thread back to the main thread. A subclass overrides
 * dispatchSuccess or dispatchError; the base versions do nothing, so an unsubclassed callback
 * drops the outcome.
 */
package com.mivarex.xiaozhi.net;

import android.os.Handler;
import android.os.Looper;

/**
 * The answer of a request or query. sendSuccess and sendError may be called from any thread; the
 * overridable dispatchSuccess and dispatchError then run on the main thread.
 */
public class HttpCallback {
    /**
     * Created once, when the class loads, and bound to the main looper. All callbacks share it,
     * and posted runnables run in the order they were sent.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void sendSuccess(final Object result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchSuccess(result);
            }
        });
    }

    public void sendError(final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchError(e);
            }
        });
    }

    protected void dispatchSuccess(Object result) {
    }

    protected void dispatchError(Exception e) {
    }
}
