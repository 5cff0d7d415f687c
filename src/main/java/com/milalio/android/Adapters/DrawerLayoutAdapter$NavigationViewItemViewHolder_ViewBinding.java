/*
 * Binds the menu row's icon, label and clickable layout from a row view onto a body-item holder by
 * resource id, and clears those three fields on unbind. Binding happens once in the constructor.
 * Unbind is allowed once, since it leaves target null.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;

public class DrawerLayoutAdapter$NavigationViewItemViewHolder_ViewBinding implements Unbinder {
  private DrawerLayoutAdapter.NavigationViewItemViewHolder target;

  @UiThread
  public DrawerLayoutAdapter$NavigationViewItemViewHolder_ViewBinding(DrawerLayoutAdapter.NavigationViewItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the found view is not of the given
    // class.
    target.navigationBodyIcon = Utils.findRequiredViewAsType(source, R.id.navigation_body_icon, "field 'navigationBodyIcon'", ImageView.class);
    target.navigationBodyText = Utils.findRequiredViewAsType(source, R.id.navigation_body_text, "field 'navigationBodyText'", TextView.class);
    target.navigationBodyLayout = Utils.findRequiredViewAsType(source, R.id.navigation_body_layout, "field 'navigationBodyLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerLayoutAdapter.NavigationViewItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call hit the exception above.
    this.target = null;

    target.navigationBodyIcon = null;
    target.navigationBodyText = null;
    target.navigationBodyLayout = null;
  }
}
