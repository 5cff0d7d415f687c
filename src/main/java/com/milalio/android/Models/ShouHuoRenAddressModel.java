/*
 * Both methods build a parameter map from the caller's strings with the inherited createParamsMap
 * and hand it to NetworkUtils.post. The server reply goes only to the Callback supplied.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * Receiver list search and delete through fahuodanshouhuoliebiao and shanchufahuodanshouhuoren.
 */
public class ShouHuoRenAddressModel extends BaseModel
{
    /**
     * 搜索收件人列表
     *
     * @param params
     */
    public void requestReceiverManAddressList(Callback responseCallback, String... params)
    {
        // The method name matches ReceiverManAddressModel, but the endpoint differs, so callers
        // must pick the class that matches their list.
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.fahuodanshouhuoliebiao, paramsMap, responseCallback);
    }

    /**
     * 删除收件人
     *
     * @param params
     */
    public void deleteReceiverMan(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.shanchufahuodanshouhuoren, paramsMap, responseCallback);
    }
}
