/* Stand-in for the QQ sign-in and share SDK (not served): the answer of a QQ call. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
