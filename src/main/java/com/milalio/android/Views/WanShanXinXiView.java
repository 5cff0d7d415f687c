/*
 * Edits six text fields and returns them as a JSON string. onCreate first fills etName and
 * etChePai from saved preferences, then overrides them and fills the other fields from a JSON
 * string passed in the "data" extra. Tapping save packs the trimmed fields into a new JSON object
 * under the same keys and saves etName and etChePai back to preferences for next time. It then
 * returns the JSON as the "data" extra with RESULT_OK, while the back arrow finishes without
 * setting a result.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.XPreferencesService;

import org.json.JSONException;
import org.json.JSONObject;

public class WanShanXinXiView extends BaseActivity {

    @BindView(R.id.etName)
    EditText etName;
    @BindView(R.id.etName1)
    EditText etName1;
    @BindView(R.id.etNO)
    EditText etNO;
    @BindView(R.id.etChePai)
    EditText etChePai;
    @BindView(R.id.etMaoSiBangYuan)
    EditText etMaoSiBangYuan;
    @BindView(R.id.etPiSiBangYuan)
    EditText etPiSiBangYuan;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.wan_shan_xin_xi);
        ButterKnife.bind(this);
        // Saved values act as defaults, so the form starts with the last values stored under
        // guobang_company and guobang_vehigleNo.
        etName.setText(XPreferencesService.getInstance(getContext()).getString("guobang_company", ""));
        etChePai.setText(XPreferencesService.getInstance(getContext()).getString("guobang_vehigleNo", ""));
        if(getIntent().hasExtra("data")) {
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra("data"));
                String company = JSONUtils.getJsonString(jsonObject,"company");
                // An empty company in the passed JSON does not overwrite the saved default, and
                // vehigleNo is handled the same way. etName1, etNO and the two member fields are
                // set as given, even when empty.
                if (company.length() > 0) {
                    etName.setText(company);
                }
                etName1.setText(JSONUtils.getJsonString(jsonObject,"comeGoCompany"));
                etNO.setText(JSONUtils.getJsonString(jsonObject,"serialNo"));
                String vehigleNo = JSONUtils.getJsonString(jsonObject,"vehigleNo");
                if (vehigleNo.length() > 0) {
                    etChePai.setText(vehigleNo);
                }
                etMaoSiBangYuan.setText(JSONUtils.getJsonString(jsonObject,"grossMember"));
                etPiSiBangYuan.setText(JSONUtils.getJsonString(jsonObject,"tareMember"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    @OnClick({R.id.common_toolbar_back, R.id.tvSave})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.tvSave:
                {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("company", etName.getText().toString().trim());
                        jsonObject.put("comeGoCompany", etName1.getText().toString().trim());
                        jsonObject.put("serialNo", etNO.getText().toString().trim());
                        jsonObject.put("vehigleNo", etChePai.getText().toString().trim());
                        jsonObject.put("grossMember", etMaoSiBangYuan.getText().toString().trim());
                        jsonObject.put("tareMember", etPiSiBangYuan.getText().toString().trim());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each value is committed in its own edit. These lines run even if building
                    // the JSON above threw, because that exception is caught.
                    XPreferencesService.getInstance(getContext()).edit().putString("guobang_company", etName.getText().toString().trim()).commit();
                    XPreferencesService.getInstance(getContext()).edit().putString("guobang_vehigleNo", etChePai.getText().toString().trim()).commit();
                    Intent data = new Intent();
                    // The keys match those read in onCreate, so a caller can pass this result back
                    // in as the "data" extra to edit it again.
                    data.putExtra("data", jsonObject.toString());
                    setResult(RESULT_OK, data);
                    finish();
                }
                break;
        }
    }


    private boolean checkInput() {
        return  true;
    }
}
