/*
 * Serves the profile screen with two network calls and one local list. One request fetches an
 * upload token from QINIUStringAddress and the other posts profile changes to
 * updateUserInformation; both go through createParamsMap and report to a Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.ArrayList;
import java.util.HashMap;

public class PersoanCenterModel extends BaseModel
{

    /**
     * 获取七牛上传图片的token
     * @param params
     */
    public void obtainQiNiuUploadToken(Callback responseCallback, String... params)
    {
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.QINIUStringAddress,paramsMap,responseCallback);
    }

    /**
     * 获取性别列表
     * @return
     */
    public ArrayList<String> obtainSexStringList()
    {
        // A new list is built on each call in a fixed order, so callers that pick by position
        // always see the same two entries at index 0 and 1.
        ArrayList<String> sexStringList=new ArrayList<>();
        sexStringList.add("男");
        sexStringList.add("女");
        return  sexStringList;
    }

    /**
     * 更新信息
     * @param params
     */
    public void updateUserInformation(Callback responseCallback, String... params)
    {
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.updateUserInformation,paramsMap,responseCallback);
    }

}
