/*
 * Drives a phone-number login screen: it watches the phone and code inputs, asks the model to send
 * an SMS code, and runs a 60-second resend countdown on the code button. The text watchers added
 * in init call back into the view to refresh the login button, and the phone watcher also enables
 * the code button once eleven characters are typed. A successful send from nextStep or
 * resendMessageBox starts sendMessageCountDown, whose timer thread counts down
 * currentCountDownSeconds and posts messages to the handler, which updates the button. The
 * constructor calls init, so the view's edit texts must exist when the presenter is built.
 */
package com.milalio.android.Presenters;

import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Toast;

import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Models.LoginModel;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Views.LoginView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

public class LoginPresenter extends BasePresenter {


    /**
     * Set by nextStep from the phone input's text each time a send is requested.
     */
    String currentPhoneNumber;

    LoginView view;

    LoginModel model;

    /**
     * Seconds left before a resend; the timer thread decrements it, the handler reads it when
     * formatting the button text, and it goes back to 60 whenever a countdown starts or ends.
     */
    private int currentCountDownSeconds = 60;

    /** The countdown running now; a new countdown cancels it first. */
    private Timer countDownTimer;

    // 1: countdown tick, 2: countdown finished
    Handler handler =new Handler(){
        // The handler is bound to the looper of the thread that constructs the presenter, so the
        // timer thread changes the view only through these messages.
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case 1:{
                    // Right after the first tick this reads 59, since the counter is decremented
                    // before message 1 is sent.
                    view.setMessageBox(String.valueOf(currentCountDownSeconds) + "s后重新发送");
                    view.getBtnCode().setEnabled(false);
                    break;
                }
                case 2:{
                    view.setMessageBox("重新发送");
                    view.getBtnCode().setEnabled(true);
                    break;
                }
                default:break;
            }
        }
    };

    public LoginPresenter(LoginView view){
        this.view = view;
        model = new LoginModel();
        init();
    }

    @Override
    public void init() {
        // The phone field gets the named watcher so it can also enable the code button, while the
        // code field only refreshes the login button.
        view.getLoginPhoneNumberEdittext().addTextChangedListener(new PhoneNumberInputTextWatcher());

        view.getLoginCodeEdittext().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                view.updateLoginBtnState();
            }
        });
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {
        Toast.makeText(view, "发生错误！错误代码:" + code + "错误详情:" + message ,Toast.LENGTH_SHORT).show();
    }

    public class PhoneNumberInputTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
        //注：afterTextChanged在onTextChanged之后触发
        @Override
        public void afterTextChanged(Editable s) {
            view.updateLoginBtnState();
            // Only a trimmed length of exactly 11 enables the code button here; any other length
            // leaves the button as updateLoginBtnState set it.
            if (view.getLoginPhoneNumberEdittext().getText().toString().trim().length() == 11){
                // the button text contains "s" while the countdown is running
                String str = view.getBtnCode().getText().toString();
                if (!str.contains("s")){
                    view.getBtnCode().setEnabled(true);
                }

            }
        }
    }

    @Override
    public void displayReLoginDialog() {

    }

    /**
     * Only an argument of exactly 11 characters triggers a request, and the number sent is that
     * argument, while currentPhoneNumber is read from the input field.
     */
    public void nextStep(String phoneNumber){
        currentPhoneNumber = view.getLoginPhoneNumberEdittext().getText().toString();
        if (phoneNumber.length() == 11){
            model.sendMessage(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            e.printStackTrace();
                            Throwable throwable =new Throwable("request failed , reponse's code is : 502");
                            // the 502 reply is told by its message; any other failure shows the send failed
                            if (throwable.getMessage().equals(e.getMessage())){
                                dispalyErrorMessageToast("502","服务器错误");
                            }else {
                                Toast.makeText(view,"短信发送失败",Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.i("请求发送短信结果",response);
                            // The reply is parsed into BaseBean only when
                            // NetworkUtils.analyzeDataTools returns true for the raw string.
                            boolean sIsRight = NetworkUtils.analyzeDataTools(response,LoginPresenter.this);
                            if(sIsRight){
                                BaseBean data = new Gson().fromJson(response,BaseBean.class);
                                // Code 200 starts the countdown and then shows the sent toast, 400
                                // shows the server's message, and any other code shows nothing.
                                if(data.getCode() == 200){
                                    sendMessageCountDown();
                                    Toast.makeText(view,"短信已发送",Toast.LENGTH_SHORT).show();
                                }else if(data.getCode() == 400){
                                    Toast.makeText(view,"短信发送失败," + data.getMessage(),Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
            ,"serviceType","login","tel",phoneNumber);
        }
    }

    public void sendMessageCountDown(){
        // Cancelling the previous timer keeps two countdowns from decrementing the same counter at
        // once, which would make the shown seconds drop twice as fast.
        if (countDownTimer != null){
            countDownTimer.cancel();
        }
        currentCountDownSeconds = 60;
        final Timer timer = new Timer();
        countDownTimer = timer;
        TimerTask timerTask =new TimerTask(){
            public void run(){
                // The zero check comes before the decrement, so the tick after 0 is shown ends the
                // countdown instead of going negative.
                if(currentCountDownSeconds == 0){
                    handler.sendEmptyMessage(2);
                    timer.cancel();
                    currentCountDownSeconds = 60;
                }else{
                    currentCountDownSeconds--;
                    handler.sendEmptyMessage(1);
                }
            }
        };
        // With zero delay and a 1000 ms period, the first tick runs at once and shows 59s, the
        // 60th tick at about 59 seconds shows 0s, and the 61st at about 60 seconds sends message 2
        // and cancels the timer.
        timer.schedule(timerTask,0,1000);
    }

    /**
     * Resends to whatever is in the phone input without checking its length; unlike nextStep,
     * every error gets the same failure toast, and any reply code other than 200 shows the
     * server's message.
     */
    public void resendMessageBox(){
        model.sendMessage(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                Toast.makeText(view,"短信发送失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("请求发送短信结果",response);
                boolean sIsRight = NetworkUtils.analyzeDataTools(response,LoginPresenter.this);
                if(sIsRight){
                    BaseBean data = new Gson().fromJson(response,BaseBean.class);
                    if(data.getCode() == 200){
                        sendMessageCountDown();
                        Toast.makeText(view,"短信已发送",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(view,"短信发送失败," + data.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }, "serviceType", "login", "tel", view.getLoginPhoneNumberEdittext().getText().toString());
    }
}
