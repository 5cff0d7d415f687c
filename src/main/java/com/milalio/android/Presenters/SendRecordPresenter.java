/*
 * Shows the current user's sender history. Construction requests the list through the model at
 * once, and a code-200 answer is wrapped in a SendManRecordAdapter and handed to the view.
 * deleteSendRecord removes one record by id. On success it shows a toast and requests the whole
 * list again; any other code shows a toast with the code and the server message. Network errors in
 * both calls only print the stack trace.
 */
package com.milalio.android.Presenters;

import android.util.Log;
import android.widget.Toast;

import com.milalio.android.Adapters.SendManRecordAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Beans.SendRecordListBean;
import com.milalio.android.Models.SendRecordModel;
import com.milalio.android.Views.SendRecordView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class SendRecordPresenter extends BasePresenter {

    SendRecordView view;

    SendRecordModel model;

    public SendRecordPresenter(SendRecordView view) {
        this.view=view;
        model=new SendRecordModel();
        init();
    }

    @Override
    public void init() {
        // Loads the list as soon as the presenter exists, with no separate call needed from the
        // view.
        requestSenderManList();
    }

    /**
     * 请求发件人历史列表
     */
    public void requestSenderManList() {
        // Arguments after the callback go as name/value pairs: page "1", Token, size "1000".
        model.requestSendRecordList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("信息记录查询结果",response);
                // Parsed without the NetworkUtils.analyzeDataTools check used in the other
                // presenters, so a non-200 code leaves the current list unchanged.
                SendRecordListBean bean=new Gson().fromJson(response,SendRecordListBean.class);
                if(bean.getCode()==200){
                    // Each successful load gives the view a new adapter instead of updating the
                    // old one.
                    view.createSendRecordList(new SendManRecordAdapter(view,bean.getData()));
                }
            }
        }, "page","1",
                "Token", BaseActivity.getUserData().getToken(),
                "size", "1000");
    }

    /**
     * 删除发件人信息
     * @param id
     */
    public void deleteSendRecord(String id) {
        model.deleteSendRecordList(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                // The id parameter of this callback is the request id and hides the record id of
                // the outer method.
                BaseBean baseBean=new Gson().fromJson(response,BaseBean.class);
                if(baseBean.getCode()==200){
                    Toast.makeText(view,"删除成功",Toast.LENGTH_SHORT).show();
                    // Reloading the list is how the deleted entry leaves the view, since no local
                    // list is changed.
                    requestSenderManList();
                }else{
                    // Code and message are joined with no separator, so code 500 with message
                    // "fail" shows "500fail".
                    Toast.makeText(view,baseBean.getCode()+baseBean.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        }, "id", id, "Token", BaseActivity.getUserData().getToken());
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {

    }

    @Override
    public void displayReLoginDialog() {

    }
}
