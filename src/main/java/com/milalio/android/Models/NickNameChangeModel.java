/*
 * The caller's strings go through createParamsMap and are posted to
 * BaseApplication.updateUserInformation, with the reply passed to the Callback. The email change
 * screen also sends its update through this class.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class NickNameChangeModel extends BaseModel
{
    /**
     * 更新信息
     * @param params
     */
    public void updateNickName(Callback responseCallback, String... params)
    {
        // Which profile fields change depends only on the key and value pairs the caller passes.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.updateUserInformation,paramsMap,responseCallback);
    }
}
