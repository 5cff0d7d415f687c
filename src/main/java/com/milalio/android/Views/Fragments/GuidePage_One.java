/*
 * First page of the guide pager. onCreateView inflates its layout and binds the layout field
 * through ButterKnife, keeping the Unbinder so onDestroyView can release the binding.
 */
package com.milalio.android.Views.Fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.milalio.android.R;

/**
 * 引导页第一页
 */
public class GuidePage_One extends Fragment {
    @BindView(R.id.layout_guide_one_layout)
    RelativeLayout layoutGuideOneLayout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_one, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound field when the view is destroyed so the fragment holds no detached
        // view; this relies on onCreateView having set unbinder.
        unbinder.unbind();
    }
}
