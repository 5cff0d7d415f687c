/*
 * Supports the feedback screen: one request loads common questions, one gets an upload token from
 * QINIUStringAddress, and one posts the feedback itself. All three build a createParamsMap map and
 * report through a Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class UserCallbackModel extends BaseModel
{
    /**
     * 加载常见问题列表
     *
     * @param params
     */
    public void searchQuestionList(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.searchQuestionInterface, paramsMap, responseCallback);
    }

    /**
     * 获取七牛上传图片的token
     * @param params
     */
    public void obtainQiNiuUploadToken(Callback responseCallback, String... params)
    {
        // A caller that sends feedback with an image would fetch this token before calling
        // addCallback; the class itself does not enforce that order.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.QINIUStringAddress,paramsMap,responseCallback);
    }

    /**
     * 添加用户反馈信息
     * @param params
     */
    public void addCallback(Callback responseCallback, String... params)
    {
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.addUserCallbackInterface,paramsMap,responseCallback);
    }
}
