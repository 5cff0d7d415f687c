/*
 * Each method turns its string arguments into a parameter map with the inherited createParamsMap
 * and posts it to a fixed receiver endpoint held in BaseApplication. The server reply reaches the
 * caller only through the Callback passed in, since both methods return nothing.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class EditReceiveModel extends BaseModel
{


    /**
     * 添加收件人网络链接
     *
     * @param responseCallback
     * @param params
     */
    public void addReceive(Callback responseCallback, String... params)
    {
        // The two methods differ only in the endpoint; params are forwarded exactly as given, so
        // the caller supplies every key and value.
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.addReceiverInterface, paramsMap, responseCallback);
    }

    /**
     * 更新收件人网络链接
     *
     * @param responseCallback
     * @param params
     */
    public void updateReceive(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.updateReceiverInterface, paramsMap, responseCallback);
    }
}
