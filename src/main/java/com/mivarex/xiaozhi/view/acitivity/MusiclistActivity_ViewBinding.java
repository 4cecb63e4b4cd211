/*
 * Wires MusiclistActivity's title and list views to its fields and sends clicks on backLine and
 * save to onViewClicked; ButterKnife.bind constructs it, and unbind undoes all of this once.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.mivarex.xiaozhi.R;

public class MusiclistActivity_ViewBinding implements Unbinder {
  private MusiclistActivity target;

  /**
   * backView holds the backLine view and menuView holds the save view; they are kept only so
   * unbind can detach their listeners.
   */
  private View backView;
  private View menuView;

  @UiThread
  public MusiclistActivity_ViewBinding(MusiclistActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws IllegalStateException if the id is missing or the view has the wrong
    // class, so layout changes surface at bind time.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.backLine, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'onViewClicked'");
    menuView = view;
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
    MusiclistActivity target = this.target;
    // A null target means unbind already ran; nulling it before the clearing makes a repeat call
    // fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
  }
}
