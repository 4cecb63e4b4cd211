/*
 * Runs as the callback of the AppInfo fetch and turns a user query into a signed NLI form post. It
 * takes the key and secret from the first AppInfo and adds api, timestamp, a digest signature and
 * the device id to the shared params map. It then builds an RqBean from the rewritten query and a
 * stored longitude/latitude pair, and adds it as JSON under rq. The form goes to
 * UrlConstants.olamiUrl with an NluResponseCallback that keeps this object, so later callbacks
 * read its query, mode, handler and VoiceCommandHandler.
 */
package com.mivarex.xiaozhi.presenter;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;

import com.google.gson.Gson;
import com.mivarex.xiaozhi.model.RqBean;
import com.mivarex.xiaozhi.model.bmob.AppInfo;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.net.HttpUtil;
import com.mivarex.xiaozhi.net.UrlConstants;
import com.mivarex.xiaozhi.presenter.service.MainService;
import com.mivarex.xiaozhi.util.CryptoUtil;
import com.mivarex.xiaozhi.util.DeviceUtils;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.List;
import java.util.Map;

/**
 * 取得应用密钥后组装并发送 NLI 请求
 */
class NliRequest extends HttpCallback {
    final VoiceCommandHandler voiceCommandHandler;
    /**
     * Supplied by the caller and filled in place; each put replaces any earlier value under the
     * same key.
     */
    final Map params;
    final MainService service;
    final String query;
    final int mode;
    final Handler handler;
    final List<ApplicationInfo> packages;
    final PackageManager packageManager;

    NliRequest(VoiceCommandHandler voiceCommandHandler, Map params, MainService service, String query, int mode, Handler handler, List<ApplicationInfo> packages, PackageManager packageManager) {
        this.voiceCommandHandler=voiceCommandHandler;
        this.params=params;
        this.service=service;
        this.query=query;
        this.mode=mode;
        this.handler=handler;
        this. packages=packages;
        this. packageManager=packageManager;
    }

    @Override
    protected void dispatchSuccess(Object body) {
        super.dispatchSuccess(body);
        // Assumes a non-empty list of AppInfo; an empty list fails at get(0).
        List<AppInfo> objectList = (List<AppInfo>) body;
        params.put("appkey", objectList.get(0).getoAPPKey());
        params.put("api", "nli");
        // One timestamp goes both into params and into the signature, so the two match.
        String timestamp = String.valueOf(System.currentTimeMillis());
        params.put("timestamp", timestamp);
        // 计算签名
        String sign = (objectList.get(0).getoAPPSecret() + "api=nliappkey=" + objectList.get(0).getoAPPKey() + "timestamp=" + timestamp + objectList.get(0).getoAPPSecret());
        sign = CryptoUtil.digest(sign);
        params.put("sign",sign);
        params.put("cusid", DeviceUtils.getDeviceId(service));
        Gson gson = new Gson();
        // The preference is a comma-separated pair, with the fallback pair used when nothing is
        // stored.
        String location_str = PrefsManager.getInstance().getString("location", "116674804,39605688");
        String[] str = location_str.split(",");
        // A stored value with fewer than two parts is overwritten with the fallback, both in
        // preferences and for this call.
        if (str.length < 2) {
            PrefsManager.getInstance().putString("location", "116674804,39605688");
            str = "116674804,39605688".split(",");
        }
        LogUtil.log("xinxi", str[0] + "  " + str[1]);
        RqBean rqBean = new RqBean();
        RqBean.DataBean dataBean = new RqBean.DataBean();
        dataBean.setInput_type(0);
        // The longer phrase is replaced first; replacing 小智 first would turn 小智同学 into 欧拉蜜同学.
        dataBean.setText(query.replace("小智同学", "欧拉蜜").replace("小智", "欧拉蜜"));
        RqBean.DataBean.LocationBean locationBean = new RqBean.DataBean.LocationBean();
        // The first part is longitude and the second latitude, both parsed as whole numbers; a
        // non-numeric part makes Long.valueOf throw.
        locationBean.setLongitude(Long.valueOf(str[0]));
        locationBean.setLatitude(Long.valueOf(str[1]));
        dataBean.setLocation(locationBean);
        rqBean.setData(dataBean);
        rqBean.setData_type("stt");
        String rqString = gson.toJson(rqBean);
        params.put("rq", rqString);
        HttpUtil.postForm(UrlConstants.olamiUrl, params, new NluResponseCallback(this));
    }
}
