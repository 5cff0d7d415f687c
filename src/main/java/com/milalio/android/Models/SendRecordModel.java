/*
 * Loads and deletes send records by posting a createParamsMap result to
 * searchSendRecordRecoverInterface or deleteSendRecordRecoverInterface in BaseApplication. Replies
 * reach the caller only through the Callback passed in.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

public class SendRecordModel extends BaseModel
{
    /**
     * 加载寄件记录列表
     *
     * @param responseCallback 网络加载返回结果
     * @param params
     */
    public void requestSendRecordList(Callback responseCallback, String... params)
    {
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.searchSendRecordRecoverInterface, paramsMap, responseCallback);
    }

    /**
     * 删除寄件列表
     *
     * @param params
     */
    public void deleteSendRecordList(Callback responseCallback, String... params)
    {
        // Which records are removed depends entirely on the ids the caller puts in params.
        HashMap<String, String> paramsMap = createParamsMap(params);
        NetworkUtils.post(BaseApplication.deleteSendRecordRecoverInterface, paramsMap, responseCallback);
    }
}
