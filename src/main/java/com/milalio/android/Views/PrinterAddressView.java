/*
 * Lets the user view and change the printer IP kept in the application's local information, with
 * the stored port shown alongside. The edit button first opens the field for editing. Once the
 * text differs from the IP loaded at start, the button's label becomes 确定, and tapping it or
 * pressing Done or Enter sends the new IP with the user token to the server. Only a response code
 * of 200 writes the IP locally and closes the screen after 500 ms. Leaving through the back key or
 * the toolbar back button instead stores the trimmed field text locally without contacting the
 * server.
 */
package com.milalio.android.Views;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Beans.UpdataUserInformationBean;
import com.milalio.android.Entitys.LocalInformationEntify;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class PrinterAddressView extends BaseActivity {
    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.printer_address_ip_edittext)
    EditText printerAddressIpEdittext;
    @BindView(R.id.printer_address_edit_button)
    Button printerAddressEditButton;
    /**
     * Holds the stored port; this screen fills it but never reads it back.
     */
    @BindView(R.id.printer_address_port_edittext)
    TextView printerAddressPortEdittext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.printeraddress);
        ButterKnife.bind(this);
        initPrinterValue();

        printerAddressIpEdittext.addTextChangedListener(new MyPrinterButtonTextWatcher());
        // The watcher is attached after initPrinterValue fills the field, so loading the stored IP
        // does not change the button.
        initialIp = printerAddressIpEdittext.getText().toString();
    }
    /**
     * Starts empty and is replaced in onCreate by the text loaded from storage; the watcher
     * compares against it.
     */
    public String initialIp = "";

    /**
     * Switches the edit button label to 确定 once the field holds non-empty text that differs from
     * initialIp. It never switches the label back, so retyping the original value still leaves 确定
     * showing.
     */
    public class MyPrinterButtonTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0 && !s.toString().equals(initialIp)) {
                printerAddressEditButton.setText("确定");
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Fills the toolbar title and both fields from stored local data, and makes the keyboard Done
     * action or an Enter key save the IP.
     */
    public void initPrinterValue() {
        commonToolbarText.setText("连接设置");
        printerAddressIpEdittext.setText(obtainApplication().obtainLocalInformationData().getPrinterId());
        printerAddressPortEdittext.setText(obtainApplication().obtainLocalInformationData().getPrinterPort());

        printerAddressIpEdittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // event can be null for IME actions, so it is checked before the key code is read;
                // returning true consumes the action.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    saveIP();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Stores the trimmed typed IP locally, even when empty, and skips the server update that
     * saveIP makes.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LocalInformationEntify localInformationEntify = obtainApplication().obtainLocalInformationData();
        localInformationEntify.setPrinterId(printerAddressIpEdittext.getText().toString().trim());
        obtainApplication().updateLocalInformationData(localInformationEntify);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.common_toolbar_back, R.id.printer_address_edit_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                // Same local save as onBackPressed, then the screen closes.
                LocalInformationEntify localInformationEntify = obtainApplication().obtainLocalInformationData();
                localInformationEntify.setPrinterId(printerAddressIpEdittext.getText().toString().trim());
                obtainApplication().updateLocalInformationData(localInformationEntify);
                finish();
                break;
            case R.id.printer_address_edit_button:
                // 确定 means there is an edit to save; any other label opens the field for editing.
                if (printerAddressEditButton.getText().toString().equals("确定")) {
                    saveIP();
                } else {
                    // Makes the field focusable, puts the cursor after the last character and asks
                    // for the soft keyboard.
                    printerAddressIpEdittext.setFocusable(true);
                    printerAddressIpEdittext.setFocusableInTouchMode(true);
                    printerAddressIpEdittext.requestFocus();
                    printerAddressIpEdittext.setSelection(printerAddressIpEdittext.getText().toString().length());
                    InputMethodManager inputManager = (InputMethodManager) printerAddressIpEdittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(printerAddressIpEdittext, InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Rejects an empty trimmed IP with a toast. Otherwise it posts the IP with the user token. The
     * local copy is updated only after analyzeDataTools accepts the response and its code is 200,
     * so a failed or rejected request leaves the stored IP unchanged. Other codes show the
     * server's message.
     */
    private void saveIP() {
        final String newPrinterIP = printerAddressIpEdittext.getText().toString().trim();
        //判断newPrinterIP是否为空
        if (newPrinterIP.length() == 0) {
            ToastUtil.show(getContext(), "ip不能为空");
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("ip", newPrinterIP);
            map.put("Token", getUserData().getToken());
            NetworkUtils.post(BaseApplication.updateUserInformation, map, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtil.show(getContext(), "修改失败");
                }

                @Override
                public void onResponse(String response, int id) {
                    XL.e(response);
                    if (NetworkUtils.analyzeDataTools(response, PrinterAddressView.this)) {
                        UpdataUserInformationBean bean = new Gson().fromJson(response, UpdataUserInformationBean.class);
                        if (bean.getCode() == 200) {
                            LocalInformationEntify localInformationEntify = PrinterAddressView.this.obtainApplication().obtainLocalInformationData();
                            localInformationEntify.setPrinterId(newPrinterIP);
                            PrinterAddressView.this.obtainApplication().updateLocalInformationData(localInformationEntify);
                            // Drops focus and hides the keyboard before the delayed finish.
                            printerAddressIpEdittext.clearFocus();
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(printerAddressIpEdittext.getWindowToken(), 0);
                            ToastUtil.show(getContext(), "修改成功");
                            // finish runs 500 ms later.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            }, 500);
                        } else {
                            ToastUtil.show(getContext(), bean.getMessage());
                        }
                    }
                }
            });
        }
    }
}
