/*
 * Shows a bottom-anchored purchase sheet, loads the plan list through BmobManager, and turns the
 * chosen plan and payment channel into a payVip call. show() inflates and binds the layout, sizes
 * the window, displays it, then starts the query. The success callback sorts the plans by id and
 * builds one check box per plan; the error callback builds four fixed plans instead. Those check
 * boxes and onViewClicked share the price and selectedTime fields, which the buy tap reads. show()
 * must run before dismiss() or any click, because it creates dialog and fills the bound views.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.model.bmob.FristInfor;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.util.StatusBarUtil;
import com.mivarex.xiaozhi.view.ui.view.WordWrapView;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PayDialog {
    private Activity activity;
    /**
     * Created anew by each show(); dismiss() and the click handler both use it, so they need
     * show() to have run first.
     */
    Dialog dialog;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.vip1)
    TextView vip1;
    @BindView(R.id.word_wrap_view)
    WordWrapView wordWrapView;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.relative)
    RelativeLayout relative;
    @BindView(R.id.icon_ai)
    CheckBox iconAi;
    @BindView(R.id.aiplay)
    RelativeLayout aiplay;
    @BindView(R.id.icon_wx)
    CheckBox iconWx;
    @BindView(R.id.wxpay)
    RelativeLayout wxpay;
    /**
     * Plans from the last successful query, sorted by ascending id; index i matches the i-th check
     * box added to wordWrapView.
     */
    List<FristInfor> fristInfors;
    /**
     * Labels for the check boxes built when the query fails; the error path indexes its four-entry
     * checked-state array by the same positions, so both must stay the same length.
     */
    String planNames[] = new String[]{"1个月", "3个月", "年费会员", "终生会员"};
    /**
     * Amount passed to payVip, in hundredths of the shown unit: the label divides by 100d, so 9800
     * shows as 98.0. This value stands until a query callback replaces it.
     */
    int price = 9800;
    /**
     * Time value of the chosen plan, saved to preferences and passed to payVip on buy; -1 until a
     * queried plan is selected, and reset to -1 by the error path.
     */
    long selectedTime = -1;
    public PayDialog(Activity activity) {
        this.activity = activity;
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog = new Dialog(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.buyvip,
                null);
        // Binding must come before initView and before the query callbacks, because they all use
        // the fields filled here.
        ButterKnife.bind(this, view);
        initView();
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setDimAmount(0.3f);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Width fills the display; height is the display height less the navigation bar height, so
        // a 2340 px display with a 132 px bar gives a 2208 px window.
        lp.height = activity.getResources().getDisplayMetrics().heightPixels - StatusBarUtil.getNavigationBarHeight(activity);
        lp.width = activity.getResources().getDisplayMetrics().widthPixels;
        dialogWindow.setAttributes(lp);
        dialog.show();
        // Started after dialog.show(); each callback fills wordWrapView inside the dialog already
        // on screen and reseeds price, selectedTime and the buy label.
        BmobManager.getInstance().queryFristInfors(new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object message) {
                super.dispatchSuccess(message);
                // The result is cast to a FristInfor list without a check; entry 0 after sorting
                // seeds the defaults, so the list needs at least one element.
                fristInfors = (List<FristInfor>) message;
                //按 id 升序排列
                Collections.sort(fristInfors, new Comparator<FristInfor>() {
                    // Orders by getId() ascending: ids 3, 1, 2 become 1, 2, 3, and the plan with
                    // the lowest id is the one preselected.
                    @Override
                    public int compare(FristInfor o1, FristInfor o2) {
                        if (o1.getId() > o2.getId()) {
                            return 1;
                        } else if (o1.getId() == o2.getId()) {
                            return 0;
                        } else {
                            return -1;
                        }
                    }
                });
                title1.setText(fristInfors.get(0).getTitle1());
                price = fristInfors.get(0).getRequestCount();
                selectedTime = fristInfors.get(0).getTime();
                // Dividing by 100d yields a decimal, so a requestCount of 1990 is shown as 19.9.
                buy.setText("确认支付" + price / 100d + "元");
                for (int i = 0; i < fristInfors.size(); i++) {
                    CheckBox cb = new CheckBox(activity);
                    cb.setText(fristInfors.get(i).getChannel());
                    // Only the first box starts checked, matching the price and selectedTime
                    // seeded from entry 0.
                    if(i==0){
                        cb.setChecked(true);
                    }else {
                        cb.setChecked(false);
                    }
                    cb.setPadding(0, 40, 30, 40);
                    cb.setTextColor(Color.BLACK);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cb.setLayoutParams(lp);
                    // Copied into a final local so the listener captures this iteration's
                    // position.
                    final int index = i;
                    // Leaves the clicked box as the only checked child, then copies that plan's
                    // amount and time into the shared fields; child index equals list index
                    // because boxes are added in list order.
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重置
                            for (int j = 0; j < wordWrapView.getChildCount(); j++) {
                                ((CheckBox) (wordWrapView.getChildAt(j))).setChecked(false);
                            }
                            ((CheckBox) (wordWrapView.getChildAt(index))).setChecked(true);
                            price = fristInfors.get(index).getRequestCount();
                            selectedTime = fristInfors.get(index).getTime();
                            buy.setText("确认支付" + price / 100d + "元");
                        }
                    });
                    wordWrapView.addView(cb);
                }
            }
            // Builds the same kind of selector from planNames, with the first box checked and
            // price back at 9800.
            @Override
            protected void dispatchError(Exception e) {
                super.dispatchError(e);
                // Initial checked states by position, read by the same loop index as planNames.
                boolean ss[] = new boolean[]{true, false, false, false};
                price = 9800;
                buy.setText("确认支付" + price / 100d + "元");
                // -1 marks that no queried plan backs the current selection.
                selectedTime = -1;
                for (int i = 0; i < planNames.length; i++) {
                    CheckBox cb = new CheckBox(activity);
                    cb.setText(planNames[i]);
                    cb.setChecked(ss[i]);
                    cb.setPadding(0, 40, 30, 40);
                    cb.setTextColor(Color.BLACK);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    cb.setLayoutParams(lp);
                    final int index = i;
                    // Leaves only the clicked box checked and redraws the buy label from the
                    // current price.
                    cb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //重置
                            for (int j = 0; j < wordWrapView.getChildCount(); j++) {
                                ((CheckBox) (wordWrapView.getChildAt(j))).setChecked(false);
                            }
                            ((CheckBox) (wordWrapView.getChildAt(index))).setChecked(true);
                            buy.setText("确认支付" + price / 100d + "元");
                        }
                    });
                    wordWrapView.addView(cb);
                }
            }
        });

    }

    private void initView() {
    }

    /**
     * Reached through the binding class's debounced listeners; help has no field here and is bound
     * only for this click route.
     */
    @OnClick({R.id.aiplay, R.id.wxpay, R.id.buy, R.id.relative,R.id.help})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.help:
                ToastUtil.showHelp(activity);
                break;
            case R.id.aiplay:
                // aiplay and wxpay act as a two-way choice: each tap checks one icon and clears
                // the other.
                iconAi.setChecked(true);
                iconWx.setChecked(false);
                break;
            case R.id.wxpay:
                iconAi.setChecked(false);
                iconWx.setChecked(true);
                break;
            case R.id.buy:
                // Stores selectedTime under payTimeKey before starting payment, so the saved value
                // is the plan chosen at the moment of the tap.
                PrefsManager.getInstance().putLong(AppConstants.payTimeKey,selectedTime);
                // Passes iconWx's checked state as the channel flag, together with the amount and
                // time of the selected plan, then closes the sheet.
                BmobManager.getInstance().payVip(activity,iconWx.isChecked(),price,selectedTime);
                dialog.dismiss();
                break;
            // A tap on relative closes the sheet without paying.
            case R.id.relative:
                dialog.dismiss();
                break;
        }
    }
}
