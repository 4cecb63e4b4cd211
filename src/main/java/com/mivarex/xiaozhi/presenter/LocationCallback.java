/*
 * Handles the city lookup reply by parsing it into LookupBean. When the code is 200, it asks
 * VoiceCommandHandler for weather using the first matched location's name and id.
 */
package com.mivarex.xiaozhi.presenter;

import com.mivarex.xiaozhi.model.LookupBean;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.JsonUtil;

/**
 * 城市查询回调，查到城市后请求天气
 */
class LocationCallback extends HttpCallback {
    final NluResponseCallback nluCallback;

    LocationCallback(NluResponseCallback nluCallback) {
        this.nluCallback = nluCallback;
    }

    @Override
    protected void dispatchSuccess(Object body) {
        super.dispatchSuccess(body);
        LookupBean response = JsonUtil.parseJson(body.toString(), LookupBean.class);
        // Any other code ends the chain with no reply. Only the first location is used, and the
        // day offset is 1 when the query contains 明天, otherwise 0.
        if (response.getCode().equals("200")) {
            nluCallback.request.voiceCommandHandler.requestWeather(nluCallback.request.handler,
                    response.getLocation().get(0).getName(),response.getLocation().get(0).getId(),
                    nluCallback.request.query.contains("明天") ? 1 : 0, nluCallback.request.mode);
        }
    }
}
