package com.mivarex.xiaozhi.view.ui.view;

import android.content.Context;
import android.widget.RelativeLayout;

/** A full-height layout that reports each new layout, from which the soft keyboard is told. */
public class SoftInputLayout extends RelativeLayout {
    private OnSoftInputStateChangeListener listener;

    public interface OnSoftInputStateChangeListener {
        void onSoftInputStateChanged(int l, int t, int r, int b);
    }

    public SoftInputLayout(Context context) {
        super(context);
    }

    public void setOnSoftInputStateChangeListener(OnSoftInputStateChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed && listener != null) {
            listener.onSoftInputStateChanged(l, t, r, b);
        }
    }
}
