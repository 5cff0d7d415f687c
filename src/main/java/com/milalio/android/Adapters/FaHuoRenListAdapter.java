/*
 * Shows a list of address entries held as JSON objects in a RecyclerView, as senders or receivers
 * depending on type, or one placeholder row when the list is empty. getItemCount and
 * getItemViewType choose among three row kinds, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder reads each entry's fields from its JSON object and wires the row controls.
 * A tap reports only a row position to the callback set with setClickInterface, which must be set
 * before any row is tapped.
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

public class FaHuoRenListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Must not be null, because count, view type and bind all call size() or get() on it. An empty
     * list yields one placeholder row.
     */
    private ArrayList<JSONObject> datas;
    private Context context;
    /**
     * A value of 1 selects the sender keys and label, and any other value selects the receiver
     * keys and label. For example, type 1 reads "senderName" and type 2 reads "receiverName". The
     * value is read at bind time, so a change shows only on rows bound afterwards.
     */
    public int type = 1;

    public FaHuoRenListAdapter(Context context, ArrayList<JSONObject> datas) {
        this.context = context;
        this.datas = datas;
    }

    private static final int NORMAL = 0x0001;
    private static final int NO_INTENT = 0x0002;
    private static final int NO_DATA = 0x0003;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.fahuoren_list_item, parent, false);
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
        if (holder instanceof SenderManAddressViewHolder) {
            SenderManAddressViewHolder viewHolder = (SenderManAddressViewHolder) holder;
            // position indexes datas directly. It is in range because NORMAL rows exist only for a
            // non-empty list, one per element.
            final JSONObject jsonObject = datas.get(position);
            viewHolder.itemSenderManAddressUsername.setText(JSONUtils.getJsonString(jsonObject,type == 1 ? "senderName" : "receiverName"));
            viewHolder.itemSenderManAddressPhonenumber.setText(JSONUtils.getJsonString(jsonObject, type == 1 ? "senderTel" : "receiverTel"));
            viewHolder.itemSenderManAddressValue.setText(JSONUtils.getJsonString(jsonObject, type == 1 ? "senderAddress" : "receiverAddress"));
            viewHolder.tvType.setText(type == 1 ? "发货人" : "收货人");
            // The default marker shows only when defFlag reads as 1. Any other value hides it with
            // GONE.
            viewHolder.ivDefault.setVisibility(JSONUtils.getJsonInt(jsonObject,"defFlag")==1 ? View.VISIBLE : View.GONE);
            // The callbacks get this bind-time position, not the JSON object. If datas changes
            // without the rows being rebound, a tap reports the position the row had when it was
            // last bound.
            final int index = position;
            viewHolder.itemSenderManEditLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.edit(index);
                }
            });

            viewHolder.itemSenderManAddressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.delete(index);
                }
            });
            viewHolder.itemSenderManLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.click(index);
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
        // A count of 1 on an empty list gives the placeholder row a position. Five entries give 5,
        // and none gives 1.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With no connection only the empty list's one row gets the no-network layout; rows
        // with data keep showing it.
        if (NetworkUtils.isNetworkAvailable(context) || datas.size() > 0) {
            // Connectivity is checked on each call. Offline with 3 entries still gives NORMAL for
            // all three rows, and online with none gives one NO_DATA row.
            return datas.size() == 0 ? NO_DATA : NORMAL;
        } else {
            return NO_INTENT;
        }
    }

    /**
     * Unlike the address adapter's holder, this one has no edit or copy button fields. Edit is
     * reached through itemSenderManEditLayout instead.
     */
    public class SenderManAddressViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.item_sender_man_address_username) TextView itemSenderManAddressUsername;
        @BindView(R.id.item_sender_man_address_phonenumber) TextView itemSenderManAddressPhonenumber;
        @BindView(R.id.item_sender_man_address_ordernumber_title) TextView itemSenderManAddressOrdernumberTitle;
        @BindView(R.id.item_sender_man_address_ordernumber_value) TextView itemSenderManAddressOrdernumberValue;
        @BindView(R.id.item_sender_man_address_value) TextView itemSenderManAddressValue;
        @BindView(R.id.item_sender_man_address_delete) LinearLayout itemSenderManAddressDelete;
        @BindView(R.id.item_sender_man_layout) LinearLayout itemSenderManLayout;
        @BindView(R.id.item_sender_man_edit_layout) LinearLayout itemSenderManEditLayout;
        @BindView(R.id.tvType) TextView tvType;
        @BindView(R.id.ivDefault) ImageView ivDefault;
        public SenderManAddressViewHolder(View itemView) {
            super(itemView);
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
     * Every action except refresh carries a row position in datas. refresh comes only from the
     * no-network row.
     */
    public interface FaHuoRenListAapterInterface {
        void edit(int position);
        void refresh();
        void delete(int position);
        void click(int position);
    }

    /**
     * Null until setClickInterface runs. The listeners read it when tapped, not when bound.
     */
    FaHuoRenListAapterInterface clickInterface;

    public void setClickInterface(FaHuoRenListAapterInterface anInterface) {
        clickInterface = anInterface;
    }
}
