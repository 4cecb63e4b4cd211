package com.mivarex.xiaozhi.view.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** The account page's see-through action bar. */
public class TranslucentActionBar extends LinearLayout {
    public TranslucentActionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
