/*
 * Connects PayDialog's annotated fields and its onViewClicked handler to the inflated buyvip
 * layout. The constructor, reached through ButterKnife.bind, looks up each id in the source view,
 * assigns the typed views to the target's fields, and gives the five clickable views a debouncing
 * listener that forwards to onViewClicked. unbind reverses all of this exactly once.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;
import com.mivarex.xiaozhi.view.ui.view.WordWrapView;

public class PayDialog_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null here means the bindings are already gone.
   */
  private PayDialog target;

  /**
   * Clickable views are kept apart from the target's fields so unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View viewBuy;

  private View viewRelative;

  private View viewAiplay;

  private View viewWxpay;

  private View viewHelp;

  @UiThread
  public PayDialog_ViewBinding(PayDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // absent or of another type, so a layout missing any of these ids fails at bind time.
    target.title1 = Utils.findRequiredViewAsType(source, R.id.title1, "field 'title1'", TextView.class);
    target.vip1 = Utils.findRequiredViewAsType(source, R.id.vip1, "field 'vip1'", TextView.class);
    target.wordWrapView = Utils.findRequiredViewAsType(source, R.id.word_wrap_view, "field 'wordWrapView'", WordWrapView.class);
    // Each clickable is fetched once, cast into its field, kept for unbind, and given a listener
    // routing to onViewClicked; the next three clickables follow the same order.
    view = Utils.findRequiredView(source, R.id.buy, "field 'buy' and method 'onViewClicked'");
    target.buy = Utils.castView(view, R.id.buy, "field 'buy'", TextView.class);
    viewBuy = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.relative, "field 'relative' and method 'onViewClicked'");
    target.relative = Utils.castView(view, R.id.relative, "field 'relative'", RelativeLayout.class);
    viewRelative = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconAi = Utils.findRequiredViewAsType(source, R.id.icon_ai, "field 'iconAi'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.aiplay, "field 'aiplay' and method 'onViewClicked'");
    target.aiplay = Utils.castView(view, R.id.aiplay, "field 'aiplay'", RelativeLayout.class);
    viewAiplay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.iconWx = Utils.findRequiredViewAsType(source, R.id.icon_wx, "field 'iconWx'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.wxpay, "field 'wxpay' and method 'onViewClicked'");
    target.wxpay = Utils.castView(view, R.id.wxpay, "field 'wxpay'", RelativeLayout.class);
    viewWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // help has no field in PayDialog, so it is looked up only to receive the listener.
    view = Utils.findRequiredView(source, R.id.help, "method 'onViewClicked'");
    viewHelp = view;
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
    PayDialog target = this.target;
    // A second unbind throws here, before any field or listener is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title1 = null;
    target.vip1 = null;
    target.wordWrapView = null;
    target.buy = null;
    target.relative = null;
    target.iconAi = null;
    target.aiplay = null;
    target.iconWx = null;
    target.wxpay = null;

    // Listeners are removed so the views no longer hold the target.
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewRelative.setOnClickListener(null);
    viewRelative = null;
    viewAiplay.setOnClickListener(null);
    viewAiplay = null;
    viewWxpay.setOnClickListener(null);
    viewWxpay = null;
    viewHelp.setOnClickListener(null);
    viewHelp = null;
  }
}
