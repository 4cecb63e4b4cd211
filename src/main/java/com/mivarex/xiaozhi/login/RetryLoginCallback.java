/*
 * Runs after the invite flag has been saved in mode 1 and logs in again with callCount 2, so that
 * the next login stores the invite codes. It overrides only dispatchSuccess.
 */
package com.mivarex.xiaozhi.login;

import com.mivarex.xiaozhi.net.HttpCallback;

class RetryLoginCallback extends HttpCallback {
    private final InviteLoginListener listener;

    RetryLoginCallback(InviteLoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchSuccess(Object object) {
        super.dispatchSuccess(object);
        listener.manager.loginAndInvite(listener.context, listener.username, listener.username, listener.inviteCodes, 2, listener.deviceId, listener.deviceId, listener.callback);
    }

}
