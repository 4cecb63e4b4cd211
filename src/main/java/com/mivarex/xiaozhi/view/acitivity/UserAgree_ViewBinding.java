/*
 * Looks up the WebView in UserAgree's layout and stores it in the activity's webView field,
 * failing if the id is missing or is not a WebView. unbind clears that field and may run only
 * once.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.mivarex.xiaozhi.R;

public class UserAgree_ViewBinding implements Unbinder {
  private UserAgree target;

  @UiThread
  public UserAgree_ViewBinding(UserAgree target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgree target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
