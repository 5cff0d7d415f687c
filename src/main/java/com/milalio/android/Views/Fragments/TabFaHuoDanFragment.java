/*
 * Builds a shipping form inside a fragment: a sender and a receiver held as JSON objects, plus an
 * editable list of goods rows drawn into viewContentWrap with a connecting line. Clicks open other
 * screens with startActivityForResult, and onActivityResult writes their JSON replies back into
 * jsonObjectFaHuoRen, jsonObjectShouHuoRen or one row of datas, then redraws through
 * updateFaHuoRenShouHuoren or updateItemView. onResume can refill the whole form from
 * jsonDataFromRecord, which a caller sets before the fragment resumes. btnNext validates with
 * check(), packs all state and a decimal total into one JSON object for BianJianFaHuoDanView, and
 * a successful return from that screen resets the receiver and goods.
 */
package com.milalio.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseFragment;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NumberToCN;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Utils.XPreferencesService;
import com.milalio.android.Views.BianJianFaHuoDanView;
import com.milalio.android.Views.EditFaHuoRenView;
import com.milalio.android.Views.FaHuoRenAddressView;
import com.milalio.android.Views.WuPinGuiGeView;

import java.math.BigDecimal;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ThingTypeAdapter.ThingTypeClickInterface, but its click callback below does nothing.
 */
public class TabFaHuoDanFragment extends BaseFragment implements ThingTypeAdapter.ThingTypeClickInterface {

    @BindView(R.id.rg)
    RadioGroup rg;
    Unbinder unbinder;
    @BindView(R.id.viewContentWrap)
    LinearLayout viewContentWrap;
    @BindView(R.id.viewLine)
    View viewLine;
    /**
     * Goods rows in display order; each index is both the row's position in viewContentWrap and
     * the tag on its delete and wrap views, so the list and the views must be rebuilt together
     * after any change.
     */
    private ArrayList<JSONObject> datas = new ArrayList<>();

    /**
     * Row index last opened for editing; -1 until a row is clicked, and onActivityResult checks it
     * is still inside datas before replacing that row.
     */
    private int indexClick = -1;
    @BindView(R.id.rbA4)
    RadioButton rbA4;
    @BindView(R.id.rbA5)
    RadioButton rbA5;
    @BindView(R.id.single_shipment_username)
    TextView singleShipmentUsername;
    @BindView(R.id.single_shipment_phone_number)
    TextView singleShipmentPhoneNumber;
    @BindView(R.id.single_shipment_address)
    TextView singleShipmentAddress;
    @BindView(R.id.single_shipment_sender_layout)
    RelativeLayout singleShipmentSenderLayout;
    @BindView(R.id.single_shipment_sender_list_textview)
    TextView singleShipmentSenderListTextview;
    @BindView(R.id.single_shipment_receiver_name)
    TextView singleShipmentReceiverName;
    @BindView(R.id.single_shipment_receiver_phone_number)
    TextView singleShipmentReceiverPhoneNumber;
    @BindView(R.id.single_shipment_receiver_address)
    TextView singleShipmentReceiverAddress;
    @BindView(R.id.single_shipment_reciver_layout)
    RelativeLayout singleShipmentReciverLayout;
    @BindView(R.id.single_shipment_reciver_list_textview)
    TextView singleShipmentReciverListTextview;
    @BindView(R.id.single_shipment_have_sender)
    LinearLayout singleShipmentHaveSender;

    /**
     * Set by a caller before onResume to prefill the form from a saved record; onResume consumes
     * it once and sets it back to null.
     */
    public JSONObject jsonDataFromRecord;
    private JSONObject jsonObjectShouHuoRen;
    private JSONObject jsonObjectFaHuoRen;
    /**
     * Holds only operator, salesman, delivery and deliveryTime from a loaded record; btnNext
     * copies them into the next submission and then clears this, so only the first submit after a
     * load carries them.
     */
    public JSONObject jsonObjectBianJiFaHuoDan;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_fa_huo_dan_fragment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Two calls start the form with two empty goods rows, each call subject to addData's A4/A5
        // row limit.
        addData();
        addData();
        // The default sender is a JSON string kept in preferences; if it does not parse, the
        // exception is printed, jsonObjectFaHuoRen stays null and the labels are not filled here.
        String fahuoren = XPreferencesService.getInstance(getContext()).getString("default_fahuoren", "");
        try {
            jsonObjectFaHuoRen = new JSONObject(fahuoren);
            updateFaHuoRenShouHuoren();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Rebuilds every goods row view from datas, so row tags always match the current indexes; call
     * it after each change to datas.
     */
    private void updateItemView() {
        viewContentWrap.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            JSONObject jsonObject = datas.get(i);

            View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.tab_fa_huo_dan_item, null);
            TextView tvName = (TextView) inflate.findViewById(R.id.tvName);
            TextView tvDesc = (TextView) inflate.findViewById(R.id.tvDesc);
            tvName.setText(JSONUtils.getJsonString(jsonObject, "goodsName"));
            tvDesc.setText(JSONUtils.getJsonString(jsonObject, "goodsCode"));

            // The first row gets the start dot and never shows a delete button, so at least one
            // row survives deletion; the last row gets the end dot, any other the center dot, and
            // a single row counts as first.
            if (i == 0) {
                ((ImageView) inflate.findViewById(R.id.ivDot)).setImageResource(R.drawable.dot_tab_fa_huo_item_start);
                inflate.findViewById(R.id.ibDelete).setVisibility(View.GONE);
            } else if (i == datas.size() - 1) {
                ((ImageView) inflate.findViewById(R.id.ivDot)).setImageResource(R.drawable.dot_tab_fa_huo_item_end);
            } else {
                ((ImageView) inflate.findViewById(R.id.ivDot)).setImageResource(R.drawable.dot_tab_fa_huo_item_center);
            }
            if (i > 0) {
                inflate.findViewById(R.id.ibDelete).setVisibility(View.VISIBLE);
            }
            inflate.findViewById(R.id.ibDelete).setTag(i);
            inflate.findViewById(R.id.ibDelete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing by the tag index and then redrawing re-tags the remaining rows;
                    // without the rebuild, later tags would point past the shifted entries.
                    datas.remove(((Integer) v.getTag()).intValue());
                    TabFaHuoDanFragment.this.updateItemView();
                }
            });
            inflate.findViewById(R.id.viewWrap).setTag(i);
            inflate.findViewById(R.id.viewWrap).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Remembers the row so the request-code 1 result can replace it; the row's
                    // JSON goes to WuPinGuiGeView as a string.
                    indexClick = (Integer) v.getTag();
                    Intent intent = new Intent(getActivity(), WuPinGuiGeView.class);
                    intent.putExtra("data", datas.get(indexClick).toString());
                    startActivityForResult(intent, 1);
                }
            });
            viewContentWrap.addView(inflate);
        }
        int lineHeightPx = 0;
        if (datas.size() > 1) {
            //连接线长度:每条货品 60dp,从第一条到最后一条
            lineHeightPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    60,
                    getResources().getDisplayMetrics());
            // The line spans the gaps between rows: at density 2.0, 60dp is 120px, so three rows
            // give 120 × 2 = 240px, while zero or one row leaves the height at 0.
            lineHeightPx = lineHeightPx * (datas.size() - 1);
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewLine.getLayoutParams();
        // The cast truncates the float result, e.g. 24.5dp at density 1.5 is 36.75px, stored as
        // 36.
        layoutParams.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                24.5f,
                getResources().getDisplayMetrics());
        layoutParams.height = lineHeightPx;
        viewLine.setLayoutParams(layoutParams);
    }

    /**
     * Appends one empty row unless the checked paper size is full: A4 allows 35 rows and A5 12, so
     * with 12 rows on A5 a toast is shown and nothing is added; with neither button checked there
     * is no limit.
     */
    public void addData() {
        if (rbA4.isChecked()) {
            if (datas.size() >= 35) {
                ToastUtil.show(getContext(), "A4格式发货单货品信息不超过35条");
                return;
            }
        } else if (rbA5.isChecked()) {
            if (datas.size() >= 12) {
                ToastUtil.show(getContext(), "A5格式发货单货品信息不超过12条");
                return;
            }
        }
        JSONObject jsonObject = new JSONObject();
        datas.add(jsonObject);
        updateItemView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onResume() {
        super.onResume();
        //发货记录点击过来的,要初始化
        if (jsonDataFromRecord != null) {
            XL.e("根据历史记录数据来初始化界面");

            //发货类型
            String invoiceType = JSONUtils.getJsonString(jsonDataFromRecord, "invoiceType");
            int checkId = R.id.rbA5;
            // Any invoiceType other than "A4", including a missing one, selects A5.
            if ("A4".equals(invoiceType)) {
                checkId = R.id.rbA4;
            } else {
                checkId = R.id.rbA5;
            }
            rg.check(checkId);

            //发货人收货人
            jsonObjectFaHuoRen = JSONUtils.getJsonObject(jsonDataFromRecord, "invoiceSender");
            jsonObjectShouHuoRen = JSONUtils.getJsonObject(jsonDataFromRecord, "invoiceReceiver");
            updateFaHuoRenShouHuoren();

            //货品信息
            datas.clear();
            // Old rows are dropped first; entries that are not JSON objects are printed and
            // skipped, so the row count can be below the array length, and it can exceed the A4/A5
            // limit because addData is bypassed.
            JSONArray jsonArray = JSONUtils.getJsonArray(jsonDataFromRecord, "invoiceGoods");
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject invoiceParams = jsonArray.getJSONObject(i);
                    datas.add(invoiceParams);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            updateItemView();

            //编辑发货单专用的字段
            try {
                // This org.json constructor copies only those listed names that exist in the
                // record.
                jsonObjectBianJiFaHuoDan = new JSONObject(jsonDataFromRecord, new String[]{"operator", "salesman", "delivery", "deliveryTime"});
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Clearing the record keeps later resumes, such as returning from a child screen, from
            // overwriting edits with the saved data.
            jsonDataFromRecord = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void click(String value, String id) {

    }

    /**
     * Shared by every branch of onViewClicked; each branch replaces it before starting its screen.
     */
    Intent intent = null;

    @OnClick({R.id.single_shipment_sender_layout,
            R.id.single_shipment_sender_list_textview,
            R.id.single_shipment_reciver_layout,
            R.id.single_shipment_reciver_list_textview,
            R.id.btnNext})
    public void onViewClicked(View view) {

        // Only the two list pickers need a login: when checkNeedLogin(true) returns true the click
        // is dropped, while the edit layouts and btnNext skip this check.
        if ((view.getId() == R.id.single_shipment_sender_list_textview || view.getId() == R.id.single_shipment_reciver_list_textview) && checkNeedLogin(true)) {
            return;
        }

        switch (view.getId()) {
            case R.id.single_shipment_sender_layout://发件人
                // Sender picking, by edit screen or by list, uses request code 100 and type 1, so
                // onActivityResult treats both replies alike; receiver picking uses 101 and type
                // 2.
                intent = new Intent(getActivity(), EditFaHuoRenView.class);
                intent.putExtra("type", 1);
                if (jsonObjectFaHuoRen != null) {
                    intent.putExtra("data", jsonObjectFaHuoRen.toString());
                }
                startActivityForResult(intent, 100);
                break;
            case R.id.single_shipment_sender_list_textview://发件人
                intent = new Intent(getActivity(), FaHuoRenAddressView.class);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 100);

                break;
            case R.id.single_shipment_reciver_layout://收货人
                intent = new Intent(getActivity(), EditFaHuoRenView.class);
                intent.putExtra("type", 2);
                if (jsonObjectShouHuoRen != null) {
                    intent.putExtra("data", jsonObjectShouHuoRen.toString());
                }
                startActivityForResult(intent, 101);
                break;
            case R.id.single_shipment_reciver_list_textview://收货人
                intent = new Intent(getActivity(), FaHuoRenAddressView.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 101);
                break;

            case R.id.btnNext:
                String check = check();
                if (check.length() > 0) {
                    ToastUtil.show(getActivity(), check);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Starts from a copy of the saved edit fields, parsed from their string so later
                // puts do not change the stored object, then clears the stored fields for the next
                // submission.
                if (jsonObjectBianJiFaHuoDan != null) {
                    try {
                        jsonObject = new JSONObject(jsonObjectBianJiFaHuoDan.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonObjectBianJiFaHuoDan = null;
                }

                try {
                    jsonObject.put("invoiceType", rbA4.isChecked() ? "A4" : "A5");
                    BigDecimal smallTotal = BigDecimal.ZERO;// 小写总金额
                    JSONArray jsonArray = new JSONArray();
                    for (int i = 0; i < datas.size(); i++) {
                        String goodsName = JSONUtils.getJsonString(datas.get(i), "goodsName");
                        // Rows without a goodsName are left out of both invoiceGoods and the
                        // total, so blank trailing rows are not sent.
                        if (goodsName.length() == 0) {
                            continue;
                        }
                        jsonArray.put(datas.get(i));
                        // Each goodsAmount double goes through BigDecimal.valueOf, which uses its
                        // shortest decimal string, so 0.1 adds as exactly 0.1.
                        smallTotal = smallTotal.add(BigDecimal.valueOf(JSONUtils.getJsonDouble(datas.get(i), "goodsAmount")));
                    }
                    jsonObject.put("invoiceGoods", jsonArray);
                    jsonObject.put("invoiceReceiver", this.jsonObjectShouHuoRen);
                    jsonObject.put("invoiceSender", this.jsonObjectFaHuoRen);
                    // Sent as the exact decimal sum, e.g. 12.5 + 7.5 gives "20.0".
                    jsonObject.put("smallTotal", smallTotal.toPlainString());
                    jsonObject.put("bigTotal", NumberToCN.number2CNMontrayUnit(smallTotal));

                } catch (Exception e) {
                    // Any exception is printed, and the next screen still opens with the fields
                    // put before the failure.
                    e.printStackTrace();
                }
                intent = new Intent(getActivity(), BianJianFaHuoDanView.class);
                intent.putExtra("data", jsonObject.toString());
                // Request code 257 is the one whose successful result resets the form in
                // onActivityResult.
                startActivityForResult(intent, 257);

                break;
        }
    }

    /**
     * Returns the first problem as a message, or an empty string when the form can be sent; the
     * order is missing sender, missing receiver, no rows, too many rows for the paper size, then
     * an empty goodsName in row 0.
     */
    private String check() {
        String res = "";
        if (jsonObjectFaHuoRen == null) {
            res = "请先选择发货人";
        } else if (jsonObjectShouHuoRen == null) {
            res = "请先选择收货人";
        } else if (datas.size() == 0) {
            res = "请先添加货品信息";
        } else {
            if (rbA4.isChecked()) {
                // Uses > where addData uses >=, so exactly 35 or 12 rows pass; the check matters
                // for rows loaded from a record, which skip addData.
                if (datas.size() > 35) {
                    return "A4格式发货单货品信息不超过35条";
                }
            } else if (rbA5.isChecked()) {
                if (datas.size() > 12) {
                    return "A5格式发货单货品信息不超过12条";
                }
            }
            //第一条货品信息不能为空
            String goodsName = JSONUtils.getJsonString(datas.get(0), "goodsName");
            if (goodsName.length() == 0) {
                res = "第一条货品信息为空";
            }
        }
        return res;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled screens change nothing.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    try {
                        JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                        // Replaces the edited row in place, keeping its position; an out-of-range
                        // index, for example after rows were deleted, leaves datas unchanged but
                        // still redraws.
                        if (indexClick >= 0 && indexClick < datas.size()) {
                            datas.remove(indexClick);
                            datas.add(indexClick, jsonObject);
                        }
                        updateItemView();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100:////发件人
                    try {
                        // The reply's data extra is parsed; on a parse failure the previous sender
                        // is kept.
                        jsonObjectFaHuoRen = new JSONObject(data.getStringExtra("data"));
                        updateFaHuoRenShouHuoren();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 101://收货人
                    try {
                        jsonObjectShouHuoRen = new JSONObject(data.getStringExtra("data"));
                        updateFaHuoRenShouHuoren();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 257:  //  BianJianFaHuoDanView
                    // After a submission the sender stays, the receiver is cleared and the goods
                    // return to two empty rows, the same start as onCreateView; adding directly
                    // skips addData's limit check and redraws only once.
                    jsonObjectShouHuoRen = null;
                    updateFaHuoRenShouHuoren();
                    datas.clear();
                    datas.add(new JSONObject());
                    datas.add(new JSONObject());
                    updateItemView();
                    break;
            }
        }
    }

    /**
     * Copies the sender's senderName, senderTel and senderAddress and the receiver's receiverName,
     * receiverTel and receiverAddress into the six labels; called after either object changes.
     */
    private void updateFaHuoRenShouHuoren() {
        this.singleShipmentUsername.setText(JSONUtils.getJsonString(jsonObjectFaHuoRen, "senderName"));
        this.singleShipmentPhoneNumber.setText(JSONUtils.getJsonString(jsonObjectFaHuoRen, "senderTel"));
        this.singleShipmentAddress.setText(JSONUtils.getJsonString(jsonObjectFaHuoRen, "senderAddress"));

        this.singleShipmentReceiverName.setText(JSONUtils.getJsonString(jsonObjectShouHuoRen, "receiverName"));
        this.singleShipmentReceiverPhoneNumber.setText(JSONUtils.getJsonString(jsonObjectShouHuoRen, "receiverTel"));
        this.singleShipmentReceiverAddress.setText(JSONUtils.getJsonString(jsonObjectShouHuoRen, "receiverAddress"));
    }

}
