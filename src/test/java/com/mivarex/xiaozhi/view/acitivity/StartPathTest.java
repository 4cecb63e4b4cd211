/*
 * Follows the first launch through SplashActivity and its agreement dialog. Accepting stores the
 * agreement flag, moves on to ActivityWakeUp and finishes the splash. Closing the dialog finishes
 * the splash with the flag still unset. This class uses the plain Robolectric runner rather than
 * AppTestCase, and Fresh.reset runs before each test.
 */
package com.mivarex.xiaozhi.view.acitivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.mivarex.xiaozhi.Fresh;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.PrefsManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @Before
    public void firstRun() throws Exception {
        Fresh.reset();
    }

    @Test
    public void firstRunAgreementLeadsHome() {
        // Storage, audio and phone-state permissions are granted before the splash is built, so
        // the accept path runs with all of them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        agreement.findViewById(R.id.confirm).performClick();
        // Advances the main looper by two seconds so that work the splash posts after confirming
        // has run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        assertTrue(PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Accepting leads to the home screen ActivityWakeUp, and finishing the splash keeps it off
        // the back stack.
        assertEquals(ActivityWakeUp.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void cancellingTheAgreementQuits() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // No permissions are granted here. Closing the dialog ends the splash without storing the
        // agreement.
        ShadowDialog.getLatestDialog().findViewById(R.id.close).performClick();

        assertTrue(splash.isFinishing());
        assertEquals(false, PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false));
    }
}
