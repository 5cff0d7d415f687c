/*
 * Connects AboutUsView's toolbar fields and back-click handler to the inflated views. unbind later
 * clears those references and the listener so the activity can be released.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class AboutUsView_ViewBinding implements Unbinder {
  private AboutUsView target;

  private View commonToolbarBackView;

  @UiThread
  public AboutUsView_ViewBinding(AboutUsView target) {
    // With no explicit root, views are searched in the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutUsView_ViewBinding(final AboutUsView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    // The view is kept here so unbind can remove its click listener after the target's own field
    // has been cleared.
    commonToolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.commonToolbarText = Utils.findRequiredViewAsType(source, R.id.common_toolbar_text, "field 'commonToolbarText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutUsView target = this.target;
    // A null target means unbind already ran, so a second call fails loudly instead of doing
    // nothing.
    if (target == null){
      throw new IllegalStateException("Bindings already cleared.");
    }

    this.target = null;

    target.commonToolbarBack = null;
    target.commonToolbarText = null;

    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
  }
}
