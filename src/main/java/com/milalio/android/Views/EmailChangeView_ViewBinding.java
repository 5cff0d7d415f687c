/*
 * Connects an EmailChangeView to its layout. The constructor looks up each bound view, stores it
 * in the activity's fields and wires click listeners on the back, commit and clear views to the
 * activity's onViewClicked. Those three views are also kept here, so unbind can detach their
 * listeners after it has nulled the activity's fields. unbind may run only once per instance, and
 * a second call throws.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class EmailChangeView_ViewBinding implements Unbinder {
    private EmailChangeView target;

    /**
     * Held apart from the activity's fields because unbind nulls those first and still needs these
     * to remove the listeners.
     */
    private View backView;
    private View commitButtonView;
    private View clearButtonView;

    @UiThread
    public EmailChangeView_ViewBinding(EmailChangeView target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EmailChangeView_ViewBinding(final EmailChangeView target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id; the message names both the field and the method, so
        // a missing view is easy to trace.
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
        target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
        backView = view;
        // Clicks arriving right after another debounced click are dropped, so a fast double tap
        // does not run onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.usernamechange_commit_button, "field 'usernamechangeCommitButton' and method 'onViewClicked'");
        target.usernamechangeCommitButton = Utils.castView(view, R.id.usernamechange_commit_button, "field 'usernamechangeCommitButton'", TextView.class);
        commitButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        target.usernamechangeEdittextUsername = Utils.findRequiredViewAsType(source, R.id.usernamechange_edittext_username, "field 'usernamechangeEdittextUsername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.usernamechange_clear_button, "field 'usernamechangeClearButton' and method 'onViewClicked'");
        target.usernamechangeClearButton = Utils.castView(view, R.id.usernamechange_clear_button, "field 'usernamechangeClearButton'", ImageView.class);
        clearButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        EmailChangeView target = this.target;
        // Guards against a second unbind, whose target was already set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonToolbarBack = null;
        target.commonToolbarText = null;
        target.usernamechangeCommitButton = null;
        target.usernamechangeEdittextUsername = null;
        target.usernamechangeClearButton = null;

        // Removing the listeners drops the anonymous classes that capture the activity, so the
        // views no longer keep it reachable.
        backView.setOnClickListener(null);
        backView = null;
        commitButtonView.setOnClickListener(null);
        commitButtonView = null;
        clearButtonView.setOnClickListener(null);
        clearButtonView = null;
    }
}
