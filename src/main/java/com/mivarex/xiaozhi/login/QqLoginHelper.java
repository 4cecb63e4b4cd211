/*
 * Signs a user in with QQ and then into Bmob with the QQ credentials, reporting the outcome
 * through an HttpCallback. startLogin stores the callback and opens QQ authorisation.
 * loginListener saves the token, builds third-party auth data and calls loginBmob, whose success
 * triggers fetchUserInfo. userInfoListener stores the avatar URL and nickname in preferences and
 * passes the callback to a Bmob user query. The listeners share the callback field, so startLogin
 * must run before any of them fires.
 */
package com.mivarex.xiaozhi.login;

import android.app.Activity;
import android.content.Context;

import cn.bmob.v3.Bmob;
import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.mivarex.xiaozhi.common.AppConstants;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.util.LogUtil;
import com.mivarex.xiaozhi.util.PrefsManager;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class QqLoginHelper {

    /**
     * Cast from the constructor's Context; it is the parent for the QQ login screen and the
     * user-info request.
     */
    Activity activity;
    /**
     * Set only by startLogin, and the failure paths call sendError(null) on it, so it is null
     * until a login starts.
     */
    HttpCallback callback;

    public Tencent tencent;

    public IUiListener loginListener;
    private IUiListener userInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            try {
                JSONObject info = (JSONObject) o;
                LogUtil.log("xinxi", info.toString());
                // A ret of 0 means the profile request succeeded; any other value is reported as
                // an error.
                int ret = info.getInt("ret");
                if (ret == 0) {
                    // If no Bmob user is logged in, the profile is dropped and the callback is not
                    // called.
                    if (BmobUser.isLogin()) {
                        // Double-quote characters are stripped from the avatar URL before it is
                        // stored.
                        String image = info.getString("figureurl_qq_2").replace("\"", "");
                        PrefsManager.getInstance().putString("imageurl", image);
                        String nickname = info.getString("nickname");
                        PrefsManager.getInstance().putString("nickname", nickname);
                        // The final result comes from this query for the current Bmob user, which
                        // receives the callback.
                        BmobManager.getInstance().queryUser(callback,
                                ImageLoader.getCurrentUser().getObjectId());
                    }
                } else callback.sendError(null);
            } catch (Exception e) {
                e.printStackTrace();
                callback.sendError(null);
            }
        }

        @Override
        public void onError(UiError uiError) {
            callback.sendError(null);
        }

        @Override
        public void onCancel() {

        }
    };

    public QqLoginHelper(Context context) {
        // Precondition: the Context must be an Activity, otherwise this cast throws
        // ClassCastException.
        this.activity = (Activity) context;
        Bmob.initialize(context, AppConstants.apiKey);
        initTencent();
    }


    /**
     * Reads openid, access_token and expires_in from the QQ login response. The openid goes to
     * preferences, and both values go to the Tencent instance so later QQ calls such as
     * fetchUserInfo carry them. Reading stops at the first missing key, leaving the later values
     * unset.
     */
    private void saveAuthToken(JSONObject data) {
        try {
            String openid = data.getString("openid");
            String access_token = data.getString("access_token");
            String expires_in = data.getString("expires_in");
            PrefsManager.getInstance().putString("openid", openid);
            tencent.setOpenId(openid);
            tencent.setAccessToken(access_token, expires_in);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void fetchUserInfo() {
        // Uses the token stored by saveAuthToken; it is reached only after the Bmob login
        // succeeds.
        UserInfo info = new UserInfo(activity, tencent.getQQToken());
        info.getUserInfo(userInfoListener);
    }


    //qq
    public void initTencent() {
        tencent = Tencent.createInstance(AppConstants.qqAppId,
                activity.getApplicationContext());

        loginListener = new IUiListener() {
            @Override
            public void onComplete(Object o) {
                // the response carries the access token, so it is not logged
                LogUtil.log("xinxi", "成功 ");
                JSONObject jsonobj = (JSONObject) o;
                try {
                    // The token is saved before ret is checked, so it is stored even when ret is
                    // non-zero.
                    saveAuthToken(jsonobj);
                    int ret = jsonobj.getInt("ret");
                    if (ret == 0) {
                        String token = jsonobj.getString("access_token");
                        String expires_in = jsonobj.getString("expires_in");
                        String openid = jsonobj.getString("openid");

                        // Bundles the QQ token, expiry and openid under the platform name "qq" for
                        // Bmob's third-party login.
                        BmobUser.BmobThirdUserAuth authInfo = new BmobUser.BmobThirdUserAuth
                                ("qq", token, expires_in, openid);
                        QqLoginHelper.this.loginBmob(authInfo);
                    } else callback.sendError(null);
                } catch (JSONException e) {


                }
            }

            @Override
            public void onError(UiError uiError) {
                LogUtil.log("xinxi", uiError.toString());
                callback.sendError(null);
            }

            @Override
            public void onCancel() {

            }
        };

    }

    public void loginBmob(final BmobUser.BmobThirdUserAuth authInfo) {
        // On success the flow continues to the QQ profile request; any BmobException ends it with
        // sendError(null).
        BmobUser.loginWithAuthData(authInfo, new LogInListener<JSONObject>() {
            @Override
            public void done(JSONObject dataObject, BmobException e) {
                if (e == null) {
                    LogUtil.log("xinxi", dataObject.toString());
                    fetchUserInfo();
                } else {
                    callback.sendError(null);
                }
            }
        });
    }

    /**
     * Entry point: stores the callback the listeners use, then opens QQ authorisation with scope
     * "all". The result arrives later in loginListener.
     */
    public void startLogin(HttpCallback callback) {
        this.callback = callback;
        tencent.login(activity, "all", loginListener);
    }


}
