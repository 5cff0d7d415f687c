/*
 * Runs the single-shipment form: it lets the user pick or edit a sender and a receiver, scan or
 * type an express number, choose an item type and write a note. Clicks on the bound views go to
 * onViewClicked, which opens other screens with fixed request codes, and onActivityResult reads
 * their replies back by the same codes. Sender and receiver are kept as JSON objects in static
 * fields, so every instance shares them and they outlive this fragment. The item-type and note
 * choices come from bottom-sheet dialogs and are shown in the form's text views. The presenter is
 * given this fragment and reads the form through the public getters.
 */
package com.milalio.android.Views.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.milalio.android.Adapters.ThingTypeAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.BaseFragment;
import com.milalio.android.Presenters.SingleShipmentPresenter;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.milalio.android.Utils.ToastUtil;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.EditFaJianRenView;
import com.milalio.android.Views.FaJianRenAddressView;
import com.milalio.android.Views.LoginView;
import com.milalio.android.Views.ScanView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ThingTypeClickInterface so the item-type adapter can report a tapped item back
 * through click().
 */
public class SingleShipmentFragment extends BaseFragment implements ThingTypeAdapter.ThingTypeClickInterface {
    /**
     * Set in onCreateView and used in onDestroyView; unbinding sets every bound view field to
     * null, so code that can run after that has to null-check them.
     */
    Unbinder unbinder;
    @BindView(R.id.single_shipment_sender_layout)
    RelativeLayout singleShipmentSenderLayout;
    @BindView(R.id.single_shipment_sender_list_textview)
    TextView singleShipmentSenderListTextview;
    @BindView(R.id.single_shipment_reciver_layout)
    RelativeLayout singleShipmentReciverLayout;
    @BindView(R.id.single_shipment_reciver_list_textview)
    TextView singleShipmentReciverListTextview;
    @BindView(R.id.single_shipment_have_sender)
    LinearLayout singleShipmentHaveSender;
    @BindView(R.id.single_shipment_scan_button)
    ImageView singleShipmentScanButton;
    @BindView(R.id.single_shipment_express_number)
    EditText singleShipmentExpressNumber;
    @BindView(R.id.single_shipment_thing_type_button)
    RelativeLayout singleShipmentThingTypeButton;
    @BindView(R.id.single_shipment_thing_type_value)
    TextView singleShipmentThingTypeValue;
    @BindView(R.id.single_shipment_thing_note_button)
    RelativeLayout singleShipmentThingNoteButton;
    @BindView(R.id.single_shipment_username)
    TextView singleShipmentUsername;
    @BindView(R.id.single_shipment_address)
    TextView singleShipmentAddress;
    @BindView(R.id.single_shipment_phone_number)
    TextView singleShipmentPhoneNumber;
    @BindView(R.id.single_shipment_receiver_name)
    TextView singleShipmentReceiverName;
    @BindView(R.id.single_shipment_receiver_phone_number)
    TextView singleShipmentReceiverPhoneNumber;
    @BindView(R.id.single_shipment_receiver_address)
    TextView singleShipmentReceiverAddress;
    @BindView(R.id.single_shipment_note_value)
    TextView singleShipmentNoteValue;

    /**
     * Static, so one sender and one receiver are shared by all instances and kept after the view
     * is destroyed; the key names differ between the two objects (send* versus receiver*).
     */
    public static JSONObject jsonObjectSender;
    public static JSONObject jsonObjectReceiver;
    /**
     * Reused by the two edit cases of onViewClicked; each click replaces it with a new Intent.
     */
    Intent intent;
    SingleShipmentPresenter presenter;
    /**
     * Item-type sheet, built anew on each displayThingDialog call; click() dismisses whichever one
     * was built last.
     */
    BottomSheetDialog dialog;
    /**
     * Note sheet, built once on first use and then reused, so text typed in it stays between
     * showings.
     */
    BottomSheetDialog noteDialog;

    /**
     * Counter label inside the note sheet, updated as the note text changes.
     */
    TextView noteAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.singleshipment,container,false);
        // Fills the @BindView fields and attaches the click handlers from the inflated layout; the
        // returned Unbinder undoes this.
        unbinder = ButterKnife.bind(this,view);

        XL.e("SingleShipmentFragment onCreateView");

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter is only created here, so getPresenter() and the item-type click return or
        // use null before onActivityCreated has run.
        presenter = new SingleShipmentPresenter(this);
        XL.e("SingleShipmentFragment onActivityCreateed");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Sets every bound view field to null; the fragment object can live on after this.
        unbinder.unbind();
        XL.e("SingleShipmentFragment onDestoryView");
    }

    @Override
    public void onPause() {
        super.onPause();
        XL.e("SingleShipmentFragment onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        XL.e("SingleShipmentFragment onResume");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes this fragment to the presenter's static releaseView when the fragment itself is
        // destroyed, not just its view.
        SingleShipmentPresenter.releaseView(this);
        XL.e("SingleShipmentFragment onDestory");
    }

    /**
     * Resets the express number, the note and the item type, and also drops the type id held in
     * the tag; sender and receiver are kept. Each field is null-checked because this may run after
     * the views were unbound.
     */
    public void clearAllMessage(){
        if (singleShipmentExpressNumber != null){
            singleShipmentExpressNumber.setText("");
        }

        if (singleShipmentNoteValue != null){
            singleShipmentNoteValue.setText("");
        }

        if (singleShipmentThingTypeValue != null){
            singleShipmentThingTypeValue.setText("");
            singleShipmentThingTypeValue.setTag(null);
        }
    }

    /**
     * Returns the shown label only; the item-type id is kept in the view's tag.
     */
    public String getSingleShipmentThingTypeValue(){
        return singleShipmentThingTypeValue.getText().toString();
    }

    public String getSingleShipmentNoteValue(){
        return singleShipmentNoteValue.getText().toString();
    }

    public EditText getSingleShipmentExpressNumber() { return singleShipmentExpressNumber; }

    public TextView getSingleShipmentReceiverName(){
        return singleShipmentReceiverName;
    }

    public TextView getSingleShipmentReceiverPhoneNumber() {
        return singleShipmentReceiverPhoneNumber;
    }

    public TextView getSingleShipmentReceiverAddress() {
        return singleShipmentReceiverAddress;
    }

    /**
     * Handles the seven clickable views. Request codes: 1 edits the sender, 2 picks a sender from
     * the list, 3 edits the receiver, 4 picks a receiver from the list, and 111 scans;
     * onActivityResult matches on these numbers.
     */
    @OnClick({R.id.single_shipment_sender_layout, R.id.single_shipment_sender_list_textview, R.id.single_shipment_reciver_layout, R.id.single_shipment_reciver_list_textview, R.id.single_shipment_scan_button, R.id.single_shipment_thing_type_button, R.id.single_shipment_thing_note_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.single_shipment_sender_layout:
                // With no network only a short toast is shown and no screen opens.
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    intent = new Intent(getContext(), EditFaJianRenView.class);
                    // When a sender is already chosen, its fields are passed so the edit screen
                    // opens prefilled; otherwise it opens empty.
                    if (jsonObjectSender != null) {
                        intent.putExtra("name", JSONUtils.getJsonString(jsonObjectSender, "sendName"));
                        intent.putExtra("phone", JSONUtils.getJsonString(jsonObjectSender, "sendTel"));
                        intent.putExtra("address", JSONUtils.getJsonString(jsonObjectSender, "sendAdress"));
                        intent.putExtra("id", JSONUtils.getJsonString(jsonObjectSender, "id"));
                        intent.putExtra("defFlag", JSONUtils.getJsonInt(jsonObjectSender, "defFlag"));
                    }
                    // The type extra tells the edit screen it is working on the sender (1) rather
                    // than the receiver (2).
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1);
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_sender_list_textview:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // The list screens and the scanner need a logged-in user; otherwise the login
                    // screen opens without asking for a result, so nothing comes back to this
                    // form.
                    if (BaseActivity.isLogin) {
                        Intent addressIntent = new Intent(getContext(), FaJianRenAddressView.class);
                        startActivityForResult(addressIntent, 2);
                    } else {
                        Intent loginIntent = new Intent(getContext(), LoginView.class);
                        startActivity(loginIntent);
                    }
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_reciver_layout:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    intent = new Intent(getContext(), EditFaJianRenView.class);
                    if (jsonObjectReceiver != null) {
                        intent.putExtra("name", JSONUtils.getJsonString(jsonObjectReceiver, "receiverName"));
                        intent.putExtra("phone", JSONUtils.getJsonString(jsonObjectReceiver, "receiverTel"));
                        intent.putExtra("address", JSONUtils.getJsonString(jsonObjectReceiver, "receiverAddress"));
                        intent.putExtra("id", JSONUtils.getJsonString(jsonObjectReceiver, "id"));
                        intent.putExtra("defFlag", JSONUtils.getJsonInt(jsonObjectReceiver, "defFlag"));
                    }
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_reciver_list_textview:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    if (BaseActivity.isLogin) {
                        Intent addressIntent = new Intent(getContext(), FaJianRenAddressView.class);
                        // The receiver list gets type 2; the sender list gets no type extra.
                        addressIntent.putExtra("type", 2);
                        startActivityForResult(addressIntent, 4);
                    } else {
                        Intent loginIntent = new Intent(getContext(), LoginView.class);
                        startActivity(loginIntent);
                    }
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_scan_button:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    if (BaseActivity.isLogin) {
                        Intent scanIntent = new Intent(getContext(), ScanView.class);
                        startActivityForResult(scanIntent, 111);
                    } else {
                        Intent loginIntent = new Intent(getContext(), LoginView.class);
                        startActivity(loginIntent);
                    }
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_thing_type_button:
                if (NetworkUtils.isNetworkAvailable(getContext())) {
                    // Item types are loaded by the presenter; like the other entries this needs a
                    // network connection.
                    presenter.createThingType();
                } else {
                    Toast.makeText(getContext(), "当前无网络", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.single_shipment_thing_note_button:
                // The note sheet works offline, with no network or login check.
                displayNoteDialog();
                break;
        }
    }

    /**
     * Shows the adapter's item types as a three-column grid in a new bottom sheet and registers
     * this fragment for the adapter's click callback.
     */
    public void displayThingDialog(ThingTypeAdapter adapter){

        // Must be set before the sheet is shown so a tap reaches click(), which closes the sheet
        // and stores the choice.
        adapter.setThingTypeClickInterface(this);

        dialog = new BottomSheetDialog(getContext());

        View views = getLayoutInflater().inflate(R.layout.bottomsheets,null);
        RecyclerView recyclerView = (RecyclerView) views.findViewById(R.id.bottomsheets_recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        recyclerView.setAdapter(adapter);


        dialog.setContentView(views);
        dialog.show();
    }

    /**
     * On first call builds the note sheet with a free-text field, a confirm button and six preset
     * labels; later calls only show it again.
     */
    public void displayNoteDialog(){
        if (noteDialog == null){
            View views = getLayoutInflater().inflate(R.layout.note_dialog, null);

            noteAmount = (TextView)views.findViewById(R.id.note_dialog_title);
            TextView noteSure = (TextView)views.findViewById(R.id.note_dialog_sure);
            final EditText noteEdittext = (EditText) views.findViewById(R.id.note_dialog_edittext);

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
                        // The counter shows the typed length over a fixed 20, for example "abc"
                        // shows "3|20"; the length itself is not capped here.
                        noteAmount.setText(s.toString().length() + "|20");
                    }
                }
            });

            // Preset note options: the tapped label becomes the note
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is only set on the six preset views, and their text becomes the
                    // note as it is.
                    TextView textView = (TextView) v;
                    singleShipmentNoteValue.setText(textView.getText().toString());
                    noteDialog.dismiss();
                }
            };

            noteSure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Empty input leaves the sheet open with a prompt toast; any other text
                    // becomes the note and closes the sheet.
                    if(noteEdittext.getText().toString().length() == 0){
                        ToastUtil.show(getActivity(), "请输入备注");
                    }else{
                        singleShipmentNoteValue.setText(noteEdittext.getText().toString());
                        noteDialog.dismiss();
                    }

                }
            });


            // All six presets share the one listener, so adding a preset needs only another line
            // here.
            views.findViewById(R.id.yisuipin).setOnClickListener(onClickListener);
            views.findViewById(R.id.qingsongshanglou).setOnClickListener(onClickListener);
            views.findViewById(R.id.shengxianpin).setOnClickListener(onClickListener);
            views.findViewById(R.id.tijida).setOnClickListener(onClickListener);
            views.findViewById(R.id.benrenqianshou).setOnClickListener(onClickListener);
            views.findViewById(R.id.zengpin).setOnClickListener(onClickListener);

            noteDialog = new BottomSheetDialog(getContext());
            noteDialog.setContentView(views);
        }
        noteDialog.show();
    }

    public SingleShipmentPresenter getPresenter() {
        return presenter;
    }

    /**
     * Reads results back by request code; any result other than RESULT_OK is ignored, so a
     * cancelled screen leaves the form as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                case 2:
                    try {
                        // The reply JSON is in the "data" extra; if it fails to parse, the old
                        // sender is kept and the view is refreshed with it anyway.
                        jsonObjectSender = new JSONObject(data.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    updateSenderView();
                    break;
                case 3:
                case 4:
                    try {
                        jsonObjectReceiver = new JSONObject(data.getStringExtra("data"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    updateReceiverView();
                    break;
                case 111:

                    if (data != null){
                        Bundle bundle = data.getExtras();
                        if (bundle != null){
                            // result_type 1 carries the scanned text, 2 means the scan could not
                            // be read and shows a long toast; any other value is ignored.
                            if (bundle.getInt("result_type") == 1){
                                String result = bundle.getString("result_string");

                                singleShipmentExpressNumber.setText(result);

                                // The scanned number is also stored in the shared BaseActivity
                                // field, not just in the text field.
                                BaseActivity.currentExpressNumber = result;

                            }else if (bundle.getInt("result_type") == 2){
                                Toast.makeText(getContext(), "解析失败", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Copies the sender's name, address and phone into the form; the address key is spelled
     * "sendAdress", as in the edit intent.
     */
    public void updateSenderView(){
        singleShipmentUsername.setText(JSONUtils.getJsonString(jsonObjectSender,"sendName"));
        singleShipmentAddress.setText(JSONUtils.getJsonString(jsonObjectSender,"sendAdress"));
        singleShipmentPhoneNumber.setText(JSONUtils.getJsonString(jsonObjectSender,"sendTel"));
    }

    public void updateReceiverView(){
        singleShipmentReceiverName.setText(JSONUtils.getJsonString(jsonObjectReceiver,"receiverName"));
        singleShipmentReceiverAddress.setText(JSONUtils.getJsonString(jsonObjectReceiver,"receiverAddress"));
        singleShipmentReceiverPhoneNumber.setText(JSONUtils.getJsonString(jsonObjectReceiver,"receiverTel"));
    }

    public TextView getSingleShipmentPhoneNumber() {
        return singleShipmentPhoneNumber;
    }

    public TextView getSingleShipmentUsername() {
        return singleShipmentUsername;
    }

    public TextView getSingleShipmentAddress() {
        return singleShipmentAddress;
    }

    /**
     * Called by the adapter when an item type is tapped; relies on displayThingDialog having set
     * dialog first.
     */
    @Override
    public void click(String value, String id) {
        dialog.dismiss();
        singleShipmentThingTypeValue.setText(value);
        // The id goes into the tag so the label and the id stay together; clearAllMessage resets
        // both.
        singleShipmentThingTypeValue.setTag(id);
    }
}
