/*
 * Connects UserAgreementDialog's four buttons to its onViewClicked handler and disconnects them
 * again. The constructor looks up each required view in the inflated layout, keeps it in a field
 * and sets a debouncing listener that forwards the clicked view. unbind removes those listeners,
 * drops the references and may be called only once.
 */
package com.mivarex.xiaozhi.view.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.mivarex.xiaozhi.R;

public class UserAgreementDialog_ViewBinding implements Unbinder {
    private UserAgreementDialog target;
    private View closeView;
    private View confirmView;
    private View userAgreementView;
    private View privacyView;

    @UiThread
    public UserAgreementDialog_ViewBinding(UserAgreementDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails at bind time when the layout lacks the id, rather than leaving a
        // null view to fail later.
        view = Utils.findRequiredView(source, R.id.close, "method 'onViewClicked'");
        closeView = view;
        // DebouncingOnClickListener ignores repeat taps that arrive before the first one is
        // handled, so a quick double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
        confirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.userAgreement, "method 'onViewClicked'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.privacy, "method 'onViewClicked'");
        privacyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also serves as the bound flag, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        closeView.setOnClickListener(null);
        closeView = null;
        confirmView.setOnClickListener(null);
        confirmView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        privacyView.setOnClickListener(null);
        privacyView = null;
    }
}
