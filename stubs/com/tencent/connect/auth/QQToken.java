/* Stand-in for the QQ SDK (not served): the signed-in account. */
package com.tencent.connect.auth;

public class QQToken {
    private String openId;

    /**
     * The appId is dropped here, while the SDK's token keeps it.
     */
    public QQToken(String appId) {
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenId() {
        return openId;
    }
}
