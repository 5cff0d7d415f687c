/*
 * Shows the system settings list. `onCreate` builds a `SystemSettingAdapter` and routes its item
 * callbacks to this activity. Most callbacks open another screen. The sender and receiver entries
 * share one activity and are told apart by the "type" extra, 1 or 2, and the shipper and consignee
 * entries do the same. Logout clears the stored user data and the static state held in
 * `SingleShipmentPresenter` and `MultipleShipmentsFragment`, then opens `MainActivity`.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.Adapters.SystemSettingAdapter;
import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.SingleShipmentPresenter;
import com.milalio.android.R;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;

public class SystemSettingView extends BaseActivity implements SystemSettingAdapter.SystemSettingAdapterClick {
    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;
    @BindView(R.id.systemsetting_recyclerview)
    RecyclerView systemsettingRecyclerview;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.systemsetting);
        ButterKnife.bind(this);
        commonToolbarText.setText("系统设置");
        SystemSettingAdapter adapter = new SystemSettingAdapter(this);
        createSettingView(adapter);
    }

    /**
     * The activity registers as the adapter's click handler before attaching it, so item taps
     * reach the methods below.
     */
    public void createSettingView(SystemSettingAdapter adapter) {
        adapter.setSystemSettingAdapterClick(this);
        systemsettingRecyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        systemsettingRecyclerview.setAdapter(adapter);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick(R.id.common_toolbar_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    public void senderClick() {
        Intent intent = new Intent(SystemSettingView.this, FaJianRenAddressView.class);
        // "type" 1 opens `FaJianRenAddressView` for senders. `reciverClick` opens the same screen
        // with 2.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void reciverClick() {
        Intent intent = new Intent(SystemSettingView.this, FaJianRenAddressView.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void fahuoClick() {
        Intent intent = new Intent(SystemSettingView.this, FaHuoRenAddressView.class);
        // Same scheme for `FaHuoRenAddressView`: 1 here, 2 in `shouhuoClick`.
        intent.putExtra("type", 1);
        startActivity(intent);
    }

    @Override
    public void shouhuoClick() {
        Intent intent = new Intent(SystemSettingView.this, FaHuoRenAddressView.class);
        intent.putExtra("type", 2);
        startActivity(intent);
    }

    @Override
    public void linkClick() {
        Intent intent = new Intent(SystemSettingView.this, PrinterAddressView.class);
        startActivity(intent);
    }

    @Override
    public void userGuide() {
        Intent intent = new Intent(SystemSettingView.this, UserGuideView.class);
        startActivity(intent);
    }

    @Override
    public void clearCache() {
        Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void outLogin() {
        // The user data is removed first, then `initAll` runs, then the statics in
        // `SingleShipmentPresenter` are reset.
        obtainApplication().deletUserDataAll();
        initAll();
        SingleShipmentPresenter.resertDefaultSenderMessage();
        SingleShipmentPresenter.resertReceiverMessage();
        MultipleShipmentsFragment.jsonObjectSender=null;
        // Requires `MultipleShipmentsFragment.presenter` and its adapter to exist already. The
        // notify redraws the cleared list.
        MultipleShipmentsFragment.presenter.clear();
        MultipleShipmentsFragment.presenter.adapter.notifyDataSetChanged();
        // Opens `MainActivity` without finishing this screen.
        Intent intent = new Intent(SystemSettingView.this, MainActivity.class);
        startActivity(intent);
        Toast.makeText(this, "退出登录成功", Toast.LENGTH_SHORT).show();
    }
}
