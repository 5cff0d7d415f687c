/*
 * Reuses the parent's page list with two pages, single and multiple shipment, so getItem, getCount
 * and the tracking of live instances all come from ContentFragmentPagerAdapter.
 */
package com.milalio.android.Adapters;

import android.support.v4.app.FragmentManager;

import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;

/**
 * 快递单内的两页: 0 单件 , 1 多件
 */
public class ContentKuaiDiFragmentPagerAdapter extends ContentFragmentPagerAdapter {

    public ContentKuaiDiFragmentPagerAdapter(FragmentManager fm) {
        super(fm, new SingleShipmentFragment(), new MultipleShipmentsFragment());
    }
}
