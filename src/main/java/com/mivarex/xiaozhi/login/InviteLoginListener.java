/*
 * Drives the login-and-invite retry loop started by BmobManager.loginAndInvite. After a successful
 * login, mode 1 sets the current user's invite flag and saves it with RetryLoginCallback, which
 * logs in again with mode 2. Mode 2 or higher saves the invite code list and reports through
 * InviteCodesCallback. A failed login retries with mode + 1 until mode exceeds 3. It then logs
 * out, clears the stored login data and reports failure.
 */
package com.mivarex.xiaozhi.login;

import android.content.Context;
import android.util.Log;

import cn.bmob.v3.BmobUser;
import cn.bmob.v3.exception.BmobException;
import cn.bmob.v3.listener.LogInListener;

import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.model.bmob.MyUser;
import com.mivarex.xiaozhi.net.HttpCallback;
import com.mivarex.xiaozhi.presenter.ImageLoader;
import com.mivarex.xiaozhi.util.PrefsManager;

import java.util.List;

class InviteLoginListener extends LogInListener<MyUser> {
    final Context context;
    /**
     * Holds the pw argument of loginAndInvite; retries pass it as both the username and pw
     * arguments.
     */
    final String username;
    final List<String> inviteCodes;
    final HttpCallback callback;
    final BmobManager manager;
    /**
     * The callCount passed to loginAndInvite: it picks the branch after a successful login and
     * counts attempts after failed ones.
     */
    final int mode;
    /**
     * Set from androidId; retries pass it as both deviceId and androidId, so their login password
     * is derived from it.
     */
    final String deviceId;
    /**
     * The username this attempt logged in with; it is used only in the failure log.
     */
    final String account;

    InviteLoginListener(BmobManager manager, int callCount, Context context, String username, List<String> codes, String androidId, HttpCallback callback, String account) {
        this.manager =  manager;
        this.mode = callCount;
        this.context = context;
        this.username = username;
        this.inviteCodes = codes;
        this.deviceId = androidId;
        this.callback = callback;
        this.account = account;
    }

    @Override
    public void done(MyUser myUser, BmobException e) {

        if (e == null) {
            if (mode == 1) {
                MyUser user = ImageLoader.getCurrentUser();
                user.setInvite(true);
                manager.updateUser(new RetryLoginCallback(this), user);

            } else {
                MyUser user = ImageLoader.getCurrentUser();
                user.setInviteCodes(inviteCodes);
                manager.updateUser(new InviteCodesCallback(this), user);
            }
        } else {
            Log.i("bmob", "失败：login" + account + e.getMessage() + "," + e.getErrorCode());
            // 重试次数用尽，退出登录
            if (mode > 3) {
                BmobUser.logOut();
                PrefsManager.getInstance().putString("openid", "");
                ToastUtil.clearLogin(context);
                ToastUtil.show(context, "请重新登录重试！");
                callback.sendError(new Exception("邀请失败"));
            } else {
                // Example: a first failure at mode 1 retries with mode 2. Failures at modes 1, 2
                // and 3 retry, and a failure at mode 4 gives up above. A retry at mode 2 or higher
                // takes the invite-code branch, not the invite-flag branch.
                manager.loginAndInvite(context, username, username, inviteCodes, mode + 1, deviceId, deviceId, callback);
            }
        }
    }
}
