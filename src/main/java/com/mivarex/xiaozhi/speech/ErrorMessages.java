/*
 * Maps recognition error codes 1 to 9 to readable Chinese text.
 */
package com.mivarex.xiaozhi.speech;

/** What a recognition error code means. */
public class ErrorMessages {
    public static String getMessage(int code) {
        switch (code) {
            case 1:
                return "网络超时";
            case 2:
                return "网络连接失败";
            case 3:
                return "录音失败";
            case 4:
                return "服务端错误";
            case 5:
                return "客户端调用错误";
            case 6:
                return "没有听到说话";
            case 7:
                return "没有匹配的识别结果";
            case 8:
                return "引擎忙";
            case 9:
                return "缺少录音权限";
            // Any other code, 0 and negative values included, gives the generic unknown-error
            // text.
            default:
                return "未知错误";
        }
    }
}
