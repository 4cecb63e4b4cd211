/*
 * Base activity for the app's screens, doing setup that every subclass gets in onCreate. It
 * registers the activity in ActivityStack, makes the status bar translucent, calls the onPostInit
 * hook, and starts MainService for ActivityWakeUp when permissions and overlay access allow it.
 * Once the user agreement flag is stored, it shows a screen-specific permission explanation,
 * requests any missing runtime permissions, refreshes the user's VIP flag against the server time,
 * and runs the update and VIP-bean queries. The static permissions array and the deniedPermissions
 * list are shared state: each onCreate branch and requestMissingPermissions overwrite the array,
 * and both dialog and request paths clear and refill the list. onActivityResult handles the return
 * from the overlay settings started by checkOverlayPermission.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.Manifest;
import android.Manifest.permission;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import lib.analytics.event.EventLogger;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.datatype.BmobDate;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.QueryListener;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.ActivityStack;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.context.activity.ActivityHolder;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.model.Musicdata;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.StatusBarUtil;
import com.mivarex.xiaozhi.view.dialog.PayDialog;
import com.mivarex.xiaozhi.view.dialog.PermissDialog;
import com.yhao.floatwindow.FloatActivity;
import com.yhao.floatwindow.PermissionUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BaseFragmentActivity extends AppCompatActivity {

    /**
     * Static, so every instance shares one array; its contents are whatever the last onCreate
     * branch or requestMissingPermissions assigned.
     */
    private static String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.ACCESS_NETWORK_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.VIBRATE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.MODIFY_AUDIO_SETTINGS,
            permission.WRITE_EXTERNAL_STORAGE

    };
    /**
     * Holds the currently shown pay dialog so that showPayDialog can dismiss it before creating
     * another.
     */
    PayDialog payDialog;
    /**
     * Refilled from scratch by showPermissionDialog and requestMissingPermissions. The same list
     * object is handed to PermissDialog.
     */
    List<String> deniedPermissions = new ArrayList<>();
    /**
     * Only read in onActivityResult, where a value of 1 starts the service even without overlay
     * permission; nothing shown here changes it from 0.
     */
    int permissionMode = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1234 is the request code checkOverlayPermission uses when it opens the overlay settings
        // screen.
        if (requestCode == 1234) {//悬浮窗
            if (PermissionUtil.hasPermission(this) || (permissionMode == 1)) {
                Intent intent = new Intent(this, MainService.class);
                intent.putExtra(AppConstants.wakeUpServiceName, 8);
                // From Android O on, a service started this way must be a foreground start, so the
                // call is split by SDK level. The same split appears wherever MainService is
                // started.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.startForegroundService(intent);
                } else {
                    this.startService(intent);
                }
                // After the service start, FloatActivity is opened in a new task.
                Intent intent1 = new Intent(this, FloatActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent1);
            }
        } else if (requestCode == 9999) {//无障碍
            Intent intent1 = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityStack.getInstance().pushActivity(this);
        EventLogger.setScenarioType(this, EventLogger.ScenarioType.E_UM_NORMAL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatusBar();
        }
        ActivityHolder.setActivity(this);
        onPostInit();
        // Only ActivityWakeUp starts the service here. It needs either the stored isPermiss flag,
        // which showPermissionDialog writes when nothing is missing, or a pre-M device where
        // runtime permissions do not apply. It also needs overlay access, and mode 0 only checks
        // it and never opens settings.
        if (this.getClass().equals(ActivityWakeUp.class) && (PrefsManager.getInstance().getBoolean("isPermiss", false) || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) && checkOverlayPermission(0)) {
            Intent intent = new Intent(BaseFragmentActivity.this, MainService.class);
            intent.putExtra(AppConstants.wakeUpServiceName, 8);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                BaseFragmentActivity.this.startForegroundService(intent);
            } else {
                BaseFragmentActivity.this.startService(intent);
            }
        }

        // Each screen asks only for the permissions it needs once the user agreement was accepted
        if (this.getClass().equals(SplashActivity.class) && PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            // Reassigns the shared static array; showPermissionDialog reads it right after to
            // decide which entries are still denied.
            permissions = new String[]{
                    permission.READ_EXTERNAL_STORAGE,
                    permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.RECORD_AUDIO,
            };
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("我们非常重视保护您的个人信息与隐私！我们会采取严格的技术措施和管理措施以保护您的信息安全，未经您的同意，我们不会向第三方共享您的个人信息。\n");
            stringBuilder.append("\n");
            stringBuilder.append("进行通话录音或本地录音\n");
            stringBuilder.append("用于提供语音输入和语音识别功能\n");
            stringBuilder.append("\n");
            showPermissionDialog(this, stringBuilder.toString());

        } else if (this.getClass().equals(NavActivity.class) && PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            permissions = new String[]{
                    permission.ACCESS_FINE_LOCATION,
            };
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("获取设备的定位信息\n");
            stringBuilder.append("用于提供天气导航等功能\n");
            stringBuilder.append("\n");
            showPermissionDialog(this, stringBuilder.toString());
        } else if (this.getClass().equals(MainInfoActivity.class) && PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            permissions = new String[]{
                    permission.ACCESS_FINE_LOCATION,
            };
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("获取设备的定位信息\n");
            stringBuilder.append("用于提供天气导航等功能\n");
            stringBuilder.append("\n");
            showPermissionDialog(this, stringBuilder.toString());
        }
        else if (this.getClass().equals(InviteActivity.class) && PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            permissions = new String[]{
                    permission.READ_PHONE_STATE,
            };
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("获取设备信息\n");
            stringBuilder.append("用于提供邀请好友\n");
            stringBuilder.append("\n");
            showPermissionDialog(this, stringBuilder.toString());
        } else if (this.getClass().equals(ActivityWakeUp.class) && PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false)) {
            // ActivityWakeUp asks for audio and storage, and may show a second dialog for overlay
            // access.
            permissions = new String[]{Manifest.permission.RECORD_AUDIO, permission.WRITE_EXTERNAL_STORAGE};
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("我们非常重视保护您的个人信息与隐私！我们会采取严格的技术措施和管理措施以保护您的信息安全，未经您的同意，我们不会向第三方共享您的个人信息。\n");
            stringBuilder.append("\n");
            stringBuilder.append("进行通话录音或本地录音\n");
            stringBuilder.append("用于提供语音输入和语音识别功能\n");
            stringBuilder.append("\n");
            showPermissionDialog(this, stringBuilder.toString());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // This overlay dialog receives deniedPermissions as the showPermissionDialog call
                // just above left it.
                if (!Settings.canDrawOverlays(this)) {
                    StringBuilder stringBuilderover = new StringBuilder();
                    stringBuilderover.append("悬浮窗功能\n");
                    stringBuilderover.append("用于提供小智对话框功能\n");
                    stringBuilderover.append("\n");
                    new PermissDialog(this).showDialog(stringBuilderover.toString(), deniedPermissions);
                }
            }
        }
        // The agreement flag is read once here and gates both the permission request and the
        // server calls below.
        boolean b=PrefsManager.getInstance().getBoolean(AppConstants.userAgreementKey, false);
        if (b) {
            // Runs after the screen-specific dialog, so the dialog has already read the branch's
            // array before this call replaces it with the common four-entry list.
            requestMissingPermissions();
        }
        if (b){
            // Refresh the VIP flag by comparing the VIP expiry date with the server time
            Bmob.getServerTime(new QueryListener<Long>() {
                @Override
                public void done(Long time, BmobException e) {
                    // Nothing changes unless the user is logged in and has a VIP date.
                    MyUser user = ImageLoader.getCurrentUser();
                    if (BmobUser.isLogin() && user.getVipdate() != null) {
                        if (e == null) {
                            // The server time is multiplied by 1000 so both sides are in
                            // milliseconds. For example, a VIP date of 1000500 ms against a server
                            // time of 1000 s compares 1000500 >= 1000000, so the flag is set true;
                            // an equal time also counts as VIP.
                            if (BmobDate.getTimeStamp(user.getVipdate().getDate()) >= 1000 * time) {
                                user.setVip1(true);
                                Log.i("xinxi", " HttpHelper.getMyUser() true " + ImageLoader.getCurrentUser().isVip1());
                            } else {
                                user.setVip1(false);
                                Log.i("xinxi", " HttpHelper false " + ImageLoader.getCurrentUser().isVip1());
                            }
                        } else {
                            Log.e("xinxi", "HttpHelper.getMyUser() true");
                            ToastUtil.show(BaseFragmentActivity.this, "请检查网络连接");
                            user.setVip1(false);
                        }
                    }
                }
            });
            BmobManager.getInstance().checkAppUpdate(this, 3);
            // The features an invite can unlock, which KeyDialog reads
            BmobManager.getInstance().queryVipBeans();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with pushActivity in onCreate so the stack only holds live activities.
        ActivityStack.getInstance().removeActivity(this);
    }

    /**
     * Hook for subclasses, called during onCreate after the status bar and ActivityHolder setup
     * but before any permission dialog or request.
     */
    protected void onPostInit() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with EventLogger.onResume in onResume.
        EventLogger.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 from requestMissingPermissions is handled, and only when its first
        // entry is READ_EXTERNAL_STORAGE. The denied list keeps array order, so that entry comes
        // first whenever storage was missing. If storage was already granted but RECORD_AUDIO was
        // not, permissions[0] is RECORD_AUDIO and music and contacts are not loaded here.
        if (requestCode == 1 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && permission.READ_EXTERNAL_STORAGE.equals(permissions[0])) {
            AppContext.getInstance().setMusicList(Musicdata.getMultiDatas(this));
            AppContext.getInstance().loadContacts();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.onResume(this);

    }

    protected void showPayDialog() {
        // The stored "Version" flag sends the user to the update check instead of the pay dialog.
        if (PrefsManager.getInstance().getBoolean("Version", false)) {
            BmobManager.getInstance().checkAppUpdate(ActivityStack.getInstance().currentActivity(), 3);
            return;
        } else if (TextUtils.isEmpty(ImageLoader.getCurrentUser().getOpenid())) {
            ToastUtil.openLoginPage(this);
            ToastUtil.show(this, "请先登录账号");
            return;
        }
        // For a user already marked VIP this only shows a toast; the method still goes on to open
        // the dialog.
        if (ImageLoader.getCurrentUser().isVIP()) {
            ToastUtil.show(this, "您已经开通永久VIP");
        }
        EventLogger.onEvent(this, "pay");
        Bundle value = new Bundle();
        value.putString("pay", "pay");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        Date date = new Date(System.currentTimeMillis());
        value.putString("answerTime", formatter.format(date));
        // Dismissing any earlier dialog keeps one pay dialog on screen at a time.
        if (payDialog != null) {
            payDialog.dismiss();
        }
        payDialog = new PayDialog(this);
        payDialog.show();
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean checkOverlayPermission(final int mode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                if (mode == 1) {
                    // new Handler() binds to the calling thread's looper, so this expects to be
                    // called on the main thread.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 启动Activity让用户授权
                            ToastUtil.show(AppContext.getInstance(), "打开悬浮窗权限才可以使用");
                            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            startActivityForResult(intent, 1234);
                        }
                    }, 200);
                }
                return false;
            }
            return true;
        }
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected void setTranslucentStatusBar() {
        // Called only on KitKat and above from onCreate, before the subclass builds its layout in
        // onPostInit.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        StatusBarUtil.setStatusBarMode(this);
    }

    /**
     * Starts MainService with extra value 2, using the same foreground split as the other starts.
     */
    protected void startMainServiceCode2() {
        Intent intent = new Intent(BaseFragmentActivity.this, MainService.class);
        intent.putExtra(AppConstants.wakeUpServiceName, 2);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseFragmentActivity.this.startForegroundService(intent);
        } else {
            BaseFragmentActivity.this.startService(intent);
        }
    }

    /**
     * Same as startMainServiceCode2 but passes 8001 as the extra value.
     */
    protected void startMainServiceCode8001() {
        Intent intent = new Intent(BaseFragmentActivity.this, MainService.class);
        intent.putExtra(AppConstants.wakeUpServiceName, 8001);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseFragmentActivity.this.startForegroundService(intent);
        } else {
            BaseFragmentActivity.this.startService(intent);
        }
    }

    /**
     * Always replaces the shared array with storage, audio and phone-state permissions, then
     * requests only those not yet granted. If all are granted, no request is made and
     * onRequestPermissionsResult is not called.
     */
    public void requestMissingPermissions() {
        permissions = new String[]{
                permission.READ_EXTERNAL_STORAGE,
                permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
        };
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), 1);
        }

    }

    /**
     * Checks whatever the shared array holds at call time. If nothing is missing, it stores
     * isPermiss true, the flag onCreate reads for ActivityWakeUp; otherwise it shows the
     * explanation dialog with the denied list and leaves the flag unchanged.
     */
    public void showPermissionDialog(final Activity activity, String content) {
        deniedPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(activity, permissions[i]) != PermissionChecker.PERMISSION_GRANTED) {
                deniedPermissions.add(permissions[i]);
            }
        }
        if (!deniedPermissions.isEmpty()) {
            new PermissDialog(this).showDialog(content, deniedPermissions);
        } else {
            PrefsManager.getInstance().putBoolean("isPermiss", true);
        }
    }


}
