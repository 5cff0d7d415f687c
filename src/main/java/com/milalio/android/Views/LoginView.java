/*
 * Runs a login screen with two ways in: a phone number plus verification code, or a WeChat
 * authorization. Both end in the same success handling. The code button goes to the presenter, and
 * the login button posts the phone and code through LoginModel. The WeChat button sends an SDK
 * auth request; its result comes back as a local "wechat_login_success" broadcast, which
 * MyReceiver passes to startWXLogin with the openId. Both network callbacks check the response
 * with NetworkUtils.analyzeDataTools and parse a LoginBean. On code 200 they call loginSuccess,
 * which stores the user locally, sends the USERLOGIN and UPDATEVIEW broadcasts and closes the
 * activity.
 */
package com.milalio.android.Views;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Beans.LoginBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Models.LoginModel;
import com.milalio.android.Presenters.LoginPresenter;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XPreferencesService;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONObject;

public class LoginView extends BaseActivity {

    @BindView(R.id.btnCode)
    Button btnCode;
    @BindView(R.id.btnLogin)
    Button btnLogin;
    @BindView(R.id.login_xx)
    ImageView loginXx;
    @BindView(R.id.login_string_title)
    TextView loginStringTitle;
    @BindView(R.id.login_phone_number_edittext)
    EditText loginPhoneNumberEdittext;
    @BindView(R.id.login_code_edittext)
    EditText loginCodeEdittext;
    /**
     * Created in onCreate with this activity; it handles the send-code button and is passed to
     * analyzeDataTools in both response callbacks.
     */
    LoginPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        // Binding must come after setContentView so the annotated fields resolve against the
        // inflated layout; the presenter and the click handler both rely on those fields.
        ButterKnife.bind(this);

        presenter=new LoginPresenter(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("wechat_login_success");
        // Registered through LocalBroadcastManager, so only intents sent locally in this process
        // reach the receiver, not system-wide broadcasts; paired with the unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (receiver != null) {
            // Unregistering here stops the manager from holding the destroyed activity and later
            // calling startWXLogin on it.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        }
    }

    /**
     * 点击事件
     *
     * @param view
     */
    @OnClick({R.id.login_xx, R.id.btnCode,R.id.btnLogin,R.id.viewWeChat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.login_xx:
                finish();
                break;
            case R.id.btnCode:
                presenter.resendMessageBox();
                break;
            case R.id.btnLogin:
                login();
                break;
            case R.id.viewWeChat:
                // Without the WeChat client installed, only a toast is shown and no auth request
                // is sent.
                if (!BaseApplication.wxApi.isWXAppInstalled()) {
                    ToastUtil.show(this,"请先安装微信客户端");
                    return ;
                }
                // The request goes out through the shared API object on BaseApplication; the reply
                // is not handled in this method but arrives as the "wechat_login_success" local
                // broadcast.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "com_milalio_android";
                BaseApplication.wxApi.sendReq(req);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the WeChat login request from the profile JSON saved in preferences under
     * "wechat_login_data" plus the openId passed in as wxNum, and posts it to
     * BaseApplication.loginWXInterface. It returns silently when no profile is saved (null or
     * empty string). Any exception while building the request is printed and swallowed, so the
     * user sees nothing in those cases.
     */
    private void startWXLogin(String wxNum) {

        String wechat_login_data = XPreferencesService.getInstance(context).getString("wechat_login_data" , "");
        if (wechat_login_data==null){
            return;
        }
        if (wechat_login_data.length()<=0){
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(wechat_login_data);

            HashMap<String, String> map = new HashMap<>();
            map.put("wechatNum", wxNum);
            String nickName = JSONUtils.getJsonString(jsonObject, "nickname");
            // Base64.DEFAULT ends its output with a line break, which trim removes before the
            // value is sent; the bytes use the platform default charset.
            map.put("nickname", Base64.encodeToString(nickName.getBytes(), Base64.DEFAULT).trim());
            map.put("headImage", JSONUtils.getJsonString(jsonObject, "headimgurl"));
            //1.男2.女
            int sexInt = JSONUtils.getJsonInt(jsonObject, "sex");
            // Per the comment above, sex 1 maps to the first label and 2 to the second; any other
            // value is sent as an empty string.
            map.put("gender", sexInt == 1 ? "男" : (sexInt == 2 ? "女" : ""));

            NetworkUtils.post(BaseApplication.loginWXInterface, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    displayToastMessage(LoginView.this, "登陆失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    // Parsing happens only when analyzeDataTools accepts the response; then code
                    // 200 alone counts as success, and any other code shows the server's message.
                    if (NetworkUtils.analyzeDataTools(response, presenter)) {
                        LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                        if (loginBean.getCode() == 200) {
                            // 登录成功
                            loginSuccess(loginBean);
                        } else {
                            displayToastMessage(LoginView.this, loginBean.getMessage());
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Success path shared by both logins. It sets the global login flag and copies the default
     * sender and member data into a new UserDataEntity. The entity becomes BaseActivity.userData
     * only when the response carries userData. It is then stored locally, updated or inserted by
     * self id.
     */
    private void loginSuccess(LoginBean loginBean) {
        Toast.makeText(LoginView.this, "登陆成功", Toast.LENGTH_SHORT).show();
        BaseActivity.isLogin = true;
        // 获取登陆信息及配置信息
        LoginBean.UserData userData = loginBean.getUserData();
        UserDataEntity userDataEntity = new UserDataEntity();
        // 设置用户信息
        if (userData != null) {
            LoginBean.UserData.DefSender defSender = userData.getDefSender();
            if (defSender != null) {
                // 如果默认发件人数据存在
                userDataEntity.setDefaultSenderId(defSender.getId());
                userDataEntity.setDefaultSenderAddress(defSender.getSendAdress());
                userDataEntity.setDefaultSenderName(defSender.getSendName());
                userDataEntity.setDefaultSenderPhone(defSender.getSendTel());
                // This method only ever sets the flag to true, when a default sender comes back;
                // it never clears it.
                isHaveDefaultSender = true;
            }
            if (userData.getMember() != null) {
                LoginBean.UserData.Member member = userData.getMember();
                userDataEntity.setNickName(member.getNickname());
                userDataEntity.setSelfAddress(member.getAddress());
                userDataEntity.setSelfHeadImage(member.getHeadImage());
                userDataEntity.setSelfId(member.getId());
                userDataEntity.setSelfPrinterId(member.getIp());
                userDataEntity.setSelfPrinterPort(member.getPort());
                userDataEntity.setSelfTel(member.getTel());
                userDataEntity.setSelfEmailAddress(member.getEmail());
                userDataEntity.setSelfGender(member.getGender());
            }
            userDataEntity.setToken(userData.getToken());

            BaseActivity.userData = userDataEntity;
        }

        // Existing local records with the same self id are updated and others inserted, so
        // repeated logins of one user keep a single record.
        if (obtainApplication().findUserDataByUserId(userDataEntity.getSelfId()) != null) {
            // 更新数据
            obtainApplication().updateUserData(userDataEntity);
            Log.i("对本地用户操作", "更新现有用户信息");
        } else {
            // 插入数据
            obtainApplication().insertUserData(userDataEntity);
            Log.i("对本地用户操作", "插入新用户信息");
        }

        Intent intent = new Intent();
        intent.setAction("USERLOGIN");
        // Both broadcasts use Context.sendBroadcast, not LocalBroadcastManager, so receivers for
        // USERLOGIN and UPDATEVIEW must be registered with a context.
        sendBroadcast(intent);

        Intent updateViewIntent = new Intent();
        updateViewIntent.setAction("UPDATEVIEW");
        sendBroadcast(updateViewIntent);

        // Finishing only after both broadcasts are sent lets listeners refresh before the screen
        // closes.
        finish();
    }


    /**
     * 更新登陆按钮状态
     */
    public void updateLoginBtnState() {
        String phone = loginPhoneNumberEdittext.getText().toString().trim();
        String loginCode = loginCodeEdittext.getText().toString().trim();
        // The button is enabled only when the trimmed phone has exactly 11 characters and the code
        // at least 4; for example "12345678901" with "1234" enables it, while a 10-character phone
        // disables it.
        if (phone.length() == 11&&loginCode.length()>=4) {
            btnLogin.setEnabled(true);
        } else {
            btnLogin.setEnabled(false);
        }
    }

    /**
     * 根据输入的数据验证码进行登陆
     */
    private void login() {
        // Sends key/value pairs serviceType=login, tel and code, with both fields read and trimmed
        // at click time. Errors print the stack trace and show a failure toast; responses are
        // handled the same way as in startWXLogin.
        LoginModel loginModel = new LoginModel();
        loginModel.indentifyMessageCode(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                displayToastMessage(LoginView.this, "登陆失败");
            }

            @Override
            public void onResponse(String response, int id) {
                if (NetworkUtils.analyzeDataTools(response, presenter)) {

                    LoginBean loginBean = new Gson().fromJson(response, LoginBean.class);
                    if (loginBean.getCode() == 200) {
                        // 登录成功
                        loginSuccess(loginBean);
                    } else {
                        displayToastMessage(LoginView.this, loginBean.getMessage());
                    }
                }
            }
        }, "serviceType", "login", "tel", loginPhoneNumberEdittext.getText().toString().trim(), "code", loginCodeEdittext.getText().toString().trim());
    }

    /**
     * Created together with the activity instance, so it already exists when onCreate registers
     * it.
     */
    private MyReceiver receiver = new MyReceiver();


    /**
     * Sets the send-code button text; the getters below expose bound views to code outside this
     * activity.
     */
    public void setMessageBox(String text) {
        btnCode.setText(text);
    }

    public Button getBtnCode() {
        return btnCode;
    }

    public EditText getLoginPhoneNumberEdittext() {
        return loginPhoneNumberEdittext;
    }

    public EditText getLoginCodeEdittext(){
        return loginCodeEdittext;
    }
    /**
     * Same trimming as the values login() sends.
     */
    public String obtainInputedPhoneNumber() {
        return loginPhoneNumberEdittext.getText().toString().trim();
    }

    /**
     * Acts only on the "wechat_login_success" action and passes the "openId" extra to
     * startWXLogin; LocalBroadcastManager delivers it on the main thread.
     */
    private class MyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("wechat_login_success".equals(intent.getAction())) {
                Log.e("info" , "wechat_login_success");
                String openId = intent.getStringExtra("openId");
                Log.e("info" , "openId:" + openId);
                startWXLogin(openId);
            }
        }
    }

}
