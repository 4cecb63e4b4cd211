/*
 * Connects ChatActivity's four view fields to views found in a source view and routes clicks on
 * send and line2 to onViewClicked. The constructor must run before the activity reads those
 * fields. unbind clears the fields and listeners and may be called only once.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class ChatActivity_ViewBinding implements Unbinder {
    private ChatActivity target;

    /**
     * Kept so unbind can detach the click listeners it set.
     */
    private View viewSend;
    private View viewLine2;

    @UiThread
    public ChatActivity_ViewBinding(final ChatActivity target, View source) {
        this.target = target;

        View view;
        target.editText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'editText'", EditText.class);
        // findRequiredView throws if the id is missing; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
        target.send = Utils.castView(view, R.id.send, "field 'send'", Button.class);
        viewSend = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap on send does not
        // queue the same text twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.line2, "field 'line2' and method 'onViewClicked'");
        target.line2 = Utils.castView(view, R.id.line2, "field 'line2'", LinearLayout.class);
        viewLine2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatActivity target = this.target;
        // A second unbind fails here because target was set to null by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editText = null;
        target.send = null;
        target.line2 = null;
        target.recyclerView = null;

        // Removing the listeners drops their hold on the activity, which each listener kept
        // through target.
        viewSend.setOnClickListener(null);
        viewSend = null;
        viewLine2.setOnClickListener(null);
        viewLine2 = null;
    }
}
