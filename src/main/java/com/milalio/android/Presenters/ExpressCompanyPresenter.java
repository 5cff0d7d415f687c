/*
 * Drives the express company list. init binds the keyboard search action on the name field and
 * loads the list once. Each load posts page 1, size 100, the field's current text as searchKey and
 * a token, then swaps in a new ExpressAdater over the returned data. Liking a company requires
 * login; on code 200 it shows a toast and reloads the list so the displayed like state comes from
 * the server.
 */
package com.milalio.android.Presenters;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.milalio.android.Adapters.ExpressAdater;
import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.BaseBean;
import com.milalio.android.Beans.ExpressCompanyBean;
import com.milalio.android.Models.ExpressionCompanyModel;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.ExpressCompanyView;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

public class ExpressCompanyPresenter extends BasePresenter
{

    /**
     * Screen that provides the search field, the Context for toasts and the list container.
     */
    ExpressCompanyView view;
    /**
     * Sends both the list request and the like toggle.
     */
    ExpressionCompanyModel model;

    public ExpressCompanyPresenter(ExpressCompanyView view)
    {
        this.view = view;
        model = new ExpressionCompanyModel();
        // Called last so the listener and the first request see the assigned view and model.
        init();
    }

    @Override
    public void init()
    {
        view.getEtName().setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // Only the search key is handled; returning false for other actions leaves them to
                // the default editor behaviour.
                if (actionId == EditorInfo.IME_ACTION_SEARCH)
                {
                    InputMethodManager imm =
                            (InputMethodManager) v.getContext()
                                    .getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching so the results are not covered.
                    imm.hideSoftInputFromWindow(
                            v.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);

                    // 执行搜索
                    requestExpressCompanyList();
                    return true;
                }
                return false;
            }
        });
        // The first load uses whatever text the field already holds.
        requestExpressCompanyList();
    }

    /**
     * 喜欢或者取消喜欢 快递公司
     *
     * @param itemId
     */
    public void clickLikeExpressCompany(String itemId)
    {
        // If checkNeedLogin(true) returns true, no request is sent; the token below is read only
        // after this check passes.
        if (view.checkNeedLogin(true)) return;
        model.likeAndUnLikeExpressCompany(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id)
            {
                XL.e(response);
                BaseBean baseBean = new Gson().fromJson(response, BaseBean.class);
                // Other codes are ignored without a message, and the list is not refreshed.
                if (baseBean.getCode() == 200)
                {
                    Toast.makeText(view, "操作成功", Toast.LENGTH_SHORT).show();
                    // Reloading fetches the whole list again with the current search text rather
                    // than patching one row.
                    requestExpressCompanyList();
                }
            }
        }, "expressId", itemId, "Token", BaseActivity.getUserData().getToken());

    }

    public void requestExpressCompanyList()
    {
        // With no user data the request is still sent, with an empty Token, instead of failing on
        // a null user.
        String token = "";
        if (BaseActivity.getUserData() != null)
        {
            token = BaseActivity.getUserData().getToken();
        }

        // Page and size are fixed, so only the first 100 results are ever requested; a new search
        // replaces the list instead of appending to it.
        model.requestExpressCompanyList(new StringCallback()
        {
            @Override
            public void onError(Call call, Exception e, int id)
            {
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id)
            {
                XL.e(response);
                ExpressCompanyBean expressCompanyBean = new Gson().fromJson(response, ExpressCompanyBean.class);
                // A new adapter is built for every response, replacing the old one wholesale.
                view.createExpressContent(new ExpressAdater(view, expressCompanyBean.getData()));
            }
        }, "page", "1", "size", "100", "searchKey", view.getEtName().getText().toString(), "Token", token);
    }

    /**
     * Left empty, so error messages passed here are not shown.
     */
    @Override
    public void dispalyErrorMessageToast(String code, String message)
    {

    }

    @Override
    public void displayReLoginDialog()
    {

    }

}
