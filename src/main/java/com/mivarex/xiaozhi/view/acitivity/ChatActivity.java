/*
 * Runs a chat screen in which typed text goes out to MainService and replies come back as
 * broadcasts. Both paths append to the same messages list, outgoing text with type 1 and replies
 * with type 0. After each append the code calls notifyItemInserted and scrolls to the new last
 * index. The receiver is registered in onCreate and released in onDestroy, so replies are shown
 * only while the activity exists.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.adapter.MsgAdapter;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.model.Msg;
import com.mivarex.xiaozhi.presenter.service.MainService;

import java.util.ArrayList;
import java.util.List;

public class ChatActivity extends BaseFragmentActivity {


    @BindView(R.id.editText)
    EditText editText;
    @BindView(R.id.send)
    Button send;
    @BindView(R.id.line2)
    LinearLayout line2;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    MyReceiver receiver;
    /**
     * This same list instance is given to MsgAdapter, so every append must be followed by a notify
     * call on adapter or the RecyclerView falls out of step.
     */
    private List<Msg> messages = new ArrayList<>();
    private MsgAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_chat);
      ButterKnife.bind(this);
           // Together with requestFocus below, this makes the keyboard open as soon as the screen
           // appears.
           getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
           LinearLayoutManager layoutManager = new LinearLayoutManager(this);
           recyclerView.setLayoutManager(layoutManager);
           adapter = new MsgAdapter(messages);
           recyclerView.setAdapter(adapter);
           editText.requestFocus();

           // Replies from MainService arrive as broadcasts with action "ChatActivity"
           receiver = new MyReceiver();
           IntentFilter filter = new IntentFilter();
           filter.addAction("ChatActivity");
           // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, so only this app's own
           // broadcasts reach MyReceiver.
           ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @OnClick({R.id.send, R.id.line2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                // Only an empty field is skipped; text made only of spaces is not empty and is
                // sent.
                if (!TextUtils.isEmpty(editText.getText().toString())) {
                    LogUtil.log("xinxi", "dffdsssssssss");
                    Intent intent = new Intent(ChatActivity.this, MainService.class);
                    intent.putExtra(AppConstants.wakeUpServiceName, 19);
                    intent.putExtra("Notification", editText.getText().toString());
                    // The outgoing message is shown before the service is started. After the add,
                    // size-1 is its index, so with 3 earlier messages it lands at index 3.
                    messages.add(new Msg(editText.getText().toString(), 1));
                    adapter.notifyItemInserted(messages.size() - 1);
                    recyclerView.scrollToPosition(messages.size() - 1);
                    // From Android O a service started this way must be a foreground service, and
                    // the platform expects it to call startForeground soon after it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
                break;
            // line2 has a click binding but does nothing.
            case R.id.line2:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so no replies arrive after the screen is gone.
        unregisterReceiver(receiver);
    }

    public class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getStringExtra returns null when "data" is absent, and that null is still added as a
            // message. onReceive runs on the main thread, so it can touch the adapter and view
            // directly.
            String data = intent.getStringExtra("data");
            messages.add(new Msg(data, 0));
            adapter.notifyItemInserted(messages.size() - 1);
            recyclerView.scrollToPosition(messages.size() - 1);
        }
    }
}
