/*
 * The caller's strings become a map through the inherited createParamsMap, and that map is posted
 * to BaseApplication.addSendRecord with the reply handed to the supplied Callback.
 */
package com.milalio.android.Models;

import com.milalio.android.BaseApplication;
import com.milalio.android.BaseModel;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.util.HashMap;

/**
 * Adds a send record through addSendRecord.
 */
public class MainModel extends BaseModel
{
    /**
     * 添加寄件记录
     *
     * @param params
     */
    public void addSendRecord(Callback responseCallback, String... params)
    {
        // No check is made on params before the map is built and sent.
        HashMap<String, String> paramsMap = super.createParamsMap(params);
        NetworkUtils.post(BaseApplication.addSendRecord, paramsMap, responseCallback);
    }
}
