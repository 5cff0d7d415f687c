/*
 * Binds the RelativeLayout with id layout_guide_one_layout from a GuidePage_One view tree into the
 * page's layoutGuideOneLayout field, and unbind sets that field back to null.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class GuidePage_One_ViewBinding implements Unbinder {
  private GuidePage_One target;

  @UiThread
  public GuidePage_One_ViewBinding(GuidePage_One target, View source) {
    this.target = target;

    target.layoutGuideOneLayout = Utils.findRequiredViewAsType(source, R.id.layout_guide_one_layout, "field 'layoutGuideOneLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePage_One target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so each binding can unbind once and a
    // second call throws instead of touching the page again.
    this.target = null;

    target.layoutGuideOneLayout = null;
  }
}
