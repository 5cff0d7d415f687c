/*
 * Loads the item type list by posting a createParamsMap result to
 * BaseApplication.searchThingTypeInterface. The reply goes only to the Callback given by the
 * caller.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class MultipleShipmentsModel extends BaseModel
{
    /**
     * 加载物品种类列表
     *
     * @param responseCallback 网络加载返回结果
     * @param params
     */
    public void searchThingTypeInterface(Callback responseCallback, String... params)
    {
        // The endpoint here is the same one SingleShipmentModel uses for its item type search.
        HashMap<String, String> paramsMap = super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.searchThingTypeInterface, paramsMap, responseCallback);
    }
}
