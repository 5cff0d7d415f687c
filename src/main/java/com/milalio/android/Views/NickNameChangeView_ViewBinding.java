/*
 * Connects NickNameChangeView to its layout. The constructor finds each view by id, checks its
 * type and stores it in the activity's fields. The back, commit and clear views get click
 * listeners that all forward to the activity's single onViewClicked, which switches on the view
 * id. unbind reverses this, and may be called only once.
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

public class NickNameChangeView_ViewBinding implements Unbinder {

    private NickNameChangeView target;

    /**
     * Views with listeners are kept here so unbind can detach the listeners after the activity's
     * own fields are cleared.
     */
    private View commonToolbarBackView;
    private View usernamechangeCommitView;
    private View usernamechangeClearView;

    @UiThread
    public NickNameChangeView_ViewBinding(NickNameChangeView target) {
        // Uses the window's decor view as the root, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NickNameChangeView_ViewBinding(final NickNameChangeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from the layout. castView throws if the
        // view is not the expected type. Both errors name the field in their message.
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
        target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
        commonToolbarBackView = view;
        // Butter Knife's debouncing listener shares one enabled flag across all instances and
        // re-enables it by posting to the main thread. A second tap before that reset, on any of
        // these three views, is dropped.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The toolbar title has no click handler, so only its field is bound.
        target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
        view = Utils.findRequiredView(source, R.id.usernamechange_commit_button, "field 'usernamechangeCommitButton' and method 'onViewClicked'");
        target.usernamechangeCommitButton = Utils.castView(view, R.id.usernamechange_commit_button, "field 'usernamechangeCommitButton'", TextView.class);
        usernamechangeCommitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.usernamechangeEdittextUsername = Utils.findRequiredViewAsType(source, R.id.usernamechange_edittext_username, "field 'usernamechangeEdittextUsername'", EditText.class);
        view = Utils.findRequiredView(source, R.id.usernamechange_clear_button, "field 'usernamechangeClearButton' and method 'onViewClicked'");
        target.usernamechangeClearButton = Utils.castView(view, R.id.usernamechange_clear_button, "field 'usernamechangeClearButton'", ImageView.class);
        usernamechangeClearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NickNameChangeView target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields and removing the listeners below drops the references between views
        // and activity, so the views do not keep the activity reachable.
        target.commonToolbarBack = null;
        target.commonToolbarText = null;
        target.usernamechangeCommitButton = null;
        target.usernamechangeEdittextUsername = null;
        target.usernamechangeClearButton = null;

        commonToolbarBackView.setOnClickListener(null);
        commonToolbarBackView = null;
        usernamechangeCommitView.setOnClickListener(null);
        usernamechangeCommitView = null;
        usernamechangeClearView.setOnClickListener(null);
        usernamechangeClearView = null;
    }
}
