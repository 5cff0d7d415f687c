/*
 * Both requests build a map from the caller's strings with createParamsMap and post it to a
 * BaseApplication endpoint. One loads the company list and the other toggles a like on one
 * company, and results arrive through the supplied Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class ExpressionCompanyModel extends BaseModel
{
    /**
     * 加载快递公司列表
     * @param responseCallback   网络加载返回结果
     * @param params
     */
    public void requestExpressCompanyList(Callback responseCallback, String... params)
    {
        // Paging, size and search key all come from the caller; this method adds none of them.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.searchExpressCompanyInterface,paramsMap,responseCallback);
    }

    /**
     * 喜欢或者取消喜欢 快递公司
     * @param responseCallback
     * @param params
     */
    public void likeAndUnLikeExpressCompany(Callback responseCallback, String... params)
    {
        // A single endpoint serves both like and unlike, so the server decides which way the
        // toggle goes.
        HashMap<String,String> paramsMap=super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.likeCompanyInterface,paramsMap,responseCallback);
    }
}
