/*
 * Callback interface with one method, which receives a view and a guide step number.
 */
package com.mivarex.xiaozhi.listener;

import android.view.View;

/** Told when a gesture bar finished the step of the gesture guide it showed. */
public interface GuideListener {
    void onGuideStep(View view, int step);
}
