/*
 * Connects an ExpressCompanyView to its layout: each bound view is looked up under the window's
 * decor view, checked for its type and stored in the activity's field. Only the back view gets a
 * click listener, which calls the activity's no-argument onViewClicked. unbind clears the fields,
 * removes that listener and throws if called a second time.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.AutoWeights.SideBar;
import com.milalio.android.R;

public class ExpressCompanyView_ViewBinding implements Unbinder {
    private ExpressCompanyView target;

    /**
     * Kept so unbind can remove the click listener after the activity's field has already been
     * nulled.
     */
    private View backView;

    @UiThread
    public ExpressCompanyView_ViewBinding(ExpressCompanyView target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ExpressCompanyView_ViewBinding(final ExpressCompanyView target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
        target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Calls the no-argument onViewClicked, matching the activity's method, which takes
                // no view.
                target.onViewClicked();
            }
        });
        target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
        // findRequiredViewAsType both finds and casts, throwing if the id is absent or the view
        // has another type, so a layout change shows up at bind time.
        target.expressRecyclerview = Utils.findRequiredViewAsType(source, R.id.express_recyclerview, "field 'expressRecyclerview'", RecyclerView.class);
        target.expressSlideBar = Utils.findRequiredViewAsType(source, R.id.express_slide_bar, "field 'expressSlideBar'", SideBar.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ExpressCompanyView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.commonToolbarBack = null;
        target.commonToolbarText = null;
        target.expressRecyclerview = null;
        target.expressSlideBar = null;
        target.etName = null;

        backView.setOnClickListener(null);
        backView = null;
    }
}
