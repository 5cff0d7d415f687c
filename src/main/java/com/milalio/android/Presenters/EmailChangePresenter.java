/*
 * Edits the user's email. The constructor stores the view, creates a NickNameChangeModel and runs
 * init, which fills the edit box with the email from BaseActivity.userData. updataUserInformation
 * posts the new email with the session token. A reply that passes NetworkUtils.analyzeDataTools
 * and carries code 200 updates both the in-memory user and the stored user record, then shows a
 * toast and closes the screen.
 */
package com.milalio.android.Presenters;

import android.util.Log;
import android.widget.Toast;

import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.UpdataUserInformationBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.Models.NickNameChangeModel;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Views.EmailChangeView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class EmailChangePresenter extends BasePresenter
{
    /**
     * Screen this presenter reads from and reports to; it also serves as the Context for toasts.
     */
    EmailChangeView view;
    /**
     * Supplies the request that sends the update to the user information endpoint.
     */
    NickNameChangeModel model;

    public EmailChangePresenter(EmailChangeView view)
    {
        this.view = view;
        model = new NickNameChangeModel();
        // Must run after both fields are set, because init reads the view.
        init();
    }

    @Override
    public void init()
    {
        // Requires BaseActivity.userData to be non-null; this line calls into it without a check.
        view.getUsernamechangeEdittextUsername().setText(BaseActivity.userData.getSelfEmailAddress());
    }

    /**
     * 更新网络信息
     *
     * @param email
     */
    public void updataUserInformation(final String email)
    {
        // Sends "email" and "Token" as alternating key and value strings; request failures are
        // only printed, so the screen stays open with no message.
        model.updateNickName(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id)
            {
                Log.i("更新信息结果",response);
                // Only a response accepted by analyzeDataTools is parsed; otherwise nothing
                // further happens here.
                if (NetworkUtils.analyzeDataTools(response, EmailChangePresenter.this))
                {
                    UpdataUserInformationBean bean = new Gson().fromJson(response, UpdataUserInformationBean.class);
                    // Any code other than 200 leaves both the in-memory and the stored data
                    // unchanged.
                    if (bean.getCode() == 200)
                    {
                        BaseActivity.userData.setSelfEmailAddress(bean.getData().getEmail());
                        // The stored record is found by the id in the response and updated from
                        // the returned email, keeping it in step with the in-memory copy set just
                        // above.
                        UserDataEntity userData = view.obtainApplication().findUserDataByUserId(bean.getData().getId());
                        userData.setSelfEmailAddress(bean.getData().getEmail());
                        view.obtainApplication().updateUserData(userData);
                        view.displayToastMessage(view, "更新信息成功");
                        // The screen closes only after a successful save, so a failed attempt
                        // leaves the typed email in place.
                        view.finish();
                    }
                }
            }
        }, "email", email, "Token", BaseActivity.getUserData().getToken());
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message)
    {
        // Joins the code and message into one short toast shown on the view.
        Toast.makeText(view, "发生错误！错误代码:" + code + "错误详情:" + message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void displayReLoginDialog()
    {

    }

}
