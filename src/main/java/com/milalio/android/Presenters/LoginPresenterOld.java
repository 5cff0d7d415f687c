/*
 * Drives a phone-number login screen: a phone field, a "next step" action that requests an SMS
 * code, and four single-character boxes that collect the code and submit it. nextStep and
 * resendMessageBox call LoginModel.sendMessage, and on a 200 reply they start a Timer countdown
 * whose ticks reach the view through the handler. Each character typed into a box goes through
 * MyIndentifyCodeInputTextWatcher, which adds it to inputIndentifyCodeString and moves input to
 * the next box. When four characters are collected, it sends the login request. The delete-key
 * listener walks back one box, and it uses the isGoBack flag so that clearing a box does not feed
 * back into the watcher.
 */
package com.milalio.android.Presenters;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Beans.LoginBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Models.LoginModel;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Views.LoginViewOld;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class LoginPresenterOld extends BasePresenter{

    /**
     * Every toast, resource lookup, broadcast and finish() goes through this view, which also
     * serves as the Context.
     */
    LoginViewOld view;

    LoginModel model;

    /**
     * The order is significant: index i is the i-th code character, so the length of
     * inputIndentifyCodeString is the index of the box that takes input next.
     */
    EditText[] editTexts;

    /**
     * Holds the code characters collected so far. Its length (0 to 4) decides which box is
     * enabled, and reaching 4 sends the login request.
     */
    private String inputIndentifyCodeString = "";

    /**
     * Set in nextStep from the phone field and sent as "tel" with the code, so nextStep must run
     * before the login request.
     */
    String currentPhoneNumber;

    /**
     * The timer thread changes this value, and the handler reads it to build the resend label.
     */
    private int currentCountDownSeconds = 60;

    /** The countdown running now; a new countdown cancels it first. */
    private Timer countDownTimer;

    /**
     * Set to true while the delete-key listener clears a box. The setText("") there fires
     * onTextChanged, which must not add text or recompute box states meanwhile.
     */
    private boolean isGoBack = false;

    /**
     * Created when the presenter is constructed, so dispatchMessage runs on that thread's Looper.
     * This lets the Timer thread change the view only by posting what codes.
     */
    Handler handler = new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // Code 1 is a running tick: it shows the remaining seconds, greys the resend box and
            // disables it. Code 2 ends the countdown and enables the resend box again.
            switch (msg.what){
                case 1:
                    view.setMessageBox(String.valueOf(currentCountDownSeconds)+"s后重新发送");
                    view.setMessageBoxColor(view.getResources().getColor(R.color.colorC8C8C8));
                    view.sendResendMessageBoxUnEnable();
                    break;
                case 2:
                    view.setMessageBox("重新发送");
                    view.setMessageBoxColor(view.getResources().getColor(R.color.cb4f398));
                    view.sendResendMessageBoxEnable();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * init() runs here, so the view must already return its edit texts when the presenter is
     * created.
     */
    public LoginPresenterOld(LoginViewOld view) {
        this.view = view;
        model = new LoginModel();
        init();
    }

    @Override
    public void init() {
        // Box one is index 0 and box four is index 3. The watcher and the delete listener index
        // this array by the code length.
        editTexts = new EditText[]{view.getLoginIndentifycodeEdittextOne(),view.getLoginIndentifycodeEdittextTwo()
                ,view.getLoginIndentifycodeEdittextThree(),view.getLoginIndentifycodeEdittextFour()};
        // Each box gets its own watcher instance, but all of them share the presenter's code
        // string and flag.
        view.getLoginIndentifycodeEdittextOne().addTextChangedListener(new MyIndentifyCodeInputTextWatcher());
        view.getLoginIndentifycodeEdittextTwo().addTextChangedListener(new MyIndentifyCodeInputTextWatcher());
        view.getLoginIndentifycodeEdittextThree().addTextChangedListener(new MyIndentifyCodeInputTextWatcher());
        view.getLoginIndentifycodeEdittextFour().addTextChangedListener(new MyIndentifyCodeInputTextWatcher());
        // Adds the delete-key handling that steps input back one box.
        watcherDelete(view.getLoginIndentifycodeEdittextOne());
        watcherDelete(view.getLoginIndentifycodeEdittextTwo());
        watcherDelete(view.getLoginIndentifycodeEdittextThree());
        watcherDelete(view.getLoginIndentifycodeEdittextFour());
        view.getLoginPhoneNumberEdittext().addTextChangedListener(new PhoneNumberInputTextWatcher());
    }

    @Override
    public void displayReLoginDialog() {

    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {
        // Builds a single short toast from the code and the message.
        Toast.makeText(view,"发生错误！错误代码:"+code+"错误详情:"+message,Toast.LENGTH_SHORT).show();
    }

    public class PhoneNumberInputTextWatcher implements  TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Only a length of exactly 11 enables "next step". For example, 10 or 12 characters
            // both disable it.
            if (s.length() == 11){
                view.setNextStepEnable();
            }else {
                view.setNextStepUnEnable();
            }
        }
    }

    //验证码输入监听器，监听输入变化
    public class MyIndentifyCodeInputTextWatcher implements TextWatcher{

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The delete listener's own setText("") lands here. Returning early leaves the string
            // and the box states as that listener set them.
            if (isGoBack){
                return;
            }else {
                // Adds the new text of the box. For example, "12" plus a typed "3" gives "123". An
                // empty text, from a cleared box, adds nothing.
                inputIndentifyCodeString = inputIndentifyCodeString + s.toString();
            }
            // Enables and highlights only the box whose index equals the code length, and greys
            // out the others. At length 4 no index matches, so every box is disabled while the
            // login request runs.
            for (int i = 0;i<editTexts.length;i++){
                if (i == inputIndentifyCodeString.length()){
                    editTexts[i].setEnabled(true);
                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.choiced_status_edittext));
                }else {
                    editTexts[i].setEnabled(false);
                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.unchoiced_status_edittext));
                }
            }
            if (inputIndentifyCodeString.length() == 4){
                //登陆
                model.indentifyMessageCode(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                        // As for a refused code: the boxes are cleared and box 0 takes input again.
                        inputIndentifyCodeString  = "";
                        // Each setText("") calls the watcher again with empty text, which keeps
                        // the string empty and so enables box 0.
                        for (int i = 0;i<editTexts.length;i++){
                            editTexts[i].setText("");
                        }
                        Toast.makeText(view,"登陆失败",Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.i("登陆结果",response);
                        // Parses the reply only when NetworkUtils.analyzeDataTools returns true
                        // for it.
                        if (NetworkUtils.analyzeDataTools(response,LoginPresenterOld.this)){
                            LoginBean jsonData = new Gson().fromJson(response, LoginBean.class);
                            // Code 200 means a login. Any other code resets the boxes and shows
                            // the server's message.
                            if (jsonData.getCode() == 200){
                                Toast.makeText(view,"登陆成功",Toast.LENGTH_SHORT).show();
                                BaseActivity.isLogin = true;
                                LoginBean.UserData data = jsonData.getUserData();
                                // Fills the entity from the optional parts. A missing sender or
                                // member leaves those fields unset, and BaseActivity.userData is
                                // replaced only when user data came back.
                                UserDataEntity userDataEntity = new UserDataEntity();
                                if (data != null){
                                    LoginBean.UserData.DefSender defSender = data.getDefSender();
                                    if (defSender != null){
                                        userDataEntity.setDefaultSenderId(defSender.getId());
                                        userDataEntity.setDefaultSenderAddress(defSender.getSendAdress());
                                        userDataEntity.setDefaultSenderName(defSender.getSendName());
                                        userDataEntity.setDefaultSenderPhone(defSender.getSendTel());
                                        BaseActivity.isHaveDefaultSender = true;
                                    }
                                    LoginBean.UserData.Member memberData = data.getMember();
                                    if (memberData != null){
                                        userDataEntity.setNickName(memberData.getNickname());
                                        userDataEntity.setSelfAddress(memberData.getAddress());
                                        userDataEntity.setSelfHeadImage(memberData.getHeadImage());
                                        userDataEntity.setSelfId(memberData.getId());
                                        userDataEntity.setSelfPrinterId(memberData.getIp());
                                        userDataEntity.setSelfPrinterPort(memberData.getPort());
                                        userDataEntity.setSelfTel(memberData.getTel());
                                        userDataEntity.setSelfEmailAddress(memberData.getEmail());
                                        userDataEntity.setSelfGender(memberData.getGender());
                                    }
                                    userDataEntity.setToken(data.getToken());
                                    //同步全局数据
                                    BaseActivity.userData = userDataEntity;
                                }
                                // Updates the stored user if the application already holds one;
                                // otherwise it inserts a new one, as on a first login.
                                if (view.obtainApplication().isHaveLocalUserInformations()){
                                    //更新解析出的用户对象即可
                                    view.obtainApplication().updateUserData(userDataEntity);
                                    Log.i("对本地用户操作","更新现有用户信息");
                                }else {
                                    //第一次登录
                                    view.obtainApplication().insertUserData(userDataEntity);
                                    Log.i("对本地用户操作","插入新用户信息");
                                }
                                //发送监听器事件
                                Intent loginFinish = new Intent();
                                loginFinish.setAction("USERLOGIN");
                                view.sendBroadcast(loginFinish);
                                //更新一下Main
                                Intent update = new Intent();
                                update.setAction("UPDATEVIEW");
                                view.sendBroadcast(update);
                                view.finish();
                            }else {
                                // Clears the string first, so the setText("") calls below find
                                // length 0 in the watcher and box 0 stays the only enabled box.
                                inputIndentifyCodeString  = "";
                                for (int i = 0;i<editTexts.length;i++){
                                    if (i==0){
                                        editTexts[i].setEnabled(true);
                                    }else {
                                        editTexts[i].setEnabled(false);
                                    }
                                }
                                editTexts[0].setText("");
                                editTexts[1].setText("");
                                editTexts[2].setText("");
                                editTexts[3].setText("");
                                view.displayToastMessage(view,jsonData.getMessage());
                            }
                        }
                    }
                },"serviceType","login","tel",currentPhoneNumber,"code",inputIndentifyCodeString);
            }else if (inputIndentifyCodeString.length() == 3){
                //改变输入框状态
                editTexts[3].setFocusable(true);      //视图可否获取焦点
                // With three characters typed, focus moves to the last box (index 3).
                editTexts[3].setFocusableInTouchMode(true);    //触屏模式可否获取焦点
                editTexts[3].requestFocus();
                InputMethodManager inputMethodManager;
                inputMethodManager = (InputMethodManager)
                        editTexts[inputIndentifyCodeString.length()].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Asks the input method to show the keyboard on that box. SHOW_IMPLICIT marks the
                // request as not made directly by the user.
                inputMethodManager.showSoftInput(editTexts[inputIndentifyCodeString.length()],InputMethodManager.SHOW_IMPLICIT);
            }else {
                //改变输入框状态
                editTexts[inputIndentifyCodeString.length()].setFocusable(true);      //视图可否获取焦点
                // Focuses the next empty box. For example, a length of 1 moves focus to index 1,
                // and a length of 0 (after a reset) moves it to box 0.
                editTexts[inputIndentifyCodeString.length()].setFocusableInTouchMode(true);    //触屏模式可否获取焦点
                editTexts[inputIndentifyCodeString.length()].requestFocus();
                InputMethodManager inputMethodManager;
                inputMethodManager = (InputMethodManager)
                        editTexts[inputIndentifyCodeString.length()].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editTexts[inputIndentifyCodeString.length()],InputMethodManager.SHOW_IMPLICIT);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    //下一步事件响应
    public void nextStep(final String phoneNumber){
        // The field is read for currentPhoneNumber, while the length check and the SMS request use
        // the phoneNumber argument.
        currentPhoneNumber = view.getLoginPhoneNumberEdittext().getText().toString();
        // Sends no request unless the argument has exactly 11 characters.
        if (phoneNumber.length() == 11){
            model.sendMessage(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                    // Matches the exception message against a fixed text for a 502 reply to choose
                    // the server-error toast. Any other failure gets the generic toast.
                    Throwable throwable = new Throwable("request failed , reponse's code is : 502");
                    if (throwable.getMessage().equals(e.getMessage())){
                        dispalyErrorMessageToast("502","服务器错误");
                    }else {
                        Toast.makeText(view, "短信发送失败", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("请求发送短信结果",response);
                    if (NetworkUtils.analyzeDataTools(response,LoginPresenterOld.this)) {
                        BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                        // On code 200 the code-entry view appears and the countdown starts. Code
                        // 400 shows the server's message, and other codes change nothing.
                        if (baseBean.getCode() == 200) {
                            //成功发送短信
                            //显示验证码输入框
                            view.setSendMessageValue(phoneNumber);
                            view.displayIndentifyCodeInputView();
                            sendMessageCountDown();
                            Toast.makeText(view, "短信已发送", Toast.LENGTH_SHORT).show();
                        } else if (baseBean.getCode() == 400) {
                            Toast.makeText(view, "短信发送失败," + baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            },"serviceType","login","tel",phoneNumber);
        }
    }

    //短信发送成功倒数计时
    public void sendMessageCountDown(){
        // Each call cancels the countdown still running and creates a new Timer. The first tick
        // runs at once and then every 1000 ms.
        // Starting from 60, the ticks show 59s, 58s … 0s, and the 61st tick posts code 2, cancels
        // the timer and resets the count to 60.
        if (countDownTimer != null){
            // Without this cancel, a resend during a countdown would leave two timers lowering the
            // same counter.
            countDownTimer.cancel();
        }
        currentCountDownSeconds = 60;
        // The TimerTask runs on this Timer's own thread, so it reaches the view only through the
        // handler.
        final Timer timer = new Timer();
        countDownTimer = timer;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                // The check happens before the decrement, so 0 is shown for one full tick before
                // the resend box is enabled.
                if (currentCountDownSeconds == 0){
                    handler.sendEmptyMessage(2);
                    timer.cancel();
                    currentCountDownSeconds = 60;
                }else {
                    --currentCountDownSeconds;
                    handler.sendEmptyMessage(1);
                }
            }
        };
        timer.schedule(timerTask,0,1000);
    }

    /**
     * Resends the code to the number now in the phone field. It restarts the countdown only on
     * code 200, and any other code shows the server's message.
     */
    public void resendMessageBox(){
        model.sendMessage(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(view, "短信发送失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("请求发送短信结果",response);
                if(NetworkUtils.analyzeDataTools(response,LoginPresenterOld.this)) {
                    BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                    if (baseBean.getCode() == 200) {
                        //成功发送短信
                        sendMessageCountDown();
                        Toast.makeText(view, "短信已发送", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(view, "短信发送失败," + baseBean.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        },"serviceType","login","tel",view.getLoginPhoneNumberEdittext().getText().toString());
    }

    /**
     * Attaches a key listener that undoes the last code character when delete is pressed.
     */
    private void watcherDelete(EditText editText){
        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on ACTION_UP, so one press of the delete key runs this once instead of
                // twice.
                if(keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_UP){
                    //修改状态
                    isGoBack = true;
                    // Lengths 1 to 3 re-enable and clear the box of the last typed character. For
                    // example, with "12" (length 2) box 1 is enabled and focused and its text
                    // cleared, and the string then becomes "1".
                    switch (inputIndentifyCodeString.length()){
                        case 1:
                            for (int i = 0;i<editTexts.length;i++){
                                if (i==0){
                                    editTexts[i].setEnabled(true);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.choiced_status_edittext));
                                }else {
                                    editTexts[i].setEnabled(false);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.unchoiced_status_edittext));
                                }
                            }
                            editTexts[0].setFocusable(true);      //视图可否获取焦点
                            editTexts[0].setFocusableInTouchMode(true);    //触屏模式可否获取焦点
                            editTexts[0].requestFocus();
                            editTexts[0].setText("");
                            //改变标识
                            isGoBack = false;
                            break;
                        case 2:
                            for (int i = 0;i<editTexts.length;i++){
                                if (i==1){
                                    editTexts[i].setEnabled(true);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.choiced_status_edittext));
                                }else {
                                    editTexts[i].setEnabled(false);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.unchoiced_status_edittext));
                                }
                            }
                            editTexts[1].setFocusable(true);      //视图可否获取焦点
                            editTexts[1].setFocusableInTouchMode(true);    //触屏模式可否获取焦点
                            editTexts[1].requestFocus();
                            editTexts[1].setText("");
                            //改变标识
                            isGoBack = false;
                            break;
                        case 3:
                            for (int i = 0;i<editTexts.length;i++){
                                if (i==2){
                                    editTexts[i].setEnabled(true);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.choiced_status_edittext));
                                }else {
                                    editTexts[i].setEnabled(false);
                                    editTexts[i].setBackgroundDrawable(view.getResources().getDrawable(R.drawable.unchoiced_status_edittext));
                                }
                            }
                            editTexts[2].setFocusable(true);      //视图可否获取焦点
                            editTexts[2].setFocusableInTouchMode(true);    //触屏模式可否获取焦点
                            editTexts[2].requestFocus();
                            editTexts[2].setText("");
                            //改变标识
                            isGoBack = false;
                            break;
                        // At length 0 or 4 only the flag is reset, and no box state changes.
                        default:
                            isGoBack = false;
                            break;
                    }
                    //清除内容
                    if (inputIndentifyCodeString.length()>0){
                        // Removes the last character, so the length again indexes the box that now
                        // takes input.
                        inputIndentifyCodeString = inputIndentifyCodeString.substring(0,inputIndentifyCodeString.length()-1);
                    }
                    InputMethodManager inputMethodManager;
                    inputMethodManager = (InputMethodManager)
                            editTexts[inputIndentifyCodeString.length()].getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Shows the keyboard on the box at the new length. For example, "12" shortened
                    // to "1" shows it on box 1.
                    inputMethodManager.showSoftInput(editTexts[inputIndentifyCodeString.length()],InputMethodManager.SHOW_IMPLICIT);
                }
                // Returning false lets the delete key go on to the view's default handling.
                return false;
            }
        });
    }
}
