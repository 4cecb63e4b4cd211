/*
 * Confirms unlocking one member feature named by title. show() displays a centered dialog 80% of
 * the screen wide; no dismisses it, and yes builds a new vip bean list and saves it to the current
 * Bmob user through BmobManager.updateUser. The list is taken from the cached vipbean preference,
 * filtered by title, then joined with the beans the user already has. The local current user gets
 * the same list, and the dialog is dismissed, only after the update succeeds; on failure a toast
 * appears and the dialog stays open.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bmob.v3.BmobUser;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.model.bmob.VipBean;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 解锁会员的方式弹窗
 */
public class KeyDialog {

    Dialog dialog;
    private Context context;
    private final String title;

    public KeyDialog(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void show() {
        dialog = new Dialog(context, R.style.transparentDialogStyle);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_key, null);
        dialog.setContentView(view);
        ButterKnife.bind(this, view);
        Window window = dialog.getWindow();

        // 居中显示
        window.setGravity(Gravity.CENTER);
        dialog.setCancelable(true);
        WindowManager.LayoutParams wl = window.getAttributes();
        //设置固定大小
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        wl.height = context.getResources().getDisplayMetrics().heightPixels;
        // The width is 80% of the screen, truncated by the cast, e.g. 1080 * 0.8 = 864 px.
        wl.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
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
                MyUser newUser = BmobUser.getCurrentUser(MyUser.class);
                List<VipBean> vipBeanList = PrefsManager.getInstance().getList("vipbean", VipBean[].class);
                List<VipBean> beans = new ArrayList<>();
                // Every cached entry whose title equals this dialog's title is kept; if none
                // matches, beans ends up holding only the user's existing entries and the update
                // still runs.
                for (int i = 0; i < vipBeanList.size(); i++) {
                    if (vipBeanList.get(i).getTitle().equals(title)) {
                        // For this one title a preference flag is also set to true, before the
                        // server update and whatever its result.
                        if (title.equals("息屏唤醒")) {
                            PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, true);
                        }
                        beans.add(vipBeanList.get(i));
                    }
                }
                beans.addAll(BmobUser.getCurrentUser(MyUser.class).getVipbean());
                newUser.setVipbean(beans);
                BmobManager.getInstance().updateUser(new HttpCallback() {
                    @Override
                    protected void dispatchError(Exception e) {
                        super.dispatchError(e);
                        ToastUtil.show(context, "解锁失败，再试一下");

                    }

                    @Override
                    protected void dispatchSuccess(Object o) {
                        super.dispatchSuccess(o);
                        ToastUtil.show(context, "解锁成功了");
                        // Updating the cached user only on success keeps local state in line with
                        // the server.
                        BmobUser.getCurrentUser(MyUser.class).setVipbean(beans);
                        dialog.dismiss();

                    }
                }, newUser);
                break;
            default:
                break;
        }
    }
}
