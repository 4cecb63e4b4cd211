package com.mivarex.xiaozhi.presenter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MSGReceiver extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        // wakeup start/stop actions are recognised but need no handling here
        switch (intent.getAction()) {
            // Switching on a null action throws NullPointerException, so every broadcast sent here
            // must carry an action.
            case "startWakeup":
            case "stopWakeup":
                break;
        }

    }
}
