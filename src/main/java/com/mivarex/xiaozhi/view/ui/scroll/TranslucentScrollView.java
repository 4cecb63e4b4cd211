package com.mivarex.xiaozhi.view.ui.scroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The account page's scrolling body, under its see-through action bar. */
public class TranslucentScrollView extends ScrollView {
    public TranslucentScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
