/*
 * Binds a list of record JSON objects to RecyclerView rows and reports row actions to an outside
 * Handler. getItemViewType picks one of three layouts: a record row when there is data, and for an
 * empty list a no-data or no-network placeholder depending on connectivity. Selection lives in the
 * objects themselves as an "isSelect" field that row clicks toggle in select mode. Rows call
 * handler directly, so callers must set it before rows can be clicked.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.milalio.android.R;
import com.milalio.android.Utils.JSONUtils;
import com.milalio.android.Utils.NetworkUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发货记录列表adapter. `type` picks what a row shows: 1 waybill records, 2 delivery notes, 3
 * weighbridge tickets. Rows report to `handler`: what=1 reload, what=2 selection changed, what=3
 * delete the row in arg1.
 */
public class RecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference: changes the caller makes to this list show after a notify call.
     */
    private ArrayList<JSONObject> datas;
    private Context context;
    /**
     * Receives what=1, 2 and 3 messages from rows; rows use it directly, so it must be set before
     * they are clicked.
     */
    public Handler handler;
    /**
     * When true, rows show the selection checkbox and hide delete, and a row click toggles its
     * selection.
     */
    public boolean isInSelectMode;
    /**
     * Any value other than 1 or 2 shows rows as weighbridge tickets, through the else branch in
     * onBindViewHolder.
     */
    public int type = 1;

    /**
     * View type codes returned by getItemViewType; NO_INTENT marks the no-network placeholder.
     */
    private static final int NORMAL = 0x0001;
    private static final int NO_INTENT = 0x0002;
    private static final int NO_DATA = 0x0003;

    public RecordAdapter(Context context, ArrayList<JSONObject> datas) {
        this.context = context;
        this.datas = datas;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == NORMAL) {
            return new RecordViewHolder(LayoutInflater.from(context).inflate(R.layout.record_item, parent, false));
        } else if (viewType == NO_DATA) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_no_sender_data, parent, false)) {
            };
        }
        // The remaining type, NO_INTENT: the no-network layout, whose image asks the handler to
        // reload with what=1.
        View view = LayoutInflater.from(context).inflate(R.layout.item_no_internet, parent, false);
        view.findViewById(R.id.item_no_intent_imageview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1);
            }
        });
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows have nothing to bind.
        if (!(holder instanceof RecordViewHolder)) {
            return;
        }
        RecordViewHolder viewHolder = (RecordViewHolder) holder;
        // Captured as final so that the click listeners below change this very object.
        final JSONObject jsonObject = datas.get(position);
        if (type == 1) {
            viewHolder.tvTitle.setText(JSONUtils.getJsonString(jsonObject, "receiverName"));
            viewHolder.tvInfo1.setText(JSONUtils.getJsonString(jsonObject, "receiverTel"));
            viewHolder.tvInfo2.setText(JSONUtils.getJsonString(jsonObject, "receiverAddress"));
        } else if (type == 2) {
            JSONArray goods = JSONUtils.getJsonArray(jsonObject, "invoiceGoods");
            // The sender name and the receiver name, each from its own nested object, joined with
            // an arrow.
            viewHolder.tvTitle.setText(JSONUtils.getJsonString(JSONUtils.getJsonObject(jsonObject, "invoiceSender"), "senderName")
                    + " → " + JSONUtils.getJsonString(JSONUtils.getJsonObject(jsonObject, "invoiceReceiver"), "receiverName"));
            // Counts the goods entries; a missing array shows 0.
            viewHolder.tvInfo1.setText("货物：" + (goods == null ? 0 : goods.length()) + "项");
            viewHolder.tvInfo2.setText(JSONUtils.getJsonString(jsonObject, "deliveryTime"));
        } else {
            viewHolder.tvTitle.setText(JSONUtils.getJsonString(jsonObject, "serialNo") + "  " + JSONUtils.getJsonString(jsonObject, "vehigleNo"));
            // weightType 1 shows productName, any other value cargoNo.
            viewHolder.tvInfo1.setText(JSONUtils.getJsonString(jsonObject, JSONUtils.getJsonInt(jsonObject, "weightType") == 1 ? "productName" : "cargoNo"));
            viewHolder.tvInfo2.setText("净重：" + JSONUtils.getJsonString(jsonObject, "net"));
        }
        viewHolder.cbSelect.setVisibility(isInSelectMode ? View.VISIBLE : View.GONE);
        // optBoolean gives false when isSelect has never been set, so rows start unselected.
        viewHolder.cbSelect.setChecked(jsonObject.optBoolean("isSelect"));
        viewHolder.tvDelete.setVisibility(isInSelectMode ? View.GONE : View.VISIBLE);
        viewHolder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // arg1 is the position captured when the row was bound, an index into datas.
                handler.sendMessage(handler.obtainMessage(3, position, 0));
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside select mode a row click does nothing.
                if (!isInSelectMode) {
                    return;
                }
                try {
                    // The flag lives in the JSON object itself, so it survives rebinding and view
                    // recycling.
                    jsonObject.put("isSelect", !jsonObject.optBoolean("isSelect"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Rebinds the row so the checkbox shows the new state, then what=2 tells the
                // handler the selection changed.
                notifyItemChanged(position);
                handler.sendEmptyMessage(2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty list still has one row, for the no-data or no-network placeholder.
        return datas.size() == 0 ? 1 : datas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Without network only the empty list's one row is the no-network placeholder.
        if (NetworkUtils.isNetworkAvailable(context) || datas.size() > 0) {
            // With network, an empty list shows the no-data row; a list with data always shows
            // records, even offline.
            return datas.size() == 0 ? NO_DATA : NORMAL;
        } else {
            return NO_INTENT;
        }
    }

    /**
     * Holds the views of one record_item row, looked up once when the row is created.
     */
    public class RecordViewHolder extends RecyclerView.ViewHolder {
        CheckBox cbSelect;
        TextView tvTitle;
        TextView tvInfo1;
        TextView tvInfo2;
        TextView tvDelete;

        public RecordViewHolder(View itemView) {
            super(itemView);
            cbSelect = (CheckBox) itemView.findViewById(R.id.record_item_select);
            tvTitle = (TextView) itemView.findViewById(R.id.record_item_title);
            tvInfo1 = (TextView) itemView.findViewById(R.id.record_item_info1);
            tvInfo2 = (TextView) itemView.findViewById(R.id.record_item_info2);
            tvDelete = (TextView) itemView.findViewById(R.id.record_item_delete);
        }
    }
}
