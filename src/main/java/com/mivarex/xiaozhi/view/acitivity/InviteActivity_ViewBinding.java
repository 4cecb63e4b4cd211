/*
 * Connects InviteActivity's sixteen view fields to views found in a source view and routes clicks
 * on eight of them to onViewClicked. Those eight are back_line, save, contact, sure, wx, qq,
 * friend and zone, matching the activity's @OnClick list. Each clickable view is also stored here,
 * so unbind can detach its listener later. The constructor must run before the activity touches
 * any field, and unbind may be called only once, after which target is null.
 */
package com.mivarex.xiaozhi.view.acitivity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

public class InviteActivity_ViewBinding implements Unbinder {
    private InviteActivity target;

    /**
     * One field per clickable view; the names match the ids whose listeners unbind removes.
     */
    private View viewBackLine;
    private View viewSave;
    private View viewContact;
    private View viewSure;
    private View viewWx;
    private View viewQq;
    private View viewFriend;
    private View viewZone;

    @UiThread
    public InviteActivity_ViewBinding(final InviteActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // findRequiredView throws if the id is missing, naming the field and method in the
        // message. castView then checks the view is a LinearLayout.
        view = Utils.findRequiredView(source, R.id.back_line, "field 'backLine' and method 'onViewClicked'");
        target.backLine = Utils.castView(view, R.id.back_line, "field 'backLine'", LinearLayout.class);
        viewBackLine = view;
        // Each DebouncingOnClickListener ignores rapid repeat taps and passes the clicked view on,
        // so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.textHeadTitle = Utils.findRequiredViewAsType(source, R.id.text_head_title, "field 'textHeadTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
        target.save = Utils.castView(view, R.id.save, "field 'save'", ImageView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", ImageView.class);
        // line is a plain View, so no cast is needed.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        target.layoutHeader = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layoutHeader'", LinearLayout.class);
        // contact is a TextView yet clickable; a tap copies the share text.
        view = Utils.findRequiredView(source, R.id.contact, "field 'contact' and method 'onViewClicked'");
        target.contact = Utils.castView(view, R.id.contact, "field 'contact'", TextView.class);
        viewContact = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // sure starts the invite chain, so debouncing keeps a double tap from sending two queries.
        view = Utils.findRequiredView(source, R.id.sure, "field 'sure' and method 'onViewClicked'");
        target.sure = Utils.castView(view, R.id.sure, "field 'sure'", Button.class);
        viewSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // wx, qq, friend and zone follow the same find, cast, store and listen pattern.
        view = Utils.findRequiredView(source, R.id.wx, "field 'wx' and method 'onViewClicked'");
        target.wx = Utils.castView(view, R.id.wx, "field 'wx'", LinearLayout.class);
        viewWx = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClicked'");
        target.qq = Utils.castView(view, R.id.qq, "field 'qq'", LinearLayout.class);
        viewQq = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.friend, "field 'friend' and method 'onViewClicked'");
        target.friend = Utils.castView(view, R.id.friend, "field 'friend'", LinearLayout.class);
        viewFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.zone, "field 'zone' and method 'onViewClicked'");
        target.zone = Utils.castView(view, R.id.zone, "field 'zone'", LinearLayout.class);
        viewZone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // These three views get no click handler; relative is the view whose layout passes drive
        // the keyboard check.
        target.inviteCode = Utils.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
        target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
        target.relative = Utils.findRequiredViewAsType(source, R.id.relative, "field 'relative'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteActivity target = this.target;
        // A second unbind throws because the first set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All sixteen fields are cleared so the activity holds no views after unbind.
        target.title = null;
        target.backLine = null;
        target.textHeadTitle = null;
        target.save = null;
        target.message = null;
        target.line = null;
        target.layoutHeader = null;
        target.contact = null;
        target.sure = null;
        target.wx = null;
        target.qq = null;
        target.friend = null;
        target.zone = null;
        target.inviteCode = null;
        target.count = null;
        target.relative = null;

        // Removing each listener drops its hold on the activity through target; every clickable
        // view is cleared here.
        viewBackLine.setOnClickListener(null);
        viewBackLine = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
        viewContact.setOnClickListener(null);
        viewContact = null;
        viewSure.setOnClickListener(null);
        viewSure = null;
        viewWx.setOnClickListener(null);
        viewWx = null;
        viewQq.setOnClickListener(null);
        viewQq = null;
        viewFriend.setOnClickListener(null);
        viewFriend = null;
        viewZone.setOnClickListener(null);
        viewZone = null;
    }
}
