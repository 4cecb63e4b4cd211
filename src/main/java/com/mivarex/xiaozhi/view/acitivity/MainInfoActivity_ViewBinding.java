/*
 * Binds MainInfoActivity's annotated fields to views found in a source view, and routes clicks on
 * back_line and save to the activity's onViewClicked. The constructor does all lookups; unbind
 * reverses them by nulling the fields and detaching both click listeners. unbind works once per
 * binding, because it clears target and a second call throws.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class MainInfoActivity_ViewBinding implements Unbinder {
  private MainInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener; the same holds for saveView.
   */
  private View backLineView;

  private View saveView;

  @UiThread
  public MainInfoActivity_ViewBinding(final MainInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A required lookup, so a layout without back_line makes construction fail instead of leaving
    // the field null.
    view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    // DebouncingOnClickListener drops repeat clicks that follow too quickly, so a double tap does
    // not finish the activity or open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.text_head_title, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainInfoActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.recyclerView = null;
    target.container = null;

    // Detaching the listeners drops their references to the activity held by the views.
    backLineView.setOnClickListener(null);
    backLineView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
