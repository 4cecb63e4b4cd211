/*
 * Shows and edits a power-saving schedule made of an on/off flag plus start and stop times, all
 * kept in PrefsManager under AppConstants keys. onCreate fills the views from those preferences
 * and listens to the switch. The switch stores the flag and then either schedules two alarms from
 * the stored times or cancels them. Clicks go through onViewClicked, and the two time rows open
 * pickTime, which works only while the stored flag is on and writes the chosen time and its alarm
 * back. Each change ends with ToastUtil.refreshPowerSaving.
 */
package com.mivarex.xiaozhi.view.acitivity;

import lib.picker.core.util.DensityUtil;
import lib.picker.core.widget.TimePicker;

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

import com.loonggg.lib.alarmmanager.clock.AlarmManagerUtil;
import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class PowSavActivity extends BaseFragmentActivity {

    @BindView(R.id.apps)
    RelativeLayout apps;
    @BindView(R.id.backLine)
    LinearLayout backLine;
    @BindView(R.id.layout_header)
    LinearLayout layoutHeader;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.lock_tip)
    TextView lockTip;
    @BindView(R.id.lock_title)
    TextView lockTitle;
    @BindView(R.id.message)
    ImageView message;
    @BindView(R.id.save)
    ImageView save;
    @BindView(R.id.text_head_title)
    TextView textHeadTitle;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.switch_pow)
    SwitchButton switchPow;
    @BindView(R.id.startText)
    TextView starttext;
    @BindView(R.id.start_time)
    RelativeLayout startTime;
    @BindView(R.id.stopText)
    TextView stoptext;
    @BindView(R.id.stop_time)
    RelativeLayout stopTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_power_save_control);
        // Binding has to come before any use of the annotated fields, which stay null until this
        // call.
        ButterKnife.bind(this);
        title.setText("省电模式");
        // The defaults 07:00 and 23:00 are repeated in the switch listener and in onViewClicked,
        // so the shown time matches the one the alarms are built from only while these literals
        // agree.
        starttext.setText(PrefsManager.getInstance().getString(AppConstants.startTimeKey,"07:00"));
        stoptext.setText(PrefsManager.getInstance().getString(AppConstants.stopTimeKey,"23:00"));
        // The saved state is applied before the listener is attached, so restoring it does not
        // store the flag again or touch any alarm.
        switchPow.setChecked(PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey,false));
        switchPow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag is stored first, even if parsing fails below, because onViewClicked and
                // pickTime read it from preferences rather than from the switch.
                PrefsManager.getInstance().putBoolean(AppConstants.powerSaveKey,isChecked);
                if(isChecked){
                    SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
                    try {
                        String start = PrefsManager.getInstance().getString(AppConstants.startTimeKey,"07:00");
                        String stop = PrefsManager.getInstance().getString(AppConstants.stopTimeKey,"23:00");
                        // Times are parsed with HH:mm, so "07:00" gives hour 7 and minute 0. The
                        // fifth argument is 0 for start and 1 for stop, the same values passed to
                        // cancelAlarm below. A parse failure skips every setAlarm call after it,
                        // but the flag stays stored and the refresh still runs.
                        AlarmManagerUtil.setAlarm(AppContext.getInstance(), 0, sdf1.parse(start).getHours(), sdf1.parse(start).getMinutes(),
                                0, 0, "闹钟响了", -1);
                        AlarmManagerUtil.setAlarm(AppContext.getInstance(), 0, sdf1.parse(stop).getHours(), sdf1.parse(stop).getMinutes(),
                                1, 0, "闹钟响了", -1);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }else{
                    // Turning the mode off cancels slots 0 and 1 and keeps both stored times, so
                    // turning it on again reuses them.
                    AlarmManagerUtil.cancelAlarm(AppContext.getInstance(),"",0);
                    AlarmManagerUtil.cancelAlarm(AppContext.getInstance(),"",1);
                }
                ToastUtil.refreshPowerSaving(PowSavActivity.this);
            }
        });
    }

    @OnClick({R.id.save, R.id.start_time, R.id.stop_time, R.id.backLine})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.save:
                showPayDialog();
                break;
            case R.id.start_time:
                // The message is only a hint: pickTime still runs, and while the flag is off it
                // returns without showing a dialog.
                if (!PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey,false)) {
                    ToastUtil.show(PowSavActivity.this, "请先开启省电模式");
                }
                pickTime(starttext,PrefsManager.getInstance().getString(AppConstants.startTimeKey,"07:00"),AppConstants.startTimeKey);
                break;
            case R.id.stop_time:
                if (!PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey,false)) {
                    ToastUtil.show(PowSavActivity.this, "请先开启省电模式");
                }
                pickTime(stoptext,PrefsManager.getInstance().getString(AppConstants.stopTimeKey,"23:00"),AppConstants.stopTimeKey);
                break;
            case R.id.backLine:
                finish();
                break;
        }
    }

    /**
     * Opens an hour/minute picker preset from time, given as HH:mm. On a pick it updates timeView,
     * stores the text under key and sets that key's alarm. Does nothing while the stored
     * power-save flag is false.
     */
    public void pickTime(final TextView timeView, String time, final String key){
        if (PrefsManager.getInstance().getBoolean(AppConstants.powerSaveKey,false)) {
            TimePicker singlePicker = new TimePicker(PowSavActivity.this, 3);
            singlePicker.setCancelable(false);
            singlePicker.setCanceledOnTouchOutside(false);
            singlePicker.setRangeStart(0, 0);//可选范围起始时间
            singlePicker.setRangeEnd(23, 59);//可选范围结束时间
            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            try {
                // If time does not parse, the picker keeps its own initial selection and still
                // opens.
                singlePicker.setSelectedItem(sdf1.parse(time).getHours(), sdf1.parse(time).getMinutes());//默认选中时间
            } catch (ParseException e) {
                e.printStackTrace();
            }
            singlePicker.setLoopEnabled(false);
            singlePicker.setTextSize(DensityUtil.dpToPx(PowSavActivity.this, 15));
            singlePicker.setOnTimePickListener(new TimePicker.OnTimePickListener() {
                @Override
                public void onTimePicked(String hour, String minute) {
                    // Example: a pick of hour "22" and minute "30" shows and stores "22:30" and
                    // sets the alarm for 22 and 30.
                    timeView.setText(hour + ":" + minute);
                    PrefsManager.getInstance().putString(key, hour + ":" + minute);
                    // Only startTimeKey maps to slot 0, and any other key, including stopTimeKey,
                    // maps to slot 1.
                    AlarmManagerUtil.setAlarm(AppContext.getInstance(), 0, Integer.parseInt(hour), Integer.parseInt(minute),
                            key.equals(AppConstants.startTimeKey)?0:1, 0, "闹钟响了", -1);
                    ToastUtil.refreshPowerSaving(PowSavActivity.this);
                }
            });

            singlePicker.show();
        }
    }
}
