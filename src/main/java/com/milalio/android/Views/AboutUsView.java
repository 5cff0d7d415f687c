/*
 * Shows a static about screen whose toolbar back arrow closes it. onCreate inflates the layout and
 * binds the toolbar views, and the back click ends the activity.
 */
package com.milalio.android.Views;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.milalio.android.BaseActivity;
import com.milalio.android.R;

public class AboutUsView extends BaseActivity {


    @BindView(R.id.common_toolbar_back)
    ImageView commonToolbarBack;
    @BindView(R.id.common_toolbar_text)
    TextView commonToolbarText;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aboutus);
        // Binding must follow setContentView, because the generated binder looks the toolbar views
        // up in the inflated window.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.common_toolbar_back)
    public void onViewClicked() {
        finish();
    }
}
