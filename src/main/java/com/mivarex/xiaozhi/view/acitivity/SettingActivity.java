package com.mivarex.xiaozhi.view.acitivity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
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
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.ActivityUtils;
import com.mivarex.xiaozhi.util.AlipayUtils;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.dialog.BottomDialog;
import com.mivarex.xiaozhi.view.dialog.KUWordDialog;
import com.mivarex.xiaozhi.view.dialog.ShareDialog;
import com.mivarex.xiaozhi.view.fragemnt.HuyanFragment;
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;
import com.yhao.floatwindow.FloatWindow;

/** The settings hub: each row opens its screen or dialog, and each switch keeps its setting. */
public class SettingActivity extends BaseFragmentActivity {
    @BindView(R.id.isbroadcast)
    SwitchButton isbroadcast;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lock_title)
    TextView lockTitle;
    @BindView(R.id.lock_tip)
    TextView lockTip;
    @BindView(R.id.apps)
    RelativeLayout apps;
    @BindView(R.id.switch_button)
    SwitchButton switchButton;
    @BindView(R.id.pingmu)
    RelativeLayout pingmu;
    @BindView(R.id.yuyintext)
    TextView yuyintext;
    @BindView(R.id.yuyin)
    RelativeLayout yuyin;
    @BindView(R.id.btn_change_pwd)
    TextView btnChangePwd;
    @BindView(R.id.broadcast)
    LinearLayout broadcast;
    @BindView(R.id.about)
    TextView about;
    @BindView(R.id.feedback)
    LinearLayout feedback;
    @BindView(R.id.version)
    LinearLayout version;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.vipicon)
    ImageView vipicon;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.huyan)
    LinearLayout huyan;
    @BindView(R.id.title3)
    TextView title3;
    @BindView(R.id.title4)
    TextView title4;
    @BindView(R.id.navtext)
    TextView navtext;
    @BindView(R.id.nav)
    RelativeLayout nav;
    @BindView(R.id.support)
    LinearLayout support;
    @BindView(R.id.pay_reward)
    LinearLayout payReward;
    @BindView(R.id.back_line)
    LinearLayout backLine;
    @BindView(R.id.textHeadTitle)
    TextView textHeadTitle;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.switch_pow)
    SwitchButton switchPow;
    @BindView(R.id.power_saving)
    RelativeLayout powerSaving;
    @BindView(R.id.power)
    RelativeLayout power;
    @BindView(R.id.powsavtxt)
    TextView powsavtxt;
    @BindView(R.id.switch_alarm)
    SwitchButton switchAlarm;
    @BindView(R.id.alarm_set)
    RelativeLayout alarmSet;
    @BindView(R.id.switch_xiaozhi)
    SwitchButton switchXiaozhi;
    @BindView(R.id.xiaozhi)
    RelativeLayout xiaozhi;
    @BindView(R.id.switch_qmp)
    SwitchButton switchQmp;
    @BindView(R.id.qmp)
    RelativeLayout qmp;
    @BindView(R.id.home_loc)
    TextView homeLoc;
    @BindView(R.id.home_set)
    RelativeLayout homeSet;
    @BindView(R.id.comp_loc)
    TextView compLoc;
    @BindView(R.id.comp_set)
    RelativeLayout compSet;
    @BindView(R.id.unstall_app)
    RelativeLayout unstallApp;
    @BindView(R.id.wakeupwo)
    TextView wakeupwo;
    @BindView(R.id.wakeup)
    RelativeLayout wakeup;
    @BindView(R.id.switch_blueth)
    SwitchButton switchBlueth;
    @BindView(R.id.blueth)
    RelativeLayout blueth;
    @BindView(R.id.search_title)
    TextView searchTitle;
    @BindView(R.id.switch_search)
    SwitchButton switchSearch;
    @BindView(R.id.vipicon1)
    ImageView vipicon1;
    @BindView(R.id.search_phone)
    RelativeLayout searchPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        title.setText("设置");
        bindSwitch(switchButton, AppConstants.screenKey, false);
        bindSwitch(isbroadcast, "broadcast", true);
        bindSwitch(switchAlarm, "alarmRing", true);
        bindSwitch(switchBlueth, AppConstants.blueMirrorKey, false);
        switchQmp.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.qmpKey, false));
        switchQmp.setOnCheckedChangeListener((button, on) -> {
            PrefsManager.getInstance().putBoolean(AppConstants.qmpKey, on);
            for (String bar : new String[]{AppConstants.bottomKey, "left", "right"}) {
                if (FloatWindow.get(bar) != null) {
                    FloatWindow.get(bar).getView().setVisibility(on ? View.VISIBLE : View.GONE);
                }
            }
        });
        switchXiaozhi.setChecked(PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2);
        switchXiaozhi.setOnCheckedChangeListener((button, on) -> {
            if (on) {
                startMainServiceCode2();
            } else {
                startMainServiceCode8001();
            }
        });
        switchPow.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey, false));
        switchPow.setOnCheckedChangeListener((button, on) -> {
            if (on) {
                // The times and their alarms are set on the power-saving screen.
                button.setChecked(false);
                startActivity(new Intent(this, PowSavActivity.class));
            } else {
                PrefsManager.getInstance().putBoolean(AppConstants.powerSaveKey, false);
                ToastUtil.refreshPowerSaving(this);
            }
        });
        switchSearch.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.searchPhoneKey, false));
        switchSearch.setOnCheckedChangeListener((button, on) -> {
            if (on && !ActivityUtils.checkPermission(this, "息屏唤醒")) {
                button.setChecked(false);
                return;
            }
            PrefsManager.getInstance().putBoolean(AppConstants.searchPhoneKey, on);
        });
    }

    private void bindSwitch(SwitchButton button, final String key, boolean defValue) {
        button.setChecked(PrefsManager.getInstance().getBoolean(key, defValue));
        button.setOnCheckedChangeListener((CompoundButton b, boolean on) -> PrefsManager.getInstance().putBoolean(key, on));
    }

    @Override
    protected void onResume() {
        super.onResume();
        yuyintext.setText(PrefsManager.getInstance().getString("yuyin", "小智"));
        navtext.setText(PrefsManager.getInstance().getString("nav", "自定义"));
        wakeupwo.setText(PrefsManager.getInstance().getString("wakeupword", AppConstants.appNameKey));
        homeLoc.setText(PrefsManager.getInstance().getString("homeset", "未设置"));
        compLoc.setText(PrefsManager.getInstance().getString("compset", "未设置"));
        powsavtxt.setText(PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey, false)
                ? PrefsManager.getInstance().getString(AppConstants.startTimeKey, "07:00") + "-"
                + PrefsManager.getInstance().getString(AppConstants.stopTimeKey, "23:00") : "未开启");
        boolean vip = ImageLoader.getCurrentUser().isVIP() || ImageLoader.getCurrentUser().isVip1();
        vipicon.setVisibility(vip ? View.GONE : View.VISIBLE);
        vipicon1.setVisibility(vip ? View.GONE : View.VISIBLE);
    }

    /** Restarts the speech engines, so that the voice chosen in BottomDialog is heard. */
    public void startMainService() {
        Intent intent = new Intent(this, MainService.class);
        intent.putExtra(AppConstants.wakeUpServiceName, 12);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
        onResume();
    }

    @OnClick({R.id.apps, R.id.pingmu, R.id.yuyin, R.id.broadcast, R.id.about, R.id.feedback, R.id.version, R.id.huyan,
            R.id.nav, R.id.support, R.id.pay_reward, R.id.back_line, R.id.save, R.id.power_saving, R.id.power, R.id.qmp,
            R.id.home_set, R.id.comp_set, R.id.unstall_app, R.id.wakeup, R.id.search_phone, R.id.click})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.apps:
                startActivity(new Intent(this, AppsActivity.class));
                break;
            case R.id.pingmu:
                switchButton.toggle();
                break;
            case R.id.broadcast:
                isbroadcast.toggle();
                break;
            case R.id.search_phone:
                switchSearch.toggle();
                break;
            case R.id.yuyin:
                new BottomDialog(this, "小智语音选择").show();
                break;
            case R.id.nav:
                new BottomDialog(this, "导航选择").show();
                break;
            case R.id.wakeup:
                new KUWordDialog(this, wakeupwo).show();
                break;
            case R.id.about:
                new AlertDialog.Builder(this).setTitle(R.string.app_name)
                        .setMessage("版本 " + getVersionName() + "\n一句话唤醒手机，语音完成复杂操作").setPositiveButton("知道了", null).show();
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                break;
            case R.id.version:
                BmobManager.getInstance().checkAppUpdate(this, 2);
                break;
            case R.id.huyan:
                getFragmentManager().beginTransaction().replace(android.R.id.content, new HuyanFragment())
                        .addToBackStack(null).commit();
                break;
            case R.id.support:
                new ShareDialog(this).show();
                break;
            case R.id.pay_reward:
                if (AlipayUtils.isAlipayInstalled(this)) {
                    AlipayUtils.startPay(this, "YOUR_ALIPAY_PAY_CODE");
                } else {
                    ToastUtil.show(this, "谢谢，您没有安装支付宝客户端");
                }
                break;
            case R.id.back_line:
                finish();
                break;
            case R.id.save:
            case R.id.click:
                showPayDialog();
                break;
            case R.id.power_saving:
                startActivity(new Intent(this, PowSavActivity.class));
                break;
            case R.id.power:
                startActivity(new Intent(this, UnusualActivity.class));
                break;
            case R.id.qmp:
                startActivity(new Intent(this, QmpActivity.class));
                break;
            case R.id.home_set:
                ToastUtil.openAddressInput(this, "homeset");
                break;
            case R.id.comp_set:
                ToastUtil.openAddressInput(this, "compset");
                break;
            case R.id.unstall_app:
                startActivity(new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName())));
                break;
        }
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
