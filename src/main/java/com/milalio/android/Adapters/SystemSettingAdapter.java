/*
 * Shows a fixed menu of settings rows, one for each entry in stringArr, and forwards each tap to
 * the SystemSettingAdapterClick listener. Rows are identified only by position: index 6 also shows
 * the cache label, and the switch in onBindViewHolder maps each index to one callback. The labels
 * and the switch are therefore tied by order. Adding, removing or reordering an entry needs
 * matching changes in both places and in the interface.
 */
package com.milalio.android.Adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.R;
import com.zhy.autolayout.utils.AutoUtils;

public class SystemSettingAdapter extends RecyclerView.Adapter<SystemSettingAdapter.SystemSettingViewHolder>{

    Context context;
    SystemSettingAdapterClick systemSettingAdapterClick;
    /**
     * Row titles in display order. The array's length sets the item count, so there are eight
     * rows, indices 0 to 7.
     */
    String[] stringArr = {"发件人地址","收件人地址","发货人地址","收货人地址","连接设置","用户指南","清除缓存","退出登录"};

    public SystemSettingAdapter(Context context) {
        this.context = context;
    }

    public void setSystemSettingAdapterClick(SystemSettingAdapterClick systemSettingAdapterClick) {
        this.systemSettingAdapterClick = systemSettingAdapterClick;
    }

    @Override
    public SystemSettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.systemsetting_adapter_layout,parent,false);
        return new SystemSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SystemSettingViewHolder holder, final int position) {
        // Only the row at index 6, whose tap calls clearCache, shows the cache value. Every other
        // row hides it, so a recycled holder does not keep it visible.
        if (position == 6) {
            holder.systemsettingCacheValue.setVisibility(View.VISIBLE);
        } else {
            holder.systemsettingCacheValue.setVisibility(View.GONE);
        }
        holder.systemsettingTitleValue.setText(stringArr[position]);
        holder.systemsettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is final and captured at bind time; because the menu never changes, it
                // stays equal to the row's index. setSystemSettingAdapterClick must have been
                // called before any tap reaches this switch.
                switch (position) {
                    case 0:
                        systemSettingAdapterClick.senderClick();
                        break;
                    case 1:
                        systemSettingAdapterClick.reciverClick();
                        break;
                    case 2:
                        systemSettingAdapterClick.fahuoClick();
                        break;
                    case 3:
                        systemSettingAdapterClick.shouhuoClick();
                        break;
                    case 4:
                        systemSettingAdapterClick.linkClick();
                        break;
                    case 5:
                        systemSettingAdapterClick.userGuide();
                        break;
                    case 6:
                        systemSettingAdapterClick.clearCache();
                        break;
                    case 7:
                        systemSettingAdapterClick.outLogin();
                        break;
                    // Not reached with the eight labels above, since no position goes past 7.
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return stringArr.length;
    }

    public class SystemSettingViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.systemsetting_title_value)
        TextView systemsettingTitleValue;
        @BindView(R.id.systemsetting_cache_value)
        TextView systemsettingCacheValue;
        @BindView(R.id.systemsetting_layout)
        RelativeLayout systemsettingLayout;

        public SystemSettingViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.auto(itemView);
        }
    }

    /**
     * One callback for each menu row, in the same order as stringArr.
     */
    public interface SystemSettingAdapterClick{
        public void senderClick();
        public void reciverClick();
        public void fahuoClick();
        public void shouhuoClick();
        public void linkClick();
        public void userGuide();
        public void clearCache();
        public void outLogin();
    }

}
