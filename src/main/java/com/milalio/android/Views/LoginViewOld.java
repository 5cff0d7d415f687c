/*
 * Runs an older two-step login screen in which a phone-number panel and a code panel share one
 * AutoRelativeLayout and slide across each other. The next-step button passes the typed number to
 * presenter.nextStep, and the send button calls resendMessageBox. The presenter then calls the
 * public setters to enable buttons, format the number, set message text and switch panels. A
 * switch animates every view by the container width with staggered delays, rescales the container
 * height between 185 and 250 units, and shows or hides the back arrow.
 */
package com.milalio.android.Views;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.LoginPresenterOld;
import com.milalio.android.R;
import com.zhy.autolayout.AutoRelativeLayout;

public class LoginViewOld extends BaseActivity {

    @BindView(R.id.login_xx)
    ImageView loginXx;
    @BindView(R.id.login_back)
    ImageView loginBack;
    @BindView(R.id.login_string_title)
    TextView loginStringTitle;
    @BindView(R.id.login_country_code)
    TextView loginCountryCode;
    @BindView(R.id.login_phone_number_edittext)
    EditText loginPhoneNumberEdittext;
    @BindView(R.id.login_nextstep_layout)
    RelativeLayout loginNextstepLayout;
    @BindView(R.id.login_indentifycode_textview)
    TextView loginIndentifycodeTextview;
    @BindView(R.id.login_indentifycode_sendto)
    TextView loginIndentifycodeSendto;
    @BindView(R.id.login_phone_number_textview)
    TextView loginPhoneNumberTextview;
    @BindView(R.id.login_send_indentifycode_button)
    RelativeLayout loginSendIndentifycodeButton;
    @BindView(R.id.login_indentifycode_edittext_one)
    EditText loginIndentifycodeEdittextOne;
    @BindView(R.id.login_indentifycode_edittext_two)
    EditText loginIndentifycodeEdittextTwo;
    @BindView(R.id.login_indentifycode_edittext_three)
    EditText loginIndentifycodeEdittextThree;
    @BindView(R.id.login_indentifycode_edittext_four)
    EditText loginIndentifycodeEdittextFour;
    @BindView(R.id.login_indentifycode_input_layout)
    LinearLayout loginIndentifycodeInputLayout;
    @BindView(R.id.login_relative_layout)
    AutoRelativeLayout loginRelativeLayout;
    @BindView(R.id.login_seconds_box)
    TextView loginSecondsBox;
    @BindView(R.id.login_view_divider)
    View loginViewDivider;

    LoginPresenterOld presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_old);
        ButterKnife.bind(this);

        // Both buttons start unclickable; the presenter unlocks them through setNextStepEnable and
        // sendResendMessageBoxEnable.
        loginNextstepLayout.setClickable(false);
        loginSendIndentifycodeButton.setClickable(false);

        presenter=new LoginPresenterOld(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.login_xx, R.id.login_back, R.id.login_send_indentifycode_button, R.id.login_nextstep_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_xx:
                finish();
                break;
            case R.id.login_back:
                // The back arrow returns to the phone panel and is visible only while the code
                // panel is shown.
                displayPhoneNumberInputView();
                break;
            case R.id.login_send_indentifycode_button:
                presenter.resendMessageBox();
                break;
            case R.id.login_nextstep_layout:
                // The raw, untrimmed text is passed here, unlike obtainInputedPhoneNumber.
                presenter.nextStep(getLoginPhoneNumberEdittext().getText().toString());
                break;
            default:
                break;
        }
    }


    /**
     * 设置输入视图message内容
     *
     * @param message
     */
    public void setSendMessageValue(String message) {
        // With fewer than 11 characters the text view is left unchanged. Otherwise the first 11
        // are split 3-4-4 and any extra characters are dropped; for example "12345678901" becomes
        // "123 4567 8901".
        if (message.length() < 11) return;
        String firstPart = message.substring(0, 3);
        String secondPart = message.substring(3, 7);
        String thirdPart = message.substring(7, 11);
        loginPhoneNumberTextview.setText(firstPart + " " + secondPart + " " + thirdPart);
    }

    public void sendResendMessageBoxEnable() {
        loginSendIndentifycodeButton.setClickable(true);
    }

    public void sendResendMessageBoxUnEnable() {
        loginSendIndentifycodeButton.setClickable(false);
    }


    /**
     * 显示发送验证码的视图
     */
    public void displayIndentifyCodeInputView() {
        // Both panels slide left by the container width over 300 ms, staggered 100 to 500 ms from
        // the top row down, so the phone group moves out while the code group moves in.
        loginViewToLeftAnimation(loginStringTitle, 300, 100);
        loginViewToLeftAnimation(loginCountryCode, 300, 200);
        loginViewToLeftAnimation(loginPhoneNumberEdittext, 300, 300);
        loginViewToLeftAnimation(loginViewDivider, 300, 400);
        loginViewToLeftAnimation(loginNextstepLayout, 300, 500);

        loginViewToLeftAnimation(loginIndentifycodeTextview, 300, 100);
        loginViewToLeftAnimation(loginIndentifycodeSendto, 300, 200);
        loginViewToLeftAnimation(loginPhoneNumberTextview, 300, 300);
        loginViewToLeftAnimation(loginSendIndentifycodeButton, 300, 400);
        loginViewToLeftAnimation(loginIndentifycodeInputLayout, 300, 500);

        // Scales height from 185 to 250 units: a 370 px layout gives heightScale 2 and a new
        // height of 500 px. Width is divided and multiplied by 270, so it stays the same apart
        // from int truncation. The new LayoutParams replace any margins or rules set before.
        double heightScale = (double) loginRelativeLayout.getHeight() / 185;
        double widthScale = (double) loginRelativeLayout.getWidth() / 270;
        loginRelativeLayout.setLayoutParams(new AutoRelativeLayout.LayoutParams((int) (270 * widthScale), (int) (250 * heightScale)));
        loginRelativeLayout.invalidate();

        loginBack.setVisibility(View.VISIBLE);
    }


    /**
     * 显示输入手机号视图
     */
    public void displayPhoneNumberInputView() {
        // Mirror of displayIndentifyCodeInputView: every view animates from minus the width back
        // to 0 with the same timings.
        loginViewToRightAnimation(loginIndentifycodeTextview, 300, 100);
        loginViewToRightAnimation(loginIndentifycodeSendto, 300, 200);
        loginViewToRightAnimation(loginPhoneNumberTextview, 300, 300);
        loginViewToRightAnimation(loginSendIndentifycodeButton, 300, 400);
        loginViewToRightAnimation(loginIndentifycodeInputLayout, 300, 500);

        loginViewToRightAnimation(loginStringTitle, 300, 100);
        loginViewToRightAnimation(loginCountryCode, 300, 200);
        loginViewToRightAnimation(loginPhoneNumberEdittext, 300, 300);
        loginViewToRightAnimation(loginViewDivider, 300, 400);
        loginViewToRightAnimation(loginNextstepLayout, 300, 500);

        // Reverse scaling: a 500 px height divided by 250 gives 2, times 185 restores 370 px.
        double heightScale = (double) loginRelativeLayout.getHeight() / 250;
        double widthScale = (double) loginRelativeLayout.getWidth() / 270;
        loginRelativeLayout.setLayoutParams(new AutoRelativeLayout.LayoutParams((int) (270 * widthScale), (int) (185 * heightScale)));
        loginRelativeLayout.invalidate();

        loginBack.setVisibility(View.GONE);
    }

    /**
     * Clickability and background color change together, so the look matches whether next step
     * responds.
     */
    public void setNextStepEnable() {
        loginNextstepLayout.setClickable(true);
        loginNextstepLayout.setBackgroundColor(getResources().getColor(R.color.color4A4C5B));
    }

    public void setNextStepUnEnable() {
        loginNextstepLayout.setClickable(false);
        loginNextstepLayout.setBackgroundColor(getResources().getColor(R.color.colorCCCCCC));
    }


    public void loginViewToLeftAnimation(View view, long duration, long delay) {
        // The width is read when the animator is built; if layout has not happened yet it is 0 and
        // the view does not move.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", 0, -loginRelativeLayout.getWidth());
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }


    /**
     * Sets only the text of loginSecondsBox; its color is changed separately through
     * setMessageBoxColor.
     */
    public void setMessageBox(String text) {
        loginSecondsBox.setText(text);
    }

    public void setMessageBoxColor(int color) {
        loginSecondsBox.setTextColor(color);
    }

    public void loginViewToRightAnimation(View view, long duration, long delay) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", -loginRelativeLayout.getWidth(), 0);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animator.start();
    }


    /**
     * These getters expose the four code fields and the phone field to code outside this activity.
     */
    public EditText getLoginIndentifycodeEdittextOne() {
        return loginIndentifycodeEdittextOne;
    }

    public EditText getLoginIndentifycodeEdittextTwo() {
        return loginIndentifycodeEdittextTwo;
    }

    public EditText getLoginIndentifycodeEdittextThree() {
        return loginIndentifycodeEdittextThree;
    }

    public EditText getLoginIndentifycodeEdittextFour() {
        return loginIndentifycodeEdittextFour;
    }

    public EditText getLoginPhoneNumberEdittext() {
        return loginPhoneNumberEdittext;
    }

    public RelativeLayout getLoginNextstepLayout() {
        return loginNextstepLayout;
    }

    /**
     * Trimmed, unlike the raw string handed to nextStep.
     */
    public String obtainInputedPhoneNumber() {
        return loginPhoneNumberEdittext.getText().toString().trim();
    }

}
