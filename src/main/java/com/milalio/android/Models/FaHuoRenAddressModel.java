/*
 * Searches and deletes sender entries by posting a createParamsMap result to the BaseApplication
 * endpoints fahuodanfahuorenliebiao and shanchufahuodanfahuoren. Each reply is handed to the
 * caller's Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class FaHuoRenAddressModel extends BaseModel
{
    /**
     * 搜索寄件人列表
     *
     * @param params
     */
    public void requestSenderManAddressList(Callback responseCallback, String... params)
    {
        // The method only forwards what it is given; any search filter or id is chosen by the
        // caller.
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.fahuodanfahuorenliebiao, paramsMap, responseCallback);
    }

    /**
     * 删除寄件人
     *
     * @param params
     */
    public void deleteSenderMan(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.shanchufahuodanfahuoren, paramsMap, responseCallback);
    }
}
