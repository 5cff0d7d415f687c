/*
 * Shows an editable list of shipment receivers held in a static MultipleShipmentsPresenter, which
 * is created in onActivityCreated and supplies both the beans list and its adapter. Row actions
 * reach the fragment in two ways: as adapter callbacks (scan, addresslist, typeClick, noteClick)
 * and as Handler messages 1 to 4. Each receiver action first stores its row bean in
 * currentMoreReceiversBean and then starts a screen for a result or opens a bottom-sheet dialog.
 * onActivityResult and the dialog listeners write the outcome into that bean, or into the static
 * jsonObjectSender, and refresh the adapter. onResume can rebuild the whole list once from
 * jsonDataFromRecord.
 */
package com.milalio.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milalio.android.Adapters.MulitplseAdapter;
import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseFragment;
import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.Presenters.MultipleShipmentsPresenter;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.EditFaJianRenView;
import com.milalio.android.Views.FaJianRenAddressView;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.ScanView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleShipmentsFragment extends BaseFragment implements MulitplseAdapter.MulitpAdapterInterface, ThingTypeAdapter.ThingTypeClickInterface {

    /**
     * Set in onCreateView and released in onDestroyView; it owns the binding of the recycler view
     * field.
     */
    Unbinder unbinder;
    @BindView(R.id.mulitshipments_recyclerview)
    RecyclerView mulitshipmentsRecyclerview;
    private TextView noteAmount;
    /**
     * The row bean most recently acted on. Every receiver result and dialog callback writes into
     * it, so a row callback or message 3 or 4 must set it before that result arrives; it is null
     * until then.
     */
    private MoreReceiversBean currentMoreReceiversBean = null;
    BottomSheetDialog noteDialog;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.multipleshipments, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Makes this fragment the adapter's row callback and hands it the fragment's handler so rows
     * can post messages 1 to 4. The recycler field is bound in onCreateView, so this must run
     * after the view exists and before onDestroyView.
     */
    public void createContentList(MulitplseAdapter adapter) {
        adapter.setMulitpAdapterInterface(this);
        adapter.handler = handler;
        mulitshipmentsRecyclerview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mulitshipmentsRecyclerview.setAdapter(adapter);
    }

    public RecyclerView getMulitshipmentsRecyclerview() {
        return mulitshipmentsRecyclerview;
    }

    /**
     * Static, so every instance shares it, and each onActivityCreated replaces it. getPresenter,
     * onResume and all callbacks reach beans and adapter through it.
     */
    public static MultipleShipmentsPresenter presenter;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter = new MultipleShipmentsPresenter(this);
    }

    Intent intent;

    TextView singleShipmentReceiverNames, singleShipmentReceiverPhoneNumbers, singleShipmentReceiverAddresss;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Code 111 is the scan result. A result_type of 1 carries the scanned number, which is
            // stored both in BaseActivity and on the pending bean; a result_type of 2 shows an
            // error toast; any other type is ignored.
            case 111:
                if (data == null) {
                    return;
                }
                Bundle bundle = data.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    BaseActivity.currentExpressNumber = result;
                    currentMoreReceiversBean.setCurrentReceiverExpressNumber(result);
                    presenter.adapter.notifyDataSetChanged();
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getContext(), "解析失败", Toast.LENGTH_LONG).show();
                }
                break;
            // Sender results (messages 1 and 2 both use request code 1) replace the static
            // jsonObjectSender with the returned JSON. If parsing fails, the old sender is kept,
            // but the list is still refreshed.
            case 1:
            case 2:
                try {
                    jsonObjectSender = new JSONObject(data.getStringExtra("data"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getPresenter().adapter.notifyDataSetChanged();
                break;
            // Codes 3 and 4 come from messages 3 and 4 (4 also from addresslist) and copy the
            // receiver name, phone, address and id into the bean chosen there.
            case 3:
            case 4:
                try {
                    JSONObject jsonObject = new JSONObject(data.getStringExtra("data"));
                    currentMoreReceiversBean.currentReceiverName = JSONUtils.getJsonString(jsonObject, "receiverName");
                    currentMoreReceiversBean.currentReceiverPhone = JSONUtils.getJsonString(jsonObject, "receiverTel");
                    currentMoreReceiversBean.currentReceiverAddress = JSONUtils.getJsonString(jsonObject, "receiverAddress");
                    currentMoreReceiversBean.currentReceiverId = JSONUtils.getJsonString(jsonObject, "id");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                presenter.adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Messages posted by adapter rows: 1 edits the current sender, 2 picks a sender from the
     * address list, 3 edits the receiver at row arg1, and 4 picks a receiver for row arg1 from the
     * address list.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Message 1 needs a network connection. If no sender has been chosen yet, the
                // editor opens with only type 1 and no prefilled fields.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    intent = new Intent(getContext(), EditFaJianRenView.class);
                    if (jsonObjectSender != null) {
                        intent.putExtra("name", JSONUtils.getJsonString(jsonObjectSender, "sendName"));
                        intent.putExtra("phone", JSONUtils.getJsonString(jsonObjectSender, "sendTel"));
                        intent.putExtra("address", JSONUtils.getJsonString(jsonObjectSender, "sendAdress"));
                        intent.putExtra("id", JSONUtils.getJsonString(jsonObjectSender, "id"));
                        intent.putExtra("defFlag", JSONUtils.getJsonInt(jsonObjectSender, "defFlag"));
                    }
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
            } else if (msg.what == 2) {
                boolean checkNeedLogin = checkNeedLogin(true);
                // The address screen opens only when checkNeedLogin(true) returns false.
                if (!checkNeedLogin) {
                    intent = new Intent(getContext(), FaJianRenAddressView.class);
                    startActivityForResult(intent, 1);
                }
            } else if (msg.what == 3) {
                // arg1 indexes presenter.beans; for example, arg1 = 2 selects the third receiver,
                // whose fields prefill the editor, and the edited values come back under code 3.
                currentMoreReceiversBean = presenter.beans.get(msg.arg1);
                intent = new Intent(getContext(), EditFaJianRenView.class);
                intent.putExtra("name", currentMoreReceiversBean.currentReceiverName);
                intent.putExtra("phone", currentMoreReceiversBean.currentReceiverPhone);
                intent.putExtra("address", currentMoreReceiversBean.currentReceiverAddress);
                intent.putExtra("id", currentMoreReceiversBean.currentReceiverId);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 3);
            } else if (msg.what == 4) {
                boolean checkNeedLogin = checkNeedLogin(true);
                if (!checkNeedLogin) {
                    // The bean is chosen only after the login check passes, so a blocked request
                    // leaves the previous pending bean in place.
                    currentMoreReceiversBean = presenter.beans.get(msg.arg1);
                    intent = new Intent(getContext(), FaJianRenAddressView.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 4);
                }
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        XL.e("MultipleShipmentsFragment onResume");
        // When jsonDataFromRecord is set, it replaces the whole receiver list, one bean per array
        // element. If an element fails to parse, the beans added so far stay but the adapter is
        // not refreshed.
        if (jsonDataFromRecord != null) {
            XL.e("jsonDataFromRecord != null :" + jsonDataFromRecord.toString());
            ArrayList<MoreReceiversBean> datas = presenter.beans;
            datas.clear();
            try {
                for (int i = 0; i < jsonDataFromRecord.length(); i++) {
                    JSONObject json = jsonDataFromRecord.getJSONObject(i);
                    MoreReceiversBean bean = new MoreReceiversBean();
                    bean.currentReceiverName = JSONUtils.getJsonString(json, "receiverName");
                    bean.currentReceiverPhone = JSONUtils.getJsonString(json, "receiverTel");
                    bean.currentReceiverAddress = JSONUtils.getJsonString(json, "receiverAddress");
                    bean.currentReceiverId = JSONUtils.getJsonString(json, "id");
                    datas.add(bean);
                }
                presenter.adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Cleared after one use, so later resumes do not rebuild the list and wipe edits made
            // since.
            jsonDataFromRecord = null;
        }
    }

    /**
     * Static, so the chosen sender is shared by every instance and outlives this fragment.
     */
    public static JSONObject jsonObjectSender;
    public JSONArray jsonDataFromRecord;

    public MultipleShipmentsPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls the recycler view field, so createContentList after this point would fail.
        unbinder.unbind();
    }

    @Override
    public void scan(TextView singleShipmentExpressNumber, MoreReceiversBean bean) {
        // The bean is remembered here because the scanned number arrives later, in
        // onActivityResult under code 111.
        currentMoreReceiversBean = bean;
        Intent intent = new Intent(getContext(), ScanView.class);
        startActivityForResult(intent, 111);
    }

    @Override
    public void addresslist(TextView singleShipmentReceiverName, TextView singleShipmentReceiverPhoneNumber, TextView singleShipmentReceiverAddress, MoreReceiversBean bean) {
        this.singleShipmentReceiverNames = singleShipmentReceiverName;
        this.singleShipmentReceiverPhoneNumbers = singleShipmentReceiverPhoneNumber;
        this.singleShipmentReceiverAddresss = singleShipmentReceiverAddress;
        currentMoreReceiversBean = bean;
        // When not logged in, the login screen is started without a result code, so nothing is
        // written into the bean on return.
        if (BaseActivity.isLogin) {
            Intent intent = new Intent(getContext(), FaJianRenAddressView.class);
            intent.putExtra("type", 2);
            startActivityForResult(intent, 4);
        } else {
            Intent intent = new Intent(getContext(), LoginView.class);
            startActivity(intent);
        }
    }

    private BottomSheetDialog dialog;

    /**
     * Builds a fresh dialog each call and keeps it in the dialog field, which click later
     * dismisses; click therefore needs this method to have run first.
     */
    public void displayThingDialog(ThingTypeAdapter adapter) {
        adapter.setThingTypeClickInterface(this);
        dialog = new BottomSheetDialog(getContext());
        View views = getLayoutInflater().inflate(R.layout.bottomsheets, null);
        RecyclerView mRecyclerView = (RecyclerView) views.findViewById(R.id.bottomsheets_recyclerview);
        mRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        mRecyclerView.setAdapter(adapter);
        dialog.setContentView(views);
        dialog.show();
    }

    @Override
    public void typeClick(TextView singleShipmentThingTypeValue, MoreReceiversBean bean) {
        presenter.createThingType();
        // The bean is set after createThingType returns, but the dialog's click callback runs only
        // on a later tap, so it still sees this bean.
        currentMoreReceiversBean = bean;
    }

    @Override
    public void noteClick(TextView singleShipmentNoteValue, MoreReceiversBean bean) {
        displayNoteDialog(singleShipmentNoteValue);
        currentMoreReceiversBean = bean;
    }

    //创建收件人信息
    public void addData() {
        // A new receiver with six empty values is appended at the end of the list and shown at
        // once.
        MoreReceiversBean bean = new MoreReceiversBean("", "", "", "", "", "");
        presenter.beans.add(bean);
        presenter.adapter.notifyDataSetChanged();
    }

    private TextView currentNoteTextView;

    /**
     * The views and listeners are built on the first call only. The listeners write into the
     * noteTextView of the latest call.
     */
    public void displayNoteDialog(final TextView noteTextView) {
        // Stored on every call because the listeners built on the first call read this field when
        // tapped, not the parameter.
        currentNoteTextView = noteTextView;
        if (noteDialog == null) {
            View views = getLayoutInflater().inflate(R.layout.note_dialog, null);
            noteAmount = (TextView) views.findViewById(R.id.note_dialog_title);
            TextView noteSure = (TextView) views.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) views.findViewById(R.id.note_dialog_edittext);
            // Preset notes: tapping one copies its label into the note, so the label text is the
            // stored note value.
            TextView yisuipin, qingsongshanglou, shengxianpin, tijida, benrenqianshou, zengpin;
            yisuipin = (TextView) views.findViewById(R.id.yisuipin);
            qingsongshanglou = (TextView) views.findViewById(R.id.qingsongshanglou);
            shengxianpin = (TextView) views.findViewById(R.id.shengxianpin);
            tijida = (TextView) views.findViewById(R.id.tijida);
            benrenqianshou = (TextView) views.findViewById(R.id.benrenqianshou);
            zengpin = (TextView) views.findViewById(R.id.zengpin);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Preset notes, like the Sure button below, set both the text view and the
                    // bean's note and refresh the list.
                    currentNoteTextView.setText(((TextView) v).getText().toString());
                    currentMoreReceiversBean.currentReceiverNote = currentNoteTextView.getText().toString();
                    noteDialog.dismiss();
                    presenter.adapter.notifyDataSetChanged();
                }
            };
            yisuipin.setOnClickListener(onClickListener);
            qingsongshanglou.setOnClickListener(onClickListener);
            shengxianpin.setOnClickListener(onClickListener);
            tijida.setOnClickListener(onClickListener);
            benrenqianshou.setOnClickListener(onClickListener);
            zengpin.setOnClickListener(onClickListener);
            // The watcher only updates the counter title; it does not limit the length of the
            // input.
            noteEdittext.addTextChangedListener(new MyTextWatcher());
            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    currentNoteTextView.setText(noteEdittext.getText().toString());
                    currentMoreReceiversBean.currentReceiverNote = currentNoteTextView.getText().toString();
                    noteDialog.dismiss();
                    presenter.adapter.notifyDataSetChanged();
                }
            });

            // The listeners above refer to noteDialog, which is assigned only here; this works
            // because they read the field when tapped, after this assignment.
            noteDialog = new BottomSheetDialog(getContext());
            noteDialog.setContentView(views);
        }
        noteDialog.show();
    }

    public class MyTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            if (noteAmount != null) {
                // Shows the current length over 20; for example, 7 typed characters show as
                // "7|20".
                noteAmount.setText(charSequence.length() + "|20");
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    }

    @Override
    public void click(String s, String id) {
        // s becomes the receiver's type and id its group id, written into the bean stored by
        // typeClick, after which the list is refreshed.
        dialog.dismiss();
        currentMoreReceiversBean.setCurrentReceiverType(s);
        currentMoreReceiversBean.currentReceiverGroupId = id;
        presenter.adapter.notifyDataSetChanged();
    }
}
