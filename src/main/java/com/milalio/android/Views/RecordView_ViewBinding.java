/*
 * Wires RecordView to its layout. Nine views are stored in the activity's fields, seven views get
 * a debouncing listener that passes the clicked view to the activity's onViewClicked, and five
 * views get both. The seven listened views are held here so unbind can remove their listeners
 * after nulling the activity's fields. The single onViewClicked has to tell the seven senders
 * apart by the view it receives.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.milalio.android.R;

/**
 * Binds the RecordView fields and routes back, the drop-down, the three kinds, the title icon and
 * the bottom button to onViewClicked.
 */
public class RecordView_ViewBinding implements Unbinder {
    private RecordView target;

    /**
     * These fields exist only so unbind can reach the seven listened views; commonToolbarBackView
     * and viewWrapView are the only references to two views that have no field in the activity.
     */
    private View commonToolbarBackView;
    private View viewWrapView;
    private View tv1View;
    private View tv2View;
    private View tv3View;
    private View ivTitleView;
    private View tvSureView;

    /**
     * The one-argument form resolves ids under the window's decor view, so setContentView must
     * already have run.
     */
    @UiThread
    public RecordView_ViewBinding(RecordView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordView_ViewBinding(final RecordView target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws IllegalStateException, with the description string in its
        // message, when the id is missing or the view has the wrong type; bindings made before the
        // failure are left in place.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv1, "field 'tv1' and method 'onViewClicked'");
        target.tv1 = Utils.castView(view, R.id.tv1, "field 'tv1'", TextView.class);
        tv1View = view;
        // Any further click on a debounced view that arrives before the reset this listener posts
        // has run is dropped, so a quick double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv2, "field 'tv2' and method 'onViewClicked'");
        target.tv2 = Utils.castView(view, R.id.tv2, "field 'tv2'", TextView.class);
        tv2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv3, "field 'tv3' and method 'onViewClicked'");
        target.tv3 = Utils.castView(view, R.id.tv3, "field 'tv3'", TextView.class);
        tv3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The list is looked up under the id swipe_target rather than an id matching its field
        // name.
        target.sendrecordRecyclerview = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'sendrecordRecyclerview'", RecyclerView.class);
        target.swipeToLoadLayout = Utils.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
        target.viewBottom = Utils.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.tvSure, "field 'tvSure' and method 'onViewClicked'");
        target.tvSure = Utils.castView(view, R.id.tvSure, "field 'tvSure'", TextView.class);
        tvSureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivTitle, "field 'ivTitle' and method 'onViewClicked'");
        target.ivTitle = Utils.castView(view, R.id.ivTitle, "field 'ivTitle'", ImageView.class);
        ivTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The back arrow and viewWrap are listened to but are not stored in the activity.
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "method 'onViewClicked'");
        commonToolbarBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.viewWrap, "method 'onViewClicked'");
        viewWrapView = view;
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
        RecordView target = this.target;
        // target is cleared before anything else, so a second call throws here rather than on the
        // nulled view fields below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etName = null;
        target.tv1 = null;
        target.tv2 = null;
        target.tv3 = null;
        target.sendrecordRecyclerview = null;
        target.swipeToLoadLayout = null;
        target.viewBottom = null;
        target.tvSure = null;
        target.ivTitle = null;

        // The listeners capture target, so each one is removed to stop its view keeping the
        // activity reachable, and then its field is nulled.
        tv1View.setOnClickListener(null);
        tv1View = null;
        tv2View.setOnClickListener(null);
        tv2View = null;
        tv3View.setOnClickListener(null);
        tv3View = null;
        tvSureView.setOnClickListener(null);
        tvSureView = null;
        ivTitleView.setOnClickListener(null);
        ivTitleView = null;
        commonToolbarBackView.setOnClickListener(null);
        commonToolbarBackView = null;
        viewWrapView.setOnClickListener(null);
        viewWrapView = null;
    }
}
