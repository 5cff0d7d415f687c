/*
 * Each method builds a parameter map from the caller's strings through the inherited
 * createParamsMap and posts it to a fixed sender endpoint from BaseApplication. The outcome is
 * delivered only to the given Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class EditSenderManModel extends BaseModel
{


    /**
     * 添加寄件人网络链接
     *
     * @param responseCallback
     * @param params
     */
    public void addSender(Callback responseCallback, String... params)
    {
        // Add and update share this map-building step and differ only in the endpoint; no key is
        // added or checked here.
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.addSenderManInterface, paramsMap, responseCallback);
    }

    /**
     * 更新寄件人网络链接
     *
     * @param responseCallback
     * @param params
     */
    public void updateSender(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.updateSenderManInterface, paramsMap, responseCallback);
    }

}
