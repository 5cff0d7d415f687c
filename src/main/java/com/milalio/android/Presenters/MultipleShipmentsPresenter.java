/*
 * Drives a multiple-shipment form fragment. On construction it fills the fragment's sender JSON
 * from the signed-in user's default sender, if one is set, and seeds the receiver list with one
 * blank MoreReceiversBean shown through a MulitplseAdapter. createThingType fetches the item-type
 * list from the model only while nothing is cached, then keeps the adapter and data so later calls
 * reopen the dialog without a request. clear resets the shared beans list to a single blank entry
 * and tells the existing adapter to redraw.
 */
package com.milalio.android.Presenters;

import android.util.Log;

import com.milalio.android.Adapters.MulitplseAdapter;
import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.Beans.ThingTypeAdapterBean;
import com.milalio.android.Models.MultipleShipmentsModel;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MultipleShipmentsPresenter extends BasePresenter {

    /**
     * The adapter built in init holds this same list. clear changes its contents instead of
     * replacing it, so the adapter keeps seeing the current rows.
     */
    public ArrayList<MoreReceiversBean> beans=new ArrayList();
    public MulitplseAdapter adapter;
    MultipleShipmentsFragment view;
    MultipleShipmentsModel model;

    //物品类型的适配器和Adapter
    private ThingTypeAdapter thingTypeAdapter;
    /**
     * Set together with thingTypeAdapter in the response callback. createThingType skips the
     * request only when both are non-null.
     */
    private ThingTypeAdapterBean.ThingTypeData[] thingTypeData;

    public MultipleShipmentsPresenter(MultipleShipmentsFragment view) {
        this.view=view;
        model=new MultipleShipmentsModel();
        // Runs last because init reads view.getContext() and writes view.jsonObjectSender, so view
        // must already be assigned.
        init();
    }

    @Override
    public void init() {
        /**
         * 发件人的默认信息
         */
        if(BaseActivity.userData!=null&&BaseActivity.userData.getDefaultSenderName()!=null
                &&!BaseActivity.userData.getDefaultSenderName().equals("")){
            // Built only when the user data and a non-empty default sender name exist. Otherwise
            // jsonObjectSender keeps whatever value it had.
            view.jsonObjectSender=new JSONObject();
            try {
                view.jsonObjectSender.put("id",BaseActivity.userData.getDefaultSenderId());
                view.jsonObjectSender.put("sendName",BaseActivity.userData.getDefaultSenderName());
                view.jsonObjectSender.put("sendTel",BaseActivity.userData.getDefaultSenderPhone());
                view.jsonObjectSender.put("sendAdress",BaseActivity.userData.getDefaultSenderAddress());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Six empty strings make one blank receiver row, so the list opens with one entry to fill
        // in rather than none.
        MoreReceiversBean bean=new MoreReceiversBean("","","","","","");
        beans.clear();
        beans.add(bean);
        // Each call to init creates a new adapter over the same beans list.
        adapter=new MulitplseAdapter(view.getContext(),beans);
        view.createContentList(adapter);
    }

    //显示物品的种类
    public void createThingType(){
        // If the earlier request failed, both fields are still null and this branch asks the
        // server again.
        if(thingTypeAdapter!=null&&thingTypeData!=null){
            view.displayThingDialog(thingTypeAdapter);
        }else{
            model.searchThingTypeInterface(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {
                    Log.i("请求物品类型结果",response);
                    ThingTypeAdapterBean data=new Gson().fromJson(response,ThingTypeAdapterBean.class);
                    // The assignment inside the argument stores the parsed data in thingTypeData
                    // as the adapter is built, so both cache fields fill in one step.
                    thingTypeAdapter=new ThingTypeAdapter(MultipleShipmentsPresenter.this.view.getContext(),thingTypeData=data.getData());
                    view.displayThingDialog(thingTypeAdapter);
                }
            });
        }
    }

    public void clear(){
        MoreReceiversBean bean=new MoreReceiversBean("","","","","","");
        beans.clear();
        beans.add(bean);
        // Relies on init having created adapter, which the constructor guarantees.
        adapter.notifyDataSetChanged();
        XL.e("清空了多件打印的收件人");
    }

    @Override
    public void dispalyErrorMessageToast(String code, String message) {

    }

    @Override
    public void displayReLoginDialog() {

    }
}
