package com.milalio.android.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.milalio.android.Views.Fragments.MultipleShipmentsFragment;
import com.milalio.android.Views.Fragments.SingleShipmentFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 快递单内的两页: 0 单件 , 1 多件
 */
public class ContentKuaiDiFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments = Arrays.<Fragment>asList(
            new SingleShipmentFragment(), new MultipleShipmentsFragment());

    public ContentKuaiDiFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 记下页面实际显示的 Fragment (重建时由 FragmentManager 恢复的实例)
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    public List<Fragment> getFragments() {
        return fragments;
    }
}
