/*
 * Covers the update check that Settings runs when it opens, and the info categories on the home
 * screen. A newer AppVersion row leads to an update dialog, a download through FileDownloader and
 * an install intent, while an equal version shows nothing. The info test taps a home-screen
 * category and builds the info screen from the intent that tap starts.
 */
package com.mivarex.xiaozhi.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.bmob.v3.Bmob;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.mivarex.xiaozhi.AppTestCase;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;
import com.mivarex.xiaozhi.view.acitivity.MainInfoActivity;
import com.mivarex.xiaozhi.view.acitivity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class UpdateAndInfoTest extends AppTestCase {

    /** The system binds FileDownloader's download service in the app's process. */
    private void downloadServiceRuns() {
        // Each FileDownloader service variant is created once and its binder registered, so
        // binding to either component reaches a live instance.
        for (Class<?> service : new Class<?>[]{FileDownloadService.SharedMainProcessService.class, FileDownloadService.SeparateProcessService.class}) {
            FileDownloadService instance = (FileDownloadService) Robolectric.buildService(service.asSubclass(FileDownloadService.class)).create().get();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, service), instance.onBind(new Intent()));
        }
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndInstalled() throws Exception {
        startServers();
        downloadServiceRuns();
        // The download URL is built from the server address stored in preferences, so startServers
        // must run before this line.
        String url = PrefsManager.getInstance().getString(HttpUtil.serverKey, "") + "/app/xiaozhi-2.0.apk";
        // A version_i of 2 is above the 1 that the next test treats as no update, so opening
        // Settings shows the update dialog.
        Bmob.importTables(app, "{\"AppVersion\":[{\"platform\":\"Android\",\"channel\":\"allupdate\",\"version_i\":2,\"version\":\"2.0\","
                + "\"target_size\":\"2048\",\"update_log\":\"语音更快\",\"android_url\":\"" + url + "\"}]}");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) update.findViewById(R.id.title)).getText().toString().startsWith("最新版本：2.0"));

        // Confirming downloads the file, and once the download is done an install intent is
        // started for it.
        tap(update.findViewById(R.id.confirm));
        waitFor(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install intent views the file as a package archive through a content URI from the
        // app's file provider.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.mivarex.xiaozhi.fileprovider", install.getData().getAuthority());
    }

    @Test
    public void sameVersionOffersNothing() {
        Bmob.importTables(app, "{\"AppVersion\":[{\"platform\":\"Android\",\"channel\":\"allupdate\",\"version_i\":1,"
                + "\"version\":\"1.0\",\"target_size\":\"1024\",\"update_log\":\"\",\"android_url\":\"http://127.0.0.1/a.apk\"}]}");
        Robolectric.buildActivity(SettingActivity.class).setup();
        // When the version is not newer, no dialog of any kind is created.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void infoCategoryListsItsEntries() throws Exception {
        ActivityWakeUp home = Robolectric.buildActivity(ActivityWakeUp.class).setup().get();
        // The home list fills later and is ready once it holds two categories.
        waitFor(() -> ((android.view.ViewGroup) home.findViewById(R.id.main_list)).getChildCount() == 2);
        tap(((android.view.ViewGroup) home.findViewById(R.id.main_list)).getChildAt(1));
        Intent open = shadowOf(home).getNextStartedActivity();
        // The tapped category's name travels as the intent action, and MainInfoActivity shows it
        // as its title.
        assertEquals("使用技巧", open.getAction());

        MainInfoActivity info = Robolectric.buildActivity(MainInfoActivity.class, open).setup().get();
        RecyclerView list = info.findViewById(R.id.recycler_view);
        // The info screen lists the two entries of that category.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("使用技巧", ((TextView) info.findViewById(R.id.title)).getText().toString());
    }
}
