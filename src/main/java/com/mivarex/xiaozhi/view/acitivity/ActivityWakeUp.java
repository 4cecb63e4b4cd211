/*
 * Builds the home screen and ties the on switch to the service. The switch state lives in
 * PrefsManager under AppConstants.serviceKey, where 2 reads as on; showState copies it to the
 * switch and status line, and the switch listener makes the matching service call, stores the new
 * value and shows it again. Intents that create or reach this screen go to handleAction, and the
 * category list is filled when the Bmob query returns.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.login.BmobManager;
import com.mivarex.xiaozhi.model.bmob.Mainlist;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.presenter.service.RemoteService;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.List;

/**
 * The home screen: the switch turns the assistant on and off, the entries lead to the other
 * screens, and the info categories open their lists. The notification actions "startwakeup" (turn
 * on) and "Notification" (leave driving mode) arrive here.
 */
public class ActivityWakeUp extends BaseFragmentActivity {
    private CompoundButton wakeupSwitch;
    private TextView stateText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wake_up);
        wakeupSwitch = findViewById(R.id.wakeup_switch);
        stateText = findViewById(R.id.state_text);
        findViewById(R.id.open_setting).setOnClickListener(v -> startActivity(new Intent(this, SettingActivity.class)));
        findViewById(R.id.open_mine).setOnClickListener(v -> startActivity(new Intent(this, MineActivity.class)));
        findViewById(R.id.open_chat).setOnClickListener(v -> startActivity(new Intent(this, ChatActivity.class)));
        findViewById(R.id.open_music).setOnClickListener(v -> startActivity(new Intent(this, MusiclistActivity.class)));
        // Runs before the listener is set, so showing the saved state doesn't start or stop the
        // service on every open.
        showState();
        wakeupSwitch.setOnCheckedChangeListener((button, on) -> {
            if (on) {
                startMainServiceCode2();
            } else {
                startMainServiceCode8001();
            }
            // Saved after the service call: 2 for on and 8001 for off.
            PrefsManager.getInstance().putInt(AppConstants.serviceKey, on ? 2 : 8001);
            // setChecked with the value the switch already has calls no listener, so this doesn't
            // loop.
            showState();
        });
        // Comes after the listener is set, so startwakeup's setChecked(true) starts the service
        // and saves the state; if the switch is already on, nothing happens.
        handleAction(getIntent());
        // The keep-alive service, which starts and binds MainService again whenever it goes
        startService(new Intent(this, RemoteService.class));
        // The result arrives later, and each result rebuilds the category list.
        BmobManager.getInstance().queryMainlists(new HttpCallback() {
            @Override
            protected void dispatchSuccess(Object result) {
                showCategories((List<Mainlist>) result);
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // An intent delivered to the running screen gets the same handling as the one it was
        // created with.
        handleAction(intent);
    }

    private void showState() {
        // A missing key reads as 2, so the assistant shows as on until it is turned off.
        boolean on = PrefsManager.getInstance().getInt(AppConstants.serviceKey, 2) == 2;
        wakeupSwitch.setChecked(on);
        stateText.setText(on ? "小智正在运行中，叫一声【小智同学】" : "小智功能已关闭");
    }

    private void handleAction(Intent intent) {
        if ("startwakeup".equals(intent.getAction())) {
            wakeupSwitch.setChecked(true);
        } else if ("Notification".equals(intent.getAction())) {
            Intent command = new Intent(this, MainService.class);
            // The Notification extra carries the command text, sent to MainService along with the
            // code 19.
            command.putExtra(AppConstants.wakeUpServiceName, 19);
            command.putExtra("Notification", "关闭驾车模式");
            // From Android 8 a service started from the background must be started as a foreground
            // service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                startForegroundService(command);
            } else {
                startService(command);
            }
        }
    }

    private void showCategories(List<Mainlist> categories) {
        LinearLayout list = findViewById(R.id.main_list);
        // Cleared first, so repeated results don't add rows twice.
        list.removeAllViews();
        for (Mainlist category : categories) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.item_text, list, false);
            row.setText(category.getTitle());
            // The category title travels as the intent's action.
            row.setOnClickListener(v -> startActivity(new Intent(this, MainInfoActivity.class).setAction(category.getTitle())));
            list.addView(row);
        }
    }
}
