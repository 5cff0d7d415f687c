/*
 * Creates or edits one sender or receiver contact. onCreate reads the kind, the record id and
 * prefilled values from the launching Intent, splits a stored address into a region part and a
 * detail part, and sets the title. Clicks reach onViewClicked, which can open a region picker,
 * toggle the default flag, enlarge the paste box, parse pasted text through autoInputAddress, or
 * validate with checkInput and then post through save. On a successful response, save may copy the
 * contact into the locally stored user data as the default, hands the server's data object back as
 * the result and closes the screen. The type and currentId fields set in onCreate decide the
 * title, the endpoint and the request field names.
 */
package com.milalio.android.Views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.Beans.AddReceiverResultBean;
import com.milalio.android.Beans.AddSenderResultBean;
import com.milalio.android.Entitys.UserDataEntity;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.google.gson.Gson;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every bound field below is set by ButterKnife.bind in onCreate, so none may be used before that
 * call; the binding also sends clicks to onViewClicked.
 */
public class EditFaJianRenView extends BaseActivity {


    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.editsenderman_save)
    TextView editsendermanSave;

    @BindView(R.id.editsenderman_address_edittext)
    EditText editsendermanAddressEdittext;
    @BindView(R.id.editsenderman_username_edittext_value)
    EditText editsendermanUsernameEdittextValue;
    @BindView(R.id.editsenderman_phone_edittext_value)
    EditText editsendermanPhoneEdittextValue;
    @BindView(R.id.editsenderman_phone_contact)
    ImageView editsendermanPhoneContact;
    /**
     * Holds the region part of the address (province, city, district). It is filled by the split
     * in onCreate, by the picker or by paste parsing, and checkInput requires it to be non-empty.
     */
    @BindView(R.id.editsenderman_zero_one_edittext_value)
    TextView editsendermanZeroOneEdittextValue;
    @BindView(R.id.editsenderman_location_button)
    ImageView editsendermanLocationButton;
    /**
     * Detail part of the address; save appends it after the region text.
     */
    @BindView(R.id.editsenderman_zero_two_edittext_value)
    EditText editsendermanZeroTwoEdittextValue;
    /**
     * Third address part, appended last by save and obtainAreaMessage; nothing in this class fills
     * it.
     */
    @BindView(R.id.editsenderman_zero_three_edittext_value)
    EditText editsendermanZeroThreeEdittextValue;
    /**
     * Its selected state is the default flag: set from the defFlag extra, toggled on click, and
     * sent as 1 or 0 by obtainDef.
     */
    @BindView(R.id.editsenderman_default_address_status_button)
    ImageView editsendermanDefaultAddressStatusButton;
    /**
     * Container of the paste box; clickToShow enlarges it.
     */
    @BindView(R.id.editsenderman_address_layout)
    RelativeLayout editsendermanAddressLayout;

    @BindView(R.id.editsenderman_confirm_imageview)
    ImageView editsendermanConfirmImageview;
    /**
     * Row for the default toggle; hidden for receivers, since save sends defFlag only for senders.
     */
    @BindView(R.id.viewDefault)
    LinearLayout viewDefault;

    //编辑类型   1：发货人   2：收货人
    private int type = 1;
    /**
     * Record id from the launching Intent. Null or empty means a new record; otherwise save picks
     * the update endpoint and adds an id argument.
     */
    private String currentId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editsenderman);

        ButterKnife.bind(this);
        // A missing type extra reads as 1, so an Intent without it opens the sender form.
        type = getIntent().getIntExtra("type", 1);
        currentId = getIntent().getStringExtra("id");
        String title = "";

        if (type == 1) {
            if (currentId != null && currentId.length() > 0) {
                title = "编辑发件人";
            } else {
                title = "新增发件人";
            }
        } else if (type == 2) {
            if (currentId != null && currentId.length() > 0) {
                title = "编辑收件人";
            } else {
                title = "新增收件人";
            }
            viewDefault.setVisibility(View.GONE);
        }
        commonToolbarText.setText(title);
        // Prefill runs in a try block, so a failure while splitting the address is only logged and
        // leaves the form partly filled.
        try {
            String name = getIntent().getStringExtra("name");
            String phone = getIntent().getStringExtra("phone");
            editsendermanUsernameEdittextValue.setText(name);
            editsendermanPhoneEdittextValue.setText(phone);
            // Only a defFlag extra of exactly 1 selects the toggle; a missing extra reads as 0.
            editsendermanDefaultAddressStatusButton.setSelected(getIntent().getIntExtra("defFlag", 0) == 1);

            String address = getIntent().getStringExtra("address");
            if (address == null) {
                address = "";
            }

            // The first 区, or else the first 县, after a province named 自治区 ends the region part.
            // For example "广东省深圳市示例区示例花园1栋101" puts "广东省深圳市示例区" in the region view and
            // "示例花园1栋101" in the detail field.
            int from = address.indexOf("自治区");
            // Skipping past 自治区 keeps its own 区 from ending the region. For example, with 自治区 at
            // index 3 the search starts at index 6.
            from = from < 0 ? 0 : from + 3;
            int index = address.indexOf("区", from);
            if (index < 0) {
                index = address.indexOf("县", from);
            }
            // If neither character is found, the whole address goes to the region view and the
            // detail field keeps its text.
            if (index >= 0 && index <= address.length()) {

                // index + 1 keeps the 区 or 县 character inside the region part.
                String zeroOne = address.substring(0, index + 1);
                editsendermanZeroOneEdittextValue.setText(zeroOne);//界面只能是省市区

                editsendermanZeroTwoEdittextValue.setText(address.substring(index + 1, address.length()));
            } else {
                editsendermanZeroOneEdittextValue.setText(address);//界面只能是省市区
            }
        } catch (Exception e) {
            XL.e(e.getMessage());
        }


    }


    /**
     * Built on the first area click and reused after that, so each later click shows the same
     * picker.
     */
    private OptionsPickerView optionsPickerView;
    /**
     * Becomes true after clickToShow has enlarged the paste box, so the resize runs only once.
     */
    private boolean isShowed = false;

    @OnClick({R.id.common_toolbar_back, R.id.editsenderman_save, R.id.view_area,R.id.editsenderman_album_imageview,
            R.id.editsenderman_phone_contact, R.id.editsenderman_location_button, R.id.editsenderman_default_address_status_button, R.id.editsenderman_address_edittext,
            R.id.editsenderman_confirm_imageview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                hideKeyboardIfShowed();
                finish();
                break;
            case R.id.editsenderman_save:
                // When checkNeedLogin returns true nothing more happens here; otherwise the input
                // is validated and saved.
                if (checkNeedLogin(true)) {
                } else {
                    String alert = checkInput();
                    // checkInput returns an empty string only when every required field is filled,
                    // so any text is a message to show.
                    if (alert.length() > 0) {
                        ToastUtil.show(getContext(), alert);
                    } else {
                        save();
                    }
                }
                break;
            case R.id.view_area:

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is dismissed first so it does not cover the picker.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                if (optionsPickerView == null) {
                    optionsPickerView = BaseApplication.initCityChoicePickerView(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            String tx = BaseApplication.provinceList.get(options1).getPickerViewText()

                                    + "-" + BaseApplication.cityList.get(options1).get(options2)

                                    + "-" + BaseApplication.areaList.get(options1).get(options2).get(options3);
                            // The region text is replaced by province, city and area joined with
                            // hyphens, read from the application's lists at the three selected
                            // positions.
                            editsendermanZeroOneEdittextValue.setText(tx);

                        }
                    });
                }
                optionsPickerView.show();
                break;

            case R.id.editsenderman_default_address_status_button:
                editsendermanDefaultAddressStatusButton.setSelected(!editsendermanDefaultAddressStatusButton.isSelected());
                break;
            case R.id.editsenderman_address_edittext:
                clickToShow();
                break;
            case R.id.editsenderman_confirm_imageview:
                // Parses the current text of the paste box into the name, phone and address
                // fields.
                autoInputAddress(editsendermanAddressEdittext.getText().toString());
                break;
            default:
                break;
        }
    }

    /**
     * Checks name, then phone, then region, each after trimming, and returns the message for the
     * first empty one or an empty string; the detail fields are optional.
     */
    private String checkInput() {
        if (editsendermanUsernameEdittextValue.getText().toString().trim().length() == 0) {
            return "请输入名称";
        }

        if (editsendermanPhoneEdittextValue.getText().toString().trim().length() == 0) {
            return "请输入电话";
        }

        if (editsendermanZeroOneEdittextValue.getText().toString().trim().length() == 0) {
            return "请选择省市区";
        }

        return "";
    }

    /**
     * Chooses one of four endpoints from type and currentId, then posts the form; the response
     * handler decides whether the screen closes.
     */
    public void save() {
        String requestUrl = "";
        if (type == 1) {
            if (currentId != null && currentId.length() > 0) {
                requestUrl = BaseApplication.updateSenderManInterface;//修改发件人
            } else {
                requestUrl = BaseApplication.addSenderManInterface;//新增发件人
            }
        } else if (type == 2) {
            if (currentId != null && currentId.length() > 0) {
                requestUrl = BaseApplication.updateReceiverInterface;//修改收件人
            } else {
                requestUrl = BaseApplication.addReceiverInterface;//新增收件人
            }
        }

        HashMap<String, String> args = new HashMap<>();
        args.put("memberId", "0");
        // Field names depend on type: send* names for senders and receiver* names for receivers.
        args.put(type == 1 ? "sendName" : "receiverName", editsendermanUsernameEdittextValue.getText().toString());
        args.put(type == 1 ? "sendTel" : "receiverTel", editsendermanPhoneEdittextValue.getText().toString());
        // The three address views are joined without separators into one address string.
        args.put(type == 1 ? "sendAdress" : "receiverAddress", editsendermanZeroOneEdittextValue.getText().toString()
                + editsendermanZeroTwoEdittextValue.getText().toString()
                + editsendermanZeroThreeEdittextValue.getText().toString());
        if (currentId != null && currentId.length() > 0) {
            args.put("id", currentId);
        }
        // Only senders send defFlag.
        if (type == 1) {
            args.put("defFlag", obtainDef());
        }
        // The token from the current user data goes with every request.
        args.put("Token", getUserData().getToken());

        NetworkUtils.post(requestUrl, args, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On a network error the user is told; the form stays open with its input intact.
                e.printStackTrace();
                ToastUtil.show(getContext(), "保存失败");
            }

            @Override
            public void onResponse(String response, int id) {
                XL.e("修改发货人结果" + response);
                // analyzeDataTools decides whether the response counts as success; when it returns
                // false, nothing further happens and the form stays open.
                if (NetworkUtils.analyzeDataTools(response, EditFaJianRenView.this)) {
                    if (type == 1) {
                        AddSenderResultBean dataBean = new Gson().fromJson(response, AddSenderResultBean.class);
                        if (dataBean != null) {
                            AddSenderResultBean.AddSenderResultData addSenderResultData = dataBean.getData();
                            if (addSenderResultData != null) {
                                if (addSenderResultData.getDefFlag() == 1) {//代表已设置为默认，需将数据更新到本地
                                    // Sender defaults are written to the user entry found by the
                                    // current user's self id, then saved back at once.
                                    UserDataEntity temp_userData = obtainApplication().findUserDataByUserId(userData.getSelfId());
                                    temp_userData.setDefaultSenderName(addSenderResultData.getSendName());
                                    temp_userData.setDefaultSenderPhone(addSenderResultData.getSendTel());
                                    temp_userData.setDefaultSenderAddress(addSenderResultData.getSendAdress());
                                    temp_userData.setDefaultSenderId(addSenderResultData.getId());
                                    obtainApplication().updateUserData(temp_userData);//立即更新到本地
                                }
                                try {
                                    // The data object is handed back as a JSON string so the
                                    // caller gets the saved record. If it cannot be read,
                                    // RESULT_OK is still set, without extras.
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                                    Intent intent = new Intent();
                                    intent.putExtra("data", jsonObject.toString());
                                    setResult(RESULT_OK, intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setResult(RESULT_OK);
                                }

                                // The screen closes only when both the parsed bean and its data
                                // are non-null; otherwise it stays open.
                                hideKeyboardIfShowed();
                                finish();
                            }
                        }

                    } else {
                        AddReceiverResultBean dataBean = new Gson().fromJson(response, AddReceiverResultBean.class);
                        if (dataBean != null) {
                            AddReceiverResultBean.AddReceiverResultData addReceiverResultData = dataBean.getData();
                            if (addReceiverResultData != null) {
                                if (addReceiverResultData.getDefFlag() == 1) {//代表已设置为默认，需将数据更新到本地
                                    // Receiver defaults are written to the entry returned by
                                    // findUserDataByOne, not looked up by self id as in the sender
                                    // branch.
                                    UserDataEntity temp_userData = obtainApplication().findUserDataByOne();
                                    temp_userData.setDefaultReceiverName(addReceiverResultData.getReceiverName());
                                    temp_userData.setDefaultReceiverPhone(addReceiverResultData.getReceiverTel());
                                    temp_userData.setDefaultReceiverAddress(addReceiverResultData.getReceiverAdress());
                                    temp_userData.setDefaultReceiveId(addReceiverResultData.getId());
                                    obtainApplication().updateUserData(temp_userData);//立即更新到本地
                                    // Set only after the default receiver has been stored locally.
                                    isHaveDefaultReceiver = true;
                                }
                                try {
                                    JSONObject jsonObject = new JSONObject(response).getJSONObject("data");
                                    Intent intent = new Intent();
                                    intent.putExtra("data", jsonObject.toString());
                                    setResult(RESULT_OK, intent);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    setResult(RESULT_OK);
                                }
                                hideKeyboardIfShowed();
                                finish();
                            }
                        }
                    }


                }
            }
        });
    }



    public String obtainUserName() {
        return editsendermanUsernameEdittextValue.getText().toString();
    }

    public String obtainPhoneNumber() {
        return editsendermanPhoneEdittextValue.getText().toString();
    }

    /**
     * The same concatenation that save sends as the address.
     */
    public String obtainAreaMessage() {
        return editsendermanZeroOneEdittextValue.getText().toString() + editsendermanZeroTwoEdittextValue.getText().toString() + editsendermanZeroThreeEdittextValue.getText().toString();
    }

    public String obtainDef() {
        // Encodes the toggle as the defFlag value that save sends: "1" when selected, "0"
        // otherwise.
        return editsendermanDefaultAddressStatusButton.isSelected() ? "1" : "0";
    }


    /**
     * 模拟自动粘贴填入
     */
    public void autoInputAddress(String address) {
        //自动筛出联系人，联系人电话，联系人地址
        if (address != null && !address.equals("")) {
            // The separator is chosen by priority: ASCII comma, then full-width comma, then space.
            // Text with none of these is rejected. For example, the hint's sample text splits on
            // commas into name, phone and address.
            String[] strSplits = null;
            if (address.contains(",")) {
                strSplits = address.split(",");
            } else if (address.contains("，")) {
                strSplits = address.split("，");
            } else if (address.contains(" ")) {//空格
                strSplits = address.split(" ");
            } else {
                Toast.makeText(EditFaJianRenView.this, "请按格式填入联系人信息", Toast.LENGTH_SHORT).show();
                return;
            }

            // Fewer than three parts is rejected with a toast; parts after the third are ignored.
            if (strSplits == null || strSplits.length < 3) {
                Toast.makeText(EditFaJianRenView.this, "请按格式填入联系人信息", Toast.LENGTH_SHORT).show();
            } else {
                if (strSplits.length > 0) {
                    // Any # characters are removed from the name.
                    editsendermanUsernameEdittextValue.setText(strSplits[0].replace("#", ""));
                }
                if (strSplits.length > 1) {
                    editsendermanPhoneEdittextValue.setText(strSplits[1]);
                }
                if (strSplits.length > 2) {
                    // The region ends at the first 区, else the first 县, after a province named
                    // 自治区, else the last 市. With none of these, index is -1, so the region view
                    // is set empty and the whole part goes to the detail field.
                    int from = strSplits[2].indexOf("自治区");
                    from = from < 0 ? 0 : from + 3;
                    int index = strSplits[2].indexOf("区", from);
                    if (index < 0) {
                        index = strSplits[2].indexOf("县", from);
                    }
                    if (index < 0) {
                        // For example, 广东省深圳市某路1号 has no 区 or 县, so the region ends at 市 (index
                        // 5), giving 广东省深圳市 as the region and 某路1号 as the detail.
                        index = strSplits[2].lastIndexOf("市");
                    }
                    String zeroOne = strSplits[2].substring(0, index + 1);
                    editsendermanZeroOneEdittextValue.setText(zeroOne);//界面只能是省市区
                    editsendermanZeroTwoEdittextValue.setText(strSplits[2].substring(index + 1, strSplits[2].length()));
                }
            }
        }
    }

    /**
     * Grows the paste box and its container in proportion to their current rendered heights, shows
     * the confirm button and sets a longer hint. isShowed limits this to the first click.
     */
    private void clickToShow() {
        if (!isShowed) {
            // The scale is the current height divided by 74, and the new height is 132 times that
            // scale; for example, a 148 px container becomes 264 px.
            double firstViewHeightScale = editsendermanAddressLayout.getHeight() / 74.00d;//原始值
            AutoLinearLayout.LayoutParams firstViewLayoutParams = new AutoLinearLayout.LayoutParams(AutoLinearLayout.LayoutParams.MATCH_PARENT, (int) (132.00d * firstViewHeightScale));
            editsendermanAddressLayout.setLayoutParams(firstViewLayoutParams);
            editsendermanAddressLayout.invalidate();

            // Same scheme with 50 and 80, so a 100 px box becomes 160 px; CENTER_IN_PARENT keeps
            // it centred in the enlarged container.
            double secondViewHeightScale = editsendermanAddressEdittext.getHeight() / 50.00d;
            AutoRelativeLayout.LayoutParams secondViewLayoutParams = new AutoRelativeLayout.LayoutParams(AutoRelativeLayout.LayoutParams.MATCH_PARENT, (int) (80.00d * secondViewHeightScale));
            secondViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            editsendermanAddressEdittext.setLayoutParams(secondViewLayoutParams);
            editsendermanAddressEdittext.invalidate();
            // START gravity puts multi-line pasted text at the start of the taller box instead of
            // centring it.
            editsendermanAddressEdittext.setGravity(Gravity.START);
            editsendermanAddressEdittext.setHint("请输入或粘贴地址文本,可自动识别姓名,电话,地址,如：张三,138****0000,广东省深圳市示例区示例花园1栋101");
            editsendermanConfirmImageview.setVisibility(View.VISIBLE);
            isShowed = true;
        }
    }
}
