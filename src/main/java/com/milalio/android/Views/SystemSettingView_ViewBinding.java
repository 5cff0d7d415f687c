/*
 * Connects a SystemSettingView activity to its layout. The constructor looks up the toolbar back
 * arrow, the toolbar title and the settings list by id, stores them in the activity's fields, and
 * sends back-arrow taps to onViewClicked. unbind undoes all of this and may run only once for each
 * binding.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class SystemSettingView_ViewBinding implements Unbinder {
  private SystemSettingView target;

  private View commonToolbarBackView;

  @UiThread
  public SystemSettingView_ViewBinding(SystemSettingView target) {
    // The one-argument form searches the activity's whole window decor view, so it must run after
    // the activity's content view is set, or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SystemSettingView_ViewBinding(final SystemSettingView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // The debouncing listener drops taps that arrive before the previous one has been dispatched,
    // so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
    target.systemsettingRecyclerview = Utils.findRequiredViewAsType(source, R.id.systemsetting_recyclerview, "field 'systemsettingRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SystemSettingView target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields on an
    // activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;
    target.systemsettingRecyclerview = null;

    // The listener is removed through the view reference kept by the constructor, because the
    // target's own field was nulled just above.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
  }
}
