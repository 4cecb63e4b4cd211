/*
 * Links BottomDialog to its inflated layout. The constructor fills the recyclerView and relative
 * fields and routes debounced clicks on relative to onViewClicked, and unbind() reverses this.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class BottomDialog_ViewBinding implements Unbinder {
  private BottomDialog target;

  private View viewRelative;

  @UiThread
  public BottomDialog_ViewBinding(final BottomDialog target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    View view;
    // findRequiredView throws if the id is missing, so the layout must contain relative; the same
    // view serves as both field and click target.
    view = Utils.findRequiredView(source, R.id.relative, "field 'relative' and method 'onViewClicked'");
    target.relative = Utils.castView(view, R.id.relative, "field 'relative'", RelativeLayout.class);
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
    BottomDialog target = this.target;
    // A second unbind() throws because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.relative = null;

    viewRelative.setOnClickListener(null);
    viewRelative = null;
  }
}
