/*
 * Lets the user fill in a delivery note, which can be prefilled from a JSON string passed in the
 * intent, then posts it to the server and opens a print screen. onCreate seeds a generated number
 * and the last saved preparer name. The click handler copies the form fields into the shared
 * jsonObjectInfo and calls invoceAdd, and a successful post starts PrintWebView for a result. When
 * that screen returns RESULT_OK, this activity reports RESULT_OK to its own caller and closes. The
 * delivery-method sheet and the date picker are built on first use and then reused.
 */
package com.milalio.android.Views;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Utils.XPreferencesService;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class BianJianFaHuoDanView extends BaseActivity {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.etZhiDanRen)
    EditText etZhiDanRen;
    @BindView(R.id.etYeWuYuan)
    EditText etYeWuYuan;
    @BindView(R.id.etSongHuoDanHao)
    EditText etSongHuoDanHao;
    @BindView(R.id.etFaHuoFangShi)
    TextView etFaHuoFangShi;
    @BindView(R.id.viewFaHuoFangShi)
    LinearLayout viewFaHuoFangShi;
    @BindView(R.id.etDingHuoDanHao)
    EditText etDingHuoDanHao;
    @BindView(R.id.etFaHuoShiJian)
    TextView etFaHuoShiJian;
    @BindView(R.id.viewFaHuoShiJian)
    LinearLayout viewFaHuoShiJian;
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Holds the invoice being edited. Keys from the incoming data survive, and the form values are
     * written over them on submit, so keys such as invoiceType pass through untouched.
     */
    private JSONObject jsonObjectInfo = new JSONObject();
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.viewPreView)
    LinearLayout viewPreView;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    @BindView(R.id.tvSure)
    TextView tvSure;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bian_ji_fa_huo_dan);
        ButterKnife.bind(this);
        long time = System.currentTimeMillis();
        Random random = new Random();
        int i = random.nextInt(100);//生成0到99的随机整数
        // The number is the current millisecond time with the random value appended without
        // padding. Time 1234 with value 7 gives "12347", while value 70 gives "123470", so the
        // length can vary by one digit.
        etSongHuoDanHao.setText(time + "" + i);

        SharedPreferences shared = XPreferencesService.getInstance(this);
        // The name saved by the last submission is the default. An operator in the incoming data
        // replaces it below, but only when that operator is non-empty.
        etZhiDanRen.setText(shared.getString("zhidanren", ""));

        if (getIntent().hasExtra("data")) {
            try {
                jsonObjectInfo = new JSONObject(getIntent().getStringExtra("data"));
                String operator = JSONUtils.getJsonString(jsonObjectInfo, "operator");
                if (operator.length() > 0)
                    etZhiDanRen.setText(operator);
                etYeWuYuan.setText(JSONUtils.getJsonString(jsonObjectInfo, "salesman"));
                etFaHuoFangShi.setText(JSONUtils.getJsonString(jsonObjectInfo, "delivery"));
            } catch (JSONException e) {
                // Malformed data leaves jsonObjectInfo empty and the fields at their defaults.
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.common_toolbar_back, R.id.viewFaHuoShiJian, R.id.viewFaHuoFangShi, R.id.btnNext})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.viewFaHuoFangShi:
                hideKeyboard(findViewById(R.id.viewFaHuoFangShi));
                displayNoteDialog();
                break;
            case R.id.viewFaHuoShiJian:
                hideKeyboard(findViewById(R.id.viewFaHuoShiJian));
                // The picker is created on the first tap and kept in timePickerView, so its
                // starting date is set to today only once.
                if (timePickerView == null) {
                    //时间选择器
                    timePickerView = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            // The chosen date is shown as year, month and day with unit
                            // characters, month and day padded to two digits. This text is what
                            // gets submitted as deliveryTime.
                            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
                            String dateStr = format.format(date);
                            etFaHuoShiJian.setText(dateStr);
                        }
                    }).setTitleText("请选择日期")
                            .setDividerColor(Color.BLACK)
                            .setTextColorCenter(Color.BLACK)
                            .setSubmitColor(Color.BLACK)
                            .setCancelColor(Color.BLACK)
                            .setType(new boolean[]{true, true, true, false, false, false})
                            .build();
                    Calendar calendar = Calendar.getInstance();
                    timePickerView.setDate(calendar);

                }
                timePickerView.show();
                break;
            case R.id.btnNext:
                try {
                    // The shared object is updated in place, so if the post fails and the user
                    // taps again, the same object is resent with the latest field values.
                    jsonObjectInfo.put("operator", etZhiDanRen.getText().toString());
                    jsonObjectInfo.put("salesman", etYeWuYuan.getText().toString());
                    jsonObjectInfo.put("number", etSongHuoDanHao.getText().toString());
                    jsonObjectInfo.put("delivery", etFaHuoFangShi.getText().toString());
                    jsonObjectInfo.put("orderNumber", etDingHuoDanHao.getText().toString());
                    jsonObjectInfo.put("deliveryTime", etFaHuoShiJian.getText().toString());
                } catch (JSONException e) {
                    // A failed put is only logged, and invoceAdd still sends whatever keys were
                    // already set.
                    e.printStackTrace();
                }
                invoceAdd();
                break;
        }
    }

    private boolean checkInput() {
        return true;
    }

    /**
     * Saves the preparer name for the next form before posting, then sends the invoice as one JSON
     * string together with the user's token.
     */
    public void invoceAdd() {
        SharedPreferences shared = XPreferencesService.getInstance(this);
        // commit writes synchronously, so the name is stored even if the request then fails or the
        // activity closes right after.
        shared.edit().putString("zhidanren", etZhiDanRen.getText().toString()).commit();

        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("invoice", jsonObjectInfo.toString());
        paramsMap.put("Token", getUserData().getToken());
        NetworkUtils.post(BaseApplication.xinzengfahuodan, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                e.printStackTrace();
                // A network failure only shows a toast, and the form stays open for another try.
                ToastUtil.show(context, "提交失败");
            }

            @Override
            public void onResponse(String response, int id) {
                XL.e("接口返回：" + response);
                // Parsing continues only when analyzeDataTools accepts the response. Otherwise
                // nothing more happens here.
                if (NetworkUtils.analyzeDataTools(response, (BaseActivity) context)) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = JSONUtils.getJsonInt(jsonObject, "code");
                        // Only code 200 opens the print screen. Any other code shows the server's
                        // message field as a toast.
                        if (code == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");

                            Intent intent = new Intent(context, PrintWebView.class);
                            // The same image value is passed under both extras.
                            intent.putExtra("imageUrl", JSONUtils.getJsonString(data, "image"));
                            intent.putExtra("imageUrlPreview", JSONUtils.getJsonString(data, "image"));
                            float pageLength;
                            String title;
                            // invoiceType comes from the incoming data, since no form field sets
                            // it. "A4" gives pageLength 11 and title A4, while any other value,
                            // including a missing key, gives 5.5 and A5.
                            String invoiceType = JSONUtils.getJsonString(jsonObjectInfo, "invoiceType");
                            if ("A4".equals(invoiceType)) {
                                pageLength = 11;
                                title = "A4";
                            } else {
                                pageLength = 5.5f;
                                title = "A5";
                            }
                            intent.putExtra("title", title);
                            intent.putExtra("pageLength", pageLength);
                            // Request code 257 ties the result back to onActivityResult below.
                            startActivityForResult(intent, 257);
                        } else {
                            ToastUtil.show(context, JSONUtils.getJsonString(jsonObject, "message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the print screen closes this form and passes RESULT_OK up. A
        // cancel leaves the form open for edits.
        if (resultCode == Activity.RESULT_OK && requestCode == 257) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * Built once by displayNoteDialog and reused, so the same inflated view, including any text
     * typed earlier, reappears on each opening.
     */
    BottomSheetDialog noteDialog;

    /**
     * Shows a bottom sheet with six preset delivery methods plus a free-text entry. Picking any of
     * them writes the choice into etFaHuoFangShi and closes the sheet.
     */
    public void displayNoteDialog() {
        if (noteDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.fa_huo_fang_shi_dialog, null);

            noteAmount = (TextView) view.findViewById(R.id.note_dialog_title);
            TextView noteSure = (TextView) view.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) view.findViewById(R.id.note_dialog_edittext);

            // Caps the free text at 10 characters, which matches the counter's fixed denominator.
            noteEdittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            noteEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (noteAmount != null) {
                        // Shows the typed length over the cap, so three characters display "3|10".
                        noteAmount.setText(s.toString().length() + "|10");
                    }
                }
            });
            View.OnClickListener click = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every preset option must be a TextView, because its own label becomes the
                    // delivery method.
                    TextView textView = (TextView) v;
                    etFaHuoFangShi.setText(textView.getText().toString());
                    noteDialog.dismiss();
                }
            };
            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty free-text entry is refused with a toast, and the sheet stays open.
                    if (noteEdittext.getText().toString().length() == 0) {
                        ToastUtil.show(BianJianFaHuoDanView.this, "请输入备注");
                        return;
                    }
                    etFaHuoFangShi.setText(noteEdittext.getText().toString());
                    noteDialog.dismiss();
                }
            });

            view.findViewById(R.id.gongsipeisong).setOnClickListener(click);
            view.findViewById(R.id.ziti).setOnClickListener(click);
            view.findViewById(R.id.fawuliu).setOnClickListener(click);
            view.findViewById(R.id.zhidingdian).setOnClickListener(click);
            view.findViewById(R.id.songche).setOnClickListener(click);
            view.findViewById(R.id.qita).setOnClickListener(click);
            noteDialog = new BottomSheetDialog(this);
            noteDialog.setContentView(view);
        }
        noteDialog.show();
    }

    /**
     * Counter label inside the sheet. It is assigned when the sheet is first built and read by the
     * text watcher.
     */
    TextView noteAmount;
    private TimePickerView timePickerView;
}
