/*
 * Edits the signed-in user's nickname. init copies the current nickname into the view's edit
 * field, and updataUserInformation sends the new name, Base64-encoded and trimmed, with the user's
 * token through the model. A response that passes NetworkUtils.analyzeDataTools and carries code
 * 200 writes the server's nickname to the global BaseActivity.userData and to the stored user
 * record, then shows a success toast and finishes the screen. Errors reported through the
 * BasePresenter hook appear as a toast with the code and its detail.
 */
package com.milalio.android.Presenters;

import android.util.Base64;
import android.widget.Toast;

import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.UpdataUserInformationBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Models.NickNameChangeModel;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.NickNameChangeView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class NickNameChangePresenter extends BasePresenter {

    NickNameChangeModel model;

    NickNameChangeView view;

    public NickNameChangePresenter(NickNameChangeView view) {
        this.view=view;
        model=new NickNameChangeModel();
        init();
    }

    @Override
    public void init() {
        // Assumes BaseActivity.userData is already set when this screen opens.
        view.getUsernamechangeEdittextUsername().setText(BaseActivity.userData.getNickName());
    }

    /**
     * 请求网络 修改昵称
     * @param userName
     */
    public void updataUserInformation(String userName) {
        // Base64.DEFAULT ends its output with a line break, which trim removes. For example, "Tom"
        // becomes "VG9t". getBytes uses the platform charset.
        String name=Base64.encodeToString(userName.getBytes(),Base64.DEFAULT).trim();
        model.updateNickName(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                view.displayToastMessage(view,"更新信息失败");
            }
            @Override
            public void onResponse(String response, int id) {
                XL.e("更新信息结果"+response);
                if(NetworkUtils.analyzeDataTools(response,NickNameChangePresenter.this)){
                    UpdataUserInformationBean bean=new Gson().fromJson(response,UpdataUserInformationBean.class);
                    if(bean.getCode()==200){
                        // Stores the nickname the server returns, not the typed one.
                        BaseActivity.userData.setNickName(bean.getData().getNickname());//更新全局用户数据对象
                        // The record found by the response id is used without a null check, so a
                        // stored record for that id must already exist.
                        UserDataEntity userData=view.obtainApplication().findUserDataByUserId(bean.getData().getId());
                        userData.setNickName(bean.getData().getNickname());//更新用户数据库对象
                        view.obtainApplication().updateUserData(userData);
                        view.displayToastMessage(view,"更新信息成功");
                        // The screen closes only on code 200. Any other code leaves it open and
                        // shows no toast from this callback.
                        view.finish();
                    }
                }
            }

        },"nickname",name,"Token",BaseActivity.getUserData().getToken());
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {
        // The code and message are joined into one short toast.
        Toast.makeText(view,"发生错误！错误代码:"+code+"错误详情:"+message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayReLoginDialog() {

    }
}
