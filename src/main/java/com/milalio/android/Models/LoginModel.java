/*
 * Covers the two login steps: one request asks the server to send a code and the other submits it
 * to loginInterface. Both build their map with createParamsMap and report through the Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class LoginModel extends BaseModel
{
    /**
     * 请求服务器发送验证码
     * @param responseCallback
     * @param params
     */
    public void sendMessage(Callback responseCallback, String... params)
    {
        // This call must come first, since the code it requests is what the second method submits.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.sendMessageInterface,paramsMap,responseCallback);
    }

    /**
     * 请求服务器验证验证码
     * @param responseCallback
     * @param params
     */
    public void indentifyMessageCode(Callback responseCallback, String... params)
    {
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.loginInterface,paramsMap,responseCallback);
    }
}
