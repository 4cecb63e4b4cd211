/*
 * Connects PermissDialog's title field and the permiss layout's agree and cancel buttons to its
 * onViewClicked handler, and detaches them again in unbind.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class PermissDialog_ViewBinding implements Unbinder {
  private PermissDialog target;

  private View viewAgree;

  private View viewCancel;

  @UiThread
  public PermissDialog_ViewBinding(PermissDialog target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // agree and cancel have no fields in PermissDialog; they are looked up only to receive the
    // debounced listener.
    view = Utils.findRequiredView(source, R.id.agree, "method 'onViewClicked'");
    viewAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissDialog target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;

    viewAgree.setOnClickListener(null);
    viewAgree = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
  }
}
