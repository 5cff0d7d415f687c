/*
 * Shows one button for each entry of a ThingTypeData array and reports taps through
 * ThingTypeClickInterface. Each button shows its entry's group name. A tap sends that name
 * together with the entry's id converted to a String. The array comes from the constructor and no
 * method here replaces it, so the row count is its length.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.Beans.ThingTypeAdapterBean;
import com.milalio.android.R;
import com.zhy.autolayout.utils.AutoUtils;

public class ThingTypeAdapter extends RecyclerView.Adapter<ThingTypeAdapter.ThingTypeViewHolder>{

    /**
     * Must be set through the setter below before any button is tapped, because the tap handler
     * calls it directly.
     */
    ThingTypeClickInterface thingTypeClickInterface;

    public void setThingTypeClickInterface(ThingTypeClickInterface thingTypeClickInterface) {
        this.thingTypeClickInterface = thingTypeClickInterface;
    }

    private ThingTypeAdapterBean.ThingTypeData[] thingTypes;
    private Context context;

    public ThingTypeAdapter(Context context, ThingTypeAdapterBean.ThingTypeData[] thingTypes) {
        this.context = context;
        this.thingTypes = thingTypes;
    }

    @Override
    public ThingTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.thingtype,parent,false);
        return new ThingTypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThingTypeViewHolder holder, final int position) {
        holder.thingtypeButton.setText(thingTypes[position].getGroupName());
        holder.thingtypeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed through String.valueOf, so an id of 12 arrives as the string
                // 12.
                thingTypeClickInterface.click(thingTypes[position].getGroupName(),String.valueOf(thingTypes[position].getId()));
            }
        });
    }

    @Override
    public int getItemCount() {
        // An empty array gives no rows.
        return thingTypes.length;
    }

    public class ThingTypeViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.thingtype_button)
        TextView thingtypeButton;

        public ThingTypeViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    public interface ThingTypeClickInterface{
        public void click(String value, String id);
    }

}
