/*
 * Binds the footer row's share and join-us image views onto its holder by id and releases both on
 * unbind. If either id is missing or has the wrong class, the constructor fails inside
 * findRequiredViewAsType. Calling unbind a second time throws.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class DrawerLayoutAdapter$NavigationViewOtherItemViewHolder_ViewBinding implements Unbinder {
  private DrawerLayoutAdapter.NavigationViewOtherItemViewHolder target;

  @UiThread
  public DrawerLayoutAdapter$NavigationViewOtherItemViewHolder_ViewBinding(DrawerLayoutAdapter.NavigationViewOtherItemViewHolder target,
      View source) {
    this.target = target;

    target.navigationOtherShare = Utils.findRequiredViewAsType(source, R.id.navigation_other_share, "field 'navigationOtherShare'", ImageView.class);
    target.navigationOtherJoinUs = Utils.findRequiredViewAsType(source, R.id.navigation_other_join_us, "field 'navigationOtherJoinUs'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerLayoutAdapter.NavigationViewOtherItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so the check above catches every repeated unbind.
    this.target = null;

    target.navigationOtherShare = null;
    target.navigationOtherJoinUs = null;
  }
}
