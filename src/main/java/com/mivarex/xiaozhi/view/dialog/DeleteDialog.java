/*
 * Asks the user to confirm deleting their account. show() displays a full-screen transparent
 * dialog; its no button closes it and its yes button opens a second AlertDialog for final
 * confirmation. Only the positive button there calls deleteAccount(), which deletes the current
 * user through the Bmob UpdateListener API. On success it clears three preference flags, logs out,
 * finishes the activity and shows a toast; on failure it shows the exception message. show() must
 * come before any click because the handlers use the dialog it creates.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.UpdateListener;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.acitivity.BaseFragmentActivity;
import com.mivarex.xiaozhi.view.acitivity.MineActivity;

public class DeleteDialog {

    Dialog dialog;
    private BaseFragmentActivity activity;

    /**
     * MineActivity is stored in a BaseFragmentActivity field, so it must extend that class.
     */
    public DeleteDialog(MineActivity activity) {
        this.activity = activity;
    }
    private void deleteAccount() {
        ImageLoader.getCurrentUser().delete(new UpdateListener() {
            @Override
            public void done(BmobException e) {
                if (e == null) {
                    // The flags are reset before logOut() and finish(), so a later session starts
                    // with all three false.
                    PrefsManager.getInstance().putBoolean(AppConstants.screenKey, false);
                    PrefsManager.getInstance().putBoolean(AppConstants.vipKey, false);
                    PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, false);
                    BmobUser.logOut();
                    activity.finish();
                    ToastUtil.show(activity, "账号注销成功！！");

                } else {
                    ToastUtil.show(activity, e.getMessage());
                }
            }
        });
    }
    public void show() {
        dialog = new Dialog(activity, R.style.transparentDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_delete, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        Window window = dialog.getWindow();

        // 居中显示
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置固定大小
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The window covers the whole screen with a transparent background, so the layout itself
        // decides where the visible box sits.
        wl.height = activity.getResources().getDisplayMetrics().heightPixels;
        wl.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
        dialog.show();

    }
    @OnClick({R.id.no, R.id.yes})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.no:
                dialog.dismiss();
                break;
            case R.id.yes:
                // This local builder shadows the dialog field, which is why the neutral button
                // handler names DeleteDialog.this.dialog explicitly.
                AlertDialog.Builder dialog = new AlertDialog.Builder(activity);
                dialog.setTitle("确定永久注销账号");
                dialog.setNeutralButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        DeleteDialog.this.dialog.dismiss();
                    }
                });
                dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Deletion runs only after this second confirmation, and its result
                        // arrives later in the UpdateListener callback.
                        deleteAccount();
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
    }
}
