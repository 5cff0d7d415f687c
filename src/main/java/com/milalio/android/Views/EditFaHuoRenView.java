/*
 * Shows a form for creating or editing one address record, either a sender (type 1, keys prefixed
 * "sender") or a receiver (type 2, keys prefixed "receiver"), chosen by the "type" intent extra.
 * onCreate fills the fields from an optional "data" JSON extra and keeps its "id" in currentId,
 * which then decides the toolbar title, the endpoint and whether an "id" is posted. onViewClicked
 * handles the toolbar and form buttons; save validates through checkInput, posts the fields with
 * the user's token, and on an accepted reply returns the server's "data" object to the caller with
 * RESULT_OK. A sender marked default is also written to preferences.
 */
package com.milalio.android.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Beans.AddSenderResultBean;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XPreferencesService;
import com.google.gson.Gson;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class EditFaHuoRenView extends BaseActivity {
    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.editsenderman_save)
    TextView editsendermanSave;
    @BindView(R.id.editsenderman_username_edittext_value)
    EditText editsendermanUsernameEdittextValue;
    @BindView(R.id.editsenderman_phone_edittext_value)
    EditText editsendermanPhoneEdittextValue;
    @BindView(R.id.editsenderman_phone_contact)
    ImageView editsendermanPhoneContact;
    @BindView(R.id.editsenderman_fax_edittext_value)
    EditText editsendermanFaxEdittextValue;
    @BindView(R.id.editsenderman_zero_one_edittext_value)
    TextView editsendermanZeroOneEdittextValue;
    @BindView(R.id.view_area)
    LinearLayout viewArea;
    @BindView(R.id.editsenderman_location_button)
    ImageView editsendermanLocationButton;
    @BindView(R.id.editsenderman_zero_two_edittext_value)
    EditText editsendermanZeroTwoEdittextValue;
    @BindView(R.id.editsenderman_zero_three_edittext_value)
    EditText editsendermanZeroThreeEdittextValue;
    @BindView(R.id.editsenderman_default_address_status_button)
    ImageView editsendermanDefaultAddressStatusButton;
    /**
     * Built on the first tap of the area row and reused afterwards, so the city lists are wired to
     * the picker once per screen.
     */
    private OptionsPickerView optionsPickerView;

    private int type = 1;  //1 发货人  2 收货人
    /**
     * Holds the "id" read from the "data" extra. Non-empty means edit mode; null or empty means a
     * new record, and the title, URL and posted parameters follow from that.
     */
    private String currentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editfahuoren);
        ButterKnife.bind(this);
        // A missing extra gives 1. Any value other than 1 or 2 leaves the title and URL as empty
        // strings.
        type = getIntent().getIntExtra("type", 1);
        // Without a "data" extra the form starts empty and currentId stays null, so the screen
        // works as "create".
        if (getIntent().hasExtra("data")) {
            String data = getIntent().getStringExtra("data");
            try {
                JSONObject jsonObject = new JSONObject(data);
                {
                    String name = JSONUtils.getJsonString(jsonObject, type == 1 ? "senderName" : "receiverName");
                    String phone = JSONUtils.getJsonString(jsonObject, type == 1 ? "senderTel" : "receiverTel");
                    editsendermanUsernameEdittextValue.setText(name);
                    editsendermanPhoneEdittextValue.setText(phone);
                    String fax = JSONUtils.getJsonString(jsonObject, type == 1 ? "senderFax" : "");
                    editsendermanFaxEdittextValue.setText(fax);


                    // Only a defFlag of exactly 1 marks the toggle; obtainDef reads the same
                    // selected state back at save time.
                    editsendermanDefaultAddressStatusButton.setSelected(JSONUtils.getJsonInt(jsonObject, "defFlag") == 1);


                    currentId = JSONUtils.getJsonString(jsonObject, "id");


                    String address = JSONUtils.getJsonString(jsonObject, type == 1 ? "senderAddress" : "receiverAddress");
                    if (address == null) address = "";
                    // The stored address is the three address fields joined with no separator. It
                    // is split again at the first 区, or failing that the first 县, after a province
                    // named 自治区. For "朝阳区建国路88号", index is 2, part one is "朝阳区" and part
                    // two is "建国路88号".
                    int from = address.indexOf("自治区");
                    // Skipping the three characters of 自治区 stops its own 区 from being taken as the
                    // split point. For "内蒙古自治区呼和浩特市新城区…", indexOf gives 3, so the search starts at
                    // 6 and finds the 区 of 新城区. When 自治区 is absent, the search starts at 0.
                    from = from < 0 ? 0 : from + 3;
                    int index = address.indexOf("区", from);
                    if (index < 0) {
                        index = address.indexOf("县", from);
                    }
                    if (index < 0 || index > address.length()) {
                        // When neither 区 nor 县 is found, the whole address goes into the first
                        // field and the second field keeps whatever the layout gave it.
                        editsendermanZeroOneEdittextValue.setText(address);
                    } else {
                        // index + 1 keeps the split character in the first part and starts the
                        // second part just after it.
                        String zeroOne = address.substring(0, index + 1);
                        editsendermanZeroOneEdittextValue.setText(zeroOne);
                        editsendermanZeroTwoEdittextValue.setText(address.substring(index + 1, address.length()));
                    }
                }
            } catch (Exception e) {
                // Any parse failure is only printed, so fields already set before the failure stay
                // filled and currentId may still be null.
                e.printStackTrace();
            }
        }
        // The title follows the same two conditions as the URL in save: type, then whether
        // currentId is non-empty.
        String title = "";
        if (type == 1) {
            if (currentId != null && currentId.length() > 0) {
                title = "编辑发货人";
            } else {
                title = "新建发货人";
            }
        } else if (type == 2) {
            findViewById(R.id.viewDefault).setVisibility(View.GONE);//收货人不支持默认地址
            if (currentId != null && currentId.length() > 0) {
                title = "编辑收货人";
            } else {
                title = "新建收货人";
            }
        }
        commonToolbarText.setText(title);
        if (type == 1) {
            // The fax row is made visible only for senders; the fax value is also posted only when
            // type is 1.
            findViewById(R.id.viewFax).setVisibility(View.VISIBLE);
        }
    }


    /**
     * Routes every bound click to one handler by view id. An id without a case does nothing here.
     */
    @OnClick({R.id.common_toolbar_back, R.id.editsenderman_save, R.id.editsenderman_phone_contact, R.id.editsenderman_location_button, R.id.editsenderman_default_address_status_button, R.id.view_area})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                hideKeyboardIfShowed();
                finish();
                break;
            case R.id.editsenderman_save:
                // Saving goes ahead only when checkNeedLogin(true) returns false.
                if (!checkNeedLogin(true)) {
                    String checkInput = checkInput();
                    if (checkInput.length() > 0) {
                        ToastUtil.show(getContext(), checkInput);
                    } else {
                        save();
                    }
                }
                break;
            case R.id.view_area:
                // Closes the soft keyboard before the picker opens over the form.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(viewArea.getWindowToken(), 0);
                if (optionsPickerView == null) {
                    optionsPickerView = BaseApplication.initCityChoicePickerView(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            // Builds "province-city-area" from the three picker indexes into
                            // BaseApplication's nested lists, which are indexed in parallel. The
                            // text replaces only the first address field; the detail fields are
                            // left as typed.
                            String tx = BaseApplication.provinceList.get(options1).getPickerViewText() + "-" + BaseApplication.cityList.get(options1).get(options2) + "-" + BaseApplication.areaList.get(options1).get(options2).get(options3);
                            editsendermanZeroOneEdittextValue.setText(tx);
                        }
                    });
                }
                optionsPickerView.show();
                break;
            case R.id.editsenderman_default_address_status_button:
                // Flips the toggle in place; nothing is sent until save reads it through
                // obtainDef.
                editsendermanDefaultAddressStatusButton.setSelected(!editsendermanDefaultAddressStatusButton.isSelected());
                break;
        }
    }

    /**
     * Returns the message for the first empty field, in the order name, phone, region, or an empty
     * string when all three have text. Fields are trimmed first, so a value made only of spaces
     * counts as empty.
     */
    private String checkInput() {
        String errorHint = "";
        if (editsendermanUsernameEdittextValue.getText().toString().trim().length() == 0) {
            errorHint = "请输入名称";
        } else if (editsendermanPhoneEdittextValue.getText().toString().trim().length() == 0) {
            errorHint = "请输入电话";
        } else if (editsendermanZeroOneEdittextValue.getText().toString().trim().length() == 0) {
            errorHint = "请选择省市区";
        }
        return errorHint;
    }

    /**
     * 获取defFlag的值
     */
    public String obtainDef() {
        // Gives "1" when the toggle is selected and "0" otherwise; this is the string form the
        // server receives.
        return editsendermanDefaultAddressStatusButton.isSelected() ? "1" : "0";
    }

    /**
     * 保存
     */
    public void save() {
        // With a type other than 1 or 2 the URL stays empty and the post is still made.
        String url = "";
        if (type == 1) {
            if (currentId != null && currentId.length() > 0) {
                url = BaseApplication.gengxinfahuodanfahuoren;
            } else {
                url = BaseApplication.xinzengfahuodanfahuoren;
            }
        } else if (type == 2) {
            if (currentId != null && currentId.length() > 0) {
                url = BaseApplication.gengxinfahuodanshouhuoren;
            } else {
                url = BaseApplication.xinzengfahuodanshouhuoren;
            }
        }
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put(type == 1 ? "senderName" : "receiverName", editsendermanUsernameEdittextValue.getText().toString());
        paramsMap.put(type == 1 ? "senderTel" : "receiverTel", editsendermanPhoneEdittextValue.getText().toString());
        if (type == 1) {
            paramsMap.put("senderFax", editsendermanFaxEdittextValue.getText().toString());
        }
        // The three address fields are joined with no separator; onCreate splits the stored
        // address back into the first two fields.
        paramsMap.put(type == 1 ? "senderAddress" : "receiverAddress", editsendermanZeroOneEdittextValue.getText().toString() +
                editsendermanZeroTwoEdittextValue.getText().toString() + editsendermanZeroThreeEdittextValue.getText().toString());
        //如果id不为空是编辑
        if (currentId != null && currentId.length() > 0) {
            paramsMap.put("id", currentId);
        }
        if (type == 1) {
            // defFlag is sent only for senders, which fits the default row being hidden for
            // receivers.
            paramsMap.put("defFlag", obtainDef());
        }
        // Every request carries the logged-in user's token taken from getUserData.
        paramsMap.put("Token", getUserData().getToken());
        NetworkUtils.post(url, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network failures are logged and shown, and the screen stays open so the user can
                // retry.
                e.printStackTrace();
                ToastUtil.show(getContext(), "保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                Log.i("修改发货人结果", response);
                // The reply is handled further only when analyzeDataTools returns true for it.
                if (NetworkUtils.analyzeDataTools(response, EditFaHuoRenView.this)) {
                    // Gson parsing only checks that a non-null data object exists; the raw JSON is
                    // parsed again below so the caller gets every field the server sent.
                    AddSenderResultBean dataBean = new Gson().fromJson(response, AddSenderResultBean.class);
                    if (dataBean != null) {
                        AddSenderResultBean.AddSenderResultData addSenderResultData = dataBean.getData();
                        if (addSenderResultData != null) {
                            JSONObject jb = null;
                            try {
                                jb = new JSONObject(response);
                                jb = JSONUtils.getJsonObject(jb, "data");
                                //判断是否是默认地址，是的话保存在本地
                                if (JSONUtils.getJsonInt(jb, "defFlag") == 1) {
                                    // Stored under "default_fahuoren" as the data object's JSON
                                    // text; commit writes it synchronously before the screen
                                    // closes.
                                    XPreferencesService.getInstance(getContext()).edit().putString("default_fahuoren", jb.toString()).commit();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // If the JSON parse throws, jb stays null and the caller still gets
                            // RESULT_OK, but with no "data" extra.
                            Intent intent = new Intent();
                            if (jb != null) {
                                intent.putExtra("data", jb.toString());
                            }
                            setResult(RESULT_OK, intent);
                            hideKeyboardIfShowed();
                            finish();
                        }
                    }
                }
            }
        });
    }
}
