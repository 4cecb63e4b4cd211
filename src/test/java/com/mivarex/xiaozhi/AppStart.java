/*
 * Drives the app's start under Robolectric, with native graphics on a 360×640 dp xhdpi screen. It
 * loads the cloud tables, launches SplashActivity through its launcher intent, confirms the
 * agreement dialog and then builds whatever activity the splash started next. The visible texts of
 * each screen and dialog are printed through texts, and the last screen is drawn into a bitmap and
 * written out as a PNG.
 */
package com.mivarex.xiaozhi;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.bmob.v3.Bmob;

import com.mivarex.xiaozhi.view.acitivity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * The app's start in its host (README: the start command): Android launches SplashActivity; the
 * user accepts the agreement and the permissions; the screen it reaches is printed and saved as
 * target/start.png. Not a test: it asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        Bmob.importTables(RuntimeEnvironment.getApplication(),
                new String(Files.readAllBytes(Paths.get("src/test/resources/data/bmob.json")), StandardCharsets.UTF_8));
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // setup() has already run create, start and resume, so the latest dialog is the one the
        // splash opened; it is kept so that a later dialog can be told apart from it.
        Dialog agreement = ShadowDialog.getLatestDialog();
        System.out.println("== " + splash.getClass().getSimpleName() + ", with its dialog:\n" + texts(agreement.getWindow().getDecorView()));

        System.out.println("== the user taps 同意 and grants the permissions");
        // Granted before the tap, so any permission check made while the confirm click is handled
        // already sees these permissions.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        agreement.findViewById(R.id.confirm).performClick();
        // Advancing the main looper by two seconds runs the work the click posted, including tasks
        // delayed by up to two seconds, before the next started activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // Robolectric only records the intent that the splash passed to startActivity. The target
        // activity is therefore built here by its class name, with that same intent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // Runs what the new activity posted to the main thread during setup, so the printed texts
        // and the drawing include it.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = home.getWindow().getDecorView();
        System.out.println("== " + home.getClass().getSimpleName() + ":\n" + texts(screen));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // getLatestDialog can still return the agreement if the home screen opened none, so only a
        // different dialog that is showing gets printed.
        if (dialog != agreement && dialog != null && dialog.isShowing()) {
            System.out.println("== over it, a dialog:\n" + texts(dialog.getWindow().getDecorView()));
        }

        // Sized to the laid-out decor view; the configured screen of 360×640 dp at xhdpi's factor
        // of 2 comes to 720×1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory, and its target folder must
        // already exist or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + png.getAbsolutePath());
    }

    /**
     * Walks the view tree depth-first in child order and collects each non-empty text on its own
     * line, indented by two spaces. A view that is not VISIBLE returns "" and its whole subtree is
     * skipped; buttons are TextViews too, so their labels appear.
     */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append("  ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }
}
