/*
 * Looks up the header row's name text, Fresco image view and clickable layout by id in the source
 * view and stores them on the holder. Unbind drops those references again. All binding happens in
 * the constructor, and unbind may run only once because it nulls target before clearing the
 * fields.
 */
package com.milalio.android.Adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.milalio.android.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class DrawerLayoutAdapter$NavigationViewHeadItemViewHolder_ViewBinding implements Unbinder {
  private DrawerLayoutAdapter.NavigationViewHeadItemViewHolder target;

  @UiThread
  public DrawerLayoutAdapter$NavigationViewHeadItemViewHolder_ViewBinding(DrawerLayoutAdapter.NavigationViewHeadItemViewHolder target,
      View source) {
    this.target = target;

    // Utils.findRequiredViewAsType throws if the id is absent from source or the view has another
    // class; the quoted text names the field in that error.
    target.navigationHeaderName = Utils.findRequiredViewAsType(source, R.id.navigation_header_name, "field 'navigationHeaderName'", TextView.class);
    target.navigationHeaderImageview = Utils.findRequiredViewAsType(source, R.id.navigation_header_imageview, "field 'navigationHeaderImageview'", SimpleDraweeView.class);
    target.navigationHeaderLayout = Utils.findRequiredViewAsType(source, R.id.navigation_header_layout, "field 'navigationHeaderLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerLayoutAdapter.NavigationViewHeadItemViewHolder target = this.target;
    // A second unbind finds target already null and throws here, instead of silently clearing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationHeaderName = null;
    target.navigationHeaderImageview = null;
    target.navigationHeaderLayout = null;
  }
}
