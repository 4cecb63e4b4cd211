/*
 * Stand-in for the QQ sign-in and share SDK (not served; a sign-in service is not rebuilt): it signs
 * in this device's own local QQ account at once, and hands shares to the system's share sheet.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.tencent.connect.auth.QQToken;
import com.tencent.connect.share.QQShare;

import org.json.JSONObject;

public class Tencent {
    private final Context context;
    private final QQToken token;

    private Tencent(String appId, Context context) {
        this.context = context;
        this.token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /** Answers {ret:0, openid, access_token, expires_in} for the device's local account. */
    public void login(Activity activity, String scope, IUiListener listener) {
        // This answers at once without the QQ app. The openid is LOCAL plus ANDROID_ID, and
        // access_token is that openid's hashCode in hex.
        try {
            String openid = "LOCAL" + Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            JSONObject response = new JSONObject();
            response.put("ret", 0);
            response.put("openid", openid);
            response.put("access_token", Integer.toHexString(openid.hashCode()));
            response.put("expires_in", "7776000");
            listener.onComplete(response);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.toString()));
        }
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    /**
     * This is ignored here, while the SDK stores both values on its QQToken.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, params, listener);
    }

    private void share(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString(QQShare.SHARE_TO_QQ_TITLE))
                .putExtra(Intent.EXTRA_TEXT, params.getString(QQShare.SHARE_TO_QQ_TITLE) + " "
                        + params.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
        // onComplete fires as soon as the chooser opens, whether or not anything is shared, while
        // the SDK reports once QQ returns.
        activity.startActivity(Intent.createChooser(intent, null));
        listener.onComplete(new JSONObject());
    }
}
