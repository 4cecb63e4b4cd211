/*
 * Connects AppsActivity's annotated fields and its click handler to the views under a given root
 * view. The constructor looks up each id in source, casts the view to the field's type and stores
 * it on the activity; a missing id or a wrong type throws, and the exception quotes the field
 * description. The back, save and start-service views also get a debouncing listener that forwards
 * to onViewClicked. They are kept in fields so that unbind can detach those listeners, and unbind
 * undoes the whole binding exactly once.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.mivarex.xiaozhi.R;

public class AppsActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is what marks the binding as already cleared.
   */
  private AppsActivity target;

  /**
   * Each of these three holds a clicked view only so unbind can remove its listener.
   */
  private View backLineView;

  private View saveView;

  private View startServiceView;

  @UiThread
  public AppsActivity_ViewBinding(final AppsActivity target, View source) {
    this.target = target;

    // view is reused for each clickable lookup, then cast and stored before its listener is set.
    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    // The debouncing listener ignores a further click that arrives before the earlier one has been
    // released, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.text_head_title, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.start_service, "field 'startService' and method 'onViewClicked'");
    target.startService = Utils.castView(view, R.id.start_service, "field 'startService'", TextView.class);
    startServiceView = view;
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
    AppsActivity target = this.target;
    // target is cleared before anything else, so a second unbind call throws instead of running on
    // nulls.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the view tree.
    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.startService = null;

    // Removing the listeners ends their reference to target held through the anonymous classes.
    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    startServiceView.setOnClickListener(null);
    startServiceView = null;
  }
}
