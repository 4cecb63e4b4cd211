/*
 * Connects PowSavActivity's view fields to the views inside a source view and sends clicks on four
 * of them to onViewClicked. The constructor looks up each id, cast to the field's type. For the
 * back, save, start and stop views it also keeps the view and sets a DebouncingOnClickListener.
 * unbind undoes this once: it nulls the activity's fields, removes the four listeners and drops
 * its own references, and a second call throws.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.view.ui.view.SwitchButton;

public class PowSavActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings were already released.
   */
  private PowSavActivity target;

  /**
   * Kept only so unbind can detach the click listener set on it, as are the next three fields.
   */
  private View viewBackLine;

  private View viewSave;

  private View viewStartTime;

  private View viewStopTime;

  @UiThread
  public PowSavActivity_ViewBinding(final PowSavActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another type makes this lookup fail with the quoted field
    // description, so the layout and the field types must agree.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // A view that both fills a field and takes clicks is looked up once, cast, and then given a
    // listener that passes it to onViewClicked, which switches on its id.
    view = Utils.findRequiredView(source, R.id.backLine, "field 'backLine' and method 'onViewClicked'");
    target.backLine = Utils.castView(view, R.id.backLine, "field 'backLine'", LinearLayout.class);
    viewBackLine = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, so a quick
    // double tap does not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.text_head_title, "field 'textHeadTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
    // line is declared as a plain View, so it needs no cast.
    target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
    target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
    target.lockTitle = Utils.findRequiredViewAsType(source, R.id.lock_title, "field 'lockTitle'", TextView.class);
    target.lockTip = Utils.findRequiredViewAsType(source, R.id.lock_tip, "field 'lockTip'", TextView.class);
    target.switchPow = Utils.findRequiredViewAsType(source, R.id.switch_pow, "field 'switchPow'", SwitchButton.class);
    target.apps = Utils.findRequiredViewAsType(source, R.id.apps, "field 'apps'", RelativeLayout.class);
    target.starttext = Utils.findRequiredViewAsType(source, R.id.startText, "field 'starttext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.start_time, "field 'startTime' and method 'onViewClicked'");
    target.startTime = Utils.castView(view, R.id.start_time, "field 'startTime'", RelativeLayout.class);
    viewStartTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.stoptext = Utils.findRequiredViewAsType(source, R.id.stopText, "field 'stoptext'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stop_time, "field 'stopTime' and method 'onViewClicked'");
    target.stopTime = Utils.castView(view, R.id.stop_time, "field 'stopTime'", RelativeLayout.class);
    viewStopTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PowSavActivity target = this.target;
    // Guards against a second unbind. The target is copied to a local before the field is cleared
    // so its view fields can still be nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.backLine = null;
    target.textHeadTitle = null;
    target.save = null;
    target.message = null;
    target.line = null;
    target.layoutHeader = null;
    target.lockTitle = null;
    target.lockTip = null;
    target.switchPow = null;
    target.apps = null;
    target.starttext = null;
    target.startTime = null;
    target.stoptext = null;
    target.stopTime = null;

    // Removing the listeners stops the retained views from calling into the activity after
    // release.
    viewBackLine.setOnClickListener(null);
    viewBackLine = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewStartTime.setOnClickListener(null);
    viewStartTime = null;
    viewStopTime.setOnClickListener(null);
    viewStopTime = null;
  }
}
