/*
 * Shows an array of sender address entries in a RecyclerView, one row per entry, or a single
 * placeholder row when the array is empty. getItemCount and getItemViewType choose among three row
 * kinds, onCreateViewHolder inflates the matching layout and holder, and onBindViewHolder fills
 * entry rows and wires their controls. Every control forwards to the callback set through
 * setClickInterface. dataArr is read on each count, type and bind call, so a replaced array shows
 * once the adapter is notified of the change.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.Beans.SenderManListResultBean;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.autolayout.utils.AutoUtils;

/**
 * 发货人地址簿列表adapter
 */
public class FaHuoRenAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null, because count, view type and bind all read its length or elements
     * directly. An empty array is allowed and yields one placeholder row.
     */
    public SenderManListResultBean.SenderManListResultData[] dataArr;
    private Context context;

    public FaHuoRenAddressAdapter(Context context, SenderManListResultBean.SenderManListResultData[] dataArr) {
        this.context = context;
        this.dataArr = dataArr;
    }

    /**
     * These are the codes that getItemViewType returns and onCreateViewHolder tests. Each code
     * needs its own branch there.
     */
    private static final int NORMAL = 0x0001;
    private static final int NO_INTENT = 0x0002;
    private static final int NO_DATA = 0x0003;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.itemsendermanaddress, parent, false);
            viewHolder = new SenderManAddressViewHolder(view);
        } else if (viewType == NO_DATA) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_sender_data, parent, false);
            viewHolder = new SenderManAddressNoDataViewHolder(view);
        } else if (viewType == NO_INTENT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_no_internet, parent, false);
            viewHolder = new SenderManAddressNoIntentViewHolder(view);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders are told apart by class, not by position. The no-data holder therefore matches
        // neither branch and gets nothing bound.
        if (holder instanceof SenderManAddressViewHolder) {
            SenderManAddressViewHolder viewHolder = (SenderManAddressViewHolder) holder;
            // position indexes dataArr directly. It stays in range because NORMAL rows exist only
            // when the array is non-empty, one per element.
            final SenderManListResultBean.SenderManListResultData currentData = dataArr[position];
            viewHolder.itemSenderManAddressUsername.setText(currentData.getSendName());
            viewHolder.itemSenderManAddressPhonenumber.setText(currentData.getSendTel());
            viewHolder.itemSenderManAddressValue.setText(currentData.getSendAdress());
            viewHolder.tvType.setText("发货人");
            // ivDefault is visible only when defFlag equals 1. Any other value, such as 0 or 2,
            // hides it with GONE, which also frees its space in the row.
            viewHolder.ivDefault.setVisibility(currentData.getDefFlag()==1 ? View.VISIBLE : View.GONE);
            // Each bind sets new listeners, replacing those a recycled holder had for its earlier
            // entry. Each listener captures currentData, so a tap reports the entry object bound
            // last.
            viewHolder.itemSenderManAddressCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.copy(currentData.getSendName(), currentData.getSendTel(), currentData.getSendAdress());
                }
            });

            viewHolder.itemSenderManAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The id reaches the callback as a string, so a numeric id of 42 arrives as
                    // "42". Copy and click pass the same three fields but no id.
                    clickInterface.edit(currentData.getSendName(), currentData.getSendTel(), currentData.getSendAdress(), String.valueOf(currentData.getId()));
                }
            });

            viewHolder.itemSenderManAddressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.delete(String.valueOf(currentData.getId()));
                }
            });
            viewHolder.itemSenderManLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.click(currentData.getSendName(), currentData.getSendTel(), currentData.getSendAdress());
                }
            });
        } else if (holder instanceof SenderManAddressNoIntentViewHolder) {
            SenderManAddressNoIntentViewHolder viewHolder = (SenderManAddressNoIntentViewHolder) holder;
            viewHolder.itemNoIntentImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.refresh();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // An empty array still reports one item so that the placeholder row has a position. Three
        // entries give a count of 3, and no entries give 1.
        return dataArr.length == 0 ? 1 : dataArr.length;
    }

    @Override
    public int getItemViewType(int position) {
        // With no connection only the empty list's one row gets the no-network layout; rows
        // with entries keep showing them.
        if (NetworkUtils.isNetworkAvailable(context) || dataArr.length > 0) {
            // Connectivity is checked on each call. Online with 0 entries gives one NO_DATA row,
            // while offline with 2 entries gives NORMAL for both rows.
            return dataArr.length == 0 ? NO_DATA : NORMAL;
        } else {
            return NO_INTENT;
        }
    }

    /**
     * Holder for an entry row. Its fields are package-visible so that
     * FaHuoRenAddressAdapter$SenderManAddressViewHolder_ViewBinding can assign them.
     */
    public class SenderManAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sender_man_address_username) TextView itemSenderManAddressUsername;
        @BindView(R.id.item_sender_man_address_phonenumber) TextView itemSenderManAddressPhonenumber;
        @BindView(R.id.item_sender_man_address_ordernumber_title) TextView itemSenderManAddressOrdernumberTitle;
        @BindView(R.id.item_sender_man_address_ordernumber_value) TextView itemSenderManAddressOrdernumberValue;
        @BindView(R.id.item_sender_man_address_value) TextView itemSenderManAddressValue;
        @BindView(R.id.item_sender_man_address_delete) LinearLayout itemSenderManAddressDelete;
        @BindView(R.id.item_sender_man_address_edit) LinearLayout itemSenderManAddressEdit;
        @BindView(R.id.item_sender_man_address_copy) LinearLayout itemSenderManAddressCopy;
        @BindView(R.id.item_sender_man_layout) LinearLayout itemSenderManLayout;
        @BindView(R.id.item_sender_man_edit_layout) LinearLayout itemSenderManEditLayout;
        @BindView(R.id.tvType) TextView tvType;
        @BindView(R.id.ivDefault) ImageView ivDefault;
        public SenderManAddressViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills the annotated fields from itemView and throws if an id is
            // missing. AutoUtils.auto then rescales the row's layout sizes for the screen.
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    public class SenderManAddressNoIntentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_no_intent_imageview) ImageView itemNoIntentImageview;
        public SenderManAddressNoIntentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    public class SenderManAddressNoDataViewHolder extends RecyclerView.ViewHolder {
        public SenderManAddressNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    /**
     * Edit and delete receive the entry id as a string. refresh comes only from the no-network
     * row, and click comes from tapping the row body.
     */
    public interface SenderManAddressAdapterInterface {
        void copy(String name, String tel, String address);
        void edit(String name, String tel, String address, String id);
        void delete(String id);
        void refresh();
        void click(String name, String tel, String address);
    }

    /**
     * Stays null until setClickInterface runs. The listeners read it at tap time, not at bind
     * time, so setting it any time before the first tap is enough.
     */
    SenderManAddressAdapterInterface clickInterface;

    public void setClickInterface(SenderManAddressAdapterInterface anInterface) {
        clickInterface = anInterface;
    }
}
