/*
 * Connects KUWordDialog to its layout. The constructor assigns the word, no and yes fields and
 * puts debounced click listeners on no, yes and relative, all calling onViewClicked. unbind()
 * nulls the three fields and detaches the three listeners. Here relative is only a click target
 * and has no matching field.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class KUWordDialog_ViewBinding implements Unbinder {
  private KUWordDialog target;

  private View viewNo;

  private View viewRelative;

  private View viewYes;

  @UiThread
  public KUWordDialog_ViewBinding(final KUWordDialog target, View source) {
    this.target = target;

    // Each findRequired call throws if its id is absent, so the layout must hold word, no, yes and
    // relative.
    target.word = Utils.findRequiredViewAsType(source, R.id.word, "field 'word'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.no, "field 'no' and method 'onViewClicked'");
    target.no = Utils.castView(view, R.id.no, "field 'no'", Button.class);
    viewNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.yes, "field 'yes' and method 'onViewClicked'");
    target.yes = Utils.castView(view, R.id.yes, "field 'yes'", Button.class);
    viewYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The relative view is kept only in viewRelative so that unbind() can remove its listener.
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
    KUWordDialog target = this.target;
    // A repeated unbind() throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.word = null;
    target.no = null;
    target.yes = null;

    viewNo.setOnClickListener(null);
    viewNo = null;
    viewYes.setOnClickListener(null);
    viewYes = null;
    viewRelative.setOnClickListener(null);
    viewRelative = null;
  }
}
