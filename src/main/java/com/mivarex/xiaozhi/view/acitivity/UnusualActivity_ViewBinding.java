/*
 * Fills UnusualActivity's ten view fields from the given source view and makes the back row, save
 * icon, ziqi row and power row call onViewClicked, each through its own debouncing listener. Every
 * lookup is required, so a missing id or a view of another type stops construction with an error
 * that names the field. The four clickable views are also held here so that unbind can strip their
 * listeners after nulling the activity's fields. unbind works once and throws on a second call.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mivarex.xiaozhi.R;

public class UnusualActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used as the marker that the bindings were already cleared.
   */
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
    // A view that is both a field and a click source is found once as a plain View and then cast
    // to the field type, so the same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.backLine, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.backLine, "field 'backLine'", LinearLayout.class);
    backLineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.textHeadTitle, "field 'textHeadTitle'", TextView.class);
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
    // line is declared as a plain View, so no type cast is needed.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layoutHeader, "field 'layoutHeader'", LinearLayout.class);
    target.lockTip = Utils.findRequiredViewAsType(source, R.id.lock_tip, "field 'lockTip'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ziqi, "field 'ziqi' and method 'onViewClicked'");
    target.ziqi = Utils.castView(view, R.id.ziqi, "field 'ziqi'", LinearLayout.class);
    ziqiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.power, "field 'power' and method 'onViewClicked'");
    target.power = Utils.castView(view, R.id.power, "field 'power'", LinearLayout.class);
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
    // Cleared before the fields so that a repeated call fails at the check above.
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

    // Removing each listener drops the view's reference to the activity captured by the anonymous
    // class.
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
