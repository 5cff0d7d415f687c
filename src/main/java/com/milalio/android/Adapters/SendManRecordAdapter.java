/*
 * Lists send records in a RecyclerView, one row per element of dataArr, or a single placeholder
 * row when the array is empty. getItemCount and getItemViewType together pick the kind of row.
 * Records give NORMAL rows, while an empty array gives a no-data row with network and a no-network
 * row without it, checked each time a view type is asked for. onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder fills record rows and wires their buttons to the
 * SendManAdapterInterface callback, which has to be set with setClickInterface before any tap.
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

import com.milalio.android.Beans.SendRecordListBean;
import com.milalio.android.R;
import com.milalio.android.Utils.NetworkUtils;
import com.zhy.autolayout.utils.AutoUtils;

public class SendManRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Public and read on every count, type and bind; it must not be null, and a replaced or
     * changed array shows only after the adapter is notified.
     */
    public SendRecordListBean.SendRecordListData[] dataArr;
    SendManAdapterInterface clickInterface;
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder; their values
     * only need to differ.
     */
    private static final int NORMAL = 0x001;//正常
    private static final int NO_INTENT = 0x002;//无网络
    private static final int NO_DATA = 0x003;//无数据

    public SendManRecordAdapter(Context context, SendRecordListBean.SendRecordListData[] dataArr) {
        this.context = context;
        this.dataArr = dataArr;
    }

    public void setClickInterface(SendManAdapterInterface clickInterface) {
        this.clickInterface = clickInterface;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three codes, which getItemViewType never
        // returns.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == NORMAL) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_send_record, parent, false);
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
            final SenderManAddressViewHolder viewHolder = ((SenderManAddressViewHolder) holder);
            // The record is read once at bind time and captured by the listeners below, so a tap
            // reports this record even if dataArr is replaced before the row is bound again.
            final SendRecordListBean.SendRecordListData currentData = dataArr[position];
            //填充数据
            viewHolder.itemSenderManAddressUsername.setText(currentData.getReceiverName());
            viewHolder.itemSenderManAddressPhonenumber.setText(currentData.getReceiverTel());
            viewHolder.itemSenderManAddressValue.setText(currentData.getReceiverAddress());

            //点击事件
            viewHolder.itemSenderManAddressCopy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.copy(currentData.getReceiverName(),currentData.getReceiverTel(),currentData.getReceiverAddress());
                }
            });
            viewHolder.itemSenderManAddressEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Id and barcode are passed as strings through String.valueOf, alongside the
                    // same three receiver fields that copy and click get.
                    clickInterface.edit(
                            currentData.getReceiverName(),
                            currentData.getReceiverTel(),
                            currentData.getReceiverAddress(),
                            String.valueOf(currentData.getId()),
                            String.valueOf(currentData.getBarcode()));
                }
            });
            viewHolder.itemSenderManAddressDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion is keyed by the post id, not by the id passed to edit.
                    clickInterface.delete(String.valueOf(currentData.getPostId()));
                }
            });
            viewHolder.itemSenderManLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.click(currentData.getReceiverName(),currentData.getReceiverTel(),currentData.getReceiverAddress());
                }
            });

        } else if (holder instanceof SenderManAddressNoIntentViewHolder) {
            // Only this image is wired here; the no-data row matches neither branch and is shown
            // exactly as inflated.
            final SenderManAddressNoIntentViewHolder viewHolder = (SenderManAddressNoIntentViewHolder) holder;
            viewHolder.itemNoIntentImageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickInterface.refresh();
                }
                      });
                   }
          }
    /**
     * Each method receives plain strings taken from the tapped record; refresh comes only from the
     * no-network row's image.
     */
    public interface SendManAdapterInterface{
        void copy(String receiverName,String receiverTel,String receiverAddress);
        void edit(String receiverName,String receiverTel,String receiverAddress,String id ,String barcode);
        void delete(String postId);
        void click(String receiverName,String receiverTel,String receiverAddress);
        void refresh();
    }


    @Override
    public int getItemCount() {
        int count = 0;
        // An empty array still yields one row so the placeholder can show: 0 records give 1 row, 3
        // records give 3.
        if (dataArr.length == 0) {
            count = 1;
        } else {
            count = dataArr.length;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int viewtype = 0;
        // Runs on every call. Without network only the empty list's one row becomes the
        // no-network row; 5 loaded records stay 5 record rows.
        if (NetworkUtils.isNetworkAvailable(context) || dataArr.length > 0) {
            // An empty array reaches this branch only when the network is up, so it becomes the
            // no-data row; offline with no records falls to NO_INTENT below.
            if (dataArr.length == 0) {
                viewtype = NO_DATA;
            } else {
                viewtype = NORMAL;
            }
        } else {
            viewtype = NO_INTENT;
        }
        return viewtype;
    }

    public class SenderManAddressNoIntentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled through ButterKnife.bind in the constructor, and used as the tap target that
         * calls refresh.
         */
        @BindView(R.id.item_no_intent_imageview)
        ImageView itemNoIntentImageview;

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

    public class SenderManAddressViewHolder extends RecyclerView.ViewHolder {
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

        public SenderManAddressViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }
}
