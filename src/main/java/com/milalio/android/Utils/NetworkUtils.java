/*
 * Static helpers that send HTTP requests through OkHttpUtils, turn server replies into a success
 * flag, and check connectivity. get and post each build a RequestCall and run it with the caller's
 * Callback. post first loads every map entry into a form through addParamsToPostRequest. A reply
 * string can be passed to either analyzeDataTools overload, which parses it as a BaseBean and maps
 * its code to a boolean, reporting failures through a BasePresenter or directly in a BaseActivity.
 * Both overloads read the static BaseActivity.isShowReLoginDialog flag before handling code 501.
 */
package com.milalio.android.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Views.LoginView;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.util.HashMap;
import java.util.Set;

/**
 * OkHttp的工具类，根据实际需求进行修改
 */

public class NetworkUtils {

    /**
     * Get请求方式
     */
    public static void get(String url, Callback callback){
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        RequestCall getCall = getBuilder.build();
        // Nothing is sent when callback is null, and any exception thrown by execute is printed
        // and swallowed, so the failure never reaches the caller.
        if (getCall != null && callback != null) {
            try {
                getCall.execute(callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Post请求，以表单参数提交数据
     */
    public static void post(String url, HashMap<String,String>paramsMap,Callback callback){
        XL.e("=================\n" + "请求的url：" + url + "\n" + "请求的参数：" + "\n" + paramsMap + "\n" + "=================");
        PostFormBuilder postFormBuilder = addParamsToPostRequest(url,paramsMap);
        RequestCall postCall = postFormBuilder.build();
        if(postCall != null && callback != null){
            try {
                postCall.execute(callback);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 按照数据规则在发送请求时将数据拼接并装载进请求中
     */
    private static PostFormBuilder addParamsToPostRequest(String url, HashMap<String,String>paramsMap){
        int count = 0;
        PostFormBuilder postFormBuilder = OkHttpUtils.post();
        // A null map gives a form with no parameters, and the request is still built and sent.
        if(paramsMap != null){
            Set<String> keys = paramsMap.keySet();
            for(String key : keys){
                // Entries are added in HashMap iteration order, which is unspecified, and a null
                // value is passed to addParams as it is.
                postFormBuilder.addParams(key,paramsMap.get(key));
                ++count;
            }
        }
        // The builder is returned without build() being called, so post does the build step
        // itself.
        postFormBuilder.url(url);
        return postFormBuilder;
    }

    /**
     * 处理服务器返回来的数据
     * @param respond 服务器返回的数据
     * @param presenter 基类Presenter
     */
    public static boolean analyzeDataTools(String respond, BasePresenter presenter) {
        boolean success;
        // A new Gson is created on each call, and only the code and message of the parsed BaseBean
        // are used.
        Gson gson = new Gson();
        /* 取得返回数据，查看状态值并进行操作 */
        BaseBean getData = null;
        try {
            getData = gson.fromJson(respond, BaseBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Malformed JSON, such as an HTML page, is reported like a null result, with the code
        // "null", and returns false.
        if (getData != null) {
            // Codes 200 and 400 both return true. Any other code except 501 falls to the last
            // branch: a reply with code 404 shows "404" with its message and returns false.
            if (getData.getCode() == 200) {
                success = true;
            } else if (getData.getCode() == 501) { //当需要重新登陆的时候就会进入这个分支
                // The shared static flag stops a second re-login dialog from opening while one is
                // already showing. The result is false either way.
                if (!BaseActivity.isShowReLoginDialog) {
                    presenter.displayReLoginDialog();
                }
                success = false;
            } else if (getData.getCode() == 400) {
                success = true;
            } else {
                presenter.dispalyErrorMessageToast(String.valueOf(getData.getCode()), getData.getMessage());
                success = false;
            }
        } else {
            presenter.dispalyErrorMessageToast("null", "返回数据为空");
            success = false;
        }
        return success;
    }

    /**
     * 处理服务器返回来的数据，错误直接在Activity中提示
     */
    public static boolean analyzeDataTools(String respond, BaseActivity baseActivity) {
        boolean success;
        Gson gson = new Gson();
        /* 取得返回数据，查看状态值并进行操作 */
        BaseBean getData = null;
        try {
            getData = gson.fromJson(respond, BaseBean.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Makes the same decisions as the presenter overload, but shows errors as a short Toast on
        // baseActivity, and code 501 opens LoginView instead of a dialog.
        if (getData != null) {
            if (getData.getCode() == 200) {
                success = true;
            } else if (getData.getCode() == 501) { //当需要重新登陆的时候就会进入这个分支
                if (!BaseActivity.isShowReLoginDialog) {
                    // LoginView is started with an explicit Intent, and only while the re-login
                    // flag is false.
                    baseActivity.startActivity(new Intent(baseActivity, LoginView.class));
                }
                success = false;
            } else if (getData.getCode() == 400) {
                success = true;
            } else {
                Toast.makeText(baseActivity, "发生错误！错误代码:" + String.valueOf(getData.getCode()) + "错误详情:" + getData.getMessage(), Toast.LENGTH_SHORT).show();
                success = false;
            }
        } else {
            // Gson returns null for a null or empty reply, so those replies end here too and show
            // the code as the text null.
            Toast.makeText(baseActivity, "发生错误！错误代码:" + "null" + "错误详情:返回数据为空", Toast.LENGTH_SHORT).show();
            success = false;
        }
        return success;
    }

    /**
     * 检查网络环境是否已连接
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean availabled = false;
        // The service is looked up through the application context, not through the passed context
        // itself.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if(connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // This is true only when there is an active network that reports isAvailable. It does
            // not show that any server can be reached.
            if(activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                availabled = true;
            }
        }
        return availabled;
    }
}
