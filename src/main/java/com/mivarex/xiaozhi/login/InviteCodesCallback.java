/*
 * Finishes the invite flow after InviteLoginListener has saved the invite codes on the current
 * user. A successful save shows a success toast and forwards the payload to the listener's
 * original callback. Any failure is replaced by a generic invite-failed error.
 */
package com.mivarex.xiaozhi.login;

import com.mivarex.xiaozhi.common.AppContext;
import com.mivarex.xiaozhi.helper.ui.ToastUtil;
import com.mivarex.xiaozhi.net.HttpCallback;

class InviteCodesCallback extends HttpCallback {
    private final InviteLoginListener listener;

    InviteCodesCallback(InviteLoginListener listener) {
        this.listener = listener;
    }

    @Override
    protected void dispatchError(Exception exception) {
        super.dispatchError(exception);
        listener.callback.sendError(new Exception("邀请失败"));
    }

    @Override
    protected void dispatchSuccess(Object object) {
        super.dispatchSuccess(object);
        ToastUtil.show(AppContext.getInstance(), "邀请成功");
        listener.callback.sendSuccess(object);
    }
}
