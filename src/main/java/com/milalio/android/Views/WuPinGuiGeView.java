/*
 * Activity that edits one goods line. When started with a "data" extra holding a JSON string it
 * fills the form from that object. The user can scan a code through ScanView, whose result fills
 * the code field, or pick or type a remark in a bottom sheet. On save it checks the price text,
 * parses price, count and discount, and computes the amount as price × count × discount/100. It
 * then returns all fields as a JSON string in the "data" result extra. Keys are the same in and
 * out; goodsAmount is only written out, and goodsDiscount loses its "%" on load and gets it back
 * on save.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;

import org.json.JSONException;
import org.json.JSONObject;

public class WuPinGuiGeView extends BaseActivity {

    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.tvSave)
    TextView tvSave;
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etPiHao)
    EditText etPiHao;
    @BindView(R.id.ivScan)
    ImageView ivScan;
    @BindView(R.id.etGuiGe)
    EditText etGuiGe;
    @BindView(R.id.etShuLiang)
    EditText etShuLiang;
    @BindView(R.id.etDanWei)
    EditText etDanWei;
    @BindView(R.id.etDanJia)
    EditText etDanJia;
    @BindView(R.id.etZheKou)
    EditText etZheKou;
    @BindView(R.id.etBeiZhu)
    TextView etBeiZhu;

    /**
     * Built on the first displayNoteDialog call and reused afterwards, so text typed into it stays
     * between openings; noteAmount is the typed-length counter label inside it.
     */
    BottomSheetDialog noteDialog;
    TextView noteAmount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wu_pin_gui_ge);
        // Must follow setContentView, because the binding looks each view up in the inflated
        // layout and throws if a required id is absent.
        ButterKnife.bind(this);
        if (getIntent().hasExtra("data")) {
            try {
                JSONObject object = new JSONObject(getIntent().getStringExtra("data"));
                etPiHao.setText(JSONUtils.getJsonString(object,"goodsCode"));
                etShuLiang.setText(JSONUtils.getJsonString(object,"goodsCount"));
                // The stored discount carries a trailing "%", for example "85%", which becomes
                // "85" here so the field holds a bare number; save appends the sign again.
                String zk = JSONUtils.getJsonString(object,"goodsDiscount").replace("%","");
                etZheKou.setText(zk);
                etName.setText(JSONUtils.getJsonString(object,"goodsName"));
                etDanJia.setText(JSONUtils.getJsonString(object,"goodsPrice"));
                etBeiZhu.setText(JSONUtils.getJsonString(object,"goodsRemark"));
                etGuiGe.setText(JSONUtils.getJsonString(object,"goodsSpe"));
                etDanWei.setText(JSONUtils.getJsonString(object,"goodsUnit"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.common_toolbar_back, R.id.ivScan, R.id.tvSave, R.id.viewNote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.viewNote:
                displayNoteDialog();
                break;
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.ivScan:
                Intent it = new Intent(this, ScanView.class);
                // The scan result comes back through onActivityResult, which writes it into the
                // code field.
                startActivityForResult(it,111);
                break;
            case R.id.tvSave:
                // An empty string means the price text passed the format checks; otherwise the
                // message is shown and nothing is saved.
                String danjia = jiaoYanDanJia();
                if (danjia.length() >0) {
                    ToastUtil.show(getContext(),danjia);
                    return;
                }

                String danjiaStr = etDanJia.getText().toString().trim();
                String shulinStr = etShuLiang.getText().toString().trim();
                String zhekouStr = etZheKou.getText().toString().trim();
                // These defaults stay in place when parsing fails, so an empty or non-numeric
                // price or count counts as 0 rather than stopping the save.
                double danjiD = 0;
                int shuliangI = 0;
                double zhekouD = 0;
                // Only a non-empty discount field scales the amount; leaving it empty means full
                // price and no "%" in the result.
                boolean isZhekou = etZheKou.getText().toString().trim().length() > 0 ? true : false;
                try {
                    danjiD = Double.parseDouble(danjiaStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    shuliangI = Integer.parseInt(shulinStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    zhekouD = Double.parseDouble(zhekouStr);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a negative count is rejected here; a count of 0 is accepted and gives an
                // amount of 0.
                if (shuliangI < 0) {
                    ToastUtil.show(this,"数量输入有误");
                    return;
                }
                if (zhekouD > 100) {
                    ToastUtil.show(this,"折扣不能大于100");
                    return;
                }
                if (zhekouD < 0) {
                    ToastUtil.show(this,"折扣不能小于0");
                    return;
                }
                // Example: price 12.5 and count 4 give 50; with discount 80 this becomes 50 × 0.8
                // = 40, written as "40.00".
                double goodsAmount = danjiD * shuliangI;
                if (isZhekou) {
                    goodsAmount = goodsAmount * (zhekouD/100);
                }
                JSONObject obj = new JSONObject();
                try {
                    // The amount is rounded to two decimals and stored as a string, while the
                    // other values are the raw trimmed field texts.
                    obj.put("goodsAmount",String.format("%.2f", goodsAmount));
                    obj.put("goodsCode",etPiHao.getText().toString().trim());
                    obj.put("goodsCount",etShuLiang.getText().toString().trim());
                    // Appends the "%" that onCreate strips, keeping the stored format stable
                    // across edits.
                    obj.put("goodsDiscount",etZheKou.getText().toString().trim() + (isZhekou?"%":""));
                    obj.put("goodsName",etName.getText().toString().trim());
                    obj.put("goodsPrice",etDanJia.getText().toString().trim());
                    obj.put("goodsRemark",etBeiZhu.getText().toString().trim());
                    obj.put("goodsSpe",etGuiGe.getText().toString().trim());
                    obj.put("goodsUnit",etDanWei.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The caller reads the JSON from the "data" extra; the back button finishes
                // without calling setResult, so no data goes back that way.
                Intent intent = new Intent();
                intent.putExtra("data",obj.toString());
                setResult(RESULT_OK,intent);
                finish();
                break;
        }
    }



    private boolean checkInput() {

        return true;
    }

    /**
     * 价格校验
     * @return
     */
    private String jiaoYanDanJia() {

        // Returns "" when the price text is acceptable, otherwise the first matching message.
        // Order of checks: a dot in first place; more than two digits after the last dot, which
        // returns at once; more than one dot; a minus sign anywhere but the first place. Examples:
        // "1.234" fails on decimals, "1.2.3" on the dot count, "5-" on the sign, while "-5" and ""
        // pass.
        String str = etDanJia.getText().toString();
        String result = "";
        //是否第一个就是小数点
        if(str.indexOf(".") == 0){
            //给予提示
            result = "小数点不能填在第一个";
        }else{
            int themark = str.lastIndexOf(".");   //点的索引
            if(themark >= 0){
                String decimals = str.substring(themark+1);
                if(decimals.length()>2){
                    result = "小数点后不能超过两位";
                    return result;
                }
            }
            // 是否有两个小数点
            if(str.indexOf(".") != str.lastIndexOf(".")) {
                result = "只能填一个小数点";
            }else if (str.lastIndexOf("-")>0) {
                result = "负号只能在第一个";


            }else{
                result = "";
            }
        }
        return result;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // With no "result_type" extra the default 2 is used, so only type 1 writes the scanned
            // string into the code field.
            switch (data.getIntExtra("result_type", 2)) {
                case 1:
                    String text = data.getStringExtra("result_string");
                    etPiHao.setText(text);
                    break;
            }
        }
    }

    /**
     * Price-field watcher whose only check is in onTextChanged: it looks for a second decimal
     * point in the new text.
     */
    private class DanJiaTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            XL.e("onTextChanged:");
            XL.e("s:" + s);
            XL.e("editText.getText():" + etDanJia.getText().toString());
            XL.e("start:" + start);
            XL.e("before:" + before);
            XL.e("count:" + count);
            XL.e("onTextChanged:");
            EditText editText = etDanJia;
            String inputText = s.toString();
            String oriText = editText.getText().toString();
            int len = inputText.length();
            int index = -1;
            if (inputText.contains(".")) {
                index = inputText.indexOf(".");
            }
            if (len > 0) {
                if (index >=0) {
                    // index holds the first dot, so it differs from the last dot only when there
                    // are two or more; the field text is then set again and the method returns.
                    if (index != inputText.lastIndexOf(".")) {//检测到有两个小数点
                        editText.setText(oriText);
                        return;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * All three callbacks are empty, so attaching this watcher has no effect.
     */
    private class ZheKouTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Builds the remark sheet once, wiring a free-text box with a length counter, a confirm button
     * and six preset tags, then shows it on every call.
     */
    public void displayNoteDialog() {
        if (noteDialog == null) {
            View view = getLayoutInflater().inflate(R.layout.note_dialog,null);
            noteAmount = view.findViewById(R.id.note_dialog_title);
            // Set by hand because afterTextChanged only runs once the text changes.
            noteAmount.setText("0|10");
            TextView sure = (TextView) view.findViewById(R.id.note_dialog_sure);
            EditText editText = view.findViewById(R.id.note_dialog_edittext);
            // The limit of 10 matches the "|10" in the counter; change both together.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
            editText.addTextChangedListener(new TextWatcher() {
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
            // Shared by the preset tag views: the tapped view's own text becomes the remark, so
            // each view registered below must be a TextView or the cast fails.
            View.OnClickListener tagListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    etBeiZhu.setText(textView.getText().toString());
                    noteDialog.dismiss();
                }
            };
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is refused with a message and the sheet stays open.
                    if (editText.getText().toString().length() == 0) {
                        ToastUtil.show(WuPinGuiGeView.this,"请输入备注");
                    } else {
                        etBeiZhu.setText(editText.getText().toString());
                        noteDialog.dismiss();
                    }
                }
            });
            view.findViewById(R.id.yisuipin).setOnClickListener(tagListener);
            view.findViewById(R.id.qingsongshanglou).setOnClickListener(tagListener);
            view.findViewById(R.id.shengxianpin).setOnClickListener(tagListener);
            view.findViewById(R.id.tijida).setOnClickListener(tagListener);
            view.findViewById(R.id.benrenqianshou).setOnClickListener(tagListener);
            view.findViewById(R.id.zengpin).setOnClickListener(tagListener);
            // Created after the listeners, which read the noteDialog field only when clicked, and
            // by then it is set because show comes later.
            noteDialog = new BottomSheetDialog(this);
            noteDialog.setContentView(view);
        }
        noteDialog.show();
    }

}
