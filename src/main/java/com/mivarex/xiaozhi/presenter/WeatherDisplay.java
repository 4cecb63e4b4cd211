/*
 * Runnable that turns one day of WeatherBean daily data into a reply sentence, shows it in the
 * floating window and passes it to showReply. The callback's dayOffset picks the day, 0 for today
 * and 1 for tomorrow. The text joins the condition, the minimum and maximum temperature, and the
 * day and night wind direction and scale.
 */
package com.mivarex.xiaozhi.presenter;

import android.os.Message;
import android.view.View;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.model.WeatherBean;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.view.ui.view.AutoSplitTextView;
import com.yhao.floatwindow.FloatWindow;

/**
 * 在悬浮窗中显示天气并回复
 */
class WeatherDisplay implements Runnable {
    final WeatherCallback callback;
    final WeatherBean bean;

    WeatherDisplay(WeatherCallback callback, WeatherBean bean) {
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void run() {
        // dayOffset indexes the daily list directly, so offset 1 needs at least two entries; for
        // example, offset 1 starts the text with the city followed by 明天.
        String talk = callback.city + (callback.dayOffset == 0 ? "今天" : "明天") + bean.getDaily().get(callback.dayOffset).getTextDay() + "，";
        talk += bean.getDaily().get(callback.dayOffset).getTempMin() + "度到" + bean.getDaily().get(callback.dayOffset).getTempMax() + "度，";
        talk += "白天" + bean.getDaily().get(callback.dayOffset).getWindDirDay() + bean.getDaily().get(callback.dayOffset).getWindScaleDay() + "级，";
        talk += "夜晚" + bean.getDaily().get(callback.dayOffset).getWindDirNight() + bean.getDaily().get(callback.dayOffset).getWindScaleNight() + "级，";
        // The window view and its content view are both made visible before the text is set, so
        // the reply shows even if they were hidden.
        FloatWindow.get(AppConstants.floatViewKey).getView().setVisibility(View.VISIBLE);
        FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.tv_float_content).setVisibility(View.VISIBLE);
        ((AutoSplitTextView) FloatWindow.get(AppConstants.floatViewKey).getView().findViewById(R.id.tv_float_content)).setText(talk);
        LogUtil.log("xinxi", talk);
        callback.voiceCommandHandler.showReply(callback.mode, talk);
        // Sends 7003 after the reply, matching the error path in WeatherCallback.
        Message message = new Message();
        message.what = 7003;
        callback.handler.handleMessage(message);
    }
}
