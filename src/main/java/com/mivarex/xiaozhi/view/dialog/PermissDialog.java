/*
 * Shows a centered, non-cancelable prompt about a set of runtime permissions and, on agreement,
 * asks the system for them through the host activity. showDialog stores the permission names and
 * builds the window; the agree and cancel buttons then call requestPermissions or quit before
 * dismissing. In ActivityWakeUp the agree path opens the overlay-permission settings screen
 * instead, and in SplashActivity refusing or pressing back finishes the activity.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.ActivityStack;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.ActivityWakeUp;
import com.mivarex.xiaozhi.view.acitivity.BaseFragmentActivity;
import com.mivarex.xiaozhi.view.acitivity.SplashActivity;

import java.util.ArrayList;
import java.util.List;

public class PermissDialog {
    @BindView(R.id.title)
    TextView title;
    /**
     * Accumulates across showDialog calls, since each call appends its list and nothing clears it.
     */
    List<String> permissions = new ArrayList<>();
    Dialog dialog;
    private BaseFragmentActivity activity;
    public PermissDialog(BaseFragmentActivity activity) {
        this.activity = activity;
    }
    public void quit(){
        // Exact class match, so a subclass of SplashActivity is not finished.
        if (activity.getClass().equals(SplashActivity.class)) {
            ToastUtil.quitApp(activity);
            activity.finish();
        }
    }
    public void requestPermissions() {
        // For ActivityWakeUp only the overlay permission is requested, and the isPermiss flag is
        // not written.
        if(activity.getClass().equals(ActivityWakeUp.class)){
            requestOverlayPermission();
            return;
        }
        // Written before the request, so it is set even when the list is empty and no request is
        // made.
        PrefsManager.getInstance().putBoolean("isPermiss",true);
        String[] permiss = permissions.toArray(new String[permissions.size()]);
        LogUtil.d("xinxi",permissions.size()+ "  size");
        if (!permissions.isEmpty()) {
            // Request code 1; the outcome arrives in the activity's onRequestPermissionsResult.
            ActivityCompat.requestPermissions(activity, permiss, 1);
        }
    }
    @TargetApi(Build.VERSION_CODES.M)
    public void requestOverlayPermission() {
        // Nothing happens below API 23 or when drawing overlays is already allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(activity)) {
                // Posted 200 ms later on a Handler tied to the calling thread's looper; the
                // settings screen opens for this package and reports back with request code 1234.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.show(AppContext.getInstance(), "打开悬浮窗权限才可以使用");
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                        intent.setData(Uri.parse("package:" + activity.getPackageName()));
                        activity.startActivityForResult(intent, 1234);
                    }
                }, 200);
            }
        }
    }
    public void showDialog(String s, List<String> list) {

        LogUtil.d("xinxi",list.size()+"  size");
        // Appends to the stored list, so the argument must not be null.
        permissions.addAll(list);
        dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.permiss,
                null);
        dialog.setContentView(view);
        // Bound after setContentView and before title is first used.
        ButterKnife.bind(this, view);
        title.setText(s);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Back presses and outside taps no longer cancel, so the key listener below handles back
        // itself.
        dialog.setCancelable(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Acts once per press, on release; it checks the top of ActivityStack rather than
                // the owning activity, and returns false so the key event is still passed on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (ActivityStack.getInstance().currentActivity().getClass().equals(SplashActivity.class)) {
                        ToastUtil.quitApp(activity);
                        ActivityStack.getInstance().currentActivity().finish();
                    }
                    PermissDialog.this.dialog.dismiss();
                }
                return false;
            }
        });

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window spans the full display, and the transparent background lets only the layout's
        // own drawing show.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels;
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
            dialogWindow.setAttributes(lp);
            dialog.show();

    }

    @OnClick({R.id.agree, R.id.cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // The permission request is issued before the dialog is dismissed.
                requestPermissions();
                dialog.dismiss();
                break;
            case R.id.cancel:
                quit();
                dialog.dismiss();

                break;
        }
    }
}
