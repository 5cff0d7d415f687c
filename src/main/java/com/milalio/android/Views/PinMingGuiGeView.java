/*
 * A form activity with nine EditText fields and one note TextView. If it starts with a "data" JSON
 * string, onCreate fills each field from a fixed key. Save writes the trimmed texts back under the
 * same keys and returns them as a RESULT_OK result in the "data" extra. The note can be set from a
 * bottom sheet, either as free text of up to 10 characters or by tapping a preset entry. The
 * dialog is built on first use and kept for later calls.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PinMingGuiGeView extends BaseActivity {
    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etGuiGe)
    EditText etGuiGe;
    @BindView(R.id.etSunHao)
    EditText etSunHao;
    @BindView(R.id.etPiZhong)
    EditText etPiZhong;
    @BindView(R.id.etMaoZhong)
    EditText etMaoZhong;
    @BindView(R.id.etJingZhong)
    EditText etJingZhong;
    @BindView(R.id.etKouZhong)
    EditText etKouZhong;
    @BindView(R.id.etYuanFaJingZhong)
    EditText etYuanFaJingZhong;
    @BindView(R.id.etJieSuanDunWei)
    EditText etJieSuanDunWei;
    @BindView(R.id.etBeiZhu)
    TextView etBeiZhu;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pin_ming_gui_ge);
        ButterKnife.bind(this);
        // Without the extra, the fields keep whatever the layout gives them.
        if(getIntent().hasExtra("data")){
            try {
                // If the string does not parse, the constructor throws before any setText runs,
                // the exception is logged, and no field is filled.
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
                etName.setText(JSONUtils.getJsonString(jsonObject, "productName"));
                etGuiGe.setText(JSONUtils.getJsonString(jsonObject,"spec"));
                etSunHao.setText(JSONUtils.getJsonString(jsonObject,"loss"));
                etPiZhong.setText(JSONUtils.getJsonString(jsonObject,"tare"));
                etMaoZhong.setText(JSONUtils.getJsonString(jsonObject,"gross"));
                etJingZhong.setText(JSONUtils.getJsonString(jsonObject,"net"));
                // The save branch writes the same key, so the two places must change together for
                // the round trip to keep this field.
                etKouZhong.setText(JSONUtils.getJsonString(jsonObject,"disgount"));
                etYuanFaJingZhong.setText(JSONUtils.getJsonString(jsonObject,"originalWeight"));
                etJieSuanDunWei.setText(JSONUtils.getJsonString(jsonObject,"settlementTon"));
                etBeiZhu.setText(JSONUtils.getJsonString(jsonObject,"notes"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @OnClick({R.id.common_toolbar_back, R.id.tvSave, R.id.viewNote})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.tvSave:
                // Values are trimmed strings, so "  12 " is returned as "12". Fields left empty
                // are returned as empty strings, not left out.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("productName",etName.getText().toString().trim());
                    jsonObject.put("spec",etGuiGe.getText().toString().trim());
                    jsonObject.put("loss",etSunHao.getText().toString().trim());
                    jsonObject.put("tare",etPiZhong.getText().toString().trim());
                    jsonObject.put("gross",etMaoZhong.getText().toString().trim());
                    jsonObject.put("net",etJingZhong.getText().toString().trim());
                    jsonObject.put("disgount",etKouZhong.getText().toString().trim());
                    jsonObject.put("originalWeight",etYuanFaJingZhong.getText().toString().trim());
                    jsonObject.put("settlementTon",etJieSuanDunWei.getText().toString().trim());
                    jsonObject.put("notes",etBeiZhu.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent data = new Intent();
                data.putExtra("data", jsonObject.toString());
                // The caller reads the JSON from the "data" extra of this result; the activity
                // closes right after.
                setResult(RESULT_OK, data);
                finish();
                break;
            case R.id.viewNote:
                displayNoteDialog();
                break;
        }
    }

    /**
     * noteAmount is the character counter in the dialog, and noteDialog is built once and reused.
     */
    TextView noteAmount;
    BottomSheetDialog noteDialog;
    /**
     * On first call it inflates the sheet, wires the counter, the confirm button and the six
     * presets, then creates the dialog. Later calls only show it again, so typed text stays
     * between openings.
     */
    public void displayNoteDialog() {
        if (null == noteDialog) {
            View views = getLayoutInflater().inflate(R.layout.note_dialog, null);
            noteAmount = (TextView) views.findViewById(R.id.note_dialog_title);
            // Counter format is "typed|limit", starting at zero.
            noteAmount.setText("0|10");
            TextView noteSure = (TextView) views.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) views.findViewById(R.id.note_dialog_edittext);
            // The length filter caps input at 10 characters, so the counter never goes past
            // "10|10".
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
                        // Updated after each edit, e.g. typing "abc" shows "3|10".
                        noteAmount.setText(s.toString().length() + "|10");
                    }
                }
            });
            // Shared by the six preset views. It casts the clicked view to TextView and copies its
            // text into the note, so each preset ID must be a TextView in the layout.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView textView = (TextView) v;
                    etBeiZhu.setText(textView.getText().toString());
                    noteDialog.dismiss();
                }
            };
            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input is refused with a toast and the dialog stays open. Text is not
                    // trimmed, so spaces alone are accepted.
                    if (noteEdittext.getText().toString().length() == 0) {
                        ToastUtil.show(PinMingGuiGeView.this, "请输入备注");
                    } else {
                        etBeiZhu.setText(noteEdittext.getText().toString());
                        noteDialog.dismiss();
                    }
                }
            });
            views.findViewById(R.id.yisuipin).setOnClickListener(onClickListener);
            views.findViewById(R.id.qingsongshanglou).setOnClickListener(onClickListener);
            views.findViewById(R.id.shengxianpin).setOnClickListener(onClickListener);
            views.findViewById(R.id.tijida).setOnClickListener(onClickListener);
            views.findViewById(R.id.benrenqianshou).setOnClickListener(onClickListener);
            views.findViewById(R.id.zengpin).setOnClickListener(onClickListener);
            // Created only after every listener is wired, and kept in the field so the same views
            // and typed text return on the next call.
            noteDialog = new BottomSheetDialog(this);
            noteDialog.setContentView(views);
        }
        noteDialog.show();
    }

    private boolean checkInput() {
        return true;
    }
}
