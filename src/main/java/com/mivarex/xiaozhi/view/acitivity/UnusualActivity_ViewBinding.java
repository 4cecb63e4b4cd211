package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class UnusualActivity_ViewBinding implements Unbinder {
  private UnusualActivity target;

  private View backLineView;

  private View saveView;

  private View ziqiView;

  private View powerView;

  @UiThread
  public UnusualActivity_ViewBinding(final UnusualActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, 2131296349, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, 2131296349, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, 2131296785, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, 2131296677, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, 2131296677, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, com.google.android.material.R.id.message, "field 'message'", ImageView.class);
    target.line = Utils.findRequiredView(source, 2131296552, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, 2131296548, "field 'layoutHeader'", LinearLayout.class);
    target.lockTip = Utils.findRequiredViewAsType(source, 2131296562, "field 'lockTip'", TextView.class);
    view = Utils.findRequiredView(source, 2131296909, "field 'ziqi' and method 'onViewClicked'");
    target.ziqi = Utils.castView(view, 2131296909, "field 'ziqi'", LinearLayout.class);
    ziqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, 2131296644, "field 'power' and method 'onViewClicked'");
    target.power = Utils.castView(view, 2131296644, "field 'power'", LinearLayout.class);
    powerView = view;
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
    UnusualActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.lockTip = null;
    target.ziqi = null;
    target.power = null;

    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    ziqiView.setOnClickListener(null);
    ziqiView = null;
    powerView.setOnClickListener(null);
    powerView = null;
  }
}
