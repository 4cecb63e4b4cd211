/*
 * Lets the user set a custom wake word. show() inflates the word layout, binds the no, yes and
 * word views, and shows a full-screen bottom dialog with a dimmed backdrop. Tapping no or relative
 * hides the keyboard and dismisses. Tapping yes saves or clears the wakeupword preference, then
 * updates the given TextView from the stored value. It then sends MainService two intents carrying
 * 10 and then 9 under AppConstants.wakeUpServiceName, hides the keyboard, shows a toast and
 * dismisses.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

/**
 * Describe:自定义唤醒词
 */
public class KUWordDialog {
    Dialog dialog;
    @BindView(R.id.no)
    Button no;
    @BindView(R.id.yes)
    Button yes;
    @BindView(R.id.word)
    EditText word;
    private Activity activity;
    /**
     * Label outside the dialog that shows the active wake word; it is refreshed after each save.
     */
    private TextView wakeWordView;

    public KUWordDialog(Activity activity, TextView wakeWordView) {
        this.activity = activity;
        this.wakeWordView = wakeWordView;
    }

    /**
     * 用来隐藏键盘
     */
    private void hideKeyboard(Activity activity) {
        // Looks at the activity's focused view; when there is no focused view or it has no window
        // token, nothing is hidden.
        if (activity.getCurrentFocus() != null && activity.getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void show() {
        dialog = new Dialog(activity, R.style.transparentDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_word, null);
        ButterKnife.bind(this, view);
        initViews();
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // 显示在底部
        window.setGravity(Gravity.BOTTOM);

        //设置遮罩
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.height =activity.getResources().getDisplayMetrics().heightPixels;
        wl.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);

        dialog.show();

    }

    private void initViews() {

    }

    @OnClick({R.id.yes, R.id.no, R.id.relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative:
                hideKeyboard(activity);
                dialog.dismiss();
                break;
            case R.id.no:
                hideKeyboard(activity);
                dialog.dismiss();
                break;
            case R.id.yes:
                // A blank or whitespace-only entry removes the key, so the getString below falls
                // back to AppConstants.appNameKey; otherwise the untrimmed text is stored, e.g. "
                // hi " keeps its spaces while "   " clears the preference.
                if (TextUtils.isEmpty(word.getText().toString().trim())) PrefsManager.getInstance().remove("wakeupword");
                else PrefsManager.getInstance().putString("wakeupword", word.getText().toString());
                // Reading the value back from preferences rather than from the EditText keeps the
                // label equal to what was actually stored.
                wakeWordView.setText(PrefsManager.getInstance().getString("wakeupword", AppConstants.appNameKey));

                // The intent carrying 10 is started before the one carrying 9, both under the same
                // extra key.
                Intent stopWakeUp = new Intent(activity, MainService.class);
                stopWakeUp.putExtra(AppConstants.wakeUpServiceName, 10);
                // API 26 and later use startForegroundService and earlier versions use
                // startService; the same check repeats for the second intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(stopWakeUp);
                } else {
                    activity.startService(stopWakeUp);
                }

                Intent startWakeUp = new Intent(activity, MainService.class);
                startWakeUp.putExtra(AppConstants.wakeUpServiceName, 9);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity.startForegroundService(startWakeUp);
                } else {
                    activity.startService(startWakeUp);
                }
                hideKeyboard(activity);
                ToastUtil.show(activity, "保存成功");
                dialog.dismiss();

                break;
            default:
                break;
        }
    }
}
