/*
 * Last page of the guide pager, with the same inflate, bind and unbind lifecycle as the first
 * page. Tapping anywhere on its root layout hands control to the hosting GuideView, which records
 * the guide as shown and opens the main screen.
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
import com.milalio.android.Views.GuideView;

/**
 * 引导页最后一页 , 点击进入主页
 */
public class GuidePage_Two extends Fragment {
    @BindView(R.id.layout_guide_two_layout)
    RelativeLayout layoutGuideTwoLayout;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.guide_page_two, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The listener casts the host activity to GuideView, so this page works only inside that
        // activity.
        layoutGuideTwoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((GuideView) getActivity()).toMain();
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
