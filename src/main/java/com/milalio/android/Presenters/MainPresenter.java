/*
 * Sets up the main screen by handing the view a drawer adapter and a content pager adapter. It
 * then uploads each send record the view reports as stored locally. Each record is posted as its
 * own asynchronous request with the user's token, and the local copy is deleted only after a 200
 * reply.
 */
package com.milalio.android.Presenters;

import com.milalio.android.Adapters.ContentFragmentPagerAdapter;
import com.milalio.android.Adapters.DrawerLayoutAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Entitys.UnUploadDataEntity;
import com.milalio.android.Models.MainModel;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.MainActivity;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import okhttp3.Call;

public class MainPresenter extends BasePresenter {

    MainActivity view;

    MainModel model;

    /**
     * Public so other code can reach the drawer adapter passed to the view.
     */
    public DrawerLayoutAdapter drawerLayoutAdapter;

    public MainPresenter(MainActivity view) {
        this.view = view;
        model = new MainModel();
        init();
    }

    @Override
    public void init() {
        if (BaseActivity.currentExpressIconAddress.equals("")){
            //未能获取到快递公司图标列表
        }
        drawerLayoutAdapter = new DrawerLayoutAdapter(view);
        view.createNavigationViewList(drawerLayoutAdapter);
        ContentFragmentPagerAdapter contentFragmentPagerAdapter = new ContentFragmentPagerAdapter(view.getSupportFragmentManager());
        view.createContentPageAdapter(contentFragmentPagerAdapter);
        //自动上传之前的寄件数据到服务器
        sendSendRecordData();
    }

    /**
     * Called from init() and can be called again, and each call posts whatever records are still
     * stored.
     */
    public void sendSendRecordData(){
        XL.e("in sendSendRecordData");
        List<UnUploadDataEntity> dataList = view.searchLocalSendRecord();
        // A null list means there is nothing to send, and no request is made.
        if (dataList != null){
            XL.e("====================");
            XL.e("sendSendRecordData.size:"+dataList.size());
            for (int i = 0;i < dataList.size();i++){
                final UnUploadDataEntity data = dataList.get(i);
                XL.e(data.params);
                // The requests are not chained, so replies can arrive in any order. Each callback
                // keeps its own final reference to the record that it deletes.
                model.addSendRecord(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        XL.e(response);
                        if (NetworkUtils.analyzeDataTools(response,MainPresenter.this)){
                            BaseBean jsonData = new Gson().fromJson(response,BaseBean.class);
                            // Any reply other than 200, and any error, keeps the local record, so
                            // a later call posts it again.
                            if (jsonData.getCode() == 200){
                                //数据更新成功,删除本地备份
                                view.obtainApplication().deleteASendRecord(data);
                            }
                        }
                    }
                },"Token", BaseActivity.getUserData().getToken(),"post",data.params);
            }
        }
        XL.e("====================");
    }


    @Override
    public void dispalyErrorMessageToast(String code, String message) {
    }

    @Override
    public void displayReLoginDialog() {

    }
}
