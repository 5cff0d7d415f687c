/*
 * Connects UserGuideView's web view, toolbar back arrow and toolbar title to their ids, and routes
 * back-arrow taps through a debounced listener to onViewClicked. unbind nulls the three fields,
 * detaches that listener, and can run only once.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class UserGuideView_ViewBinding implements Unbinder {
  private UserGuideView target;

  private View commonToolbarBackView;

  @UiThread
  public UserGuideView_ViewBinding(UserGuideView target) {
    // Searches the window decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserGuideView_ViewBinding(final UserGuideView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is absent or the view found is
    // not a WebView.
    target.watchWebview = Utils.findRequiredViewAsType(source, R.id.watch_webview, "field 'watchWebview'", WebView.class);
    view = Utils.findRequiredView(source, R.id.common_toolbar_back, "field 'commonToolbarBack' and method 'onViewClicked'");
    target.commonToolbarBack = Utils.castView(view, R.id.common_toolbar_back, "field 'commonToolbarBack'", ImageView.class);
    commonToolbarBackView = view;
    // The debouncing listener ignores further taps until the current one has been dispatched, so a
    // double tap calls onViewClicked once.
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
    UserGuideView target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.watchWebview = null;
    target.commonToolbarBack = null;
    target.commonToolbarText = null;

    // The listener is cleared through the saved view reference because the target's own field was
    // nulled above.
    commonToolbarBackView.setOnClickListener(null);
    commonToolbarBackView = null;
  }
}
