/*
 * Feeds a RecyclerView with one sender header at position 0, followed by one editable row per
 * MoreReceiversBean, so adapter position p shows list index p - 1. The receiver list is the
 * caller's own ArrayList: it is kept by reference and handed back by getMoreReceiversBeans. Rows
 * write edits straight into its beans: typed tracking numbers, open/closed state and deletions.
 * Clicks leave the adapter in two ways: the public handler gets numbered messages, and
 * MulitpAdapterInterface gets scan, type and note requests with the row's view and bean. Both are
 * set after construction, and the interface must be set before any of those three buttons is
 * tapped.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.Beans.MoreReceiversBean;
import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.XL;
import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

public class MulitplseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * View-type codes: 100 for the sender header at position 0 and 101 for every receiver row.
     */
    private static final int ITEM_TYPE_FA_HUO = 100;
    private static final int ITEM_TYPE_SHOU_HUO = 101;

    /**
     * Shared receiver list. Its size plus one is the item count, and the delete icon removes
     * entries from it directly.
     */
    private ArrayList<MoreReceiversBean> moreReceiversBeans;

    /**
     * Receives click messages when the owner assigns it. The sender row sends empty messages 1 and
     * 2, and receiver rows send 3 and 4 with arg1 set to the list index. Every send is skipped
     * while this is null.
     */
    public Handler handler;

    private ArrayList<TextWatcher> textWatcherArrayList = new ArrayList<TextWatcher>();

    /**
     * Called without a null check by the scan, type and note listeners, so it must be set before
     * those rows are used.
     */
    MulitpAdapterInterface mulitpAdapterInterface;

    public void setMulitpAdapterInterface(MulitpAdapterInterface mulitpAdapterInterface) {
        this.mulitpAdapterInterface = mulitpAdapterInterface;
    }

    public MulitplseAdapter(Context mContext, ArrayList<MoreReceiversBean> mbs) {
        this.context = mContext;
        this.moreReceiversBeans = mbs;
    }

    /**
     * Inflates multi_send_layout for the header type and more_receiver_layout for receiver rows.
     * Each holder binds its own views in its constructor.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        View view;
        if (viewType == ITEM_TYPE_FA_HUO){
            view = LayoutInflater.from(context).inflate(R.layout.multi_send_layout, parent, false);
            viewHolder = new MultiFaHuoHolder(view);
        } else if (viewType == ITEM_TYPE_SHOU_HUO){
            view = LayoutInflater.from(context).inflate(R.layout.more_receiver_layout, parent, false);
            viewHolder = new MulitplseViewHolder(view);
        }
        return viewHolder;
    }

    /**
     * Dispatches on the holder's class, so each holder always gets the binder that matches the
     * layout it was inflated from.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MulitplseViewHolder){
            onBindShouJianViewHolder(holder, position);
        } else if (holder instanceof  MultiFaHuoHolder){
            onBindFaJianViewHolder(holder, position);
        }
    }

    /**
     * Fills the header from the static MultipleShipmentsFragment.jsonObjectSender, reading the
     * keys sendName, sendAdress and sendTel through JSONUtils.getJsonString. The header shows what
     * that object held at bind time and changes only when the row is rebound, for example after
     * notifyDataSetChanged. Tapping the list text sends message 2 and tapping the layout sends 1.
     */
    public void onBindFaJianViewHolder(RecyclerView.ViewHolder holder, int position){
        MultiFaHuoHolder faHuoHolder = (MultiFaHuoHolder) holder;
        faHuoHolder.singleShipmentUsername.setText(JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender,"sendName"));
        faHuoHolder.singleShipmentUsername.setTextColor(context.getResources().getColor(R.color.color333333));
        faHuoHolder.singleShipmentAddress.setText(JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender,"sendAdress"));
        faHuoHolder.singleShipmentAddress.setTextColor(context.getResources().getColor(R.color.color999999));
        faHuoHolder.singleShipmentPhoneNumber.setText(JSONUtils.getJsonString(MultipleShipmentsFragment.jsonObjectSender,"sendTel"));
        faHuoHolder.singleShipmentSenderListTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(2);
            }
        });
        faHuoHolder.singleShipmentSenderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (handler != null) handler.sendEmptyMessage(1);
            }
        });
    }

    /**
     * Position 0 is the header, so the list index is position - 1. With three receivers
     * getItemCount is 4, and position 3 reads moreReceiversBeans.get(2). Every listener below
     * captures this same position.
     */
    public void onBindShouJianViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final MulitplseViewHolder mulitplseViewHolder = (MulitplseViewHolder) holder;
        final MoreReceiversBean receiverData = moreReceiversBeans.get(position-1);
        try{
            // A recycled EditText still carries, in its tag, the watcher of the bean it showed
            // before. That watcher must be removed before setText, or setText would fire
            // afterTextChanged and write this row's number into the other bean. The new watcher is
            // then added and stored as the tag for the next rebind. Any exception here is logged,
            // and the rest of the row is still bound.
            if(mulitplseViewHolder.singleShipmentExpressNumber.getTag() instanceof TextWatcher){
                mulitplseViewHolder.singleShipmentExpressNumber.removeTextChangedListener((TextWatcher)mulitplseViewHolder.singleShipmentExpressNumber.getTag());
            }
            mulitplseViewHolder.singleShipmentExpressNumber.setText(receiverData.getCurrentReceiverExpressNumber());
            TextWatcher textWatcher= new TextWatcher(){
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                @Override
                public void afterTextChanged(Editable s) {
                    // Stores every edit in the bean, so the list keeps what was typed after the
                    // row scrolls away and is recycled.
                    receiverData.currentReceiverExpressNumber = s.toString();
                }
            };
            mulitplseViewHolder.singleShipmentExpressNumber.addTextChangedListener(textWatcher);
            mulitplseViewHolder.singleShipmentExpressNumber.setTag(textWatcher);
        }catch(Exception e){XL.e("onBindShouJianViewHolder发生异常："+e.getMessage());}

        mulitplseViewHolder.singleShipmentReceiverAddress.setText(receiverData.getCurrentReceiverAddress());
        mulitplseViewHolder.singleShipmentReceiverName.setText(receiverData.getCurrentReceiverName());
        mulitplseViewHolder.singleShipmentReceiverName.setTextColor(context.getResources().getColor(R.color.color333333));
        mulitplseViewHolder.singleShipmentNoteValue.setText(receiverData.getCurrentReceiverNote());
        mulitplseViewHolder.singleShipmentReceiverPhoneNumber.setText(receiverData.getCurrentReceiverPhone());
        mulitplseViewHolder.singleShipmentThingTypeValue.setText(receiverData.getCurrentReceiverType());
        // The fixed label text is followed by position, so receivers are numbered from 1: list
        // index 0 shows 1.
        mulitplseViewHolder.tvShouJianRen.setText("收件人" + position);
        // isClosed chooses between two states. When open, the row shows the downward arrow and
        // viewContentWrap, with viewWanShan gone. When closed, it shows the right arrow, hides the
        // content and shows viewWanShan.
        mulitplseViewHolder.ivArr.setImageResource(!receiverData.isClosed ? R.drawable.icon_arrow_ahead_bottom : R.drawable.icon_arrow_ahead_right);
        mulitplseViewHolder.viewContentWrap.setVisibility(!receiverData.isClosed ? View.VISIBLE : View.GONE);
        mulitplseViewHolder.viewWanShan.setVisibility(receiverData.isClosed ? View.VISIBLE : View.GONE);
        // The delete icon shows only when the list does not hold exactly one receiver, so the last
        // receiver cannot be deleted from its row.
        mulitplseViewHolder.ivDelete.setVisibility(moreReceiversBeans.size() != 1 ? View.VISIBLE : View.GONE);
        mulitplseViewHolder.ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry at the index captured at bind time. notifyDataSetChanged then
                // rebinds every row, so later rows pick up their shifted indices and new numbers.
                moreReceiversBeans.remove(position - 1);
                MulitplseAdapter.this.notifyDataSetChanged();
            }
        });

        mulitplseViewHolder.tvShouJianRen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the label flips the bean's state, and tapping viewWanShan does the same.
                // The full refresh then redraws the row by the isClosed rules above.
                receiverData.isClosed = !receiverData.isClosed;
                MulitplseAdapter.this.notifyDataSetChanged();
            }
        });

        mulitplseViewHolder.viewWanShan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                receiverData.isClosed = !receiverData.isClosed;
                MulitplseAdapter.this.notifyDataSetChanged();
            }
        });

        mulitplseViewHolder.singleShipmentScanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the EditText and this row's bean. Because the watcher is attached, any
                // text the callback sets on the EditText also reaches the bean through
                // afterTextChanged.
                mulitpAdapterInterface.scan(mulitplseViewHolder.singleShipmentExpressNumber, moreReceiversBeans.get(position - 1));
            }
        });

        mulitplseViewHolder.singleShipmentThingTypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mulitpAdapterInterface.typeClick(mulitplseViewHolder.singleShipmentThingTypeValue, moreReceiversBeans.get(position - 1));
            }
        });
        mulitplseViewHolder.singleShipmentThingNoteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mulitpAdapterInterface.noteClick(mulitplseViewHolder.singleShipmentNoteValue, moreReceiversBeans.get(position - 1));
            }
        });

        mulitplseViewHolder.singleShipmentReciverListTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handler!=null){
                    // Carries the list index in arg1, with arg2 as 0, so the handler knows which
                    // receiver was tapped. The layout listener below does the same with message 3.
                    Message msg = handler.obtainMessage(4, position - 1, 0);
                    handler.sendMessage(msg);
                }
            }
        });
        mulitplseViewHolder.singleShipmentReciverLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(handler!=null){
                    Message msg = handler.obtainMessage(3, position-1, 0);
                    handler.sendMessage(msg);
                }
            }
        });
    }

    public ArrayList<MoreReceiversBean> getMoreReceiversBeans() {
        return moreReceiversBeans;
    }

    @Override
    public int getItemCount() {
        // Adds one item for the sender header. An empty list still gives a count of 1, which shows
        // only the header.
        return moreReceiversBeans.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header, and every other position is a receiver row.
        return position == 0 ? ITEM_TYPE_FA_HUO : ITEM_TYPE_SHOU_HUO;
    }

    /**
     * Receiver row views. The fields are package-visible so that the binding class can assign
     * them.
     */
    public class MulitplseViewHolder extends RecyclerView.ViewHolder {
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
        @BindView(R.id.single_shipment_scan_button)
        ImageView singleShipmentScanButton;
        @BindView(R.id.single_shipment_express_number)
        EditText singleShipmentExpressNumber;
        @BindView(R.id.single_shipment_thing_type_button)
        RelativeLayout singleShipmentThingTypeButton;
        @BindView(R.id.single_shipment_thing_type_value)
        TextView singleShipmentThingTypeValue;
        @BindView(R.id.single_shipment_note_value)
        TextView singleShipmentNoteValue;
        @BindView(R.id.single_shipment_thing_note_button)
        RelativeLayout singleShipmentThingNoteButton;
        @BindView(R.id.tvShouJianRen)
        TextView tvShouJianRen;
        @BindView(R.id.ivArr)
        ImageView ivArr;
        @BindView(R.id.ivDelete)
        ImageView ivDelete;
        @BindView(R.id.viewContentWrap)
        LinearLayout viewContentWrap;
        @BindView(R.id.viewWanShan)
        LinearLayout viewWanShan;

        /**
         * ButterKnife.bind fills the annotated fields from view. AutoUtils.auto then applies the
         * autolayout library's size adaptation to the row.
         */
        public MulitplseViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
        }
    }

    /**
     * Sender header views, filled by ButterKnife from multi_send_layout.
     */
    public class MultiFaHuoHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.single_shipment_username)
        TextView singleShipmentUsername;
        @BindView(R.id.single_shipment_address)
        TextView singleShipmentAddress;
        @BindView(R.id.single_shipment_phone_number)
        TextView singleShipmentPhoneNumber;
        @BindView(R.id.single_shipment_have_sender)
        LinearLayout singleShipmentHaveSender;
        @BindView(R.id.single_shipment_sender_list_textview)
        TextView singleShipmentSenderListTextview;
        @BindView(R.id.single_shipment_sender_layout)
        RelativeLayout singleShipmentSenderLayout;

        public MultiFaHuoHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
            AutoUtils.auto(view);
        }
    }

    /**
     * Callbacks for receiver-row actions. Each gets the TextView to update and the bean of that
     * row, so an implementation can show its result and store it in the same place.
     */
    public interface MulitpAdapterInterface{
        void scan(TextView textView, MoreReceiversBean messageData);
        void typeClick(TextView textView, MoreReceiversBean messageData);
        void noteClick(TextView textView, MoreReceiversBean messageData);
        void addresslist(TextView nametext, TextView addressText, TextView phoneText, MoreReceiversBean messageData);
    }
}
