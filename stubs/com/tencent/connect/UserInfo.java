/* Stand-in for the QQ SDK (not served): the local account's profile, {ret, nickname, figureurl_qq_2}. */
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * This builds the profile offline, so an openid ending 9f3a gives QQ用户9f3a, while the SDK
     * fetches the profile online.
     */
    public void getUserInfo(IUiListener listener) {
        if (token.getOpenId() == null) {
            listener.onError(new UiError(100030, "not signed in"));
            return;
        }
        try {
            JSONObject info = new JSONObject();
            info.put("ret", 0);
            String id = token.getOpenId();
            info.put("nickname", "QQ用户" + id.substring(Math.max(0, id.length() - 4)));
            info.put("figureurl_qq_2", "");
            listener.onComplete(info);
        } catch (Exception e) {
            listener.onError(new UiError(-1, e.toString()));
        }
    }
}
