/*
 * Shows a bottom sheet of share targets and hands the chosen one to VoiceCommandHandler along with
 * a link read from PrefsManager. show() inflates the share layout, binds the click handler, and
 * sizes the window to the display less the navigation bar; onViewClicked then dispatches by view
 * id.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.presenter.VoiceCommandHandler;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.StatusBarUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class ShareDialog {
    /**
     * Set by show(); the relative tap dismisses it, so show() must come first.
     */
    Dialog dialog;
    private Activity activity;
    public ShareDialog(Activity activity) {
        this.activity = activity;
    }
    public void show() {
        dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.share,
                null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.3f);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Height is the display height less the navigation bar height, the same sizing PayDialog
        // uses.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels - StatusBarUtil.getNavigationBarHeight(activity);
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @OnClick({R.id.wechat, R.id.qq_share, R.id.copy_link, R.id.qzone_share, R.id.relative})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wechat:
                // The link is read from PrefsManager with the same fixed string passed as both key
                // and default value; every share branch reads it the same way.
                VoiceCommandHandler.getInstance().shareWebpageToTimeline(activity,PrefsManager.getInstance().getString("http://dwz.cn/rnGsuhbg","http://dwz.cn/rnGsuhbg"));
                break;
            case R.id.qq_share:
                // The listener's callbacks are all empty, so the result of shareToQq is not acted
                // on here.
                VoiceCommandHandler.getInstance().shareToQq(activity, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                },PrefsManager.getInstance().getString("http://dwz.cn/rnGsuhbg","http://dwz.cn/rnGsuhbg"));
                break;
            case R.id.copy_link:
                // copy_link routes to shareWebpageToSession with the same link.
                VoiceCommandHandler.getInstance().shareWebpageToSession(activity,PrefsManager.getInstance().getString("http://dwz.cn/rnGsuhbg","http://dwz.cn/rnGsuhbg"));
                break;
            case R.id.qzone_share:
                // Same empty listener pattern as the qq_share case.
                VoiceCommandHandler.getInstance().shareToQzone(activity, new IUiListener() {
                    @Override
                    public void onComplete(Object o) {

                    }

                    @Override
                    public void onError(UiError uiError) {

                    }

                    @Override
                    public void onCancel() {

                    }
                },PrefsManager.getInstance().getString("http://dwz.cn/rnGsuhbg","http://dwz.cn/rnGsuhbg"));
                break;
            // Only this branch dismisses; the share branches leave the sheet open.
            case R.id.relative:
                dialog.dismiss();
                break;
        }
    }
}
