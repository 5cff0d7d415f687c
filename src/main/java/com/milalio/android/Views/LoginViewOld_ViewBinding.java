/*
 * Binds LoginViewOld's fields to the views in its layout and sends clicks on the close, next-step,
 * send-code and back views to target.onViewClicked. The constructor looks up each id under the
 * source view; a missing view or a wrong type makes ButterKnife's Utils throw, so the layout must
 * contain all of these ids. The four clickable views are kept so unbind can detach their
 * listeners. Unbind also nulls every bound field and the target, and a second call throws.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginViewOld_ViewBinding implements Unbinder {
  /**
   * Set until unbind; null afterwards marks the binding as cleared.
   */
  private LoginViewOld target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners.
   */
  private View loginXxView;
  private View loginNextstepLayoutView;
  private View loginSendIndentifycodeButtonView;
  private View loginBackView;

  @UiThread
  public LoginViewOld_ViewBinding(LoginViewOld target) {
    // Uses the activity's decor view as the root, so lookups search the whole window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginViewOld_ViewBinding(final LoginViewOld target, View source) {
    this.target = target;

    View view;
    // The description string is used in the exception message if the id is not found.
    view = Utils.findRequiredView(source, R.id.login_xx, "field 'loginXx' and method 'onViewClicked'");
    target.loginXx = Utils.castView(view, R.id.login_xx, "field 'loginXx'", ImageView.class);
    loginXxView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable runs on the
    // main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginStringTitle = Utils.findRequiredViewAsType(source, R.id.login_string_title, "field 'loginStringTitle'", TextView.class);
    target.loginCountryCode = Utils.findRequiredViewAsType(source, R.id.login_country_code, "field 'loginCountryCode'", TextView.class);
    target.loginPhoneNumberEdittext = Utils.findRequiredViewAsType(source, R.id.login_phone_number_edittext, "field 'loginPhoneNumberEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_nextstep_layout, "field 'loginNextstepLayout' and method 'onViewClicked'");
    target.loginNextstepLayout = Utils.castView(view, R.id.login_nextstep_layout, "field 'loginNextstepLayout'", RelativeLayout.class);
    loginNextstepLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginRelativeLayout = Utils.findRequiredViewAsType(source, R.id.login_relative_layout, "field 'loginRelativeLayout'", AutoRelativeLayout.class);
    // The divider is bound as a plain View, so no cast is needed.
    target.loginViewDivider = Utils.findRequiredView(source, R.id.login_view_divider, "field 'loginViewDivider'");
    target.loginIndentifycodeTextview = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_textview, "field 'loginIndentifycodeTextview'", TextView.class);
    target.loginIndentifycodeSendto = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_sendto, "field 'loginIndentifycodeSendto'", TextView.class);
    target.loginPhoneNumberTextview = Utils.findRequiredViewAsType(source, R.id.login_phone_number_textview, "field 'loginPhoneNumberTextview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login_send_indentifycode_button, "field 'loginSendIndentifycodeButton' and method 'onViewClicked'");
    target.loginSendIndentifycodeButton = Utils.castView(view, R.id.login_send_indentifycode_button, "field 'loginSendIndentifycodeButton'", RelativeLayout.class);
    loginSendIndentifycodeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginIndentifycodeInputLayout = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_input_layout, "field 'loginIndentifycodeInputLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.login_back, "field 'loginBack' and method 'onViewClicked'");
    target.loginBack = Utils.castView(view, R.id.login_back, "field 'loginBack'", ImageView.class);
    loginBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.loginIndentifycodeEdittextOne = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_edittext_one, "field 'loginIndentifycodeEdittextOne'", EditText.class);
    target.loginIndentifycodeEdittextTwo = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_edittext_two, "field 'loginIndentifycodeEdittextTwo'", EditText.class);
    target.loginIndentifycodeEdittextThree = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_edittext_three, "field 'loginIndentifycodeEdittextThree'", EditText.class);
    target.loginIndentifycodeEdittextFour = Utils.findRequiredViewAsType(source, R.id.login_indentifycode_edittext_four, "field 'loginIndentifycodeEdittextFour'", EditText.class);
    target.loginSecondsBox = Utils.findRequiredViewAsType(source, R.id.login_seconds_box, "field 'loginSecondsBox'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginViewOld target = this.target;
    // Because target is nulled right after this check, a second unbind call fails here instead of
    // clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity drop its view references once bindings are released.
    target.loginXx = null;
    target.loginStringTitle = null;
    target.loginCountryCode = null;
    target.loginPhoneNumberEdittext = null;
    target.loginNextstepLayout = null;
    target.loginRelativeLayout = null;
    target.loginViewDivider = null;
    target.loginIndentifycodeTextview = null;
    target.loginIndentifycodeSendto = null;
    target.loginPhoneNumberTextview = null;
    target.loginSendIndentifycodeButton = null;
    target.loginIndentifycodeInputLayout = null;
    target.loginBack = null;
    target.loginIndentifycodeEdittextOne = null;
    target.loginIndentifycodeEdittextTwo = null;
    target.loginIndentifycodeEdittextThree = null;
    target.loginIndentifycodeEdittextFour = null;
    target.loginSecondsBox = null;

    // Removing the listeners lets the views drop the anonymous listeners, each of which holds the
    // target.
    loginXxView.setOnClickListener(null);
    loginXxView = null;
    loginNextstepLayoutView.setOnClickListener(null);
    loginNextstepLayoutView = null;
    loginSendIndentifycodeButtonView.setOnClickListener(null);
    loginSendIndentifycodeButtonView = null;
    loginBackView.setOnClickListener(null);
    loginBackView = null;
  }
}
