/*
 * Attaches ShareDialog's onViewClicked to the five share-layout views through debounced click
 * listeners and removes them in unbind. No ShareDialog fields are assigned, so the target serves
 * only as the click receiver.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the guard at the start of unbind relies on this.
   */
  private ShareDialog target;

  /**
   * Each clickable view is held only so unbind can clear its listener.
   */
  private View viewWechat;

  private View viewQqShare;

  private View viewCopyLink;

  private View viewQzoneShare;

  private View viewRelative;

  @UiThread
  public ShareDialog_ViewBinding(ShareDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, so all five ids must exist in the share
    // layout.
    view = Utils.findRequiredView(source, R.id.wechat, "method 'onViewClicked'");
    viewWechat = view;
    // Every listener forwards to the same onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_share, "method 'onViewClicked'");
    viewQqShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_link, "method 'onViewClicked'");
    viewCopyLink = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone_share, "method 'onViewClicked'");
    viewQzoneShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative, "method 'onViewClicked'");
    viewRelative = view;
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
    ShareDialog target = this.target;
    // A second unbind throws here before any listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the listeners drops the views' references to the target.
    viewWechat.setOnClickListener(null);
    viewWechat = null;
    viewQqShare.setOnClickListener(null);
    viewQqShare = null;
    viewCopyLink.setOnClickListener(null);
    viewCopyLink = null;
    viewQzoneShare.setOnClickListener(null);
    viewQzoneShare = null;
    viewRelative.setOnClickListener(null);
    viewRelative = null;
  }
}
