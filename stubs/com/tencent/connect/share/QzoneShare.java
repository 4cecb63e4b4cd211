/* Stand-in for the QQ SDK (not served): keys of a share to Qzone (the same as QQ's). */
package com.tencent.connect.share;

public class QzoneShare extends QQShare {
    public static final String SHARE_TO_QZONE_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QZONE_TYPE_IMAGE_TEXT = 1;
}
