/*
 * Drives a weighing-slip (过磅单) entry screen with two forms, and the radio group decides which one
 * is shown and uploaded. The rb1 form is built from two JSON objects. Each object comes back from
 * a sub-activity started for a result (PinMingGuiGeView with 291, WanShanXinXiView with 292), plus
 * type and remark labels. The rb2 form is plain EditTexts. A caller may set jsonDataFromRecord
 * before the fragment resumes to prefill either form once. btnNext posts the active form, and a
 * success response opens PrintWebView, while two lazily built bottom-sheet dialogs fill the remark
 * and type labels.
 */
package com.milalio.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseApplication;
import com.milalio.android.BaseFragment;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.PinMingGuiGeView;
import com.milalio.android.Views.PrintWebView;
import com.milalio.android.Views.WanShanXinXiView;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Iterator;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class TabGuoBangDanFragment extends BaseFragment implements ThingTypeAdapter.ThingTypeClickInterface {
    @BindView(R.id.etXuHao)
    EditText etXuHao;
    @BindView(R.id.etCheHao)
    EditText etCheHao;
    @BindView(R.id.etHuoHao)
    EditText etHuoHao;
    @BindView(R.id.etZongLiang)
    EditText etZongLiang;
    @BindView(R.id.etPiZhong)
    EditText etPiZhong;
    @BindView(R.id.etJingZhong)
    EditText etJingZhong;
    @BindView(R.id.etKouLv)
    EditText etKouLv;
    @BindView(R.id.scrollView1)
    ScrollView scrollView1;
    @BindView(R.id.scrollView2)
    ScrollView scrollView2;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.tvName1)
    TextView tvName1;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.tvPinMing)
    TextView tvPinMing;
    @BindView(R.id.tvLeiXing)
    TextView tvLeiXing;
    @BindView(R.id.tvBeiZhu)
    TextView tvBeiZhu;
    @BindView(R.id.tvBeiZhu2)
    TextView tvBeiZhu2;
    /**
     * Assigned in onCreateView and released in onDestroyView; the bound view fields must not be
     * touched after release.
     */
    Unbinder unbinder;//Butterknife的Unbinder

    /**
     * Built on the first displayNoteDialog call and then reused, so typed text and the counter
     * survive between openings; noteAmount is that dialog's counter label.
     */
    BottomSheetDialog noteDialog;
    TextView noteAmount;
    /**
     * Same lazy, reused pattern as noteDialog, for the type dialog that writes tvLeiXing.
     */
    BottomSheetDialog xuqiuDialog;
    TextView xuqiuAmount;
    /**
     * The remark dialog is shared by both forms, so this value alone decides which label a preset
     * or confirm tap writes into.
     */
    public int clickedBeiZhuType = 1;//点击的备注按钮，1：tvBeiZhu，2：tvBeiZhu2
    /**
     * Replaced as a whole by the 291 result or by the record prefill, and every key it holds is
     * copied into the rb1 upload.
     */
    private JSONObject jsonObjectPinMing = new JSONObject();//品名
    /**
     * Replaced as a whole by the 292 result or by the record prefill, and every key it holds is
     * copied into the rb1 upload.
     */
    private JSONObject jsonWanShanXinXi = new JSONObject();//完善信息
    /**
     * Set from outside before the fragment resumes; onResume consumes it once and then clears it.
     */
    public JSONObject jsonDataFromRecord;//从历史记录传过来的数据

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_guo_bang_dan_fragment, container, false);//绑定布局
        unbinder = ButterKnife.bind(this, view);//绑定Butterknife
        // Only the scroll view matching the checked button stays visible, and weightAdd reads the
        // same checked id, so the form the user sees is the form that gets sent.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                XL.e("onCheckedChanged");
                scrollView1.setVisibility(checkedId == R.id.rb1 ? View.VISIBLE : View.GONE);
                scrollView2.setVisibility(checkedId == R.id.rb2 ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (jsonDataFromRecord != null) {
            XL.e("根据历史记录数据来初始化界面");
            int weightType = JSONUtils.getJsonInt(jsonDataFromRecord, "weightType");
            // A weightType of 1 selects rb1, and any other value selects rb2; checking the button
            // also fires the listener above, which switches the visible form.
            rg.check(weightType == 1 ? R.id.rb1 : R.id.rb2);
            if (weightType == 1) {
                try {
                    // Only the listed keys are copied from the record into a fresh object that
                    // replaces the current one. If construction throws, the previous object is
                    // kept.
                    jsonObjectPinMing = new JSONObject(jsonDataFromRecord, new String[]{"productName", "spec", "loss", "tare", "gross", "net", "disgount", "originalWeight", "settlementTon", "notes"});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvPinMing.setText(JSONUtils.getJsonString(jsonObjectPinMing, "productName"));
                try {
                    // Builds the counterpart-info object the same way, from a separate key list.
                    jsonWanShanXinXi = new JSONObject(jsonDataFromRecord, new String[]{"company", "comeGoCompany", "serialNo", "vehigleNo", "grossMember", "tareMember"});
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                tvName1.setText(JSONUtils.getJsonString(jsonWanShanXinXi, "company"));
                tvName2.setText(JSONUtils.getJsonString(jsonWanShanXinXi, "comeGoCompany"));
                // Type and remark live only in the labels, not in either object, and weightAdd
                // reads them back from the labels.
                tvLeiXing.setText(JSONUtils.getJsonString(jsonDataFromRecord, "type"));
                tvBeiZhu.setText(JSONUtils.getJsonString(jsonDataFromRecord, "remark"));

            } else {
                etXuHao.setText(JSONUtils.getJsonString(jsonDataFromRecord, "serialNo"));
                etCheHao.setText(JSONUtils.getJsonString(jsonDataFromRecord, "vehigleNo"));
                etHuoHao.setText(JSONUtils.getJsonString(jsonDataFromRecord, "cargoNo"));
                etZongLiang.setText(JSONUtils.getJsonString(jsonDataFromRecord, "gross"));
                etPiZhong.setText(JSONUtils.getJsonString(jsonDataFromRecord, "tare"));
                etJingZhong.setText(JSONUtils.getJsonString(jsonDataFromRecord, "net"));
                etKouLv.setText(JSONUtils.getJsonString(jsonDataFromRecord, "disgount"));
                tvBeiZhu2.setText(JSONUtils.getJsonString(jsonDataFromRecord, "remark"));
            }
            // Clearing makes the prefill one-shot. onActivityResult runs before onResume, so
            // without this a return from a sub-activity would overwrite the new result with record
            // data.
            jsonDataFromRecord = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();//解绑Butterknife
    }

    @Override
    public void click(String value, String id) {
    }

    @OnClick({R.id.btnNext, R.id.tvWanShan, R.id.viewPinMing, R.id.viewLeiXing, R.id.viewBeiZhu, R.id.viewBeiZhu2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvWanShan:
                // The current object is passed as a string so the sub-activity can show existing
                // values. Its answer returns through onActivityResult under request code 292.
                Intent intentWanShan = new Intent(getActivity(), WanShanXinXiView.class);
                if (jsonWanShanXinXi != null) {
                    intentWanShan.putExtra("data", jsonWanShanXinXi.toString());
                }
                startActivityForResult(intentWanShan, 292);
                break;
            case R.id.viewPinMing:
                Intent intentPinMing = new Intent(getActivity(), PinMingGuiGeView.class);
                if (jsonObjectPinMing != null) {
                    intentPinMing.putExtra("data", jsonObjectPinMing.toString());
                }
                startActivityForResult(intentPinMing, 291);
                break;
            case R.id.viewLeiXing:
                displayXuQiuDialog();
                break;
            case R.id.viewBeiZhu:
                ((BaseActivity) getActivity()).hideKeyboard(tvBeiZhu);
                displayNoteDialog();
                // Set after show(), but dialog taps are handled on later events, so the value is
                // already in place when a preset or confirm handler reads it.
                clickedBeiZhuType = 1;
                break;
            case R.id.viewBeiZhu2:
                ((BaseActivity) getActivity()).hideKeyboard(tvBeiZhu);
                displayNoteDialog();
                clickedBeiZhuType = 2;
                break;
            case R.id.btnNext:
                weightAdd();
                break;
        }
    }

    /**
     * Serializes whichever form rb says is active into one JSON object, posts it with the user
     * token, and on success hands the returned image URLs to the print screen.
     */
    public void weightAdd() {
        String url = BaseApplication.url_weight_add;
        HashMap<String, String> paramsMap = new HashMap<>();
        JSONObject jsonObject = new JSONObject();
        try {
            // For rb1, the WanShan keys are merged first and the PinMing keys second. A key
            // present in both ends with the PinMing value because put overwrites, and every value
            // is stored as a string.
            if (rg.getCheckedRadioButtonId() == R.id.rb1) {
                jsonObject.put("weightType", "1");
                Iterator<String> keys = jsonWanShanXinXi.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, JSONUtils.getJsonString(jsonWanShanXinXi, key));
                }
                keys = jsonObjectPinMing.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    jsonObject.put(key, JSONUtils.getJsonString(jsonObjectPinMing, key));
                }
                // Written after the merge, so these override any same-named key carried in the two
                // objects.
                jsonObject.put("type", tvLeiXing.getText().toString());
                jsonObject.put("remark", tvBeiZhu.getText().toString());
            } else {
                // The rb2 form sends a fixed key set taken from the raw edit-text strings, with no
                // numeric check on gross, tare or net here.
                jsonObject.put("weightType", "2");
                jsonObject.put("serialNo", etXuHao.getText().toString());
                jsonObject.put("vehigleNo", etCheHao.getText().toString());
                jsonObject.put("cargoNo", etHuoHao.getText().toString());
                jsonObject.put("gross", etZongLiang.getText().toString());
                jsonObject.put("tare", etPiZhong.getText().toString());
                jsonObject.put("net", etJingZhong.getText().toString());
                jsonObject.put("disgount", etKouLv.getText().toString());
                jsonObject.put("remark", tvBeiZhu2.getText().toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole form travels as a single JSON string under "weight", with Token as a second
        // form parameter.
        paramsMap.put("weight", jsonObject.toString());
        paramsMap.put("Token", BaseActivity.getUserData().getToken());
        NetworkUtils.post(url, paramsMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // A failed request is only logged; the user sees no message.
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response, int id) {
                XL.e("接口返回：" + response);
                // The body is parsed further only when NetworkUtils.analyzeDataTools returns true.
                if (NetworkUtils.analyzeDataTools(response, (BaseActivity) getActivity())) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // Code 200 opens the print screen; any other code shows the server's
                        // message as a toast.
                        if (JSONUtils.getJsonInt(jsonObject, "code") == 200) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            Intent intent = new Intent(getActivity(), PrintWebView.class);
                            intent.putExtra("pageLength", 5.5F);
                            intent.putExtra("title", "过磅单");
                            intent.putExtra("imageUrl", JSONUtils.getJsonString(data, "imageUrl"));
                            // When the preview URL reads as empty, the full image URL is used;
                            // data with imageUrl "a" and no preview sends "a" for both.
                            String imageUrlPreview = JSONUtils.getJsonString(data, "imageUrlPreview");
                            if ("".equals(imageUrlPreview)) {
                                imageUrlPreview = JSONUtils.getJsonString(data, "imageUrl");
                            }
                            intent.putExtra("imageUrlPreview", imageUrlPreview);
                            startActivity(intent);
                        } else {
                            ToastUtil.show(getActivity(), JSONUtils.getJsonString(jsonObject, "message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The first call inflates and wires the dialog; later calls only show the same instance.
     */
    public void displayNoteDialog() {
        if (noteDialog == null) {
            View root = getLayoutInflater().inflate(R.layout.note_dialog, null);
            noteAmount = (TextView) root.findViewById(R.id.note_dialog_title);
            // The counter reads "length|10" and LengthFilter(10) caps input, so typing "abc" shows
            // "3|10" and the count never passes 10.
            noteAmount.setText("0|10");
            TextView noteSure = (TextView) root.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) root.findViewById(R.id.note_dialog_edittext);
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            noteEdittext.setFilters(filters);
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
                        noteAmount.setText(s.toString().length() + "|10");
                    }
                }
            });

            // One listener serves all six preset views. It casts the tapped view to TextView,
            // copies its text into the label chosen by clickedBeiZhuType, and closes the dialog.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    if (clickedBeiZhuType == 1) {
                        tvBeiZhu.setText(textView.getText().toString());
                    } else {
                        tvBeiZhu2.setText(textView.getText().toString());
                    }
                    noteDialog.dismiss();
                }
            };

            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty entry is refused with a toast and the dialog stays open; otherwise
                    // the text goes to the label chosen by clickedBeiZhuType.
                    if (noteEdittext.getText().toString().length() == 0) {
                        ToastUtil.show(getActivity(), "请输入备注");
                    } else {
                        if (clickedBeiZhuType == 1) {
                            tvBeiZhu.setText(noteEdittext.getText().toString());
                        } else {
                            tvBeiZhu2.setText(noteEdittext.getText().toString());
                        }
                        noteDialog.dismiss();
                    }
                }
            });

            root.findViewById(R.id.yisuipin).setOnClickListener(onClickListener);
            root.findViewById(R.id.qingsongshanglou).setOnClickListener(onClickListener);
            root.findViewById(R.id.shengxianpin).setOnClickListener(onClickListener);
            root.findViewById(R.id.tijida).setOnClickListener(onClickListener);
            root.findViewById(R.id.benrenqianshou).setOnClickListener(onClickListener);
            root.findViewById(R.id.zengpin).setOnClickListener(onClickListener);

            // The field is assigned here, before any click can arrive, so the listeners above can
            // dismiss it.
            noteDialog = new BottomSheetDialog(getActivity());
            noteDialog.setContentView(root);
        }
        noteDialog.show();
    }

    /**
     * Mirrors displayNoteDialog but always writes tvLeiXing. No LengthFilter is set here, so the
     * counter is not capped at 10.
     */
    public void displayXuQiuDialog() {
        if (xuqiuDialog == null) {
            View root = getLayoutInflater().inflate(R.layout.xuqiu_dialog, null);
            xuqiuAmount = (TextView) root.findViewById(R.id.note_dialog_title);
            xuqiuAmount.setText("0|10");
            TextView noteSure = (TextView) root.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) root.findViewById(R.id.note_dialog_edittext);
            noteEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (xuqiuAmount != null) {
                        xuqiuAmount.setText(s.toString().length() + "|10");
                    }
                }
            });

            // Shared by the six preset views tv1 to tv6, each cast to TextView.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    tvLeiXing.setText(textView.getText().toString());
                    xuqiuDialog.dismiss();
                }
            };

            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (noteEdittext.getText().toString().length() == 0) {
                        ToastUtil.show(getActivity(), "请输入备注");
                    } else {
                        tvLeiXing.setText(noteEdittext.getText().toString());
                        xuqiuDialog.dismiss();
                    }
                }
            });

            root.findViewById(R.id.tv1).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv2).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv3).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv4).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv5).setOnClickListener(onClickListener);
            root.findViewById(R.id.tv6).setOnClickListener(onClickListener);

            xuqiuDialog = new BottomSheetDialog(getActivity());
            xuqiuDialog.setContentView(root);
        }
        xuqiuDialog.show();
    }

    /**
     * Only RESULT_OK results are applied, so a cancelled sub-activity leaves the existing object
     * and labels unchanged. A parse failure also keeps the previous object.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            try {
                switch (requestCode) {
                    case 291:
                        // The returned string replaces the whole object, so keys the sub-activity
                        // omits are dropped from the next upload.
                        jsonObjectPinMing = new JSONObject(data.getStringExtra("data"));
                        tvPinMing.setText(JSONUtils.getJsonString(jsonObjectPinMing, "productName"));
                        break;
                    case 292:
                        jsonWanShanXinXi = new JSONObject(data.getStringExtra("data"));
                        // Only the two company names are shown; the other keys stay in the object
                        // for upload.
                        tvName1.setText(JSONUtils.getJsonString(jsonWanShanXinXi, "company"));
                        tvName2.setText(JSONUtils.getJsonString(jsonWanShanXinXi, "comeGoCompany"));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
