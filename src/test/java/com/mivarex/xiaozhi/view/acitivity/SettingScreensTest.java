/*
 * Exercises the settings screens: rows that open other screens, the power-saving switch and its
 * alarms, apps that stop listening while in front, bar gesture actions, feedback and the wake
 * word. Results are read from PrefsManager, AppContext, the scheduled alarms, or what
 * EventManager.hear returns for a simulated speech event. Tests that depend on the service's
 * reaction start MainService first.
 */
package com.mivarex.xiaozhi.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.BmobQuery;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.FindListener;

import com.baidu.speech.EventManager;
import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.model.bmob.Feedback;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

public class SettingScreensTest extends AppTestCase {

    @Test
    public void settingsRowsOpenTheirScreens() {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Activities started while the screen was set up are dropped, so the next started activity
        // is the one each tap opens.
        shadowOf(app).clearNextStartedActivities();
        tap(settings.findViewById(R.id.power));
        // The power row opens UnusualActivity, and the qmp row opens QmpActivity.
        assertEquals(UnusualActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        tap(settings.findViewById(R.id.qmp));
        assertEquals(QmpActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void powerSavingSetsItsTwoAlarms() {
        PowSavActivity screen = Robolectric.buildActivity(PowSavActivity.class).setup().get();
        ((android.widget.CompoundButton) screen.findViewById(R.id.switch_pow)).setChecked(true);

        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Turning power saving on schedules exactly two alarms.
        assertEquals(2, alarms.size());
        Calendar start = Calendar.getInstance();
        // Picks the earlier of the two trigger times. Which end of the range comes next depends on
        // the current hour, so either 7 or 23 is accepted.
        start.setTimeInMillis(Math.min(alarms.get(0).triggerAtTime, alarms.get(1).triggerAtTime) == alarms.get(0).triggerAtTime
                ? alarms.get(0).triggerAtTime : alarms.get(1).triggerAtTime);
        assertTrue(start.get(Calendar.HOUR_OF_DAY) == 7 || start.get(Calendar.HOUR_OF_DAY) == 23);
        assertTrue(PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey, false));
    }

    @Test
    public void appChosenToAvoidIsStoredAndStopsListeningInFront() throws Exception {
        // Adds a package labelled 游戏 so that it appears among the user's apps.
        installApp("com.example.game", "游戏");

        AppsActivity apps = Robolectric.buildActivity(AppsActivity.class).setup().get();
        ((androidx.viewpager.widget.ViewPager) apps.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 holds the user's apps, and its list fills later, so the count is taken only once
        // rows exist.
        waitFor(() -> recycler(apps, 1) != null && recycler(apps, 1).getAdapter().getItemCount() > 0);
        int rows = recycler(apps, 1).getAdapter().getItemCount();
        // Detaching and reattaching each fragment rebuilds its view. The row count must stay the
        // same, so a rebuilt view must not list an app twice.
        for (androidx.fragment.app.Fragment page : apps.getSupportFragmentManager().getFragments()) {
            apps.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
            apps.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        }
        waitFor(() -> recycler(apps, 1) != null && recycler(apps, 1).getAdapter().getItemCount() > 0);
        assertEquals("a view made again lists each app once", rows, recycler(apps, 1).getAdapter().getItemCount());
        RecyclerView list = recycler(apps, 1);
        // Layout is needed before view holders can be looked up by position.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            android.view.View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (((android.widget.TextView) row.findViewById(R.id.app_name)).getText().toString().equals("游戏")) {
                // checked, unchecked and checked again
                tap(row.findViewById(R.id.app_check));
                tap(row.findViewById(R.id.app_check));
                tap(row.findViewById(R.id.app_check));
            }
        }
        // After on, off and on again, the package is the first stored app to avoid.
        assertEquals("com.example.game", AppContext.getInstance().getAppInfoList().get(0).getPkgName());

        MainService service = startMainService(2);
        // A window change that reports the game in front must stop listening. Here hear must
        // return false for a wake-up event, while the wake-word test below expects true after
        // waking.
        AccessibilityEvent event = AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
        event.setPackageName("com.example.game");
        service.onAccessibilityEvent(event);
        assertEquals(false, EventManager.hear("wp", "wp.data", "{\"errorCode\":1}"));
    }

    /**
     * Handles page 1 only. Returns the list inside UserAppFragment once its view exists, and null
     * for any other page or before the view is made, which is why callers test for null.
     */
    private static RecyclerView recycler(AppsActivity apps, int page) {
        List<androidx.fragment.app.Fragment> pages = apps.getSupportFragmentManager().getFragments();
        for (androidx.fragment.app.Fragment fragment : pages) {
            if (page == 1 && fragment instanceof com.mivarex.xiaozhi.view.fragemnt.UserAppFragment && fragment.getView() != null) {
                return fragment.getView().findViewById(R.id.recyclerView);
            }
        }
        return null;
    }

    @Test
    public void gestureActionChosenForABarIsStored() {
        startMainService(2);
        QmpActivity screen = Robolectric.buildActivity(QmpActivity.class).setup().get();
        // Before any choice, the first bar shows 近期任务.
        assertEquals("近期任务", ((android.widget.TextView) screen.findViewById(R.id.vip_tip1)).getText().toString());
        tap(screen.findViewById(R.id.vip7));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picking item index 2 from vip7's list stores 回到桌面 under the key "left".
        shadowOf(dialog).clickOnItem(2);
        assertEquals("回到桌面", PrefsManager.getInstance().getString("left", ""));
    }

    @Test
    public void feedbackIsSentToTheBackEnd() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_content)).setText(" 唤醒词不灵 ");
        ((EditText) screen.findViewById(R.id.et_contact)).setText("qq 12345");
        // The content is stored trimmed of its outer spaces, while the contact is kept as typed.
        // The query below matches one record only in that form.
        tap(screen.findViewById(R.id.btn_send));

        BmobQuery<Feedback> query = new BmobQuery<>();
        query.addWhereEqualTo("content", "唤醒词不灵");
        query.addWhereEqualTo("contact", "qq 12345");
        // The count is asserted inside done, so it takes effect only if the query completes before
        // findObjects returns.
        query.findObjects(new FindListener<Feedback>() {
            @Override
            public void done(List<Feedback> list, BmobException e) {
                assertEquals(1, list.size());
            }
        });
        // Sending the feedback also closes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wakeWordIsSavedAndWakesTheAssistant() {
        MainService service = startMainService(2);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        tap(settings.findViewById(R.id.wakeup));
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.word)).setText("你好小白");
        // Confirming saves the word in preferences and shows it on the settings row.
        tap(dialog.findViewById(R.id.yes));
        assertEquals("你好小白", PrefsManager.getInstance().getString("wakeupword", ""));
        assertEquals("你好小白", ((android.widget.TextView) settings.findViewById(R.id.wakeupwo)).getText().toString());

        // Sends a wake-up event with errorCode 0 and the saved word, then idles the main looper so
        // the work it posts runs. After that, a partial recognition result is accepted.
        EventManager.hear("wp", "wp.data", "{\"errorCode\":0,\"word\":\"你好小白\"}");
        waitForIdle();
        assertTrue(EventManager.hear("asr", "asr.partial", "{\"result_type\":\"partial_result\",\"results_recognition\":[\"x\"]}"));
    }

    /**
     * Runs everything that is queued on the main looper at this moment.
     */
    private static void waitForIdle() {
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
