/*
 * Binds the RelativeLayout with id layout_guide_two_layout from a GuidePage_Two view tree into the
 * page's layoutGuideTwoLayout field, and unbind sets that field back to null.
 */
package com.milalio.android.Views.Fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class GuidePage_Two_ViewBinding implements Unbinder {
  private GuidePage_Two target;

  @UiThread
  public GuidePage_Two_ViewBinding(GuidePage_Two target, View source) {
    this.target = target;

    target.layoutGuideTwoLayout = Utils.findRequiredViewAsType(source, R.id.layout_guide_two_layout, "field 'layoutGuideTwoLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuidePage_Two target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the field is cleared, so each binding can unbind once and a
    // second call throws instead of touching the page again.
    this.target = null;

    target.layoutGuideTwoLayout = null;
  }
}
