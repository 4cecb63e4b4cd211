/*
 * Looks up the RecyclerView in SysAppFragment's layout and assigns it to the fragment's
 * recyclerView field, then clears that field again on unbind. The stored fragment reference works
 * as the bound flag, so calling unbind a second time throws IllegalStateException.
 */
package com.mivarex.xiaozhi.view.fragemnt;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class SysAppFragment_ViewBinding implements Unbinder {
    private SysAppFragment fragment;

    @UiThread
    public SysAppFragment_ViewBinding(SysAppFragment target, View source) {
        this.fragment = target;


        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        SysAppFragment target = this.fragment;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.fragment = null;


        target.recyclerView = null;

    }
}
