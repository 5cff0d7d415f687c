/*
 * Shows the first-launch guide as a two-page ViewPager. When the last page is tapped, it stores
 * that the guide was seen and switches to MainActivity.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.milalio.android.BaseActivity;
import com.milalio.android.Entitys.LocalInformationEntify;
import com.milalio.android.R;
import com.milalio.android.Views.Fragments.GuidePage_One;
import com.milalio.android.Views.Fragments.GuidePage_Two;

/**
 * 首次启动的引导页
 */
public class GuideView extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 is the first page and any other position is the last; with a count of
                // 2, only positions 0 and 1 occur.
                return position == 0 ? new GuidePage_One() : new GuidePage_Two();
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
    }

    /**
     * 记录引导页已展示 , 进入主页
     */
    public void toMain() {
        // Reads the stored local information, sets the guide flag and writes it back through the
        // application object before the main screen starts.
        LocalInformationEntify localInformationEntify = obtainApplication().obtainLocalInformationData();
        localInformationEntify.setIsShowedGuide(true);
        obtainApplication().updateLocalInformationData(localInformationEntify);
        startActivity(new Intent(this, MainActivity.class));
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return to it.
        finish();
    }
}
