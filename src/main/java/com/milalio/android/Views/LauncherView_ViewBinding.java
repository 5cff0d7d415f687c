/*
 * Binds LauncherView's single layout field by id within its window and clears it again in unbind,
 * which can run only once.
 */
package com.milalio.android.Views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class LauncherView_ViewBinding implements Unbinder {
  private LauncherView target;

  @UiThread
  public LauncherView_ViewBinding(LauncherView target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LauncherView_ViewBinding(LauncherView target, View source) {
    this.target = target;

    // Throws if launcher_relativelayout is missing from the layout or is not a RelativeLayout.
    target.launcherRelativelayout = Utils.findRequiredViewAsType(source, R.id.launcher_relativelayout, "field 'launcherRelativelayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LauncherView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.launcherRelativelayout = null;
  }
}
