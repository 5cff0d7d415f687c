/*
 * Offers two item type requests, posting createParamsMap output to obtainItemTypeInterface or
 * searchThingTypeInterface. Each hands its reply to the Callback the caller supplies.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class SingleShipmentModel extends BaseModel
{
    /**
     * 请求物品类型接口
     * @param responseCallback
     * @param params
     */
    public void obtainItemTypeInterface(Callback responseCallback, String... params)
    {
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.obtainItemTypeInterface,paramsMap,responseCallback);
    }

    /**
     * 加载物品种类列表
     * @param responseCallback   网络加载返回结果
     * @param params
     */
    public void searchThingTypeInterface(Callback responseCallback, String... params)
    {
        // This is the same endpoint MultipleShipmentsModel uses for its own item type search.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.searchThingTypeInterface,paramsMap,responseCallback);
    }
}
