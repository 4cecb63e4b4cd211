/*
 * Checks that the WeChat API object exists and the WeChat app is installed, and otherwise shows a
 * toast and returns; it then fills a payment request and hands it to that API, showing a second
 * toast if sending fails. The price only travels as the request's extra data.
 */
package com.mivarex.xiaozhi.wxapi;

import android.app.Activity;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;

/** A WeChat payment of price fen, through the WeChat app. */
public class WxPayHelper {
    private final Activity activity;
    private final int price;

    public WxPayHelper(Activity activity, int price) {
        this.activity = activity;
        this.price = price;
    }

    public void startPay() {
        if (AppContext.getInstance().wxApi == null || !AppContext.getInstance().wxApi.isWXAppInstalled()) {
            ToastUtil.show(activity, "请先安装微信");
            return;
        }
        PayReq req = new PayReq();
        req.appId = AppConstants.wxAppId;
        req.partnerId = "YOUR_WX_PARTNER_ID";
        req.prepayId = "";
        req.packageValue = "Sign=WXPay";
        // The nonce is the current nanosecond clock written in hex, so two requests built at
        // different instants get different nonces.
        req.nonceStr = Long.toHexString(System.nanoTime());
        // Seconds since the epoch, written as a decimal string.
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.extData = String.valueOf(price);
        if (!AppContext.getInstance().wxApi.sendReq(req)) {
            ToastUtil.show(activity, "请联系客服反馈");
        }
    }
}
