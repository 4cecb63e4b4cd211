/*
 * Settings screen for full-screen gestures that shows which action each of thirteen gestures
 * triggers and lets the user change it or toggle three related switches. All state lives in the
 * PrefsManager singleton. onCreate binds the views and wires the switches to write their booleans
 * straight back. onResume reads each gesture's action label, then shows it as text and passes it
 * to updateImageIcon to pick an icon. onViewClicked opens a per-gesture dialog with the gesture's
 * current value. The label string is both the displayed text and the icon key, so the defaults
 * used in onResume and onViewClicked must match the cases in updateImageIcon.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.AlipayUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;

/**
 * Each gesture has one index from 1 to 13, shared by a clickable row vipN, a label vipTipN and an
 * icon imageN. The same index maps to one preference key in onResume and onViewClicked, so adding
 * a gesture means touching all three places.
 */
public class QmpActivity extends BaseFragmentActivity {
    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.image3)
    ImageView image3;
    @BindView(R.id.image4)
    ImageView image4;
    @BindView(R.id.image5)
    ImageView image5;
    @BindView(R.id.image6)
    ImageView image6;
    @BindView(R.id.image7)
    ImageView image7;
    @BindView(R.id.image8)
    ImageView image8;
    @BindView(R.id.image9)
    ImageView image9;
    @BindView(R.id.image10)
    ImageView image10;
    @BindView(R.id.image11)
    ImageView image11;
    @BindView(R.id.image12)
    ImageView image12;
    @BindView(R.id.image13)
    ImageView image13;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.textHeadTitle)
    TextView textHeadTitle;
    @BindView(R.id.backLine)
    LinearLayout backLine;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.layoutHeader)
    LinearLayout layoutHeader;
    @BindView(R.id.img17)
    ImageView img17;
    @BindView(R.id.ll_setting_image_quality7)
    LinearLayout llSettingImageQuality7;
    @BindView(R.id.switch_orientation)
    SwitchButton switchOrientation;
    @BindView(R.id.switch_zhen)
    SwitchButton switchZhen;
    @BindView(R.id.switch_qmp)
    SwitchButton switchQmp;
    @BindView(R.id.tv_setting_image_quality_title8)
    AppCompatTextView tvSettingImageQualityTitle8;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.vip1)
    LinearLayout vip1;
    @BindView(R.id.vip2)
    LinearLayout vip2;
    @BindView(R.id.vip3)
    LinearLayout vip3;
    @BindView(R.id.vip4)
    LinearLayout vip4;
    @BindView(R.id.vip5)
    LinearLayout vip5;
    @BindView(R.id.vip6)
    LinearLayout vip6;
    @BindView(R.id.vip7)
    LinearLayout vip7;
    @BindView(R.id.vip8)
    LinearLayout vip8;
    @BindView(R.id.vip9)
    LinearLayout vip9;
    @BindView(R.id.vip10)
    LinearLayout vip10;
    @BindView(R.id.vip11)
    LinearLayout vip11;
    @BindView(R.id.vip12)
    LinearLayout vip12;
    @BindView(R.id.vip13)
    LinearLayout vip13;
    /**
     * Only row 1 reads its permission label from this view's text; rows 2 and 3 use a string
     * resource instead.
     */
    @BindView(R.id.vip1_text)
    AppCompatTextView vip1Text;
    @BindView(R.id.vip2_text)
    AppCompatTextView vip2Text;
    @BindView(R.id.vip3_text)
    AppCompatTextView vip3Text;
    /**
     * The vipTip views show the stored action label for each gesture, which onResume refreshes.
     */
    @BindView(R.id.vip_tip1)
    AppCompatTextView vipTip1;
    @BindView(R.id.vip_tip2)
    AppCompatTextView vipTip2;
    @BindView(R.id.tv_setting_image_quality_title6)
    AppCompatTextView tvSettingImageQualityTitle6;
    @BindView(R.id.vip_tip3)
    AppCompatTextView vipTip3;
    @BindView(R.id.vip_tip4)
    AppCompatTextView vipTip4;
    @BindView(R.id.vip_tip5)
    AppCompatTextView vipTip5;
    @BindView(R.id.vip_tip6)
    AppCompatTextView vipTip6;
    @BindView(R.id.tv_setting_image_quality_title7)
    AppCompatTextView tvSettingImageQualityTitle7;
    @BindView(R.id.tv_setting_image_quality_tip7)
    AppCompatTextView tvSettingImageQualityTip7;
    @BindView(R.id.vip_tip7)
    AppCompatTextView vipTip7;
    @BindView(R.id.vip_tip8)
    AppCompatTextView vipTip8;
    @BindView(R.id.vip_tip9)
    AppCompatTextView vipTip9;
    @BindView(R.id.vip_tip10)
    AppCompatTextView vipTip10;
    @BindView(R.id.vip_tip11)
    AppCompatTextView vipTip11;
    @BindView(R.id.vip_tip12)
    AppCompatTextView vipTip12;
    @BindView(R.id.vip_tip13)
    AppCompatTextView vipTip13;
    @BindView(R.id.pay_reward)
    LinearLayout payReward;
    @BindView(R.id.tv_setting_image_quality_title4)
    AppCompatTextView tvSettingImageQualityTitle4;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qmp);
        // Binding has to follow setContentView, because the @BindView fields are looked up in the
        // inflated layout and stay null until this call.
        ButterKnife.bind(this);
        // The header title is set in code rather than taken from the layout.
        title.setText("全面屏手势");

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        // Each switch gets its stored value before its listener is attached, so setting the
        // initial state does not write back to preferences. Defaults differ: orientation and
        // vibration start on, the qmpKey switch starts off.
        switchOrientation.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.orientationKey, true));
        // The change is persisted at once, so the switches need no separate save step.
        switchOrientation.setOnCheckedChangeListener((compoundButton, b) -> {
            PrefsManager.getInstance().putBoolean(AppConstants.orientationKey, b);
        });

        switchZhen.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.vibrateKey, true));
        switchZhen.setOnCheckedChangeListener((compoundButton, b) -> {
            PrefsManager.getInstance().putBoolean(AppConstants.vibrateKey, b);
        });

        switchQmp.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false));
        switchQmp.setOnCheckedChangeListener((compoundButton, b) -> {
            PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, b);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Labels are re-read on every resume, so a value written to these keys while the screen
        // was away shows when it returns. For example, with "barup" never set, vipTip4 shows
        // "回到桌面" and image4 gets ic_home.
        vipTip1.setText(PrefsManager.getInstance().getString("upStop", "近期任务"));
        vipTip2.setText(PrefsManager.getInstance().getString("leftStop", "切换上一应用"));
        vipTip3.setText(PrefsManager.getInstance().getString("rightStop", "切换上一应用"));
        vipTip4.setText(PrefsManager.getInstance().getString("barup", "回到桌面"));
        vipTip5.setText(PrefsManager.getInstance().getString("barleft", "近期任务"));
        vipTip6.setText(PrefsManager.getInstance().getString("baright", "近期任务"));
        vipTip7.setText(PrefsManager.getInstance().getString("left", "返回上一级"));
        vipTip8.setText(PrefsManager.getInstance().getString("right", "返回上一级"));
        vipTip9.setText(PrefsManager.getInstance().getString("leftdoubleclick", "微信扫一扫"));
        vipTip10.setText(PrefsManager.getInstance().getString("rightdoubleclick", "支付宝扫一扫"));
        vipTip11.setText(PrefsManager.getInstance().getString("bardown", "通知"));
        vipTip12.setText(PrefsManager.getInstance().getString("longclick", "消失到通知栏"));
        vipTip13.setText(PrefsManager.getInstance().getString("twoclick", "锁屏"));

        // Each key is read a second time with the same default as the text line above, which keeps
        // the icon and the text in step. A label with no case in updateImageIcon leaves that icon
        // as it was.
        updateImageIcon(PrefsManager.getInstance().getString("upStop", "近期任务"), image1);
        updateImageIcon(PrefsManager.getInstance().getString("leftStop", "切换上一应用"), image2);
        updateImageIcon(PrefsManager.getInstance().getString("rightStop", "切换上一应用"), image3);
        updateImageIcon(PrefsManager.getInstance().getString("barup", "回到桌面"), image4);
        updateImageIcon(PrefsManager.getInstance().getString("barleft", "近期任务"), image5);
        updateImageIcon(PrefsManager.getInstance().getString("baright", "近期任务"), image6);
        updateImageIcon(PrefsManager.getInstance().getString("left", "返回上一级"), image7);
        updateImageIcon(PrefsManager.getInstance().getString("right", "返回上一级"), image8);
        updateImageIcon(PrefsManager.getInstance().getString("leftdoubleclick", "微信扫一扫"), image9);
        updateImageIcon(PrefsManager.getInstance().getString("rightdoubleclick", "支付宝扫一扫"), image10);
        updateImageIcon(PrefsManager.getInstance().getString("bardown", "通知"), image11);
        updateImageIcon(PrefsManager.getInstance().getString("longclick", "消失到通知栏"), image12);
        updateImageIcon(PrefsManager.getInstance().getString("twoclick", "锁屏"), image13);
    }

    /**
     * One handler serves the back row, the save icon, all thirteen gesture rows and the reward
     * row, and dispatches on the clicked view's id.
     */
    @OnClick({R.id.backLine, R.id.save, R.id.vip1, R.id.vip2, R.id.vip3, R.id.vip4, R.id.vip5, R.id.vip6, R.id.vip7, R.id.vip8, R.id.vip9, R.id.vip10, R.id.vip11, R.id.vip12, R.id.vip13, R.id.pay_reward})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backLine:
                finish();
                break;
            case R.id.save:
                // Delegates to showPayDialog, which this class inherits.
                showPayDialog();
                break;
            // Every gesture row passes showGestureDialog one comma-joined string of three parts:
            // the preference key, a side constant, and the current value with the same default as
            // onResume. With "upStop" unset, the payload is "upStop," + barKey + ",近期任务".
            case R.id.vip1:
                // Rows 1 to 3 open the dialog only when ActivityUtils.checkPermission returns
                // true. Row 1 passes the text of vip1Text, and rows 2 and 3 pass a string
                // resource.
                if (ActivityUtils.checkPermission(QmpActivity.this, vip1Text.getText().toString())) {
                    ToastUtil.showGestureDialog(this, "upStop," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("upStop", "近期任务"));
                }
                break;
            case R.id.vip2:
                if (ActivityUtils.checkPermission(QmpActivity.this, getResources().getString(2131820668))) {
                    // Left-edge gestures (leftStop, left, leftdoubleclick) use leftKey as the
                    // second field, and right-edge ones use rightKey.
                    ToastUtil.showGestureDialog(this, "leftStop," + AppConstants.leftKey + "," + PrefsManager.getInstance().getString("leftStop", "切换上一应用"));
                }
                break;
            case R.id.vip3:
                if (ActivityUtils.checkPermission(QmpActivity.this, getResources().getString(2131820668))) {
                    ToastUtil.showGestureDialog(this, "rightStop," + AppConstants.rightKey + "," + PrefsManager.getInstance().getString("rightStop", "切换上一应用"));
                }
                break;
            case R.id.vip4:
                // Rows 4 to 13 open the dialog with no permission check.
                ToastUtil.showGestureDialog(this, "barup," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("barup", "回到桌面"));
                break;
            case R.id.vip5:
                ToastUtil.showGestureDialog(this, "barleft," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("barleft", "近期任务"));
                break;
            case R.id.vip6:
                ToastUtil.showGestureDialog(this, "baright," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("baright", "近期任务"));
                break;
            case R.id.vip7:
                ToastUtil.showGestureDialog(this, "left," + AppConstants.leftKey + "," + PrefsManager.getInstance().getString("left", "返回上一级"));
                break;
            case R.id.vip8:
                ToastUtil.showGestureDialog(this, "right," + AppConstants.rightKey + "," + PrefsManager.getInstance().getString("right", "返回上一级"));
                break;
            case R.id.vip9:
                ToastUtil.showGestureDialog(this, "leftdoubleclick," + AppConstants.leftKey + "," + PrefsManager.getInstance().getString("leftdoubleclick", "微信扫一扫"));
                break;
            case R.id.vip10:
                ToastUtil.showGestureDialog(this, "rightdoubleclick," + AppConstants.rightKey + "," + PrefsManager.getInstance().getString("rightdoubleclick", "支付宝扫一扫"));
                break;
            case R.id.vip11:
                ToastUtil.showGestureDialog(this, "bardown," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("bardown", "通知"));
                break;
            case R.id.vip12:
                // longclick and twoclick are grouped with the bar gestures and carry barKey as
                // well.
                ToastUtil.showGestureDialog(this, "longclick," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("longclick", "消失到通知栏"));
                break;
            case R.id.vip13:
                ToastUtil.showGestureDialog(this, "twoclick," + AppConstants.barKey + "," + PrefsManager.getInstance().getString("twoclick", "锁屏"));
                break;

            case R.id.pay_reward:
                // The Alipay payment starts only if the client is installed. Otherwise a toast
                // tells the user it is missing, and nothing else happens.
                if (AlipayUtils.isAlipayInstalled(this)) {
                    AlipayUtils.startPay(this, "YOUR_ALIPAY_PAY_CODE");
                } else {
                    ToastUtil.show(QmpActivity.this, "谢谢，您没有安装支付宝客户端");
                }
                break;
        }
    }

    /**
     * Maps an action label, the same Chinese text that is stored and shown, to an icon resource.
     * The text must not be null, because a switch on a null String throws NullPointerException.
     */
    public void updateImageIcon(String text, ImageView icon) {
        switch (text) {
            // "无" is the explicit no-action choice and gets its own drawable.
            case "无":
                icon.setImageResource(R.drawable.ic_none);
                break;
            case "返回上一级":
                icon.setImageResource(R.mipmap.ic_back);
                break;
            case "回到桌面":
                icon.setImageResource(R.mipmap.ic_home);
                break;
            case "通知":
                icon.setImageResource(R.mipmap.ic_notification);
                break;
            // The Alipay and WeChat scan actions share one scan icon.
            case "支付宝扫一扫":
            case "微信扫一扫":
                icon.setImageResource(R.mipmap.ic_scan);
                break;
            case "切换上一应用":
                icon.setImageResource(R.mipmap.ic_switch_app);
                break;
            case "消失到通知栏":
                icon.setImageResource(R.mipmap.ic_collapse);
                break;
            case "近期任务":
                icon.setImageResource(R.mipmap.ic_recent);
                break;
            case "锁屏":
                icon.setImageResource(R.mipmap.ic_lock);
                break;
            // Unknown labels change nothing, so the view keeps the image set by the layout or by
            // an earlier call.
            default:
                break;
        }
    }
}
