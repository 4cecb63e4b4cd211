/*
 * Shows the service-agreement and privacy prompt that the user must accept before the app carries
 * on. show builds a full-screen dialog and binds its four buttons to onViewClicked. Declining
 * quits and finishes the host activity. Accepting stores AppConstants.userAgreementKey, starts the
 * third-party SDKs and requests missing permissions, while the two link buttons open the agreement
 * pages and leave the dialog open.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.BaseFragmentActivity;

public class UserAgreementDialog {
    Dialog dialog;
    private BaseFragmentActivity activity;

    public UserAgreementDialog(BaseFragmentActivity activity) {
        this.activity = activity;
    }

    public void show() {
        dialog = new Dialog(activity, R.style.fullScreenDialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_user_agreement, null);
        dialog.setContentView(view);
        // ButterKnife.bind wires the click handler to the inflated views, so it must run after
        // inflation and before the dialog is shown.
        ButterKnife.bind(this, view);
        Window mWindow = dialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        // Cancelable, so back or a tap outside closes it without recording either choice.
        dialog.setCancelable(true);
        WindowManager.LayoutParams attributes = mWindow.getAttributes();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        attributes.height = activity.getResources().getDisplayMetrics().heightPixels;
        attributes.width = activity.getResources().getDisplayMetrics().widthPixels;

        mWindow.setAttributes(attributes);
        dialog.show();
    }


    @OnClick({R.id.close, R.id.confirm, R.id.userAgreement, R.id.privacy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
                ToastUtil.quitApp(activity);
                activity.finish();
                ToastUtil.show(activity, "同意服务协议和隐私政策方可正常使用！");
                dialog.dismiss();
                break;
            case R.id.confirm:
                // The agreement flag is stored before the SDKs start, so consent is already saved
                // when initialization runs.
                PrefsManager.getInstance().putBoolean(AppConstants.userAgreementKey, true);
                //初始化第三方SDK
                AppContext.getInstance().initThirdPartySdks();
                activity.requestMissingPermissions();
                dialog.dismiss();
                break;
            case R.id.userAgreement:
                ToastUtil.openUrl(activity, "http://site.example/app/user.html");
                break;
            case R.id.privacy:
                ToastUtil.openUrl(activity, "http://site.example/app/privacy.html");
                break;
        }

    }
}
