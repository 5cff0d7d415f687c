/*
 * Binds LoginView to its window content. The constructor finds each view, stores six of them in
 * the activity's fields and gives four clickable ones a debouncing listener that forwards to
 * onViewClicked. unbind undoes both, so the activity drops its view references and the views drop
 * the activity.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

/**
 * Binds the six LoginView fields and routes the close, code, login and WeChat views to
 * onViewClicked.
 */
public class LoginView_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which makes a second unbind throw.
     */
    private LoginView target;

    /**
     * Kept so unbind can clear their listeners; three of them are also stored in the activity,
     * while viewWeChat is held only here.
     */
    private View loginXxView;
    private View btnCodeView;
    private View btnLoginView;
    private View viewWeChatView;

    @UiThread
    public LoginView_ViewBinding(LoginView target) {
        // Activity form: binds against the window's decor view, so the layout must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginView_ViewBinding(final LoginView target, View source) {
        this.target = target;

        View view;
        // Views that are both fields and click targets are found once without a type, then
        // castView checks the type; a missing view or a wrong type throws with the quoted
        // description.
        view = Utils.findRequiredView(source, R.id.btnCode, "field 'btnCode' and method 'onViewClicked'");
        target.btnCode = Utils.castView(view, R.id.btnCode, "field 'btnCode'", Button.class);
        btnCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btnLogin, "field 'btnLogin' and method 'onViewClicked'");
        target.btnLogin = Utils.castView(view, R.id.btnLogin, "field 'btnLogin'", Button.class);
        btnLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.login_xx, "field 'loginXx' and method 'onViewClicked'");
        target.loginXx = Utils.castView(view, R.id.login_xx, "field 'loginXx'", ImageView.class);
        loginXxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // These three are plain fields with no click handling.
        target.loginStringTitle = Utils.findRequiredViewAsType(source, R.id.login_string_title, "field 'loginStringTitle'", TextView.class);
        target.loginPhoneNumberEdittext = Utils.findRequiredViewAsType(source, R.id.login_phone_number_edittext, "field 'loginPhoneNumberEdittext'", EditText.class);
        target.loginCodeEdittext = Utils.findRequiredViewAsType(source, R.id.login_code_edittext, "field 'loginCodeEdittext'", EditText.class);
        // viewWeChat is a click target only; the activity has no field for it.
        view = Utils.findRequiredView(source, R.id.viewWeChat, "method 'onViewClicked'");
        viewWeChatView = view;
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
        LoginView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnCode = null;
        target.btnLogin = null;
        target.loginXx = null;
        target.loginStringTitle = null;
        target.loginPhoneNumberEdittext = null;
        target.loginCodeEdittext = null;

        // Detaching the listeners removes the views' references to the activity.
        btnCodeView.setOnClickListener(null);
        btnCodeView = null;
        btnLoginView.setOnClickListener(null);
        btnLoginView = null;
        loginXxView.setOnClickListener(null);
        loginXxView = null;
        viewWeChatView.setOnClickListener(null);
        viewWeChatView = null;
    }
}
