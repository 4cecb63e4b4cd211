/*
 * Shows a bottom-anchored option list for a SettingActivity. show() inflates the layout, binds
 * views through ButterKnife, sizes the window and fills a RecyclerView whose rows depend on the
 * type string given at construction. The adapter receives this dialog, the rows and the type.
 * close() asks the activity to start its main service and then dismisses, while tapping the
 * relative layout only dismisses. show() must run before close() or any click, since both use the
 * dialog it creates.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.adapter.BottomdialogAdapter;
import com.mivarex.xiaozhi.util.StatusBarUtil;
import com.mivarex.xiaozhi.view.acitivity.SettingActivity;

import java.util.ArrayList;
import java.util.List;

public class BottomDialog {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.relative)
    RelativeLayout relative;
    Dialog dialog;
    private SettingActivity activity;
    private final String type;

    public BottomDialog(SettingActivity activity, String type) {
        this.activity = activity;
        this.type = type;
    }

    public void close() {
        activity.startMainService();
        dialog.dismiss();
    }

    public void show() {
        dialog = new Dialog(activity, R.style.transparentDialogStyle);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bottom, null);
        ButterKnife.bind(this, view);
        dialog.setContentView(view);
        Window window = dialog.getWindow();

        // 显示在底部
        window.setGravity(Gravity.BOTTOM);

        //设置遮罩
        window.setDimAmount(0.3f);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Height is the screen height minus the navigation bar, e.g. 2340 - 130 = 2210 px, so the
        // dialog stops above the bar; width is the full screen width.
        wl.height = activity.getResources().getDisplayMetrics().heightPixels - StatusBarUtil.getNavigationBarHeight(activity);
        wl.width = activity.getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(wl);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        List<String> data = new ArrayList<>();

        // Any other type string leaves the list empty, so the RecyclerView shows no rows.
        if (type.equals("导航选择")) {
            data.add("自定义");
            data.add("百度地图");
            data.add("高德地图");
        } else if (type.equals("小智语音选择")) {
            data.add("小智");
            data.add("美女");
            data.add("男神");
        }

        BottomdialogAdapter adapter = new BottomdialogAdapter(this, data, type);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        dialog.show();
    }
    @OnClick(R.id.relative)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.relative:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

}
