/*
 * Shows a list of sent records whose adapter is supplied from outside through
 * `createSendRecordList`. `onCreate` binds the views and builds a `SendRecordPresenter` around
 * this activity, but sets no adapter itself. The activity registers itself as the adapter's click
 * interface. It answers copy, tracking lookup, delete and refresh callbacks, the last two by
 * calling the presenter. A manage button flips its label and `currentStatus` between
 * "管理"/"manager" and "取消"/"cancle", but only while the adapter has rows.
 */
package com.milalio.android.Views;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.Adapters.SendManRecordAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.SendRecordPresenter;
import com.milalio.android.R;

public class SendRecordView extends BaseActivity implements SendManRecordAdapter.SendManAdapterInterface {
    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.sendrecord_manager)
    TextView sendrecordManager;
    @BindView(R.id.sendrecord_recyclerview)
    RecyclerView sendrecordRecyclerview;
    private Intent intent;

    SendRecordPresenter presenter;
    SendManRecordAdapter adapters;
    /**
     * Holds "manager" or "cancle". The manage button flips it, and a delete resets it to
     * "manager".
     */
    String currentStatus = "manager";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sendrecordview);
        ButterKnife.bind(this);
        presenter = new SendRecordPresenter(this);
    }

    /**
     * The activity registers as the click interface before the adapter is attached, so callbacks
     * reach this activity from the first rows shown.
     */
    public void createSendRecordList(SendManRecordAdapter adapter) {
        adapter.setClickInterface(this);
        adapters = adapter;
        sendrecordRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        sendrecordRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void copy(String name, String phoneNumber, String address) {
        // Example: name "A", phone "123", address "Road 1" gives "A 123 Road 1" on the clipboard
        // under the label "copydata".
        String value = name + " " + phoneNumber + " " + address;
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("copydata", value);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void edit(String name, String phoneNumber, String address, String id, String barcode) {
        // An empty barcode or the literal text "null" shows a toast instead of opening the
        // tracking page.
        if(!barcode.equals("")&&!barcode.equals("null")) {
            Intent intent = new Intent(SendRecordView.this, WatchWebView.class);
            // Opens `WatchWebView` with a tracking URL built by appending the barcode to a fixed
            // query.
            intent.putExtra("url", "http://www.kuaidi100.com/chaxun?com=&nu=" + barcode);
            startActivity(intent);
        }else {
            Toast.makeText(this,"查询不到快递单号",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void delete(String id) {
        // Leaves the deletion to the presenter and puts the manage button back into its "管理"
        // state.
        presenter.deleteSendRecord(id);
        sendrecordManager.setText("管理");
        currentStatus="manager";
    }

    @Override
    public void refresh() {
        presenter.requestSenderManList();
    }

    @Override
    public void click(String name, String phoneNumber, String address) {

    }

    @OnClick({R.id.common_toolbar_back, R.id.sendrecord_manager})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.common_toolbar_back:
                finish();
                break;
            case R.id.sendrecord_manager:
                // Toggles only when an adapter has been set and its `dataArr` is not empty.
                // Otherwise a toast says there are no records.
                if (adapters != null && adapters.dataArr.length > 0) {
                    if (currentStatus.equals("manager")) {
                        sendrecordManager.setText("取消");
                        currentStatus = "cancle";
                    } else {
                        sendrecordManager.setText("管理");
                        currentStatus = "manager";
                    }
                }else {
                    Toast.makeText(this,"暂无信息记录",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
