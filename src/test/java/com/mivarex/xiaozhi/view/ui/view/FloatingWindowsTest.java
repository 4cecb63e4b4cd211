/*
 * Robolectric tests of the floating windows that MainService shows. Each test first stores a
 * setting through PrefsManager and only then starts the service. It then looks a window up by its
 * FloatWindow tag and drives that window's view with touch events or with service commands.
 * Results are read back from Robolectric's shadows: the service intent a gesture queued, the
 * global actions the service performed, and the activities that were started.
 */
package com.mivarex.xiaozhi.view.ui.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.yhao.floatwindow.FloatWindow;

import org.junit.Test;

public class FloatingWindowsTest extends AppTestCase {

    /**
     * Dispatches one synthetic touch event to the view at (x, y) in the view's own coordinates.
     * The down time and the event time are both read from SystemClock at the call, so separate
     * calls form one gesture only through their actions.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void swipeOnTheLeftBarRunsItsQuickAction() {
        PrefsManager.getInstance().putString("left", "返回上一级");
        MainService service = startMainService(2);
        // The bar is the first child of the window's root view, and it is the view that receives
        // the touches.
        View leftBar = ((ViewGroup) FloatWindow.get("left").getView()).getChildAt(0);
        // A fast horizontal swipe: down at x 5 and up at x 160, so 155 px right with 5 px of
        // vertical drift and no move events in between.
        touch(leftBar, MotionEvent.ACTION_DOWN, 5, 500);
        touch(leftBar, MotionEvent.ACTION_UP, 160, 505);

        // The gesture doesn't act on its own; it queues a service start. Robolectric records that
        // start without running the service, so the test checks the wakeUpServiceName extra (14)
        // and then replays the intent into the service by hand.
        Intent command = shadowOf(app).getNextStartedService();
        assertEquals(14, command.getIntExtra(AppConstants.wakeUpServiceName, 0));
        // Replayed with start id 3, the command must make the service perform the back global
        // action, which its shadow records.
        service.onStartCommand(command, 0, 3);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) shadowOf(service).getGlobalActionsPerformed().get(0));

        // a slow swipe past half the screen opens WeChat's scanner; a tap after it opens nothing
        int half = app.getResources().getDisplayMetrics().widthPixels / 2;
        // Drops the activities started so far, so the next assertion sees only what this gesture
        // started.
        shadowOf(app).clearNextStartedActivities();
        touch(leftBar, MotionEvent.ACTION_DOWN, 5, 500);
        // Moves in 4 px steps from x 9; the last step stays at or below half + 10. For example, if
        // the display were 320 px wide, half is 160, the last move lands at 169 and the up event
        // comes at 170.
        for (int x = 9; x <= half + 10; x += 4) {
            touch(leftBar, MotionEvent.ACTION_MOVE, x, 500);
        }
        touch(leftBar, MotionEvent.ACTION_UP, half + 10, 500);
        assertEquals("com.tencent.mm", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // A plain tap right after the swipe, with down and up at the same point, must start
        // nothing, so getNextStartedActivity gives null.
        touch(leftBar, MotionEvent.ACTION_DOWN, 5, 500);
        touch(leftBar, MotionEvent.ACTION_UP, 5, 500);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void barMadeInCodeKeepsItsPaddingInAScroller() {
        // Built in code with no layout attributes; with UNSPECIFIED specs, its measured size must
        // be its padding alone: 6 + 6 = 12 wide and 4 + 4 = 8 high.
        ColorTextView bar = new ColorTextView(app);
        bar.setPadding(6, 4, 6, 4);
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        bar.measure(unspecified, unspecified);
        assertEquals(12, bar.getMeasuredWidth());
        assertEquals(8, bar.getMeasuredHeight());
    }

    @Test
    public void eyeCareShieldShowsInItsColourAndHidesByVoice() {
        // The shield's ARGB colour is stored under the window's own tag before the service starts.
        PrefsManager.getInstance().putInt(AppConstants.eyeCareWindowTag, 0x40FF8800);
        MainService service = startMainService(2);
        View shield = FloatWindow.get(AppConstants.eyeCareWindowTag).getView();
        // The shield starts hidden, yet its background view already carries the stored colour.
        assertEquals(View.GONE, shield.getVisibility());
        assertEquals(0x40FF8800, ((ColorDrawable) shield.findViewById(R.id.shield_bg).getBackground()).getColor());

        // Command 19 carries its text in the Notification extra: the first text must show the
        // shield, and the second, sent with start id 3, must hide it again.
        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 19).putExtra("Notification", "打开护眼模式"), 0, 2);
        assertEquals(View.VISIBLE, shield.getVisibility());
        service.onStartCommand(new Intent().putExtra(AppConstants.wakeUpServiceName, 19).putExtra("Notification", "关闭护眼模式"), 0, 3);
        assertTrue(shield.getVisibility() == View.GONE);
    }
}
