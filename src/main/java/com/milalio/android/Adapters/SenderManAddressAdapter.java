/*
 * Fills a RecyclerView with address rows built from JSON records, or with a single placeholder row
 * when there are none. getItemCount and getItemViewType together decide the rows: with records
 * there is one NORMAL row per record; with none there is one row, NO_DATA when the network is up
 * and NO_INTENT otherwise. onCreateViewHolder inflates the layout for that type. onBindViewHolder
 * fills the row and sends every tap to the listener set through setClickInterface, passing the row
 * position. That listener must be set before any row can be tapped.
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

import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Lists either sender or recipient address records, chosen by type. When the list is empty, it
 * shows a single placeholder row, the offline one when there is no network.
 */
public class SenderManAddressAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * Records shown, one per row. The constructor stores the caller's list itself, so changes the
     * caller makes appear only after the adapter is notified and recounts.
     */
    public ArrayList<JSONObject> datas;
    private Context context;
    SenderManAddressAdapterInterface clickInterface;
    /**
     * View-type codes that getItemViewType returns and onCreateViewHolder switches on.
     */
    private static final int NORMAL = 1;
    private static final int NO_INTENT = 2;
    private static final int NO_DATA = 3;

    /**
     * 1 selects the sender keys and label in onBindViewHolder; any other value selects the
     * recipient ones. A change affects only rows bound afterwards.
     */
    public int type = 1;

    public SenderManAddressAdapter(Context context, ArrayList<JSONObject> datas) {
        this.context = context;
        this.datas = datas;
    }

    public void setClickInterface(SenderManAddressAdapterInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three codes, but getItemViewType returns
        // only those three.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NORMAL) {
            View view_normal = LayoutInflater.from(context).inflate(R.layout.itemsendermanaddress, parent, false);
            viewHolder = new SenderManAddressViewHolder(view_normal);
        }else if(viewType == NO_DATA) {
            View view_normal = LayoutInflater.from(context).inflate(R.layout.item_no_sender_data, parent, false);
            viewHolder = new SenderManAddressNoDataViewHolder(view_normal);
        }else if (viewType == NO_INTENT) {
            View view_load = LayoutInflater.from(context).inflate(R.layout.item_no_internet, parent, false);
            viewHolder = new SenderManAddressNoIntentViewHolder(view_load);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The two placeholder holders are told apart by class; the no-data one has nothing to
        // bind.
        if (holder instanceof SenderManAddressViewHolder) {
            SenderManAddressViewHolder viewHolder = (SenderManAddressViewHolder) holder;
            // A NORMAL row only occurs with a non-empty list, so position indexes datas directly.
            JSONObject jsonObject = datas.get(position);
            // With type 1 the name comes from sendName, otherwise from receiverName. The same
            // switch picks the phone and address keys below.
            viewHolder.itemSenderManAddressUsername.setText(JSONUtils.getJsonString(jsonObject, type == 1 ? "sendName" : "receiverName"));
            viewHolder.itemSenderManAddressPhonenumber.setText(JSONUtils.getJsonString(jsonObject, type == 1 ? "sendTel" : "receiverTel"));
            viewHolder.itemSenderManAddressValue.setText(JSONUtils.getJsonString(jsonObject, type == 1 ? "sendAdress" : "receiverAddress"));
            viewHolder.tvType.setText(type == 1 ? "发件人" : "收件人");
            // The default badge shows only when defFlag reads as 1; any other value hides it.
            viewHolder.ivDefault.setVisibility(JSONUtils.getJsonInt(jsonObject, "defFlag") == 1 ? View.VISIBLE : View.GONE);

            // Listeners are replaced on every bind, so a recycled holder reports the position it
            // was most recently bound to.
            viewHolder.itemSenderManAddressCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.copy(position);
                }
            });
            viewHolder.itemSenderManAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.edit(position);
                }
            });
            viewHolder.itemSenderManAddressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.delete(position);
                }
            });
            viewHolder.itemSenderManLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.click(position);
                }
            });
        }else if (holder instanceof SenderManAddressNoIntentViewHolder) {
            SenderManAddressNoIntentViewHolder viewHolder = (SenderManAddressNoIntentViewHolder)holder;
            // Tapping the offline image only calls refresh on the listener; this adapter does not
            // reload anything itself.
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
        // An empty list still yields one row for the placeholder: 0 records give 1 row, and 3
        // records give 3.
        return datas.size()==0?1:datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The network is checked for every row on every call. Only an empty list's one row becomes
        // the offline placeholder; with 3 records and no network the 3 records stay.
        if (NetworkUtils.isNetworkAvailable(context) || datas.size() > 0) {
            // Here the network is up or records exist. An empty list reaches this line only when
            // online, so its one row becomes the no-data row.
            return datas.size() == 0 ? NO_DATA : NORMAL;
        } else {
            return NO_INTENT;
        }
    }

    /**
     * Callbacks receive the row position, which for NORMAL rows equals the index into datas.
     */
    public interface SenderManAddressAdapterInterface{
        public void click(int i);
        public void copy(int i);
        public void edit(int i);
        public void delete(int i);
        public void refresh();
    }

    /**
     * Holder for one record row. Its fields are filled by the generated binding when
     * ButterKnife.bind runs in the constructor.
     */
    public class SenderManAddressViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.item_sender_man_address_username)
        TextView itemSenderManAddressUsername;
        @BindView(R.id.item_sender_man_address_phonenumber)
        TextView itemSenderManAddressPhonenumber;
        @BindView(R.id.item_sender_man_address_ordernumber_title)
        TextView itemSenderManAddressOrdernumberTitle;
        @BindView(R.id.item_sender_man_address_ordernumber_value)
        TextView itemSenderManAddressOrdernumberValue;
        @BindView(R.id.item_sender_man_address_value)
        TextView itemSenderManAddressValue;
        @BindView(R.id.item_sender_man_address_delete)
        LinearLayout itemSenderManAddressDelete;
        @BindView(R.id.item_sender_man_address_edit)
        LinearLayout itemSenderManAddressEdit;
        @BindView(R.id.item_sender_man_address_copy)
        LinearLayout itemSenderManAddressCopy;
        @BindView(R.id.item_sender_man_layout)
        LinearLayout itemSenderManLayout;
        @BindView(R.id.item_sender_man_edit_layout)
        LinearLayout itemSenderManEditLayout;
        @BindView(R.id.tvType)
        TextView tvType;
        @BindView(R.id.ivDefault)
        ImageView ivDefault;

        public SenderManAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    public class SenderManAddressNoIntentViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_no_intent_imageview)
        ImageView itemNoIntentImageview;

        public SenderManAddressNoIntentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    /**
     * The no-data row has no bound views and no listener.
     */
    public class SenderManAddressNoDataViewHolder extends RecyclerView.ViewHolder{

        public SenderManAddressNoDataViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }
}
