/*
 * Presenter for the single-shipment fragment: it fills the fragment's sender and receiver JSON
 * objects from the logged-in user's stored defaults and loads the item-type list for a picker
 * dialog. The constructor stores the fragment in the static view field before calling init, so the
 * default-filling step writes into that fragment. The static reset methods and the nested
 * broadcast receiver work through the same static field, so they need no presenter instance. Item
 * types are requested once through the model, parsed with Gson and cached; later calls on the same
 * presenter reuse the cached adapter.
 */
package com.milalio.android.Presenters;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BasePresenter;
import com.milalio.android.Beans.ThingTypeAdapterBean;
import com.milalio.android.Models.SingleShipmentModel;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleShipmentPresenter extends BasePresenter {

    /**
     * Used only by createThingType to request the item-type list.
     */
    SingleShipmentModel model;
    /**
     * Static so the static methods and the broadcast receiver can reach the fragment. Each new
     * presenter replaces it, so only the latest fragment is updated; releaseView drops it when
     * that fragment is destroyed.
     */
    static SingleShipmentFragment view;

    /**
     * init runs last, so the user's defaults are copied into the fragment as soon as the presenter
     * exists.
     */
    public SingleShipmentPresenter(SingleShipmentFragment View) {
        view = View;
        model = new SingleShipmentModel();
        init();
    }

    //界面销毁时释放界面
    public static void releaseView(SingleShipmentFragment View) {
        // The check compares references: if a newer presenter has already replaced view, releasing
        // an older fragment leaves the newer one in place.
        if (view == View) {
            view = null;
        }
    }

    @Override
    public void init() {

        initDefaultSenderMessage();
    }

    //初始化默认寄件人和收件人信息
    public static void initDefaultSenderMessage() {

        // With no fragment (none yet, or it was destroyed), only the static sender and receiver
        // objects change. A missing or blank default name leaves the current sender object as it
        // was rather than clearing it.
        if (BaseActivity.userData != null && BaseActivity.userData.getDefaultSenderName() != null && !BaseActivity.userData.getDefaultSenderName().equals("")) {
            // A fresh object replaces the previous sender each time, so no field from an earlier
            // sender survives.
            view.jsonObjectSender = new JSONObject();
            try {
                // JSONObject.put declares JSONException; if one put fails, the object keeps only
                // the keys added before it.
                view.jsonObjectSender.put("id",BaseActivity.userData.getDefaultSenderId());
                view.jsonObjectSender.put("sendName", BaseActivity.userData.getDefaultSenderName());
                view.jsonObjectSender.put("sendTel", BaseActivity.userData.getDefaultSenderPhone());
                view.jsonObjectSender.put("sendAdress", BaseActivity.userData.getDefaultSenderAddress());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The fragment is asked to redraw only after the whole sender object is built.
            if (view != null) {
                view.updateSenderView();
            }
        }

        //设置默认收件人信息：包括姓名，手机，地址
        if (BaseActivity.userData != null && BaseActivity.userData.getDefaultReceiverName() != null && !BaseActivity.userData.getDefaultReceiverName().equals("")) {

            // Receiver keys use the receiver prefix, not the send prefix used for the sender
            // object.
            view.jsonObjectReceiver = new JSONObject();
            try {
                view.jsonObjectReceiver.put("id",BaseActivity.userData.getDefaultReceiveId());
                view.jsonObjectReceiver.put("receiverName", BaseActivity.userData.getDefaultReceiverName());
                view.jsonObjectReceiver.put("receiverTel", BaseActivity.userData.getDefaultReceiverPhone());
                view.jsonObjectReceiver.put("receiverAddress", BaseActivity.userData.getDefaultReceiverAddress());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (view != null) {
                view.updateReceiverView();
            }

        }

    }

    //重置寄件人信息
    public static void resertDefaultSenderMessage(){

        // The sender stays null until initDefaultSenderMessage runs again, for example through the
        // broadcast receiver.
        view.jsonObjectSender = null;
        if (view != null) {
            view.updateSenderView();
        }
    }

    //重置收件人信息
    public static void resertReceiverMessage(){

        // As with the sender, the receiver stays null until the defaults are loaded again.
        view.jsonObjectReceiver = null;
        if (view != null) {
            view.updateReceiverView();
        }
    }

    /**
     * The adapter and its data are cached together; createThingType reuses them only when both are
     * set.
     */
    private ThingTypeAdapter thingTypeAdapter;
    private ThingTypeAdapterBean.ThingTypeData[] thingTypeData;

    /*创建物品类型列表*/
    public void createThingType(){

        // On a second call the dialog opens at once with the same adapter, and no new request is
        // sent.
        if(thingTypeAdapter != null && thingTypeData != null){

            view.displayThingDialog(thingTypeAdapter);
        }else {

            // On a failed request the error is only printed, so no dialog appears.
            model.searchThingTypeInterface(new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response, int id) {

                    Log.i("请求物品类型结果",response);
                    Gson gson = new Gson();
                    ThingTypeAdapterBean data = gson.fromJson(response,ThingTypeAdapterBean.class);
                    // The assignment inside the argument fills the thingTypeData cache and hands
                    // the same array to the adapter in one step.
                    thingTypeAdapter = new ThingTypeAdapter(view.getContext(),thingTypeData = data.getData());
                    view.displayThingDialog(thingTypeAdapter);
                }
            });
        }
    }


    @Override
    public void dispalyErrorMessageToast(String code, String message) {

    }

    @Override
    public void displayReLoginDialog() {

    }


    /*单件发货界面广播接收器*/
    public static class SingleShipmentPresenterBroadCastReciver extends BroadcastReceiver{

        /**
         * Each matching broadcast reloads the defaults into whichever fragment the static view
         * currently holds.
         */
        @Override
        public void onReceive(Context context, Intent intent) {

            Log.i("单件发货界面","更新界面信息");

            //初始化默认发件信息，收件信息
            SingleShipmentPresenter.initDefaultSenderMessage();
        }
    }
}
