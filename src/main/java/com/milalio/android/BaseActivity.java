/*
 * Base for the app's screens. It holds process-wide static state: the login flag, the current
 * user, the default sender and receiver flags, the printer link flag, and the express company and
 * print type currently chosen. Every screen shares these statics directly. checkNeedLogin gates
 * actions on login, and initAll resets only the login-related part on logout.
 */
package com.milalio.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Views.LoginView;

public class BaseActivity extends AppCompatActivity {

    //登录状态与当前用户
    public static boolean isLogin = false;
    /**
     * Starts as an empty entity rather than null. initAll also replaces it with a fresh empty
     * entity, not null.
     */
    public static UserDataEntity userData = new UserDataEntity();
    public static boolean isHaveDefaultSender = false;
    public static boolean isHaveDefaultReceiver = false;
    public static boolean isShowReLoginDialog = false;

    //打印机是否已连接
    public static boolean isLinkPrinter = false;

    //当前选择的快递公司
    public static String currentExpressId;
    public static String currentExpressName = "";
    public static String currentExpressIconAddress = "";
    public static String currentExpressCompanyName;
    public static double currentExpressMaxHeight;
    public static int currentExpressMaxLength;
    public static String currentExpressNumber;

    //1 单件打印 , 2 多件打印
    public static int currentPrintType = 1;

    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set when onCreate runs, so it stays null if read earlier. It holds the same object that
        // getContext returns.
        context = this;
    }

    public static UserDataEntity getUserData() {
        return userData;
    }

    public Context getContext() {
        return this;
    }

    public BaseApplication obtainApplication() {
        return (BaseApplication) getApplication();
    }

    public void displayToastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void hideKeyboardIfShowed() {
        // getCurrentFocus returns null when no view in the window has focus, and then there is no
        // keyboard owner to hide from.
        View view = getCurrentFocus();
        if (view != null) {
            hideKeyboard(view);
        }
    }

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The flag value 0 asks for the keyboard to be hidden with no extra conditions.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 未登录时返回 true , needToLogin 为 true 时同时打开登录页
     */
    public boolean checkNeedLogin(boolean needToLogin) {
        if (!isLogin && needToLogin) {
            startActivity(new Intent(this, LoginView.class));
        }
        // The result does not depend on needToLogin. It is true whenever isLogin is false.
        return !isLogin;
    }

    /**
     * 退出登录 , 恢复登录相关的初始状态
     */
    public void initAll() {
        // The printer link, the chosen express company and the print type are left as they are, so
        // they survive a logout.
        isLogin = false;
        userData = new UserDataEntity();
        isHaveDefaultSender = false;
        isHaveDefaultReceiver = false;
        isShowReLoginDialog = false;
    }
}
