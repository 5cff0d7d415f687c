/*
 * Hosts the waybill tab: a ViewPager with single-shipment and multiple-shipment pages, plus
 * buttons to pick a courier and to print. Pressing print checks login, courier and sender/receiver
 * choices, then loads the courier's HTML template from assets into a WebView. When the page
 * finishes, addresses are split at the courier's maximum length and passed to the page's
 * JavaScript function bbb, and the rendered HTML comes back through the local_obj bridge. Each
 * rendered page becomes printer bytes appended to one buffer, which the shared PrinterManager
 * sends after the last row; a successful send stores an upload record and clears the page's input.
 * Connection state arrives through the LinkResultInterface callbacks, and a Wi‑Fi receiver
 * restarts the printer search whenever Wi‑Fi connects.
 */
package com.milalio.android.Views.Fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalio.android.Adapters.ContentKuaiDiFragmentPagerAdapter;
import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseFragment;
import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.Entitys.UnUploadDataEntity;
import com.milalio.android.Presenters.SingleShipmentPresenter;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.PrintContent;
import com.milalio.android.Utils.PrinterManager;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.ExpressCompanyView;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.MainActivity;
import com.milalio.android.Views.PrinterAddressView;
import com.dorvinix.printerlib.DeviceInfo;
import com.dorvinix.printerlib.RemotePrinter;
import com.dorvinix.printerlib.VAR;
import com.dorvinix.printerlib.util.WifiPrinterIPUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabKuaiDiDanFragment extends BaseFragment implements ThingTypeAdapter.ThingTypeClickInterface, PrinterManager.LinkResultInterface {
    /**
     * Taken from the application in onCreateView and re-bound to this fragment as link listener in
     * onResume, so it is null until the first view is created.
     */
    private static PrinterManager printerManager = null;//打印机管理类对象
    /**
     * Pages to render in the current job: 1 for a single shipment, otherwise the count of rows
     * with a receiver name; showSource sends the buffer once the index reaches it.
     */
    static int thisTimePrintAmount = 0; //本次需要打印的数量
    /**
     * Row being rendered; reset to 0 on each print press and advanced in showSource, where 0 also
     * means the byte buffer must be reset first.
     */
    static int thisTimePrintIndex = 0; //当前需要打印的line下标
    /**
     * Rows copied from the multi-shipment presenter that have a receiver name; read row by row by
     * loadNextUrl and again by printSuccess to build upload records.
     */
    static ArrayList<MoreReceiversBean> datasToBePrinted = new ArrayList<>();//当前需要打印的数据集合

    @BindView(R.id.activity_content_page_multipleshipments)
    RelativeLayout activityContentPageMultipleshipments;
    @BindView(R.id.activity_content_page_multipleshipments_text)
    TextView activityContentPageMultipleshipmentsText;
    @BindView(R.id.activity_content_page_singleshipment)
    RelativeLayout activityContentPageSingleshipment;
    @BindView(R.id.activity_content_page_singleshipment_text)
    TextView activityContentPageSingleshipmentText;
    @BindView(R.id.activity_content_page_viewpager)
    ViewPager activityContentPageViewpager;
    @BindView(R.id.activity_main_webview)
    WebView activityMainWebview;

    /**
     * Holds the two pages in fixed order, 0 single and 1 multiple; the getters below cast by these
     * indices.
     */
    public ContentKuaiDiFragmentPagerAdapter adapter;
    /**
     * "2" when the sender address was split over two lines in onPageFinished, otherwise "1";
     * passed to bbb with the two address parts.
     */
    String senderMaxLength;
    public ViewPager getActivityContentPageViewpager() {
        return activityContentPageViewpager;
    }
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.activity_content_page_kuaididan, container, false);
        unbinder = ButterKnife.bind(this, view);

        // The single tab starts selected to match page 0 of the pager.
        activityContentPageSingleshipment.setSelected(true);

        adapter = new ContentKuaiDiFragmentPagerAdapter(getChildFragmentManager());

        activityContentPageViewpager.setAdapter(adapter);

        // Keeps the tab highlight in step with swipes: position 0 selects the single tab, 1 the
        // multiple tab, any other position leaves both as they are; MainActivity's add bar is
        // refreshed on every page change.
        activityContentPageViewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                int[] arr = {R.id.activity_content_page_singleshipment, R.id.activity_content_page_multipleshipments};
                if (position >= 0 && position < arr.length) {
                    setSelection(arr[position]);
                }
                ((MainActivity)getActivity()).updateAddBar();
            }
        });

        // Assumes the host activity is a BaseActivity; the manager is shared through the
        // application.
        printerManager = ((BaseActivity) getActivity()).obtainApplication().getPrinterManager();
        // Shown nowhere in this class, only dismissed in the send callbacks.
        progressDialog = new ProgressDialog(getContext());
        XL.e("TabKuaiDiDanFragment onCreateView");

        // 监听网络状态的变化
        IntentFilter intentFilter = new IntentFilter();
        // Registered per created view and unregistered in onDestroyView, so each registration has
        // a matching release.
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        getContext().registerReceiver(wifiChangedReceiver, intentFilter);

        return view;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Re-bound on every resume so connection and send callbacks reach the visible instance.
        printerManager.setLinkResultInterface(this);
        // A search starts only while no printer has been found yet.
        if(deviceInfo==null){
            searchPrint();
        }
        // If a printer is already linked, the button shows the print label and the
        // close-after-first-link step in linkSuccess is turned off.
        if(BaseActivity.isLinkPrinter){
            printerButton.setText("打印");
            isFirstLink = false;
        }
        XL.e("TabKuaiDiDanFragment onResume");
    }
    @Override
    public void onPause() {
        super.onPause();
        XL.e("TabKuaiDiDanFragment onPause");
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        XL.e("TabKuaiDiDanFragment onDestroyView");
        getContext().unregisterReceiver(wifiChangedReceiver);
    }
    /**
     * Handles the two tab labels, the courier button and the print button.
     */
    @OnClick({R.id.activity_content_page_singleshipment, R.id.activity_content_page_multipleshipments, R.id.btn_express_company,R.id.btn_printer})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.activity_content_page_singleshipment:
                setSelection(R.id.activity_content_page_singleshipment);
                activityContentPageViewpager.setCurrentItem(0);
                break;
            case R.id.activity_content_page_multipleshipments:
                //这里是监听在label点击时切换viewpager的选
                activityContentPageViewpager.setCurrentItem(1);
                //设置选中对应的label
                setSelection(R.id.activity_content_page_multipleshipments);
                break;
            case R.id.btn_express_company:
                Intent companyIntent = new Intent(getActivity(), ExpressCompanyView.class);
                startActivityForResult(companyIntent, 2);
                break;
            case R.id.btn_printer:
                // 1 means single shipment, 2 multiple; the text view's selected state follows its
                // parent layout, which setSelection sets.
                BaseActivity.currentPrintType = activityContentPageSingleshipmentText.isSelected() ? 1 : 2;
                BaseActivity activity = (BaseActivity) getActivity();
                // Checks run in order: login, then courier name, then a linked printer; only when
                // all pass is a print job started, otherwise the else branch below tries to
                // connect.
                if (!BaseActivity.isLogin) {
                    Intent intent = new Intent(getActivity(), LoginView.class);
                    startActivity(intent);
                }else if(BaseActivity.currentExpressCompanyName==null||BaseActivity.currentExpressCompanyName.length()==0){
                    ToastUtil.show(getContext(),"请先选择快递公司");
                }else if(BaseActivity.isLinkPrinter){
                    if(BaseActivity.currentExpressName.equals("")){
                        ToastUtil.show(getContext(),"请先选择一个快递公司");
                    }else{
                        // A single job needs both sender and receiver JSON; a multi job needs a
                        // sender, at least one row, and a receiver name in the first row.
                        if(BaseActivity.currentPrintType ==1){
                            if(SingleShipmentFragment.jsonObjectSender == null){
                                ToastUtil.show(getContext(),"请先选择发件人");
                                return;
                            }
                            if(SingleShipmentFragment.jsonObjectReceiver == null){
                                ToastUtil.show(getContext(),"请先选择收件人");
                                return;
                            }
                        }else{
                            if(MultipleShipmentsFragment.jsonObjectSender == null){
                                ToastUtil.show(getContext(),"请先选择发件人");
                                return;
                            }
                            if(getMultipleShipmentsFragment().getPresenter().beans.size() == 0){
                                ToastUtil.show(getContext(),"请先选择收件人");
                                return;
                            }
                            MoreReceiversBean currentReceiverIsEmptyBean =getMultipleShipmentsFragment().presenter.beans.get(0);
                            if(currentReceiverIsEmptyBean.currentReceiverName.length()==0) {
                                ToastUtil.show(getContext(), "请先选择收件人");
                                return;
                            }
                        }

                        //用webview渲染元素位置，获取打印的数据
                        thisTimePrintIndex=0;

                        // Only named rows are printed: with rows named "A", "" and "B",
                        // datasToBePrinted holds A and B and the amount is 2.
                        if(BaseActivity.currentPrintType==2){
                            MultipleShipmentsFragment multipleShipmentsFragment = (MultipleShipmentsFragment) adapter.getFragments().get(1);
                            ArrayList<MoreReceiversBean> oriBeans = multipleShipmentsFragment.getPresenter().beans;

                            datasToBePrinted.clear();
                            for (int i = 0; i < oriBeans.size(); i++) {
                                MoreReceiversBean moreReceiversBean = oriBeans.get(i);
                                if(moreReceiversBean.currentReceiverName.length()>0){
                                    datasToBePrinted.add(moreReceiversBean);
                                }
                            }
                            XL.e("本次多件打印数量："+String.valueOf(datasToBePrinted.size()));
                            thisTimePrintAmount = datasToBePrinted.size();
                        }else{
                            thisTimePrintAmount=1;
                        }

                        // JavaScript and the local_obj bridge must be in place before the load,
                        // because the scripts injected later call window.local_obj.showSource;
                        // MyWebViewClient.onPageFinished fills the template.
                        activityMainWebview.getSettings().setJavaScriptEnabled(true);
                        activityMainWebview.addJavascriptInterface(new InJavaScriptLocalObj(), "local_obj");
                        activityMainWebview.setWebViewClient(new MyWebViewClient());

                        // currentExpressName is the template's file name under assets; loading it
                        // starts the render chain.
                        activityMainWebview.loadUrl("file:///android_asset/" + BaseActivity.currentExpressName);
                    }
                }else {
                    // No printer found yet: a fresh search starts, and the code still goes on to
                    // connect with the stored address, since the search answers asynchronously.
                    if(deviceInfo==null){
                        searchPrint();
                    }else {
                        String linkedWifiPrinterIp = obtainApplication().obtainLocalInformationData().getPrinterId();
                        // A found printer whose IP differs from the stored one gets a dialog
                        // leading to printer settings, and break leaves the case without
                        // connecting.
                        if(!linkedWifiPrinterIp.equals(deviceInfo.ip)){
                            new AlertDialog.Builder(getContext())
                                    .setTitle("打印机连接不成功")
                                    .setMessage("请正确设置打印机信息和切换正确WIFI")
                                    .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(getContext(),PrinterAddressView.class);
                                            getContext().startActivity(intent);
                                        }
                                    }).setNegativeButton("取消",null).show();
                            break;
                        }
                    }
                    // Connects with the stored printer IP and port; the result comes back through
                    // the link callbacks.
                    printerManager.setOpenTwoWayFlag(false);
                    wifiConnect(obtainApplication().obtainLocalInformationData().getPrinterId(), obtainApplication().obtainLocalInformationData().getPrinterPort());
                }
                break;
        }
    }
    /**
     * True until the first linkSuccess, or a resume while already linked; on that first success
     * the connection is closed and a success toast is shown.
     */
    private boolean isFirstLink = true;
    /**
     * Set by the search callback; null while a search runs or when none was found.
     */
    private DeviceInfo deviceInfo = null;
    /**
     * Starts the printer library's Wi‑Fi discovery and keeps the first device reported, cancelling
     * discovery at once so later devices are ignored. searchFinish does nothing, so with no device
     * deviceInfo stays null and the next resume or print press searches again.
     */
    private void searchPrint() {
        XL.e("开始搜索打印机");
        deviceInfo = null;

        RemotePrinter.getWifiPrinterIP(120, new WifiPrinterIPUtil.RefleshHandler() {
            @Override
            public void searchFinish() {

            }

            @Override
            public void deviceFound(DeviceInfo device) {
                deviceInfo = device;
                XL.e("搜索到打印机,ip："+device.ip+"  mac:"+device.mac);
                RemotePrinter.cancelGetWifiPrinterIP();
            }
        });

    }
    /**
     * Cached page references filled lazily by the getters from the adapter.
     */
    private SingleShipmentFragment singleShipmentFragment;

    private MultipleShipmentsFragment multipleShipmentsFragment;
    /**
     * One instance, registered in onCreateView and unregistered in onDestroyView.
     */
    private WifiChangedReceiver wifiChangedReceiver = new WifiChangedReceiver();
    ProgressDialog progressDialog;
    Unbinder unbinder;

    @BindView(R.id.btn_printer)
    Button printerButton;
    @BindView(R.id.btn_express_company)
    Button btnExpressCompany;

    /**
     * Cancels any discovery still running so its callback does not write into a destroyed
     * fragment, and closes the job buffer.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        RemotePrinter.cancelGetWifiPrinterIP();
        if (byteArrayOutputStream != null) {
            try {
                byteArrayOutputStream.close();
                byteArrayOutputStream = null;
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        XL.e("TabKuaiDiDanFragment onDestroy");
    }

    /**
     * Request code 2 comes from the courier button's ExpressCompanyView; on RESULT_OK the button
     * shows the name stored in BaseActivity, and other codes or cancelled results are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("info", "onActivityResult");
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    btnExpressCompany.setText(BaseActivity.currentExpressCompanyName);
                    XL.e("快递公司面单高度："+BaseActivity.currentExpressMaxHeight);
                    break;
            }
        }
    }

    /**
     * Adapter click callback; nothing happens here.
     */
    @Override
    public void click(String currentGroupMembersName, String currentGroupMembersId) {

    }

    /**
     * 设置label和page选中状态
     */
    private void setSelection(int id) {
        // Each tab is selected exactly when its id matches; an id matching neither clears both.
        activityContentPageMultipleshipments.setSelected(activityContentPageMultipleshipments.getId() == id);
        activityContentPageSingleshipment.setSelected(activityContentPageSingleshipment.getId() == id);
    }

    /*********************************************打印************************************************/
    private void loadNextUrl() {
        XL.e("渲染第" + String.valueOf(thisTimePrintIndex) + "件：" + System.currentTimeMillis());
        String currentReciverName = this.datasToBePrinted.get(thisTimePrintIndex).getCurrentReceiverName();
        String currentReciverPhone = this.datasToBePrinted.get(thisTimePrintIndex).getCurrentReceiverPhone();
        String currentReciverAddress = this.datasToBePrinted.get(thisTimePrintIndex).getCurrentReceiverAddress();
        String currentReciverNote = this.datasToBePrinted.get(thisTimePrintIndex).currentReceiverNote;
        String currentReciverType = this.datasToBePrinted.get(thisTimePrintIndex).currentReceiverType;
        if (currentReciverAddress.length() > BaseActivity.currentExpressMaxLength) {
            receiverMaxLength[0] = "2";
            currentReceiverString2[0] = currentReciverAddress.substring(BaseActivity.currentExpressMaxLength, currentReciverAddress.length());
            currentReceiverString[0] = currentReciverAddress.substring(0, BaseActivity.currentExpressMaxLength);
        } else {
            receiverMaxLength[0] = "1";
            currentReceiverString[0] = currentReciverAddress;
        }
        // bbb takes eleven arguments in fixed order: sender name, phone, both address lines and
        // flag, then receiver name, phone, both lines and flag, then note and type joined; each
        // goes through jsString so field text cannot end the literal.
        activityMainWebview.loadUrl("javascript:bbb(" + jsString(JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender, "sendName")) + "," +
                jsString(JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender, "sendTel")) + "," +
                jsString(currentSenderString) + "," +
                jsString(currentSenderString2) + "," + jsString(senderMaxLength) + "," +
                jsString(currentReciverName) + "," + jsString(currentReciverPhone) + "," +
                jsString(currentReceiverString[0]) + "," + jsString(currentReceiverString2[0]) + "," + jsString(receiverMaxLength[0]) + "," +
                jsString(currentReciverNote + currentReciverType) + ")");
        // Issued after bbb so the HTML handed to showSource is the filled page.
        activityMainWebview.loadUrl("javascript:window.local_obj.showSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
    }

    /**
     * 生成JavaScript字符串字面量（非字母数字字符以\\uXXXX表示）
     */
    private static String jsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 2);
        sb.append('"');
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9')) {
                sb.append(c);
            } else {
                String hex = Integer.toHexString(c);
                sb.append("\\u");
                for (int j = hex.length(); j < 4; j++) {
                    sb.append('0');
                }
                sb.append(hex);
            }
        }
        sb.append('"');
        return sb.toString();
    }
    /**
     * Builds the upload records for a finished print. Multi jobs get one JSON object per printed
     * row, then the presenter is cleared; single jobs get one object from the single page's
     * fields, then that page is cleared. A JSONException is only logged, and the possibly partial
     * object is still added.
     */
    private void printSuccess() {
        XL.e("printSuccess");
        JSONArray jsonArray = new JSONArray();
        if (BaseActivity.currentPrintType != 1) {

            // Builds one record per printed row (datasToBePrinted). The presenter list is cleared
            // only after the loop, so the rows must be read first.
            for (int i = 0; i < datasToBePrinted.size(); i++) {
                MoreReceiversBean moreReceiversBean = datasToBePrinted.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("expressId", BaseActivity.currentExpressId);
                    jsonObject.put("groupId", moreReceiversBean.currentReceiverGroupId);
                    jsonObject.put("memberId", BaseActivity.userData.getSelfId());
                    jsonObject.put("postBarcode", moreReceiversBean.currentReceiverExpressNumber);
                    jsonObject.put("postRemarks", moreReceiversBean.currentReceiverNote);
                    jsonObject.put("receiverId", moreReceiversBean.currentReceiverId);
                    jsonObject.put("senderId", JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender, "id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

            clearMultiData();
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("expressId", BaseActivity.currentExpressId);
                jsonObject.put("groupId", getSingleShipFragment().singleShipmentThingTypeValue.getTag());
                jsonObject.put("memberId", BaseActivity.userData.getSelfId());
                jsonObject.put("postBarcode", getSingleShipFragment().singleShipmentExpressNumber.getText().toString().trim());
                jsonObject.put("postRemarks", getSingleShipFragment().getSingleShipmentNoteValue());
                jsonObject.put("receiverId", JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectReceiver, "id"));
                jsonObject.put("senderId", JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectSender, "id"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArray.put(jsonObject);

            clearSingleData();
        }
        // The whole array is stored as one record stamped with the current time, so it survives
        // until an upload succeeds.
        UnUploadDataEntity requestDto = new UnUploadDataEntity(null, "", jsonArray.toString(), System.currentTimeMillis(), 0);
        this.obtainApplication().insertASendRecord(requestDto);
        // As the log line says, upload is tried only when the stored printer id is not this fixed
        // address, and only when hosted by MainActivity; otherwise the record just stays stored.
        if(!"10.10.10.1".equals(obtainApplication().obtainLocalInformationData().getPrinterId())){
            XL.e("非直连打印机，尝试上传数据。");

            if(getActivity() instanceof MainActivity){
                XL.e("getActivity() instanceof MainActivity");
                MainActivity mainActivity = (MainActivity)getActivity();
                mainActivity.presenter.sendSendRecordData();
            }
        }
    }
    /**
     * Called on the WebView's thread from showSource when the page yields no printer data.
     */
    public void showHtmlError() {
        ToastUtil.show(getContext(),"html格式错误");
    }
    /**
     * The address is passed as "ip:port". The button is disabled until a link callback re-enables
     * it, and connect runs on a new thread so the UI thread is not blocked.
     */
    private void wifiConnect(String ip, String port) {
        printerManager.initRemotePrinter(VAR.TransType.TRANS_WIFI, ip + ":" + port);

        printerButton.setEnabled(false);
        printerButton.setText("连接中...");

        new Thread() {
            @Override
            public void run() {
                printerManager.connect();
            }
        }.start();
    }
    /**
     * Marks the printer linked; on the first success the connection is closed right away, leaving
     * only the flag set.
     */
    @Override
    public void linkSuccess() {
        printerButton.setText("打印");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = true;
        XL.e("linkSuccess");
        if(isFirstLink){
            printerManager.close();
            isFirstLink = false;
            ToastUtil.show(getContext(),"连接成功");
        }
    }
    /**
     * Same state as a success, but without closing the connection or showing a toast.
     */
    @Override
    public void linkExist() {

        printerButton.setText("打印");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = true;
        XL.e("linkExist");
    }
    /**
     * Clears the linked flag, restores the connect label and offers a shortcut to the printer
     * address settings.
     */
    @Override
    public void linkFailed() {
        printerButton.setText("连接打印机");
        printerButton.setEnabled(true);
        BaseActivity.isLinkPrinter = false;
        XL.e("linkFailed");
        new AlertDialog.Builder(getContext())
                .setTitle("打印机连接不成功")
                .setMessage("请正确设置打印机信息和切换正确WIFI")
                .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(),PrinterAddressView.class);
                        getContext().startActivity(intent);
                    }
                }).setNegativeButton("取消",null).show();
    }
    /**
     * Reported when no usable connection settings exist; the flag is cleared and the button
     * re-enabled.
     */
    @Override
    public void linkConfigIsNull() {
        ToastUtil.show(getContext(),"连接配置不正确");
        printerButton.setText("连接打印机");
        BaseActivity.isLinkPrinter = false;
        printerButton.setEnabled(true);
        XL.e("linkConfigIsNull");
    }
    /**
     * printSuccess is posted through the button so record building and page clearing run on the UI
     * thread, whatever thread reports the send.
     */
    @Override
    public void onSendSuccess() {
        progressDialog.dismiss();
        ToastUtil.show(getContext(),"打印成功");
        XL.e("打印数据发送成功");
        printerButton.post(new Runnable() {
            @Override
            public void run() {
                XL.e("当前线程：" + Thread.currentThread().getName());
                printSuccess();
            }
        });
    }

    //获取单件页面
    private SingleShipmentFragment getSingleShipFragment() {
        if (singleShipmentFragment == null) {
            singleShipmentFragment = (SingleShipmentFragment) adapter.getFragments().get(0);
        }
        return singleShipmentFragment;
    }

    /**
     * Same as above for page 1, the multiple-shipment page.
     */
    private MultipleShipmentsFragment getMultipleShipmentsFragment() {
        if (multipleShipmentsFragment == null) {
            multipleShipmentsFragment = (MultipleShipmentsFragment) adapter.getFragments().get(1);
        }
        return multipleShipmentsFragment;
    }

    /**
     * Clears both the single page's fields and its presenter's receiver.
     */
    private void clearSingleData() {
        getSingleShipFragment().clearAllMessage();
        getSingleShipFragment().getPresenter().resertReceiverMessage();
    }

    private void clearMultiData() {
        getMultipleShipmentsFragment().getPresenter().clear();
    }

    /**
     * No page data is cleared here, so the same job can be printed again.
     */
    @Override
    public void onSendFailed() {
        progressDialog.dismiss();
        new android.app.AlertDialog.Builder(getActivity()).setTitle("提示").setMessage("打印失败").setNegativeButton("确定", null).show();
    }

    /**
     * One-element arrays holding the receiver's address parts and flag, rewritten per row by
     * loadNextUrl or once in onPageFinished for a single job.
     */
    String[] receiverMaxLength = new String[1];
    /**
     * Sender address parts set once per job in onPageFinished and reused for every multi row.
     */
    String currentSenderString = "";
    String currentSenderString2 = "";
    String[] currentReceiverString = {""};
    String[] currentReceiverString2 = {""};

    /**
     * Collects every page of one job; reset when row 0 arrives and closed in onDestroy.
     */
    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();

    final class InJavaScriptLocalObj {
        @JavascriptInterface
        public void showSource(String html) {
            XL.e("结束一次渲染：" + System.currentTimeMillis());

            try {
                byte[] data;
                XL.e("thisTimePrintIndex:" + String.valueOf(thisTimePrintIndex));
                XL.e("thisTimePrintAmount:" + String.valueOf(thisTimePrintAmount));
                    // Turns the rendered HTML into printer bytes at the courier's maximum height.
                    data = PrintContent.getHtmlPrintData(getActivity(), html, BaseActivity.currentExpressMaxHeight);

                XL.e("本次网页数据长度："+String.valueOf(data.length));
                // The first page of a job clears earlier data and writes a fixed two-byte prefix.
                if(thisTimePrintIndex==0){
                    byteArrayOutputStream.reset();
                    byte[] clean = new byte[]{0X1B, 0X40};
                    byteArrayOutputStream.write(clean);
                }
                byteArrayOutputStream.write(data);

                // With an amount of 2: the first call moves the index 0→1 and renders the next
                // row; the second moves 1→2, adds the closing byte and sends the whole buffer in
                // one call.
                thisTimePrintIndex+=1;
                if (thisTimePrintIndex >= thisTimePrintAmount) {
                    byte[] end = new byte[]{0x0C};
                    byteArrayOutputStream.write(end);
                    byte[] dataPrinted = byteArrayOutputStream.toByteArray();
                    XL.e("打印数据,dataPrinted.length:" + String.valueOf(dataPrinted.length));

                    printerManager.sendData(dataPrinted,getContext());

                }else{
                    // Posting moves the next fill back to the WebView's thread, since loadUrl is
                    // called from there.
                    activityMainWebview.post(new Runnable() {
                        @Override
                        public void run() {
                            loadNextUrl();
                        }
                    });
                }
            } catch (ExecutionException e) {
                e.printStackTrace();
                // The page gave no printer data: the job stops here and the user is told.
                activityMainWebview.post(new Runnable() {
                    @Override
                    public void run() {
                        showHtmlError();
                    }
                });
            } catch (InterruptedException e) {
                // Interrupted or I/O failures are only logged, so the job ends without sending.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * Keeps any navigation inside the same WebView.
     */
    final class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            activityMainWebview.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            XL.e("WebView onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageCommitVisible(WebView view, String url) {
            super.onPageCommitVisible(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        /**
         * Runs once the template has loaded. The sender address comes from the single or multi
         * page according to the print type; a single job then fills the page and requests its HTML
         * here, while a multi job starts from the current row through loadNextUrl.
         */
        @Override
        public void onPageFinished(WebView view, String url) {

            XL.e("WebView onPageFinished:" + url);

            String currentSenderAddress = "";
            if(BaseActivity.currentPrintType==1){
                currentSenderAddress = JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectSender, "sendAdress");
            }else{
                currentSenderAddress = JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender, "sendAdress");
            }

            // Same split as the receiver: with a maximum of 12, a 20-character address gives
            // characters 0–11 and 12–19 with flag "2".
            if (currentSenderAddress.length() > BaseActivity.currentExpressMaxLength) {
                senderMaxLength = "2";
                currentSenderString2 = currentSenderAddress.substring(BaseActivity.currentExpressMaxLength, currentSenderAddress.length());
                currentSenderString = currentSenderAddress.substring(0, BaseActivity.currentExpressMaxLength);
            } else {
                senderMaxLength = "1";
                currentSenderString = currentSenderAddress;
            }
            Log.i("本次打印长度", senderMaxLength);
            if (BaseActivity.currentPrintType == 1) {

                String currentReciverAddress = JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectReceiver, "receiverAddress");
                if (currentReciverAddress.length() > BaseActivity.currentExpressMaxLength) {
                    receiverMaxLength[0] = "2";
                    currentReceiverString2[0] = currentReciverAddress.substring(BaseActivity.currentExpressMaxLength, currentReciverAddress.length());
                    currentReceiverString[0] = currentReciverAddress.substring(0, BaseActivity.currentExpressMaxLength);
                } else {
                    receiverMaxLength[0] = "1";
                    currentReceiverString[0] = currentReciverAddress;
                }
                activityMainWebview.loadUrl("javascript:bbb(" + jsString(JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectSender, "sendName")) + "," +
                        jsString(JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectSender, "sendTel")) + "," +
                        jsString(currentSenderString) + "," +
                        jsString(currentSenderString2) + "," + jsString(senderMaxLength) + "," +
                        jsString(JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectReceiver, "receiverName")) + "," +
                        jsString(JSONUtils.getJsonString(SingleShipmentFragment.jsonObjectReceiver, "receiverTel")) + "," +
                        jsString(currentReceiverString[0]) + "," +
                        jsString(currentReceiverString2[0]) + "," +
                        jsString(receiverMaxLength[0]) + "," + jsString(getSingleShipFragment().getSingleShipmentNoteValue() +
                        getSingleShipFragment().getSingleShipmentThingTypeValue()) + ")");
                activityMainWebview.loadUrl("javascript:window.local_obj.showSource('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>');");
            } else {
                // thisTimePrintIndex is 0 here at the start of a job, so rendering begins at the
                // first named row.
                loadNextUrl();
            }
            super.onPageFinished(view, url);
        }
    }

    /**
     * Only a network-info extra in the CONNECTED state starts a new search; other states and a
     * missing extra are ignored. This broadcast is sticky, so registering it already delivers the
     * current state, starting a search when Wi‑Fi is connected.
     */
    private class WifiChangedReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                Parcelable parcelableExtra = intent
                        .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                if (null != parcelableExtra) {
                    NetworkInfo networkInfo = (NetworkInfo) parcelableExtra;
                    NetworkInfo.State state = networkInfo.getState();
                    boolean isConnected = state == NetworkInfo.State.CONNECTED;
                    if (isConnected) {
                        searchPrint();
                    }
                }
            }
        }
    }
}
