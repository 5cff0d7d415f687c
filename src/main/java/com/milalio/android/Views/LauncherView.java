/*
 * Shows the launch screen, whose layout background can be set from a bitmap, and creates a
 * LauncherPresenter with this activity. toMain and toGuide each start the next screen and finish
 * this one. The presenter is asked to release the launcher background in both onStop and
 * onDestroy.
 */
package com.milalio.android.Views;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milalio.android.BaseActivity;
import com.milalio.android.Presenters.LauncherPresenter;
import com.milalio.android.R;

public class LauncherView extends BaseActivity {

    @BindView(R.id.launcher_relativelayout)
    RelativeLayout launcherRelativelayout;

    LauncherPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.launcher);
        ButterKnife.bind(this);

        presenter = new LauncherPresenter(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Also called in onDestroy, so on a normal exit releaseLauncherBackgroundResource runs
        // twice.
        presenter.releaseLauncherBackgroundResource();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        presenter.releaseLauncherBackgroundResource();
    }

    public void setLauncherImage(Bitmap bitmap){
        // setBackground exists from API 16 (Jelly Bean) on; older devices use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN) {
            launcherRelativelayout.setBackground(new BitmapDrawable(bitmap));
        } else {
            launcherRelativelayout.setBackgroundDrawable(new BitmapDrawable(bitmap));
        }
    }

    public RelativeLayout getLauncherRelativelayout() {
        return launcherRelativelayout;
    }

    public void toMain(){
        Intent toMainIntent = new Intent(this, MainActivity.class);
        startActivity(toMainIntent);

        // finish takes the launcher off the back stack, so Back from the next screen does not
        // return to it.
        finish();
    }

    public void toGuide(){
        Intent toGuideIntent = new Intent(this, GuideView.class);
        startActivity(toGuideIntent);

        finish();
    }


}
