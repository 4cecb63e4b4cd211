/*
 * Wires a SplashActivity's layout views into its fields and routes clicks on the skip control to
 * onViewClicked, then undoes both in unbind. The constructor must run on the UI thread once the
 * activity's content exists, because every lookup is required and fails when its id is absent or
 * has another type. unbind may be called only once; it empties the fields and detaches the
 * listener.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mivarex.xiaozhi.R;

public class SplashActivity_ViewBinding implements Unbinder {
  private SplashActivity target;

  /**
   * Kept only so unbind can detach the listener; the splash_skip view is not stored in any
   * activity field.
   */
  private View clickView;

  @UiThread
  public SplashActivity_ViewBinding(final SplashActivity target, View source) {
    this.target = target;

    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.splash_container, "field 'container'", ViewGroup.class);
    target.skipView = Utils.findRequiredViewAsType(source, R.id.skip_view, "field 'skipView'", TextView.class);
    target.splashHolder = Utils.findRequiredViewAsType(source, R.id.splash_holder, "field 'splashHolder'", ImageView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.app_logo, "field 'appLogo'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.splash_skip, "method 'onViewClicked'");
    clickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SplashActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.skipView = null;
    target.splashHolder = null;
    target.appLogo = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
