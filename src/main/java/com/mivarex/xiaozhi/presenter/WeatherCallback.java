/*
 * Callback for the weather request, carrying the city, day offset, mode, handler and
 * VoiceCommandHandler. On success it parses WeatherBean and posts a WeatherDisplay to run 150 ms
 * later. On error it sends message 7003 to the handler, the same what value WeatherDisplay sends
 * after replying, so both paths end with that message.
 */
package com.mivarex.xiaozhi.presenter;

import android.os.Handler;
import android.os.Message;

import com.mivarex.xiaozhi.model.WeatherBean;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.JsonUtil;

/**
 * 天气查询回调
 */
 class WeatherCallback extends HttpCallback {
    final String city;
    final int dayOffset;
    final int mode;
    final Handler handler;
    final VoiceCommandHandler voiceCommandHandler;
    WeatherCallback(VoiceCommandHandler voiceCommandHandler, String city, int dayOffset, int mode, Handler handler) {
        this.voiceCommandHandler=voiceCommandHandler;
        this.city=city;
        this.dayOffset=dayOffset;
        this.mode=mode;
        this.handler=handler;
    }

    @Override
    protected void dispatchError(Exception e) {
        super.dispatchError(e);
        Message message = new Message();
        message.what = 7003;
        // handleMessage is called directly, so it runs on the callback's thread instead of being
        // queued on the handler's looper.
        handler.handleMessage(message);
    }

    @Override
    protected void dispatchSuccess(Object body) {
        super.dispatchSuccess(body);
        WeatherBean response = JsonUtil.parseJson(body.toString(), WeatherBean.class);
        // new Handler() binds to the current thread's looper, so this path needs a thread that has
        // one.
        new Handler().postDelayed(new WeatherDisplay(this, response), 150);
    }
}
