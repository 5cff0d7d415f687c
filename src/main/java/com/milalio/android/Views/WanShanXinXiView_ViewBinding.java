/*
 * Binding and unbinding happen in two steps. The constructor stores six EditText views in the
 * activity and sets debouncing listeners that pass the back and save taps to onViewClicked. unbind
 * then nulls the six fields and removes both listeners, and it must be called only once, after the
 * constructor.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

/**
 * Binds the six company-detail fields and routes back and save to onViewClicked.
 */
public class WanShanXinXiView_ViewBinding implements Unbinder {
    private WanShanXinXiView target;

    /**
     * Held only so unbind can reach the two listened views, which have no field in the activity.
     */
    private View commonToolbarBackView;
    private View tvSaveView;

    /**
     * The one-argument form uses the window's decor view, so the layout must already be set.
     */
    @UiThread
    public WanShanXinXiView_ViewBinding(WanShanXinXiView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WanShanXinXiView_ViewBinding(final WanShanXinXiView target, View source) {
        this.target = target;

        View view;
        // A missing id, or a view that is not an EditText, throws IllegalStateException at its own
        // lookup and leaves the earlier fields assigned.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        target.etName1 = Utils.findRequiredViewAsType(source, R.id.etName1, "field 'etName1'", EditText.class);
        target.etNO = Utils.findRequiredViewAsType(source, R.id.etNO, "field 'etNO'", EditText.class);
        target.etChePai = Utils.findRequiredViewAsType(source, R.id.etChePai, "field 'etChePai'", EditText.class);
        target.etMaoSiBangYuan = Utils.findRequiredViewAsType(source, R.id.etMaoSiBangYuan, "field 'etMaoSiBangYuan'", EditText.class);
        target.etPiSiBangYuan = Utils.findRequiredViewAsType(source, R.id.etPiSiBangYuan, "field 'etPiSiBangYuan'", EditText.class);
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "method 'onViewClicked'");
        commonToolbarBackView = view;
        // Any further click on a debounced view that arrives before the reset this listener posts
        // has run is dropped, so a quick double tap on save calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tvSave, "method 'onViewClicked'");
        tvSaveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        WanShanXinXiView target = this.target;
        // target is cleared first, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.etName1 = null;
        target.etNO = null;
        target.etChePai = null;
        target.etMaoSiBangYuan = null;
        target.etPiSiBangYuan = null;

        // The listeners capture target; removing them stops the views from keeping the activity
        // reachable.
        commonToolbarBackView.setOnClickListener(null);
        commonToolbarBackView = null;
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
    }
}
