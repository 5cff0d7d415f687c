/*
 * Feeds a ViewPager from a fixed list of Fragments, one page per list entry in order. The public
 * constructor builds the three home tabs; subclasses pass their own pages. instantiateItem swaps
 * in the instance the FragmentManager actually shows, so getFragments returns the live pages after
 * a rebuild.
 */
package com.milalio.android.Adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.milalio.android.Views.Fragments.TabFaHuoDanFragment;
import com.milalio.android.Views.Fragments.TabGuoBangDanFragment;
import com.milalio.android.Views.Fragments.TabKuaiDiDanFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 主页三个标签页: 0 快递单 , 1 发货单 , 2 过磅单
 */
public class ContentFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;

    public ContentFragmentPagerAdapter(FragmentManager fm) {
        this(fm, new TabKuaiDiDanFragment(), new TabFaHuoDanFragment(), new TabGuoBangDanFragment());
    }

    protected ContentFragmentPagerAdapter(FragmentManager fm, Fragment... pages) {
        super(fm);
        // Arrays.asList gives a fixed-size list that still allows set, which instantiateItem
        // relies on; adding or removing pages would throw.
        fragments = Arrays.asList(pages);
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
